/*
 * Puts the app's PreferenceFragment subclass in an AppCompat activity, loads the search criteria
 * XML into it, and checks its list view. The test finds the row whose Preference has the age key
 * and clicks it through the ListView. It then expects exactly that preference's click listener to
 * have run once.
 */
package com.elbeVia.utils.preference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.elbeVia.R;
import com.elbeVia.fragments.base.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The preferences of the XML show in the fragment's list, and a tap on a row reaches that
 * preference's click listener.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceFragmentTest {

    /**
     * Loads the XML in onCreate and attaches a listener to one key; the listener's return value is
     * add's true.
     */
    public static class Screen extends PreferenceFragment {
        /**
         * Filled on the main thread by the listener, and read after the click.
         */
        final List<String> clicked = new ArrayList<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.fragment_search_criteria_preference);
            findPreference("settingsvc_search_criteria_age").setOnPreferenceClickListener(preference -> clicked.add(preference.getKey()));
        }

        @Override
        public void getActionBarOptions(Context context, BaseFragment.ActionBarOptions options) {
        }

        @Override
        public String getTrackingScreenName() {
            return "test";
        }
    }

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // AppCompat widgets need an AppCompat theme before super.onCreate inflates anything.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void listsThePreferencesAndPassesTapsToThem() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Screen screen = new Screen();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        // Runs what the fragment posted to the main looper, such as binding the preferences to the
        // list, before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = screen.getListView();
        // Remains -1 if no row holds the age preference, and then getView below fails.
        int age = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Preference && "settingsvc_search_criteria_age".equals(((Preference) item).getKey())) {
                age = i;
            }
        }
        // A row view is built so that performItemClick gets the view, position and id that a real
        // tap would pass.
        View row = list.getAdapter().getView(age, null, list);
        list.performItemClick(row, age, list.getAdapter().getItemId(age));

        // A single entry shows the tap reached only that listener, and only once.
        assertEquals(List.of("settingsvc_search_criteria_age"), screen.clicked);
    }
}
