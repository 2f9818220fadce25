/*
 * Inflates the app's menus and preference XML in a bare AppCompatActivity and checks that the item
 * ids and preference keys the app looks up are there. Where the app casts a preference, the test
 * casts it the same way, so a class change in the XML fails with a ClassCastException. The menu
 * and preferences helpers each do the inflating and the presence checks for one resource. Both
 * tests share the activity that setUp builds.
 */
package com.elbeVia.utils.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;

import com.elbeVia.R;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.utils.widgets.CollapsiblePreferenceCategory;
import com.elbeVia.utils.widgets.CollapsiblePreferenceDependency;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The menu items and preference keys that the code finds (and casts) are in the resources. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndPreferenceKeysTest {

    /**
     * Rebuilt before each test by setUp, so fragments added in one test do not carry over.
     */
    private AppCompatActivity activity;

    /** Preferences through the app's own PreferenceFragment. */
    public static class Host extends PreferenceFragment {
        /**
         * Left empty: the tests only inflate and look up preferences, and never need the action
         * bar.
         */
        @Override
        public void getActionBarOptions(Context context, BaseFragment.ActionBarOptions options) {
        }

        @Override
        public String getTrackingScreenName() {
            return "test";
        }
    }

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so fragments can be
        // committed to it at once.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Fails naming the first missing id by its resource entry name, and returns the menu so
     * callers can look deeper into it.
     */
    private Menu menu(int menuRes, int... ids) {
        // A PopupMenu is only a way to get an empty Menu to inflate into; its anchor view is never
        // shown.
        Menu menu = new PopupMenu(activity, new View(activity)).getMenu();
        activity.getMenuInflater().inflate(menuRes, menu);
        for (int id : ids) {
            assertNotNull(activity.getResources().getResourceEntryName(id), menu.findItem(id));
        }
        return menu;
    }

    @Test
    public void menusHoldTheItemsTheCodeFinds() {
        menu(R.menu.activity_base, R.id.action_choose, R.id.action_1, R.id.action_2, R.id.action_3,
                R.id.profile_info_menu, R.id.action_send_message, R.id.action_send_smile, R.id.action_icebreaker,
                R.id.action_share_pictures, R.id.action_favourite, R.id.action_rename, R.id.action_remove, R.id.action_report,
                R.id.chat_menu, R.id.action_show_profile, R.id.action_report_message, R.id.action_messages_rename,
                R.id.action_remove_member);
        // The report-message item must also carry an icon, here and in the chat action-mode menu.
        assertNotNull(menu(R.menu.activity_base).findItem(R.id.action_report_message).getIcon());
        menu(R.menu.activity_change_email, R.id.action_save);
        menu(R.menu.actionbar_messages, R.id.action_delete);
        assertNotNull(menu(R.menu.fragment_chat_actionmode, R.id.action_report_message).findItem(R.id.action_report_message).getIcon());
        menu(R.menu.fragment_edit_profile_item, R.id.save);
        menu(R.menu.fragment_edit_search_criteria, R.id.save_search_criteria);
        menu(R.menu.fragment_webview, R.id.back, R.id.forward);
        // The search item's action view must be a SearchView holding its text field, which is
        // looked up by the id from com.facebook.common.R.
        Menu picker = menu(R.menu.payment_picker_menu, R.id.menu_item_search, R.id.save_search_criteria);
        SearchView search = (SearchView) picker.findItem(R.id.menu_item_search).getActionView();
        assertNotNull(search.findViewById(com.facebook.common.R.id.search_src_text));
    }

    /**
     * commitNow attaches the fragment before the XML is inflated into it; the fragment is added
     * without a container, so no view of it is shown.
     */
    private Host preferences(int xmlRes) {
        Host host = new Host();
        activity.getSupportFragmentManager().beginTransaction().add(host, null).commitNow();
        host.addPreferencesFromResource(xmlRes);
        return host;
    }

    /**
     * Each of the first count children must be a CheckBoxPreference, and an assertion names the
     * key of any that is not. The keys come back in XML order.
     */
    private static List<String> childKeys(PreferenceCategory category, int count) {
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Preference child = category.getPreference(i);
            assertTrue(child.getKey(), child instanceof CheckBoxPreference);
            keys.add(child.getKey());
        }
        return keys;
    }

    @Test
    public void settingsScreenHasItsKeysInTheClassesTheCodeCasts() {
        Host settings = preferences(R.xml.fragment_preference);
        PreferenceScreen screen = (PreferenceScreen) settings.findPreference("preferenceScreen");
        CollapsiblePreferenceCategory notifications = (CollapsiblePreferenceCategory) settings.findPreference("notifications_group");
        // The count comes from the category's own getPreferenceCount(false) overload, and each
        // child it covers must be a check box.
        childKeys(notifications, notifications.getPreferenceCount(false));
        ((CollapsiblePreferenceDependency) settings.findPreference("notifications_active")).setChecked(true);
        CollapsiblePreferenceDependency passcode = (CollapsiblePreferenceDependency) settings.findPreference("passcode_active");
        passcode.notifyDependencyChange(true);
        for (String key : Arrays.asList("notifications", "passcode_change", "editprofile", "email", "changepassword",
                "photosharing", "security_code", "rate", "logout", "search_criteria")) {
            assertNotNull(key, settings.findPreference(key));
        }
        for (String key : Arrays.asList("tac", "pp", "imprint")) {
            assertNotNull(key, settings.findPreference(key).getTitle());
        }
        // removePreference gives true only if the notifications group is a direct child of the top
        // screen.
        assertTrue(screen.removePreference(notifications));
    }

    @Test
    public void notificationAndSearchCriteriaScreensHaveTheirKeys() {
        Host notifications = preferences(R.xml.fragment_notifications_preference);
        PreferenceCategory push = (PreferenceCategory) notifications.findPreference("push_group");
        assertTrue(childKeys(push, push.getPreferenceCount()).contains("message"));
        PreferenceCategory email = (PreferenceCategory) notifications.findPreference("email_group");
        // The e-mail group must hold exactly these check boxes, in this order.
        assertEquals(Arrays.asList("newslettersetting_messages", "newslettersetting_smile", "newslettersetting_smile_back",
                "newslettersetting_icebreaker_invitation", "newslettersetting_icebreaker_result",
                "newslettersetting_released_photos", "newslettersetting_photo_request", "newslettersetting_new_visitors",
                "newslettersetting_new_partners", "newslettersetting_special", "newslettersetting_regular"),
                childKeys(email, email.getPreferenceCount()));

        Host criteria = preferences(R.xml.fragment_search_criteria_preference);
        for (String key : Arrays.asList("smoking", "alcohol", "family_status", "children", "age", "height",
                "religion", "ethnicity", "location")) {
            // Each search criterion key is the shared prefix followed by the criterion's name, and
            // each must have a title.
            assertNotNull(key, criteria.findPreference("settingsvc_search_criteria_" + key).getTitle());
        }
    }
}
