package com.elbeVia.fragments.settings.searchCriteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.appcompat.widget.Toolbar;

import com.elbeVia.R;
import com.elbeVia.fragments.restricted.PaymentPackagesFragment;
import com.elbeVia.fragments.settings.SettingsFragment;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.testing.AppDriver;
import com.elbeVia.testing.TestBackend;
import com.elbeVia.utils.NavigationItem;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The search criteria list and its editors, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchCriteriaScreensTest {

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    @Test
    public void agePickedInTheDialogIsSavedAndShownAgain() {
        BaseActivity app = criteria();
        assertEquals("28 - 40", summary(app, "settingsvc_search_criteria_age"));
        tap(app, "settingsvc_search_criteria_age");
        AlertDialog dialog = picker(app);
        // The wheels come to rest on 30 (entries "doesn't matter", 18, 19, ...) and on the last, "70+".
        // The max wheel, put on its last entry first, stays there when the min wheel moves up.
        NumberPicker max = dialog.findViewById(R.id.search_criteria_number_picker_max);
        pick(max, max.getMaxValue());
        pick(dialog.findViewById(R.id.search_criteria_number_picker_min), 13);
        assertEquals("70+", max.getDisplayedValues()[max.getValue()]);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertTrue(AppDriver.visibleTexts(app).toString(), AppDriver.visibleTexts(app).contains("30 - 70+ years"));
        // Back asks whether to drop the change; cancelling that question keeps the choice.
        app.onBackPressed();
        AppDriver.settle();
        ShadowDialog.getLatestDialog().cancel();
        AppDriver.settle();
        assertTrue(AppDriver.visibleTexts(app).toString(), AppDriver.visibleTexts(app).contains("30 - 70+ years"));
        save(app);
        assertShows(app, "settingsvc_search_criteria_age", "30 - 85");
        assertEquals(30, search().get("search_min_age").getAsInt());
        assertEquals(85, search().get("search_max_age").getAsInt());
        // Opened again, the editor and its wheel stand on "70+".
        tap(app, "settingsvc_search_criteria_age");
        assertTrue(AppDriver.visibleTexts(app).toString(), AppDriver.visibleTexts(app).contains("30 - 70+ years"));
        max = picker(app).findViewById(R.id.search_criteria_number_picker_max);
        assertEquals("70+", max.getDisplayedValues()[max.getValue()]);
        // Turned with the dialog open, the screen shows it again.
        AppDriver.recreate();
        max = ShadowDialog.getLatestDialog().findViewById(R.id.search_criteria_number_picker_max);
        assertEquals("70+", max.getDisplayedValues()[max.getValue()]);
    }

    @Test
    public void ethnicityCheckBoxesAreSaved() {
        BaseActivity app = criteria();
        tap(app, "settingsvc_search_criteria_ethnicity");
        check(app, "2");
        check(app, "4");
        save(app);
        assertShows(app, "settingsvc_search_criteria_ethnicity", "Turkish, Asian");
        assertEquals("[\"2\",\"4\"]", search().get("search_ethnicity").toString());
    }

    @Test
    public void religionWithDenominationsIsSaved() {
        BaseActivity app = criteria();
        tap(app, "settingsvc_search_criteria_religion");
        View sunni = AppDriver.screen(app).getView().findViewWithTag("1.11");
        assertEquals(View.GONE, sunni.getVisibility());
        check(app, "1");
        assertEquals(View.VISIBLE, sunni.getVisibility());
        check(app, "1.12");
        check(app, "1.13");
        check(app, "1.14");
        save(app);
        assertShows(app, "settingsvc_search_criteria_religion", "Muslim (Sunni)");
        assertEquals(new HashSet<>(Arrays.asList("1", "11")), new HashSet<>(new Gson().fromJson(search().get("search_religion"), List.class)));
    }

    @Test
    public void qualificationIsShownWithoutChoices() {
        BaseActivity app = criteria();
        assertEquals("No preference", summary(app, "settingsvc_search_criteria_qualification"));
        tap(app, "settingsvc_search_criteria_qualification");
        SearchCriteriaSettingQualificationFragment screen = (SearchCriteriaSettingQualificationFragment) AppDriver.screen(app);
        assertEquals("No preference", screen.getValueText());
        save(app);
        assertTrue(AppDriver.screen(app) instanceof SearchCriteriaFragment);
    }

    @Test
    public void familyStatusIsPremiumOnly() {
        BaseActivity app = criteria();
        tap(app, "settingsvc_search_criteria_family_status");
        assertTrue(AppDriver.screen(app) instanceof PaymentPackagesFragment);
        assertEquals("[\"0\"]", search().get("search_family").toString());
    }

    /** Logs in, opens the drawer's settings and their search criteria entry, and waits for the criteria. */
    private static BaseActivity criteria() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        ListView drawer = app.findViewById(R.id.left_drawer);
        for (int i = drawer.getHeaderViewsCount(); i < drawer.getAdapter().getCount(); i++) {
            if (((NavigationItem) drawer.getAdapter().getItem(i)).getFragmentName().equals(SettingsFragment.class.getName())) {
                drawer.performItemClick(null, i, i);
            }
        }
        AppDriver.settle();
        tap(app, "search_criteria");
        TestBackend.await(() -> summary(app, "settingsvc_search_criteria_age") != null);
        return app;
    }

    /** Taps the row of a preference of the preference screen shown. */
    private static void tap(BaseActivity app, String key) {
        ListView list = ((com.elbeVia.utils.preference.PreferenceFragment) AppDriver.screen(app)).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                AppDriver.settle();
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    private static String summary(BaseActivity app, String key) {
        CharSequence summary = ((SearchCriteriaFragment) AppDriver.screen(app)).findPreference(key).getSummary();
        return summary == null ? null : summary.toString();
    }

    /** Taps the value of the number picker editor shown; returns the dialog that opens. */
    private static AlertDialog picker(BaseActivity app) {
        AppDriver.screen(app).getView().findViewById(R.id.search_criteria_number_picker_value).performClick();
        AppDriver.settle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** A wheel that comes to rest on this entry, as after a fling. */
    private static void pick(NumberPicker wheel, int index) {
        ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal", ClassParameter.from(int.class, index), ClassParameter.from(boolean.class, true));
    }

    /** Taps a choice of the editor shown, as a finger does (down, up). */
    private static void check(BaseActivity app, String tag) {
        View choice = AppDriver.screen(app).getView().findViewWithTag(tag);
        long now = SystemClock.uptimeMillis();
        choice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        choice.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        AppDriver.settle();
    }

    /** The list comes to show this summary once the criteria asked for after a save have come. */
    private static void assertShows(BaseActivity app, String key, String expected) {
        try {
            TestBackend.await(() -> expected.equals(summary(app, key)));
        } catch (AssertionError e) {
            assertEquals(expected, summary(app, key));
        }
    }

    /** Taps the editor's save action and waits until the list shows again with the server's answer. */
    private static void save(BaseActivity app) {
        Toolbar toolbar = app.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.save_search_criteria, 0);
        TestBackend.await(() -> AppDriver.screen(app) instanceof SearchCriteriaFragment);
        AppDriver.settle();
    }

    private static JsonObject search() {
        for (JsonElement user : TestBackend.state().getAsJsonArray("users")) {
            if (TestBackend.ANNA.equals(user.getAsJsonObject().get("email").getAsString())) return user.getAsJsonObject().getAsJsonObject("search");
        }
        throw new AssertionError("no user " + TestBackend.ANNA);
    }
}
