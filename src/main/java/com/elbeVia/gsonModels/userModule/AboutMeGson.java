/*
 * Maps the about_me_ JSON keys to fields through Gson, with most keys kept in public constants so
 * other code can refer to the exact strings. Questions 1 to 6 each have three String fields, under
 * keys ending in _display, _approve_status and _not_approved. Zip code data is spread over the
 * postcode, zipcode_zip, zipcode_id, zipcode_province, zipcode_location and zipcode_district keys.
 * Nothing is derived or validated here; a key absent from the JSON leaves its field null.
 */
package com.elbeVia.gsonModels.userModule;

import com.elbeVia.gsonModels.StringList;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AboutMeGson implements Serializable {
	/**
	 * Each value is the JSON key of the field annotated with it; editing one renames that key for
	 * both reading and writing.
	 */
	public static final String ABOUT_ME_BODY = "about_me_body";
	public static final String ABOUT_ME_BODY_DISPLAY = "about_me_body_display";
	public static final String ABOUT_ME_MYSELF = "about_me_myself";
	public static final String ABOUT_ME_MYSELF_DISPLAY = "about_me_myself_display";
	public static final String ABOUT_ME_POSTCODE = "about_me_postcode";
	public static final String ABOUT_ME_QUESTION1_DISPLAY = "about_me_question1_display";
	public static final String ABOUT_ME_QUESTION2_DISPLAY = "about_me_question2_display";
	public static final String ABOUT_ME_QUESTION3_DISPLAY = "about_me_question3_display";
	public static final String ABOUT_ME_QUESTION4_DISPLAY = "about_me_question4_display";
	public static final String ABOUT_ME_QUESTION5_DISPLAY = "about_me_question5_display";
	public static final String ABOUT_ME_QUESTION6_DISPLAY = "about_me_question6_display";
	public static final String ABOUT_ME_ZIPCODE_ID = "about_me_zipcode_id";
	/**
	 * All six approve-status values are read as Strings, so whatever status text the JSON sends is
	 * kept without checking.
	 */
	public static final String ABOUT_ME_QUESTION1_APPROVE_STATUS = "about_me_question1_approve_status";
	public static final String ABOUT_ME_QUESTION2_APPROVE_STATUS = "about_me_question2_approve_status";
	public static final String ABOUT_ME_QUESTION3_APPROVE_STATUS = "about_me_question3_approve_status";
	public static final String ABOUT_ME_QUESTION4_APPROVE_STATUS = "about_me_question4_approve_status";
	public static final String ABOUT_ME_QUESTION5_APPROVE_STATUS = "about_me_question5_approve_status";
	public static final String ABOUT_ME_QUESTION6_APPROVE_STATUS = "about_me_question6_approve_status";
	public static final String ABOUT_ME_QUESTION1_NOT_APPROVED = "about_me_question1_not_approved";
	public static final String ABOUT_ME_QUESTION2_NOT_APPROVED = "about_me_question2_not_approved";
	public static final String ABOUT_ME_QUESTION3_NOT_APPROVED = "about_me_question3_not_approved";
	public static final String ABOUT_ME_QUESTION4_NOT_APPROVED = "about_me_question4_not_approved";
	public static final String ABOUT_ME_QUESTION5_NOT_APPROVED = "about_me_question5_not_approved";
	public static final String ABOUT_ME_QUESTION6_NOT_APPROVED = "about_me_question6_not_approved";
	public static final String ABOUT_ME_ZIPCODE_PROVINCE = "about_me_zipcode_province";
	public static final String ABOUT_ME_ZIPCODE_LOCATION = "about_me_zipcode_location";
	public static final String ABOUT_ME_ZIPCODE_DISTRICT = "about_me_zipcode_district";
	
	@SerializedName(ABOUT_ME_BODY)
	public String aboutMeBody;
	@SerializedName(ABOUT_ME_BODY_DISPLAY)
	public String aboutMeBodyDisplay;
	/**
	 * Unlike the String fields around it, this field and aboutMeMyself use the StringList type, so
	 * their JSON shape follows that type rather than plain text.
	 */
	@SerializedName(ABOUT_ME_MYSELF_DISPLAY)
	public StringList aboutMeMyselfDisplay;
	@SerializedName(ABOUT_ME_MYSELF)
	public StringList aboutMeMyself;
	/**
	 * Separate from about_me_zipcode_zip; Gson fills each from its own key and nothing here keeps
	 * them in step.
	 */
	@SerializedName(ABOUT_ME_POSTCODE)
	public String aboutMePostcode;
	@SerializedName(ABOUT_ME_QUESTION1_DISPLAY)
	public String aboutMeQuestion1Display;
	@SerializedName(ABOUT_ME_QUESTION2_DISPLAY)
	public String aboutMeQuestion2Display;
	@SerializedName(ABOUT_ME_QUESTION3_DISPLAY)
	public String aboutMeQuestion3Display;
	@SerializedName(ABOUT_ME_QUESTION4_DISPLAY)
	public String aboutMeQuestion4Display;
	@SerializedName(ABOUT_ME_QUESTION5_DISPLAY)
	public String aboutMeQuestion5Display;
	@SerializedName(ABOUT_ME_QUESTION6_DISPLAY)
	public String aboutMeQuestion6Display;
	/**
	 * The only key in this class written as an inline literal rather than one of the constants
	 * above.
	 */
	@SerializedName("about_me_zipcode_zip")
	public String aboutMeZipCodeZip;
	/**
	 * Declared as String, so a numeric id such as 42 in the JSON is read as "42".
	 */
	@SerializedName(ABOUT_ME_ZIPCODE_ID)
	public String aboutMeZipcodeId;
	@SerializedName(ABOUT_ME_QUESTION1_APPROVE_STATUS)
	public String aboutMeQuestion1ApproveStatus;
	@SerializedName(ABOUT_ME_QUESTION2_APPROVE_STATUS)
	public String aboutMeQuestion2ApproveStatus;
	@SerializedName(ABOUT_ME_QUESTION3_APPROVE_STATUS)
	public String aboutMeQuestion3ApproveStatus;
	@SerializedName(ABOUT_ME_QUESTION4_APPROVE_STATUS)
	public String aboutMeQuestion4ApproveStatus;
	@SerializedName(ABOUT_ME_QUESTION5_APPROVE_STATUS)
	public String aboutMeQuestion5ApproveStatus;
	@SerializedName(ABOUT_ME_QUESTION6_APPROVE_STATUS)
	public String aboutMeQuestion6ApproveStatus;
	/**
	 * Gson matches incoming keys by name, so declaring these fields from question 6 down to 1 does
	 * not change how they are read.
	 */
	@SerializedName(ABOUT_ME_QUESTION6_NOT_APPROVED)
	public String aboutMeQuestion6NotApproved;
	@SerializedName(ABOUT_ME_QUESTION5_NOT_APPROVED)
	public String aboutMeQuestion5NotApproved;
	@SerializedName(ABOUT_ME_QUESTION4_NOT_APPROVED)
	public String aboutMeQuestion4NotApproved;
	@SerializedName(ABOUT_ME_QUESTION3_NOT_APPROVED)
	public String aboutMeQuestion3NotApproved;
	@SerializedName(ABOUT_ME_QUESTION2_NOT_APPROVED)
	public String aboutMeQuestion2NotApproved;
	@SerializedName(ABOUT_ME_QUESTION1_NOT_APPROVED)
	public String aboutMeQuestion1NotApproved;
	/**
	 * Filled from about_me_zipcode_province, as its constant names it, together with the location
	 * and district fields that follow.
	 */
	@SerializedName(ABOUT_ME_ZIPCODE_PROVINCE)
	public String aboutMeBodyProvince;
	@SerializedName(ABOUT_ME_ZIPCODE_LOCATION)
	public String aboutMeLocation;
	@SerializedName(ABOUT_ME_ZIPCODE_DISTRICT)
	public String aboutMeBodyDistrict;
}
