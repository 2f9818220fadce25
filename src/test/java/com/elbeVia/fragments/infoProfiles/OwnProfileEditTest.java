/*
 * Exercises each kind of own-profile editor end to end: a row of the profile list is tapped, the
 * editor it opens is filled in through its views, the toolbar's save item is used, and the test
 * waits for the row to show the new value before checking ANNA's stored fields in the test
 * backend. setUp resets the backend, logs in and opens the own profile, so each test starts on the
 * ProfileInfoFragment list. The static helpers openOwnProfile, list, row, shown, tap and server
 * are also used by OwnPicturesTest. Server answers arrive asynchronously, so waits go through
 * TestBackend.await with a polled condition. Tests for unsaved changes check that leaving asks
 * first and stores nothing.
 */
package com.elbeVia.fragments.infoProfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.elbeVia.R;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.testing.AppDriver;
import com.elbeVia.testing.TestBackend;
import com.elbeVia.utils.CountriesStorage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Editing the own profile: each editor kind opened from its row, saved on the server, shown. */
@RunWith(RobolectricTestRunner.class)
public class OwnProfileEditTest {

    /**
     * A fresh logged-in activity for each test, set in setUp.
     */
    private BaseActivity app;

    @Before
    public void setUp() {
        TestBackend.reset();
        app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        openOwnProfile(app);
    }

    /** The drawer header opens the own profile, shown once the server's copy has loaded. */
    static ListView openOwnProfile(BaseActivity app) {
        // Item 0 of the drawer is its header. The wait also requires the ProfileView to stop
        // loading, because the list exists before the server's copy arrives and would otherwise
        // show stale values.
        ListView drawer = app.findViewById(R.id.left_drawer);
        drawer.performItemClick(drawer.getChildAt(0), 0, 0);
        AppDriver.settle();
        TestBackend.await(() -> list(app) != null && !((ProfileView) AppDriver.screen(app).getView()).isLoading());
        return list(app);
    }

    static ListView list(BaseActivity app) {
        // Yields null while another fragment is on screen or the profile's view is not yet
        // created; await conditions use that null to mean "not back on the list yet".
        Fragment screen = AppDriver.screen(app);
        return screen instanceof ProfileInfoFragment && screen.getView() != null ? screen.getView().findViewById(R.id.listView) : null;
    }

    /** The row of the named field as the list draws it. */
    static View row(BaseActivity app, String name) {
        // Skips adapter items that are not ProfileItems and matches on the name. getView with no
        // recycled view builds the row from the adapter's current data. A missing name fails the
        // test with an AssertionError.
        ListView list = list(app);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof ProfileItemAdapter.ProfileItem && name.equals(((ProfileItemAdapter.ProfileItem) item).name)) {
                return adapter.getView(i, null, list);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private String text(int id) {
        return ((TextView) app.findViewById(id)).getText().toString();
    }

    static String shown(BaseActivity app, String name) {
        return ((TextView) row(app, name).findViewById(R.id.tv_value)).getText().toString();
    }

    /** Taps the row (again while the choice sets are still loading) until its editor shows. */
    private <T extends Fragment> T edit(String name) {
        // The click sits inside the polled condition, so it is repeated until an editor opens;
        // executePendingTransactions commits the fragment transaction at once, so the screen check
        // can see it.
        TestBackend.await(() -> {
            row(app, name).performClick();
            app.getSupportFragmentManager().executePendingTransactions();
            return AppDriver.screen(app) instanceof ProfileEditFragment;
        });
        AppDriver.settle();
        // The cast is unchecked here; a wrong editor type fails with ClassCastException where the
        // caller assigns the result.
        @SuppressWarnings("unchecked") T editor = (T) AppDriver.screen(app);
        return editor;
    }

    static void tap(View view) {
        // A real down/up pair at (1,1), 50 ms apart, goes through the view's touch handling rather
        // than performClick; idling the main looper then runs the click that the view posts.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The save item, shown because the value changed, saves; the editor closes on the answer. */
    private void saveAndWaitFor(String name, String expected) {
        // Settling first lets the toolbar menu update after the edit. The assertion fails if save
        // is hidden, that is, if the editor saw no change.
        AppDriver.settle();
        Menu menu = ((Toolbar) app.findViewById(R.id.toolbar)).getMenu();
        assertTrue("save offered", menu.findItem(R.id.save) != null && menu.findItem(R.id.save).isVisible());
        menu.performIdentifierAction(R.id.save, 0);
        TestBackend.await(() -> list(app) != null && shown(app, name).equals(expected));
    }

    static JsonObject server(String email) {
        // A linear search of the backend's current users by email; an unknown email fails with
        // that email as the message.
        for (JsonElement u : TestBackend.state().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("email").getAsString().equals(email)) return u.getAsJsonObject();
        }
        throw new AssertionError(email);
    }

    /**
     * Returns one named sub-object of ANNA's stored profile, such as "leisure" or "factfile".
     */
    private static JsonObject section(String name) {
        return server(TestBackend.ANNA).getAsJsonObject(name);
    }

    @Test
    public void choiceWithOtherTextIsSaved() {
        ChoiceFragment pets = edit("Pets");
        // Tapping tag "9" shows the free-text field tagged with its field name; the saved array
        // ["1","9"] shows that "1" was already selected before the tap.
        tap(pets.choicesContainer.findViewWithTag("9"));
        ((EditText) pets.choicesContainer.findViewWithTag("leisure_other_pet_not_approved").findViewById(R.id.editText)).setText("Tortoise");

        saveAndWaitFor("Pets", "Cat, Other");
        assertEquals("[\"1\",\"9\"]", section("leisure").get("leisure_pet").toString());
        assertEquals("Tortoise", section("leisure").get("leisure_other_pet_not_approved").getAsString());
    }

    @Test
    public void aPendingOtherLanguageIsShownAgainInItsEditor() {
        ChoiceFragment languages = edit("Languages");
        tap(languages.choicesContainer.findViewWithTag("9"));
        ((EditText) languages.choicesContainer.findViewWithTag("factfile_other_lang_not_approved").findViewById(R.id.editText)).setText("Klingon");
        saveAndWaitFor("Languages", "German, English, French, Other");

        // Reopening the editor after the save must fill the free-text field again from the saved,
        // not yet approved value.
        ChoiceFragment again = edit("Languages");
        assertEquals("Klingon", ((EditText) again.choicesContainer.findViewWithTag("factfile_other_lang_not_approved").findViewById(R.id.editText)).getText().toString());
    }

    @Test
    public void textIsSaved() {
        assertTrue(edit("Holidays") instanceof TextEditFragment);
        ((EditText) app.findViewById(R.id.editText)).setText("Island hopping");

        saveAndWaitFor("Holidays", "Island hopping");
        assertEquals("Island hopping", section("leisure").get("leisure_holiday_not_approved").getAsString());
    }

    @Test
    public void typedTextIsSaved() {
        assertTrue(edit("Appearance") instanceof TextTypeFragment);
        ((EditText) app.findViewById(R.id.editText)).setText("Tall and freckled");

        saveAndWaitFor("Appearance", "Tall and freckled");
        assertEquals("Tall and freckled", section("factfile").get("factfile_appearance_not_approved").getAsString());
    }

    @Test
    public void occupationIsSuggestedFromTheServerAndSaved() {
        assertTrue(edit("Occupation") instanceof TextEditAutocompleteFragment);
        AutoCompleteTextView input = app.findViewById(R.id.editTextAC);
        // The suggestion adapter is attached only after the server answers, so the test waits for
        // it before reading entry 0.
        TestBackend.await(() -> input.getAdapter() != null);
        assertEquals("Architect", input.getAdapter().getItem(0));
        input.setText("Architect");

        saveAndWaitFor("Occupation", "Architect");
        assertEquals("Architect", section("factfile").get("factfile_other_occupation_not_approved").getAsString());
    }

    @Test
    public void heightIsPickedAndSaved() {
        assertTrue(edit("Height") instanceof NumberPickerFragment);
        // One tap on plus raises the value by one, 168 to 169: the editor shows "169 cm" while the
        // server stores the bare "169".
        tap(app.findViewById(R.id.plus));
        assertEquals("169 cm", text(R.id.textView));

        saveAndWaitFor("Height", "169 cm");
        assertEquals("169", section("factfile").get("factfile_height").getAsString());
    }

    @Test
    public void childrenAreCountedAndSaved() {
        assertTrue(edit("Children") instanceof NumberOfChildrenFragment);
        // The switch turns children on; plus twice gives 2 children and home plus once gives 1 at
        // home, so the server holds children "1", count "2" and at home "1", joined as "1 2 1".
        app.findViewById(R.id.sChildren).performClick();
        app.findViewById(R.id.num_children_plus).performClick();
        app.findViewById(R.id.num_children_plus).performClick();
        app.findViewById(R.id.num_home_plus).performClick();

        saveAndWaitFor("Children", "Has children (2, 1 at home)");
        JsonObject factfile = section("factfile");
        assertEquals("1 2 1", factfile.get("factfile_children").getAsString() + " " + factfile.get("factfile_numb_child").getAsString()
                + " " + factfile.get("factfile_child_inhome").getAsString());
    }

    @Test
    public void religionWithDenominationIsSaved() {
        ChooseReligionFragment religion = edit("Religion");
        // Another screen opened over the editor and left again: the editor builds its view anew.
        app.launchRestrictedFragment();
        AppDriver.settle();
        app.onBackPressed();
        AppDriver.settle();
        assertTrue(AppDriver.screen(app) == religion);
        View sunni = religion.choicesContainer.findViewWithTag("54.11");
        // The sub-choice "54.11" stays hidden until its parent "54" is tapped; after saving, the
        // server holds "11".
        assertFalse(sunni.isShown());
        tap(religion.choicesContainer.findViewWithTag("54"));
        assertTrue(sunni.isShown());
        tap(sunni);

        saveAndWaitFor("Religion", "Muslim (Sunni)");
        assertEquals("11", section("factfile").get("factfile_religion").getAsString());
    }

    /** Types one character after the other, as the keyboard does. */
    private static void type(EditText input, String text) {
        // Appending one character at a time fires the text watchers once per character, as typing
        // does; setText would fire them only once with the whole text.
        for (char c : text.toCharArray()) input.append(String.valueOf(c));
        AppDriver.settle();
    }

    @Test
    public void zipCodeIsLookedUpAtItsCountrysLengthOnly() {
        assertTrue(edit("Place of residence") instanceof EditProfileLocation);
        EditText zip = app.findViewById(R.id.tv_zip_code);
        // The editor starts from ANNA's stored place, zipcode id 101, shown as Berlin.
        TestBackend.await(() -> text(R.id.tv_state_name).equals("Berlin - Berlin"));

        zip.setText("");
        // Four digits are shorter than the postcode length, so no lookup runs and the place stays
        // empty; saving then only shows the message, and the stored id stays 101.
        type(zip, "2009");
        assertEquals("", text(R.id.tv_state_name));
        ((Toolbar) app.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
        // The message bar shows at once (and goes again by itself).
        assertTrue(AppDriver.visibleTexts(app).contains(app.getString(R.string.registration_enter_german_zip)));
        assertTrue(AppDriver.screen(app) instanceof EditProfileLocation);
        assertEquals("101", server(TestBackend.ANNA).get("zipcode_id").getAsString());

        type(zip, "51");
        // Only five characters are kept, so of "51" just the "5" is taken: "2009" becomes "20095",
        // which is looked up as Hamburg.
        assertEquals("20095", zip.getText().toString());
        TestBackend.await(() -> text(R.id.tv_state_name).equals("Hamburg - Hamburg"));
        // A digit corrected in the middle makes the postcode whole again, and it is looked up anew.
        zip.getText().delete(2, 3);
        // delete(2, 3) removes the third digit, which turns "20095" into the four-digit "2095", so
        // the place is cleared; inserting "0" at index 2 restores "20095" and it is looked up
        // again, saving id 104.
        AppDriver.settle();
        assertEquals("", text(R.id.tv_state_name));
        zip.getText().insert(2, "0");
        TestBackend.await(() -> text(R.id.tv_state_name).equals("Hamburg - Hamburg"));
        saveAndWaitFor("Place of residence", "Hamburg");
        assertEquals("104", server(TestBackend.ANNA).get("zipcode_id").getAsString());
    }

    @Test
    public void aTownOfAPostcodeWithSeveralIsPickedAndSaved() {
        edit("Place of residence");
        EditText zip = app.findViewById(R.id.tv_zip_code);
        TestBackend.await(() -> text(R.id.tv_state_name).equals("Berlin - Berlin"));
        zip.setText("");
        type(zip, "10178");
        // The arrow shows once "10178" has more than one town, and the place list then has to be
        // opened to pick one.
        TestBackend.await(() -> app.findViewById(R.id.img_arrow_de_open_item).isShown());

        // The entry key "103;10178" pairs the place with the typed postcode, and its leading 103
        // is the zipcode id that is saved.
        choose(R.id.tv_state_name, "103;10178", () -> Map.of("103;10178", "Berlin-Alexanderplatz - Berlin"));
        TestBackend.await(() -> text(R.id.tv_state_name).equals("Berlin-Alexanderplatz - Berlin"));
        saveAndWaitFor("Place of residence", "Berlin-Alexanderplatz");
        assertEquals("103", server(TestBackend.ANNA).get("zipcode_id").getAsString());
    }

    @Test
    public void aDiscardedPostcodeChangeLeavesTheEditorOnTheNextBack() {
        edit("Place of residence");
        EditText zip = app.findViewById(R.id.tv_zip_code);
        TestBackend.await(() -> text(R.id.tv_state_name).equals("Berlin - Berlin"));
        zip.setText("");
        type(zip, "20095");
        TestBackend.await(() -> text(R.id.tv_state_name).equals("Hamburg - Hamburg"));

        // The changed postcode makes back ask first; the positive button leaves for the list, and
        // the stored id stays 101.
        app.onBackPressed();
        AppDriver.settle();
        assertTrue(AppDriver.visibleTexts(app).contains(app.getString(R.string.alert_confirm_cancel_message)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertTrue(AppDriver.screen(app) instanceof ProfileInfoFragment);
        assertEquals("101", server(TestBackend.ANNA).get("zipcode_id").getAsString());
    }

    /** Picks the entry of the country / place list screen (once its list has loaded), which then closes. */
    private void choose(int field, String key, Supplier<Map<String, String>> entries) {
        // The supplier is called on every poll, so a map filled in later is seen. The click goes
        // to the field's parent row, which opens the list screen, and the entry is tapped by its
        // key tag.
        TestBackend.await(() -> entries.get() != null && entries.get().containsKey(key));
        ((View) app.findViewById(field).getParent()).performClick();
        AppDriver.settle();
        assertTrue(AppDriver.screen(app) instanceof CountrySelectFragment);
        tap(app.findViewById(R.id.fragment_payment_billing_country_list_container).findViewWithTag(key));
        AppDriver.settle();
        assertTrue(AppDriver.screen(app) instanceof EditProfileLocation);
    }

    @Test
    public void countryAndTurkishPlaceAreChosenAndSaved() {
        EditProfileLocation location = edit("Place of residence");
        CountriesStorage places = CountriesStorage.getInstance();
        // The choices go in order: country, province, district, then location; each waits until
        // its own list contains the key. Location key "201" is shown as "Moda" and is saved as the
        // zipcode id together with country "TR".
        choose(R.id.tv_country, "TR", () -> location.countryMap);
        assertEquals("Turkey", text(R.id.tv_country));
        choose(R.id.tv_province, "Istanbul", places::getTurkeyProvinces);
        choose(R.id.tv_district, "Kadikoy", places::getTurkeyDistricts);
        choose(R.id.tv_location, "201", places::getTurkeyLocations);
        assertEquals("Moda", text(R.id.tv_location));

        saveAndWaitFor("Place of residence", "Moda");
        JsonObject anna = server(TestBackend.ANNA);
        assertEquals("TR", anna.get("country").getAsString());
        assertEquals("201", anna.get("zipcode_id").getAsString());
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirst() {
        assertTrue(edit("Holidays") instanceof TextEditFragment);
        ((EditText) app.findViewById(R.id.editText)).setText("Anywhere warm");

        // The first back keeps the editor on screen and shows the confirmation; only its positive
        // button leaves, and the check below confirms that the typed text never reached the
        // server.
        app.onBackPressed();
        AppDriver.settle();
        assertTrue(AppDriver.screen(app) instanceof TextEditFragment);
        assertTrue(AppDriver.visibleTexts(app).contains(app.getString(R.string.alert_confirm_cancel_message)));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertTrue(AppDriver.screen(app) instanceof ProfileInfoFragment);
        assertFalse(section("leisure").toString().contains("Anywhere warm"));
    }
}
