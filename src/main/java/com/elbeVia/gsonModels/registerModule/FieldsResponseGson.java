/*
 * Holds one step reply as Gson reads it: a field with its value, choice label, label and resource,
 * a step number and totalSteps, a completed flag, plus setfield, isSetfield and a model string.
 * Each key comes from a public constant.
 */
package com.elbeVia.gsonModels.registerModule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FieldsResponseGson implements Serializable {

    public static final String VALUE = "value";

    public static final String CHOICE_LABEL = "choice_label";

    public static final String FIELD = "field";

    public static final String RESOURCE = "resource";

    public static final String LABEL = "label";

    public static final String TOTAL_STEPS = "total_steps";

    public static final String STEP = "step";

    public static final String COMPLETED = "completed";

    public static final String IS_SETFIELD = "is_setfield";

    public static final String SETFIELD = "setfield";

    public static final String MODEL = "model";

    @SerializedName(VALUE)
    public String value;

    @SerializedName(CHOICE_LABEL)
    public String choiceLabel;

    @SerializedName(FIELD)
    public String field;

    @SerializedName(RESOURCE)
    public String resource;

    @SerializedName(LABEL)
    public String label;

    /**
     * Neither int is checked against the other here, and both stay 0 when their keys are missing.
     */
    @SerializedName(TOTAL_STEPS)
    public int totalSteps;

    @SerializedName(STEP)
    public int step;

    @SerializedName(COMPLETED)
    public boolean completed;

    /**
     * isSetfield comes from is_setfield and is separate from the setfield string below, so one can
     * be set without the other.
     */
    @SerializedName(IS_SETFIELD)
    public boolean isSetfield;

    @SerializedName(SETFIELD)
    public String setfield;

    @SerializedName(MODEL)
    public String model;
}
