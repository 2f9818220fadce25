/*
 * Holds one user's profile as a data object that a JSON reader such as Jackson fills through the
 * public setters, skipping keys it does not know; callers then read it back through the getters.
 * Most values are kept as strings exactly as received, even birthdate and age. The id and one
 * completion percentage are ints, the payment flag is a boolean, and the fields near the end are
 * nullable Booleans. No method checks or converts anything, so each getter returns whatever its
 * setter last stored, or the type's default.
 */
package com.elbeVia.retrofit.responsemodels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

/**
 * With ignoreUnknown set, JSON keys that match no property here are skipped instead of failing the
 * whole read. The setting covers this class only, not the types of its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Profile {
        /**
         * These fields are package-private, so Jackson's default visibility does not bind them as
         * fields. Each is bound through its get/set pair instead, whose name yields the JSON key:
         * getShow_email_not_active becomes show_email_not_active.
         */
        String show_email_not_active;
        String show_email_not_confirmed;
        String show_message_delete_confirm_box;
        String user_age_display;
        String user_bgimageid;
        /**
         * A raw value and its _display twin, such as user_birthdate and user_birthdate_display,
         * are independent fields; setting one never changes the other.
         */
        String user_birthdate;
        String user_birthdate_display;
        String user_country;
        String user_country_display;
        String user_display_name;
        String user_display_name_short;
        String user_domain;
        String user_email;
        String user_email_pending;
        /**
         * Public, unlike its neighbours, so Jackson binds it straight to the field even though the
         * class gives it no setter; it stays null when the key is absent.
         */
        public EmailStatus user_email_status;
        String user_firstname;
        String user_gender;
        String user_gender_display;
        /**
         * A primitive int, so a missing user_id key leaves it 0. Under Jackson's default settings
         * a JSON null for it is also read as 0.
         */
        int user_id;
        String user_id_crypted;
        String user_income;
        String user_income_display;
        String user_is_premium_display;
        String user_lastname;
        String user_location_name_display;
        String user_location_name_email_display;
        String user_membership;
        String user_membership_display;
        String user_name_chat_display;
        String user_name_profile_display;
        String user_name_profile_list_display;
        /**
         * This int completion value defaults to 0 when absent. The String
         * user_profile_complete_percentage below stays null instead, and the two are set
         * independently.
         */
        int user_percent_completed_profile;
        String user_photo_release_all;
        String user_profile_complete_percentage;
        /**
         * This URL, the blurred one and user_profile_background_picture_url have no getter or
         * setter in this class, so only code in the same package can read or assign them directly.
         */
        String user_profile_picture_url;
        String user_profile_picture_url_blurred;
        String user_profile_picture_url_display;
        String user_session_id;
        String user_sign_of_zodiac;
        String user_sign_of_zodiac_display;
        String user_topname_profile_display;
        String user_username;
        String user_username_display;
        /**
         * The setter stores the given map reference itself and the getter hands back that same
         * reference, so changes made on either side are visible to the other; it stays null when
         * no labels were set.
         */
        private Map<String,String> user_profile_segment_labels;
        String user_profile_background_picture_url;
        /**
         * A primitive boolean, so an absent key leaves it false.
         */
        private boolean user_payment_allowed;
        public String getShow_email_not_active() {
                return show_email_not_active;
        }

        /**
         * Stores the argument unchanged, null included. Like every setter here it validates
         * nothing, so an empty or malformed value passes straight through to callers.
         */
        public void setShow_email_not_active(String show_email_not_active) {
                this.show_email_not_active = show_email_not_active;
        }

        public String getShow_email_not_confirmed() {
                return show_email_not_confirmed;
        }

        public void setShow_email_not_confirmed(String show_email_not_confirmed) {
                this.show_email_not_confirmed = show_email_not_confirmed;
        }

        public String getShow_message_delete_confirm_box() {
                return show_message_delete_confirm_box;
        }

        public void setShow_message_delete_confirm_box(String show_message_delete_confirm_box) {
                this.show_message_delete_confirm_box = show_message_delete_confirm_box;
        }

        public String getUser_age_display() {
                return user_age_display;
        }

        public void setUser_age_display(String user_age_display) {
                this.user_age_display = user_age_display;
        }

        public String getUser_bgimageid() {
                return user_bgimageid;
        }

        public void setUser_bgimageid(String user_bgimageid) {
                this.user_bgimageid = user_bgimageid;
        }

        public String getUser_birthdate() {
                return user_birthdate;
        }

        public void setUser_birthdate(String user_birthdate) {
                this.user_birthdate = user_birthdate;
        }

        public String getUser_birthdate_display() {
                return user_birthdate_display;
        }

        public void setUser_birthdate_display(String user_birthdate_display) {
                this.user_birthdate_display = user_birthdate_display;
        }

        public String getUser_country() {
                return user_country;
        }

        public void setUser_country(String user_country) {
                this.user_country = user_country;
        }

        public String getUser_country_display() {
                return user_country_display;
        }

        public void setUser_country_display(String user_country_display) {
                this.user_country_display = user_country_display;
        }

        public String getUser_display_name() {
                return user_display_name;
        }

        public void setUser_display_name(String user_display_name) {
                this.user_display_name = user_display_name;
        }

        public String getUser_display_name_short() {
                return user_display_name_short;
        }

        public void setUser_display_name_short(String user_display_name_short) {
                this.user_display_name_short = user_display_name_short;
        }

        public String getUser_domain() {
                return user_domain;
        }

        public void setUser_domain(String user_domain) {
                this.user_domain = user_domain;
        }

        public String getUser_email() {
                return user_email;
        }

        public void setUser_email(String user_email) {
                this.user_email = user_email;
        }

        public String getUser_email_pending() {
                return user_email_pending;
        }

        public void setUser_email_pending(String user_email_pending) {
                this.user_email_pending = user_email_pending;
        }

        public String getUser_firstname() {
                return user_firstname;
        }

        public void setUser_firstname(String user_firstname) {
                this.user_firstname = user_firstname;
        }

        public String getUser_gender() {
                return user_gender;
        }

        public void setUser_gender(String user_gender) {
                this.user_gender = user_gender;
        }

        public String getUser_gender_display() {
                return user_gender_display;
        }

        public void setUser_gender_display(String user_gender_display) {
                this.user_gender_display = user_gender_display;
        }

        /**
         * Returns 0 for a profile whose id was never set, so here 0 cannot be told apart from a
         * missing id.
         */
        public int getUser_id() {
                return user_id;
        }

        public void setUser_id(int user_id) {
                this.user_id = user_id;
        }

        /**
         * Kept separate from the int user_id; setting one never touches the other.
         */
        public String getUser_id_crypted() {
                return user_id_crypted;
        }

        public void setUser_id_crypted(String user_id_crypted) {
                this.user_id_crypted = user_id_crypted;
        }

        public String getUser_income() {
                return user_income;
        }

        public void setUser_income(String user_income) {
                this.user_income = user_income;
        }

        public String getUser_income_display() {
                return user_income_display;
        }

        public void setUser_income_display(String user_income_display) {
                this.user_income_display = user_income_display;
        }

        public String getUser_is_premium_display() {
                return user_is_premium_display;
        }

        public void setUser_is_premium_display(String user_is_premium_display) {
                this.user_is_premium_display = user_is_premium_display;
        }

        public String getUser_lastname() {
                return user_lastname;
        }

        public void setUser_lastname(String user_lastname) {
                this.user_lastname = user_lastname;
        }

        public String getUser_location_name_display() {
                return user_location_name_display;
        }

        public void setUser_location_name_display(String user_location_name_display) {
                this.user_location_name_display = user_location_name_display;
        }

        public String getUser_location_name_email_display() {
                return user_location_name_email_display;
        }

        public void setUser_location_name_email_display(String user_location_name_email_display) {
                this.user_location_name_email_display = user_location_name_email_display;
        }

        public String getUser_membership() {
                return user_membership;
        }

        public void setUser_membership(String user_membership) {
                this.user_membership = user_membership;
        }

        public String getUser_membership_display() {
                return user_membership_display;
        }

        public void setUser_membership_display(String user_membership_display) {
                this.user_membership_display = user_membership_display;
        }

        public String getUser_name_chat_display() {
                return user_name_chat_display;
        }

        public void setUser_name_chat_display(String user_name_chat_display) {
                this.user_name_chat_display = user_name_chat_display;
        }

        public String getUser_name_profile_display() {
                return user_name_profile_display;
        }

        public void setUser_name_profile_display(String user_name_profile_display) {
                this.user_name_profile_display = user_name_profile_display;
        }

        public String getUser_name_profile_list_display() {
                return user_name_profile_list_display;
        }

        public void setUser_name_profile_list_display(String user_name_profile_list_display) {
                this.user_name_profile_list_display = user_name_profile_list_display;
        }

        public int getUser_percent_completed_profile() {
                return user_percent_completed_profile;
        }

        public void setUser_percent_completed_profile(int user_percent_completed_profile) {
                this.user_percent_completed_profile = user_percent_completed_profile;
        }

        public String getUser_photo_release_all() {
                return user_photo_release_all;
        }

        public void setUser_photo_release_all(String user_photo_release_all) {
                this.user_photo_release_all = user_photo_release_all;
        }

        /**
         * Returns the string exactly as received; nothing parses it or relates it to
         * getUser_percent_completed_profile.
         */
        public String getUser_profile_complete_percentage() {
                return user_profile_complete_percentage;
        }

        public void setUser_profile_complete_percentage(String user_profile_complete_percentage) {
                this.user_profile_complete_percentage = user_profile_complete_percentage;
        }

        /**
         * Only the _display picture URL has accessors; the plain and blurred URLs declared above
         * are reached only from this package.
         */
        public String getUser_profile_picture_url_display() {
                return user_profile_picture_url_display;
        }

        public void setUser_profile_picture_url_display(String user_profile_picture_url_display) {
                this.user_profile_picture_url_display = user_profile_picture_url_display;
        }

        /**
         * Returns the string as received; this class neither creates nor refreshes it.
         */
        public String getUser_session_id() {
                return user_session_id;
        }

        public void setUser_session_id(String user_session_id) {
                this.user_session_id = user_session_id;
        }

        public String getUser_sign_of_zodiac() {
                return user_sign_of_zodiac;
        }

        public void setUser_sign_of_zodiac(String user_sign_of_zodiac) {
                this.user_sign_of_zodiac = user_sign_of_zodiac;
        }

        public String getUser_sign_of_zodiac_display() {
                return user_sign_of_zodiac_display;
        }

        public void setUser_sign_of_zodiac_display(String user_sign_of_zodiac_display) {
                this.user_sign_of_zodiac_display = user_sign_of_zodiac_display;
        }

        public String getUser_topname_profile_display() {
                return user_topname_profile_display;
        }

        public void setUser_topname_profile_display(String user_topname_profile_display) {
                this.user_topname_profile_display = user_topname_profile_display;
        }

        public String getUser_username() {
                return user_username;
        }

        public void setUser_username(String user_username) {
                this.user_username = user_username;
        }

        public String getUser_username_display() {
                return user_username_display;
        }

        public void setUser_username_display(String user_username_display) {
                this.user_username_display = user_username_display;
        }

        public Map<String, String> getUser_profile_segment_labels() {
                return user_profile_segment_labels;
        }

        public void setUser_profile_segment_labels(Map<String, String> user_profile_segment_labels) {
                this.user_profile_segment_labels = user_profile_segment_labels;
        }

        /**
         * Uses the is prefix because the field is a primitive boolean; Jackson still maps this
         * getter and its setter to the key user_payment_allowed.
         */
        public boolean isUser_payment_allowed() {
                return user_payment_allowed;
        }

        public void setUser_payment_allowed(boolean user_payment_allowed) {
                this.user_payment_allowed = user_payment_allowed;
        }


        /**
         * These Boolean wrappers start out null rather than false, so a caller can tell a key that
         * never arrived from one sent as false. They have no accessors here, so only same-package
         * code reads or writes them.
         */
        Boolean user_contact_request_performed;
        Boolean user_contact_request_received;
        Boolean user_icebreaker_performed;
        Boolean user_icebreaker_received;
        Boolean user_photo_request_received;
        Boolean user_send_smile_performed;
        Boolean user_send_smile_received;
        Boolean user_photo_release_partner;
        Boolean user_friend_of_partner;
        Boolean user_has_favorited_partner;
        Boolean user_has_visited_partner;
        Boolean user_is_favorite_of_partner;
        Boolean user_in_conversation_with_partner;
        Boolean user_visited_by_partner;
        /**
         * Like the Boolean fields above, it is null until something assigns it.
         */
        AccesssPermissions access_permissions;

}
