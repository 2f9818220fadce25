/*
 * Holds one zip-code entry as Gson reads it: id, province, zip, country, location, two
 * coordinates, district and search region. Every value, the coordinates included, is kept as a
 * string, so callers have to parse them before doing any arithmetic. Each field takes its key from
 * a constant.
 */
package com.elbeVia.gsonModels.registerModule;

import com.google.gson.annotations.SerializedName;

public class ZipCodeGson {

    public static final String ZIPCODE_ID = "zipcode_id";
    public static final String ZIPCODE_PROVINCE = "zipcode_province";
    public static final String ZIPCODE_ZIP = "zipcode_zip";
    public static final String ZIPCODE_COUNTRY = "zipcode_country";
    public static final String ZIPCODE_LOCATION = "zipcode_location";
    public static final String ZIPCODE_LATITUDINE = "zipcode_latitudine";
    public static final String ZIPCODE_LOGITUDINE = "zipcode_logitudine";
    public static final String ZIPCODE_DISTRICT = "zipcode_district";
    public static final String ZIPCODE_SEARCH_REGION = "zipcode_search_region";

    @SerializedName(ZIPCODE_ID)
    public String zipcodeId;

    @SerializedName(ZIPCODE_PROVINCE)
    public String zipcodeProvince;

    @SerializedName(ZIPCODE_ZIP)
    public String zipcodeZip;

    @SerializedName(ZIPCODE_COUNTRY)
    public String zipcodeCountry;

    @SerializedName(ZIPCODE_LOCATION)
    public String zipcodeLocation;
    /**
     * An annotation that is separated from its field by a blank line still applies to the next
     * field declaration.
     */
    @SerializedName(ZIPCODE_LATITUDINE)

    public String zipcodeLatitudine;
    /**
     * The field name is spelled differently from the key; Gson matches the JSON key
     * zipcode_logitudine, not the field name.
     */
    @SerializedName(ZIPCODE_LOGITUDINE)

    public String zipcodeLongitudine;
    @SerializedName(ZIPCODE_DISTRICT)

    public String zipcodeDistrict;
    @SerializedName(ZIPCODE_SEARCH_REGION)

    public String zipcodeSearchRegion;
}
