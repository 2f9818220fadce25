/*
 * Describes one picture as a data object that both Gson and Jackson can bind. Each field carries a
 * matching key annotation for each library, and Jackson is told to skip JSON properties that have
 * no field.
 */
package com.elbeVia.gsonModels.userModule;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PictureGson implements Serializable{

    /**
     * These are the status strings a picture can carry; pictureStatus is a plain String, so
     * neither library checks incoming values against them.
     */
    public static final String PICTURE_STATUS_DECLINED = "declined";
    public static final String PICTURE_STATUS_NEW      = "new";
    public static final String PICTURE_STATUS_ACTIVE   = "active";

    @JsonProperty("picture_id")
    @SerializedName("picture_id")
    public String pictureId;

    @JsonProperty("picture_user_id")
    @SerializedName("picture_user_id")
    public String pictureUserId;

    /**
     * This is a boxed Integer, so an absent reason stays null and can be told apart from zero.
     */
    @JsonProperty("picture_reject_reason")
    @SerializedName("picture_reject_reason")
    public Integer rejectReason;

    @JsonProperty("picture_reject_reason_label")
    @SerializedName("picture_reject_reason_label")
    public String rejectLabel;

    @JsonProperty("picture_status")
    @SerializedName("picture_status")
    public String pictureStatus;

    @JsonProperty("picture_url_profile_slider_display")
    @SerializedName("picture_url_profile_slider_display")
    public String pictureUrlProfileSliderDisplay;

    @JsonProperty("picture_amazon_s3_url_big_blurred")
    @SerializedName("picture_amazon_s3_url_big_blurred")
    public String pictureAmazonS3UrlBigBlurred;

    /**
     * Gson also accepts is_profile_pictures on read but always writes is_profile_picture. Jackson
     * knows only the first key, and when the key is absent the field stays false.
     */
    @JsonProperty("is_profile_picture")
    @SerializedName(value = "is_profile_picture", alternate = "is_profile_pictures")
    public boolean isProfilePicture;

    @JsonProperty("picture_position")
    @SerializedName("picture_position")
    public String picturePosition;

    @JsonProperty("picture_hash_value")
    @SerializedName("picture_hash_value")
    public String pictureHash;

    @JsonProperty("picture_id_crypted")
    @SerializedName("picture_id_crypted")
    public String pictureIdCrypted;

    @JsonProperty("picture_added_display")
    @SerializedName("picture_added_display")
    public String pictureAddedDisplay;



}
