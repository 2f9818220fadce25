/*
 * Holds the activity part of a feed entry, the object found under useractivity in ActivityGson,
 * with each field bound to its JSON key through the constants above it.
 */
package com.elbeVia.gsonModels.activitiesModule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserActivityGson implements Serializable {

    public static final String USERACTIVITY_ACTIVITY_DISPLAY = "useractivity_activity_display";
    public static final String USERACTIVITY_ACTIVITY_TYPE_DISPLAY = "useractivity_activity_type_display";
    public static final String USERACTIVITY_ACTIVITY_TYPE = "useractivity_activity_type";
    public static final String USERACTIVITY_ACTIVITY_TIME_DISPLAY = "useractivity_activity_time_display";
    public static final String USERACTIVITY_LATESTUPDATE_TIME = "useractivity_latestupdate_time";
    public static final String USERACTIVITY_PROFILEUPDATE_TIME_DISPLAY = "useractivity_profileupdate_time_display";
    public static final String USERACTIVITY_PROFILEUPDATE_TIME = "useractivity_profileupdate_time";
    public static final String USERACTIVITY_PHOTOUPLOAD_TIME_DISPLAY = "useractivity_photoupload_time_display";
    public static final String USERACTIVITY_PHOTOUPLOAD_TIME = "useractivity_photoupload_time";

    /**
     * All three fields are display strings kept as text, and a missing key leaves the field null.
     */
    @SerializedName(USERACTIVITY_ACTIVITY_DISPLAY)
    public String useractivityActivityDisplay;

    @SerializedName(USERACTIVITY_ACTIVITY_TIME_DISPLAY)
    public String useractivityActivityTimeDisplay;

    @SerializedName(USERACTIVITY_ACTIVITY_TYPE_DISPLAY)
    public String useractivityActivityTypeDisplay;

}
