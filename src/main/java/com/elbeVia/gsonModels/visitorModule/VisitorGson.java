/*
 * Describes one profile visit as read from JSON: the visitor and the visited user as nested
 * AttributeVisitorGson objects, plus display strings and flags about the pair. The two response
 * wrappers hold lists of these records. Each constant names the JSON key for the field it
 * annotates, and Gson matches those keys case-sensitively.
 */
package com.elbeVia.gsonModels.visitorModule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VisitorGson implements Serializable {

    /**
     * This key is capitalized, unlike the snake_case keys around it, so the JSON must spell it
     * IsNew exactly for isNew to bind.
     */
    public static final String IS_NEW = "IsNew";
    public static final String VISITED = "visited";
    public static final String VISITOR = "visitor";
    public static final String VISITORS_ADDED_DISPLAY = "visitors_added_display";
    public static final String VISITORS_ATTRIBUTE_LABELS = "visitors_attribute_labels";
    public static final String VISITORS_IS_NEW = "visitors_is_new";
    public static final String VISITORS_MATCHING_VALUE = "visitors_matching_value";
    public static final String VISITORS_TO_USER_ID = "visitors_to_user_id";
    public static final String VISITORS_TO_USER_ID_CRYPTED = "visitors_to_user_id_crypted";
        public static final String VISITORS_VISITED_HAS_FAVORITED_VISITOR = "visitors_visited_has_favorited_visitor";
    public static final String VISITORS_VISITED_NAME_DISPLAY = "visitors_visited_name_display";
    public static final String VISITORS_VISITOR_HAS_FAVORITED_VISITED = "visitors_visitor_has_favorited_visited";
    public static final String VISITORS_VISITOR_NAME_DISPLAY = "visitors_visitor_name_display";

    /**
     * Primitive booleans stay false when their key is missing, so a missing flag cannot be told
     * apart from an explicit false.
     */
    @SerializedName(IS_NEW)
    public boolean isNew;
    @SerializedName(VISITED)
    public AttributeVisitorGson visited;
    @SerializedName(VISITOR)
    public AttributeVisitorGson visitor;
    @SerializedName(VISITORS_ADDED_DISPLAY)
    public String visitorsAddedDisplay;
    @SerializedName(VISITORS_MATCHING_VALUE)
    public String visitorsMatchingValue;
    @SerializedName(VISITORS_TO_USER_ID_CRYPTED)
    public String visitorsToUserIdCrypted;
    @SerializedName(VISITORS_VISITED_HAS_FAVORITED_VISITOR)
    public boolean visitorsVisitedHasFavoritedVisitor;
    @SerializedName(VISITORS_VISITED_NAME_DISPLAY)
    public String visitorsVisitedNameDisplay;
    @SerializedName(VISITORS_VISITOR_HAS_FAVORITED_VISITED)
    public boolean visitorsVisitorHasFavoritedVisited;
    @SerializedName(VISITORS_VISITOR_NAME_DISPLAY)
    public String visitorsVisitorNameDisplay;
}
