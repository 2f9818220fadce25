/*
 * Describes one occupation as Gson reads it: id, name, a show-in-list value, gender and language,
 * all kept as strings under the occupation_-prefixed keys from the constants. Being Serializable,
 * it can be put whole into an Intent or Bundle.
 */
package com.elbeVia.gsonModels.occupationModule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OccupationGson implements Serializable {

    public static final String ID = "occupation_id";
    public static final String NAME = "occupation_name";
    public static final String SHOW_IN_LIST = "occupation_show_in_list";
    public static final String GENDER = "occupation_gender";
    public static final String LANG = "occupation_lang";

    @SerializedName(ID)
    public String id;

    @SerializedName(NAME)
    public String name;

    @SerializedName(SHOW_IN_LIST)
    public String showInList;

    @SerializedName(GENDER)
    public String gender;

    @SerializedName(LANG)
    public String lang;
}
