/*
 * Holds a user's profile facts as parsed by Gson from the factfile JSON object nested in
 * ActivityGson. Each field is bound to its key by @SerializedName through a constant, so changing
 * a constant's text changes the JSON key that field reads. Language and relationship values are
 * parsed as StringList in both raw and display form. Every other fact is a plain String, including
 * numeric-looking ones such as height and number of children. Fields whose keys are missing stay
 * null, and the class implements Serializable, as does ActivityGson, which embeds it.
 */
package com.elbeVia.gsonModels.baseModule;

import com.elbeVia.gsonModels.StringList;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FactfileGson implements Serializable {

    /**
     * The keys are in no particular grouping. Several facts come in a raw form and a _display
     * form, and some also carry _approve_status and _not_approved companions.
     */
    public static final String FACTFILE_LANG = "factfile_lang";
    public static final String FACTFILE_LANG_DISPLAY = "factfile_lang_display";
    public static final String FACTFILE_NUMB_CHILD = "factfile_numb_child";
    public static final String FACTFILE_OTHER_OCCUPATION_NOT_APPROVED = "factfile_other_occupation_not_approved";
    public static final String FACTFILE_CHILD_INHOME = "factfile_child_inhome";
    public static final String FACTFILE_SMOKER_DISPLAY = "factfile_smoker_display";
    public static final String FACTFILE_QUESTION_1_APPROVE_STATUS = "factfile_question_1_approve_status";
    public static final String FACTFILE_RELATIONSHIP = "factfile_relationship";
    public static final String FACTFILE_ALCOHOL_DISPLAY = "factfile_alcohol_display";
    public static final String FACTFILE_USER_RELIGION_DISPLAY = "factfile_user_religion_display";
    public static final String FACTFILE_FAMILY_DISPLAY = "factfile_family_display";
    public static final String FACTFILE_QUESTION_TEXT_1_DISPLAY = "factfile_question_text_1_display";
    public static final String FACTFILE_APPEARANCE_DISPLAY = "factfile_appearance_display";
    public static final String FACTFILE_RELATIONSHIP_DISPLAY = "factfile_relationship_display";
    public static final String FACTFILE_CHILDREN = "factfile_children";
    public static final String FACTFILE_QUALIFICATION_DISPLAY = "factfile_qualification_display";
    public static final String FACTFILE_QUESTION_2_APPROVE_STATUS = "factfile_question_2_approve_status";
    public static final String FACTFILE_ON_MY_MIND_APPROVE_STATUS = "factfile_on_my_mind_approve_status";
    public static final String FACTFILE_SMOKER = "factfile_smoker";
    public static final String FACTFILE_OTHER_OCCUPATION = "factfile_other_occupation";
    public static final String FACTFILE_RELIGION = "factfile_religion";
    public static final String FACTFILE_OTHER_LANG_NOT_APPROVED = "factfile_other_lang_not_approved";
    public static final String FACTFILE_APPEARANCE_APPROVE_STATUS = "factfile_appearance_approve_status";
    public static final String FACTFILE_APPEARANCE_NOT_APPROVED = "factfile_appearance_not_approved";
    public static final String FACTFILE_QUESTION_2_NOT_APPROVED = "factfile_question_2_not_approved";
    public static final String FACTFILE_OTHER_LANG_APPROVE_STATUS = "factfile_other_lang_approve_status";
    public static final String FACTFILE_TITLE_DISPLAY = "factfile_title_display";
    public static final String FACTFILE_JOBPOSITION_DISPLAY = "factfile_jobposition_display";
    public static final String FACTFILE_CHILDREN_DISPLAY = "factfile_children_display";
    public static final String FACTFILE_QUESTION_2_DISPLAY = "factfile_question_2_display";
    public static final String FACTFILE_QUESTION_TEXT_2_DISPLAY = "factfile_question_text_2_display";
    public static final String FACTFILE_QUESTION_1_DISPLAY = "factfile_question_1_display";
    public static final String FACTFILE_ON_MY_MIND = "factfile_on_my_mind";
    public static final String FACTFILE_OTHER_LANG = "factfile_other_lang";
    public static final String FACTFILE_ALCOHOL = "factfile_alcohol";
    public static final String FACTFILE_OTHER_OCCUPATION_APPROVE_STATUS = "factfile_other_occupation_approve_status";
    public static final String FACTFILE_DENOMINATION_DISPLAY = "factfile_denomination_display";
    public static final String FACTFILE_HEIGHT = "factfile_height";
    public static final String FACTFILE_QUESTION_1_NOT_APPROVED = "factfile_question_1_not_approved";
    public static final String FACTFILE_ON_MY_MIND_NOT_APPROVED = "factfile_on_my_mind_not_approved";
    public static final String FACTFILE_HEIGHT_DISPLAY = "factfile_height_display";
    public static final String FACTFILE_TITLE = "factfile_title";
    public static final String FACTFILE_ETHNICITY = "factfile_ethnicity";
    public static final String FACTFILE_QUALIFICATION = "factfile_qualification";
    public static final String FACTFILE_ETHNICITY_DISPLAY = "factfile_ethnicity_display";
    public static final String FACTFILE_JOBPOSITION = "factfile_jobposition";

    /**
     * Languages are a StringList in both raw and display form, unlike factfileOtherLang below,
     * which is a single String.
     */
    @SerializedName(FACTFILE_LANG)
    public StringList factfileLang;

    @SerializedName(FACTFILE_LANG_DISPLAY)
    public StringList factfileLangDisplay;

    /**
     * Counts and sizes such as this one and factfileHeight are Strings, so any arithmetic needs an
     * explicit parse that can fail on non-numeric text.
     */
    @SerializedName(FACTFILE_NUMB_CHILD)
    public String factfileNumbChild;

    @SerializedName(FACTFILE_OTHER_OCCUPATION_NOT_APPROVED)
    public String factfileOtherOccupationNotApproved;

    @SerializedName(FACTFILE_CHILD_INHOME)
    public String factfileChildInhome;

    @SerializedName(FACTFILE_SMOKER_DISPLAY)
    public String factfileSmokerDisplay;

    /**
     * This is the approval status of the first question, kept as raw text. Its companions further
     * down are factfileQuestion1Display, factfileQuestionText1Display and
     * factfileQuestion1NotApproved.
     */
    @SerializedName(FACTFILE_QUESTION_1_APPROVE_STATUS)
    public String factfileQuestion1ApproveStatus;

    /**
     * Like the languages, the relationship is a StringList in both raw and display form.
     */
    @SerializedName(FACTFILE_RELATIONSHIP)
    public StringList factfileRelationship;

    @SerializedName(FACTFILE_ALCOHOL_DISPLAY)
    public String factfileAlcoholDisplay;

    @SerializedName(FACTFILE_USER_RELIGION_DISPLAY)
    public String factfileUserReligionDisplay;

    /**
     * Family exists only as a display value; there is no raw factfile_family key.
     */
    @SerializedName(FACTFILE_FAMILY_DISPLAY)
    public String factfileFamilyDisplay;

    @SerializedName(FACTFILE_QUESTION_TEXT_1_DISPLAY)
    public String factfileQuestionText1Display;

    @SerializedName(FACTFILE_APPEARANCE_DISPLAY)
    public String factfileAppearanceDisplay;

    @SerializedName(FACTFILE_RELATIONSHIP_DISPLAY)
    public StringList factfileRelationshipDisplay;

    /**
     * This is the raw children value and factfileChildrenDisplay is its display form, while
     * factfileNumbChild and factfileChildInhome are separate keys.
     */
    @SerializedName(FACTFILE_CHILDREN)
    public String factfileChildren;

    @SerializedName(FACTFILE_QUALIFICATION_DISPLAY)
    public String factfileQualificationDisplay;

    @SerializedName(FACTFILE_QUESTION_2_APPROVE_STATUS)
    public String factfileQuestion2ApproveStatus;

    /**
     * This is the approval status for factfileOnMyMind, and the text under its not_approved key is
     * held in factfileOnMyMindNotApproved.
     */
    @SerializedName(FACTFILE_ON_MY_MIND_APPROVE_STATUS)
    public String factfileOnMyMindApproveStatus;

    /**
     * This is the raw smoker value and factfileSmokerDisplay holds its display form. The two are
     * independent keys, so either may be null while the other is set.
     */
    @SerializedName(FACTFILE_SMOKER)
    public String factfileSmoker;

    @SerializedName(FACTFILE_OTHER_OCCUPATION)
    public String factfileOtherOccupation;

    /**
     * Religion's display form comes from the factfile_user_religion_display key, which carries an
     * extra user_ segment.
     */
    @SerializedName(FACTFILE_RELIGION)
    public String factfileReligion;

    @SerializedName(FACTFILE_OTHER_LANG_NOT_APPROVED)
    public String factfileOtherLangNotApproved;

    /**
     * Appearance has no raw field here, only its display value, approve status and not-approved
     * text.
     */
    @SerializedName(FACTFILE_APPEARANCE_APPROVE_STATUS)
    public String factfileAppearanceApproveStatus;

    @SerializedName(FACTFILE_APPEARANCE_NOT_APPROVED)
    public String factfileAppearanceNotApproved;

    @SerializedName(FACTFILE_QUESTION_2_NOT_APPROVED)
    public String factfileQuestion2NotApproved;

    @SerializedName(FACTFILE_OTHER_LANG_APPROVE_STATUS)
    public String factfileOtherLangApproveStatus;

    @SerializedName(FACTFILE_TITLE_DISPLAY)
    public String factfileTitleDisplay;

    @SerializedName(FACTFILE_JOBPOSITION_DISPLAY)
    public String factfileJobpositionDisplay;

    @SerializedName(FACTFILE_CHILDREN_DISPLAY)
    public String factfileChildrenDisplay;

    @SerializedName(FACTFILE_QUESTION_2_DISPLAY)
    public String factfileQuestion2Display;

    @SerializedName(FACTFILE_QUESTION_TEXT_2_DISPLAY)
    public String factfileQuestionText2Display;

    @SerializedName(FACTFILE_QUESTION_1_DISPLAY)
    public String factfileQuestion1Display;

    @SerializedName(FACTFILE_ON_MY_MIND)
    public String factfileOnMyMind;

    @SerializedName(FACTFILE_OTHER_LANG)
    public String factfileOtherLang;

    /**
     * Alcohol is raw text, and its display form, factfileAlcoholDisplay, is declared near the top.
     */
    @SerializedName(FACTFILE_ALCOHOL)
    public String factfileAlcohol;

    @SerializedName(FACTFILE_OTHER_OCCUPATION_APPROVE_STATUS)
    public String factfileOtherOccupationApproveStatus;

    /**
     * Denomination is present only in display form.
     */
    @SerializedName(FACTFILE_DENOMINATION_DISPLAY)
    public String factfileDenominationDisplay;

    /**
     * Height is raw text with factfileHeightDisplay as its formatted counterpart, and neither is
     * parsed into a number.
     */
    @SerializedName(FACTFILE_HEIGHT)
    public String factfileHeight;

    @SerializedName(FACTFILE_QUESTION_1_NOT_APPROVED)
    public String factfileQuestion1NotApproved;

    @SerializedName(FACTFILE_ON_MY_MIND_NOT_APPROVED)
    public String factfileOnMyMindNotApproved;

    @SerializedName(FACTFILE_HEIGHT_DISPLAY)
    public String factfileHeightDisplay;

    @SerializedName(FACTFILE_TITLE)
    public String factfileTitle;

    /**
     * Ethnicity, qualification, title and job position each pair a raw key here with a _display
     * key elsewhere in the list.
     */
    @SerializedName(FACTFILE_ETHNICITY)
    public String factfileEthnicity;

    @SerializedName(FACTFILE_QUALIFICATION)
    public String factfileQualification;

    @SerializedName(FACTFILE_ETHNICITY_DISPLAY)
    public String factfileEthnicityDisplay;

    @SerializedName(FACTFILE_JOBPOSITION)
    public String factfileJobposition;

}
