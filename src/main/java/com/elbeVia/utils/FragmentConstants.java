/*
 * Holds the string keys the app shares for fragment tags, dialog tags and dialog arguments, so
 * that the code showing a fragment and the code looking it up again agree on one value.
 */
package com.elbeVia.utils;

public class FragmentConstants {

    public static final String FRAGMENT_LOGIN = "fragment_login_relative";
    public static final String FRAGMENT_MAIN = "fragment_main";
    public static final String FRAGMENT_CONVERSATION = "fragment_conversation";
    public static final String FRAGMENT_REGISTER = "fragment_register";
    public static final String FRAGMENT_COUNTRY_SELECT = "fragment_country_select";
    public static final String FRAGMENT_VISITOR = "fragment_visitor";
    /**
     * Tag that FragmentUtil uses by default for alert dialogs; the custom-layout variant always
     * uses it too, so showing either kind removes an earlier dialog still shown under this tag.
     */
    public static final String FRAGMENT_SIMPLE_ALERT_DIALOG = "fragment_alert_dialog";
    public static final String FRAGMENT_PAYMENT_PACKAGES = "fragment_payment_packages";

    /**
     * Tags for single dialogs, kept apart from the screen-level fragment tags above.
     */
    public static final String DIALOG_REPORT_MESSAGE = "dialog_report_message";
    public static final String DIALOG_REPORT_USER = "dialog_report_user";
    public static final String DIALOG_REMOVE_PARTNER = "dialog_remove_partner";
    public static final String DIALOG_PREMIUM = "dialog_premium";
    public static final String DIALOG_PICTURES = "dialog_pictures";
    public static final String DIALOG_REGISTER_COMPLETE = "dialog_register_complete";


    /**
     * Keys starting with EXTRA_DIALOG name the values a dialog is built from: title, message,
     * button texts, list position, layout, items and display flags.
     */
    public static final String EXTRA_DIALOG_TITLE = "extra_dialog_title";
    public static final String EXTRA_DIALOG_MESSAGE = "extra_dialog_message";
    public static final String EXTRA_DIALOG_BTN_POSITIVE = "extra_dialog_btn_positive";
    public static final String EXTRA_DIALOG_BTN_NEGATIVE = "extra_dialog_btn_negative";
    public static final String EXTRA_DIALOG_LIST_POSITION = "extra_dialog_list_position";
    public static final String EXTRA_DIALOG_CANCELED_ON_TOUCH_OUTSIDE = "extra_dialog_canceled_on_touch_outside";
    public static final String EXTRA_DIALOG_LAYOUT = "extra_dialog_layout";
    public static final String EXTRA_DIALOG_ITEMS = "extra_dialog_items";
    public static final String EXTRA_DIALOG_IS_SINGLE_CHOICE = "extra_dialog_is_single_choice";
    public static final String EXTRA_DIALOG_IS_ERROR = "extra_dialog_is_error";
    public static final String EXTRA_DIALOG_SHOW_AT_BOTTOM = "extra_dialog_show_at_bottom";
    public static final String EXTRA_DIALOG_TWO_BUTTONS = "extra_dialog_two_buttons";



}
