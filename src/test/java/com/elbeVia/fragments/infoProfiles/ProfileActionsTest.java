/*
 * Robolectric tests that log in as a seeded member, open a partner's profile by tapping their row
 * on the list screen, and use the toolbar menu, then check both the screen and the JSON state held
 * by TestBackend. openPartner calls tapPartnerRow, which finds the row through partners, rowOf and
 * crypted. The tapped row index is then reused as the page index of the profiles pager. menu and
 * title invalidate the options menu before each use, so items reflect the latest answer. toasts
 * must be called before the action whose toast is checked, because it only records views added
 * after its listener is installed.
 */
package com.elbeVia.fragments.infoProfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.elbeVia.R;
import com.elbeVia.fragments.VisitorsFragment;
import com.elbeVia.fragments.base.BaseListFragment;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.testing.AppDriver;
import com.elbeVia.testing.TestBackend;
import com.elbeVia.utils.FragmentConstants;
import com.elbeVia.utils.adapters.UsersAdapter;
import com.elbeVia.utils.widgets.EciftNetworkImageView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A partner's profile, opened from the partners list, and what its menu does on the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActionsTest {

    /**
     * Numeric user ids as they appear in the backend's "users" array; list rows are keyed by
     * id_crypted instead, which crypted() looks up from these ids.
     */
    private static final int ANNA = 1001, BEN = 1002, DAVID = 1004;

    @Before
    public void setUp() {
        // Resets the backend before each test, so relations, aliases, reports and releases written
        // by one test do not reach the next.
        TestBackend.reset();
    }

    @Test
    public void aPartnersProfileShowsTheirDataAndPhotosAndRecordsTheVisit() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        ProfileView profile = openPartner(app, BEN);

        // Every visible text is joined into one string so that a failed assertion prints what the
        // screen actually showed.
        String shown = String.join("\n", AppDriver.visibleTexts(app));
        assertTrue(shown, shown.contains("184 cm") && shown.contains("Hamburg"));
        assertEquals("Ben", app.getSupportActionBar().getTitle().toString());
        // Opening the profile must write a "visits" relation from Anna to Ben, in that direction,
        // whose "new" flag reads true.
        TestBackend.await(() -> relation("visits", ANNA, BEN).get("new").getAsBoolean());
        // The header picture is the server's 48 px image, loaded with the session's image loader.
        TestBackend.await(() -> {
            EciftNetworkImageView picture = profile.findViewById(R.id.img_profile);
            // The instanceof test guards the cast, so while some other drawable is set the
            // condition is simply false and the wait continues.
            return picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 48;
        });

        profile.findViewById(R.id.img_profile).performClick();
        AppDriver.settle();
        // Tapping the header picture opens the pictures dialog under the DIALOG_PICTURES tag; its
        // pager has one page per picture, two for Ben here.
        PicturesFragment pictures = (PicturesFragment) app.getSupportFragmentManager().findFragmentByTag(FragmentConstants.DIALOG_PICTURES);
        assertNotNull(pictures);
        assertEquals(2, pictures.pager.getAdapter().getCount());
        // A partner's pictures offer no "More" menu: neither its icon nor its word shows.
        assertTrue(AppDriver.visibleTexts(app).contains(app.getString(R.string.button_close)));
        assertFalse(AppDriver.visibleTexts(app).contains(app.getString(R.string.button_more)));
    }

    @Test
    public void theProfileOfAMemberSmiledAtOpensAgainWithNoFrameCancelled() {
        // Can is logged in here and the visitors screen is opened, so tapPartnerRow reads Anna's
        // row from that list rather than the main one.
        BaseActivity app = AppDriver.loggedIn(TestBackend.CAN, TestBackend.CAN_PASSWORD);
        AppDriver.openDrawerEntry(app, VisitorsFragment.class.getName());
        openPartner(app, ANNA);
        // The first open only brings the list back for a second tap; reopening the same profile is
        // the case under test.
        app.onBackPressed();
        AppDriver.settle();

        // Again, with frames between the cached answer and the server's, as on a device.
        int row = tapPartnerRow(app, ANNA);
        // Instead of one settle, the main looper is advanced 1 ms at a time for two seconds of
        // wall-clock time, sleeping 1 ms between steps. This lets posted callbacks and frames
        // interleave with background answers, which is at most about 2000 rounds.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            SystemClock.sleep(1);
        }
        AppDriver.settle();

        // No pre-draw listener is left behind that cancels every frame of the window.
        assertFalse(ReflectionHelpers.callInstanceMethod(app.getWindow().getDecorView().getViewTreeObserver(), "dispatchOnPreDraw"));
        assertEquals("Anna", app.getSupportActionBar().getTitle().toString());
        // The list row from tapPartnerRow is used as the pager index, so this relies on the
        // pager's pages following the list's order.
        ProfileView anna = ((ProfilesFragment) AppDriver.screen(app)).pagerAdapter.getView(row);
        // The smile button must stay disabled on the reopened profile.
        assertFalse(anna.findViewById(R.id.btn_send_smile_layout).isEnabled());
    }

    @Test
    public void favouriteIsAddedAndRemovedFromTheMenu() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        List<String> toasts = toasts(app);
        openPartner(app, DAVID);

        // The first pick adds the favourite and the second removes it. Each pick waits for the
        // server relation, then the toast, then checks that the menu title has flipped to the
        // opposite action.
        menu(app, R.id.action_favourite);
        // relation returns null when no entry matches, so non-null means the favourites entry from
        // Anna to David exists.
        TestBackend.await(() -> relation("favourites", ANNA, DAVID) != null);
        assertToast(app, toasts, R.string.partner_profile_message_mark_favourite);
        assertEquals(app.getString(R.string.partner_profile_popup_unfavourite), title(app, R.id.action_favourite));

        menu(app, R.id.action_favourite);
        TestBackend.await(() -> relation("favourites", ANNA, DAVID) == null);
        assertToast(app, toasts, R.string.partner_profile_message_unmark_favourite);
        assertEquals(app.getString(R.string.partner_profile_popup_favourite), title(app, R.id.action_favourite));
    }

    @Test
    public void renamingSetsTheAliasOnTheServerAndTheTitle() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        openPartner(app, DAVID);

        menu(app, R.id.action_rename);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.rename_partner_edit_text)).setText(" Dave ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> "Dave".equals(app.getSupportActionBar().getTitle().toString()));

        // Aliases are held in a JSON object keyed "user:other", here "1001:1004".
        assertEquals("Dave", TestBackend.state().getAsJsonObject("aliases").get(ANNA + ":" + DAVID).getAsString());
        // The profile, loaded again after the rename, names the new alias.
        TestBackend.await(() -> title(app, R.id.action_rename).equals(app.getString(R.string.moremenu_action_edit_name)));
    }

    @Test
    public void removingTheContactAfterConfirmingTakesItOffTheServerAndTheList() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        List<String> toasts = toasts(app);
        openPartner(app, DAVID);

        menu(app, R.id.action_remove);
        // The removal confirmation is a DialogFragment under the simple-alert tag, and its
        // positive button confirms.
        DialogFragment confirm = (DialogFragment) app.getSupportFragmentManager().findFragmentByTag(FragmentConstants.FRAGMENT_SIMPLE_ALERT_DIALOG);
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The array's JSON text is searched for "1001:1004", so any entry holding that pair
        // satisfies the wait, whatever its shape.
        TestBackend.await(() -> TestBackend.state().getAsJsonArray("removed_contacts").toString().contains(ANNA + ":" + DAVID));
        assertToast(app, toasts, R.string.removecontact_notification_succes);

        // Going back returns to the partners list, and the wait ends once rowOf returns -1 for
        // David.
        app.onBackPressed();
        AppDriver.settle();
        UsersAdapter partners = partners(app);
        TestBackend.await(() -> rowOf(partners, crypted(DAVID)) < 0);
    }

    @Test
    public void reportingAMemberReachesTheServerOnceOnly() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        List<String> toasts = toasts(app);
        openPartner(app, DAVID);

        report(app);
        TestBackend.await(() -> TestBackend.state().getAsJsonArray("user_reports").toString().contains(ANNA + ":" + DAVID));
        assertToast(app, toasts, R.string.report_user_success);

        // The server answers a second report with 400, which the screen names as a conflict.
        report(app);
        // The list keeps every toast seen, but the success and conflict strings differ, so the
        // earlier success toast cannot satisfy this wait.
        assertToast(app, toasts, R.string.report_user_conflict);
    }

    @Test
    public void photosAreReleasedAndWithdrawnFromTheMenu() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        List<String> toasts = toasts(app);
        openPartner(app, DAVID);

        // The first pick releases the photos and the second withdraws them. Each is checked
        // against the photo_releases array, the toast and the flipped menu title.
        menu(app, R.id.action_share_pictures);
        TestBackend.await(() -> TestBackend.state().getAsJsonArray("photo_releases").toString().contains(ANNA + ":" + DAVID));
        assertToast(app, toasts, R.string.partner_profile_message_photos_released);
        assertEquals(app.getString(R.string.partner_profile_popup_shared_pictures), title(app, R.id.action_share_pictures));

        menu(app, R.id.action_share_pictures);
        TestBackend.await(() -> !TestBackend.state().getAsJsonArray("photo_releases").toString().contains(ANNA + ":" + DAVID));
        assertToast(app, toasts, R.string.partner_profile_messages_photos_unreleased);
        assertEquals(app.getString(R.string.partner_profile_popup_share_pictures), title(app, R.id.action_share_pictures));
    }

    // ---- the app's own navigation

    /** Taps the partner's row of the partners list (the main screen) and waits for the profile. */
    public static ProfileView openPartner(BaseActivity app, int userId) {
        int row = tapPartnerRow(app, userId);
        // Settling lets the profiles screen replace the list before AppDriver.screen is cast to
        // ProfilesFragment.
        AppDriver.settle();
        ProfilesFragment profiles = (ProfilesFragment) AppDriver.screen(app);
        // The page may not exist yet, so it is checked for null before isLoaded is called; the
        // list row is also the page index.
        TestBackend.await(() -> profiles.pagerAdapter.getView(row) != null && profiles.pagerAdapter.getView(row).isLoaded());
        AppDriver.settle();
        return profiles.pagerAdapter.getView(row);
    }

    /** Taps the partner's row of the list screen shown; returns its row. */
    private static int tapPartnerRow(BaseActivity app, int userId) {
        // The adapter exposes id_crypted and not the numeric id, so the numeric id is first mapped
        // through the server's users.
        int row = rowOf(partners(app), crypted(userId));
        ListView list = ((BaseListFragment) AppDriver.screen(app)).getListView();
        // ListView positions count header views but adapter rows do not; with one header, for
        // example, row 2 is position 3.
        int position = list.getHeaderViewsCount() + row;
        // Scrolling the position into view makes it a child. getChildAt takes an index among
        // visible children only, so with position 12 and the first visible at 9, the clicked child
        // is 3.
        list.setSelection(position);
        AppDriver.settle();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
        return row;
    }

    private static UsersAdapter partners(BaseActivity app) {
        BaseListFragment list = (BaseListFragment) AppDriver.screen(app);
        // ListView wraps its adapter in a HeaderViewListAdapter when there are headers; a
        // non-empty wrapped adapter means the server's list has arrived.
        TestBackend.await(() -> list.getListView() != null && list.getListView().getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) list.getListView().getAdapter()).getWrappedAdapter().getCount() > 0);
        return (UsersAdapter) ((HeaderViewListAdapter) list.getListView().getAdapter()).getWrappedAdapter();
    }

    private static int rowOf(UsersAdapter adapter, String crypted) {
        // Rows are compared by id_crypted in adapter order, and the result is -1 when no row
        // matches.
        for (int i = 0; i < adapter.getCount(); i++) if (crypted.equals(adapter.getUserIdCrypted(i))) return i;
        return -1;
    }

    /** Picks the item of the partner menu (the toolbar's overflow), as a tap on it does. */
    public static void menu(BaseActivity app, int itemId) {
        // Invalidating and then settling rebuilds the options menu from current state, so
        // visibility and titles match the latest answer before the item is picked.
        app.invalidateOptionsMenu();
        AppDriver.settle();
        // Menu.performIdentifierAction returns true only if an item with this id exists and was
        // invoked, so the assert fails on a missing item.
        assertTrue(((Toolbar) app.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0));
        AppDriver.settle();
    }

    public static String title(BaseActivity app, int itemId) {
        app.invalidateOptionsMenu();
        AppDriver.settle();
        return ((Toolbar) app.findViewById(R.id.toolbar)).getMenu().findItem(itemId).getTitle().toString();
    }

    private static void report(BaseActivity app) {
        menu(app, R.id.action_report);
        // The report dialog is found by its tag, and its reason list is waited on until it holds
        // four entries.
        ReportUserFragment dialog = (ReportUserFragment) app.getSupportFragmentManager().findFragmentByTag(FragmentConstants.DIALOG_REPORT_USER);
        ListView reasons = dialog.getDialog().findViewById(R.id.list_questions);
        TestBackend.await(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 4);
        AppDriver.settle();
        // Picks the second reason (position 1), and the action button then sends the report.
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        dialog.getDialog().findViewById(R.id.ln_action).performClick();
        // report() returns only after the dialog has removed itself, so two calls in a row send
        // two separate reports.
        TestBackend.await(() -> !dialog.isAdded());
    }

    /** The texts of the app's toast bars from now on (they are added beside the screen, then removed). */
    static List<String> toasts(BaseActivity app) {
        // A ViewGroup keeps a single hierarchy listener, so each call replaces the previous one,
        // and only the newest list goes on filling.
        List<String> toasts = new ArrayList<>();
        ((ViewGroup) app.findViewById(R.id.content_frame).getParent()).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Only TextView children are recorded. Texts are added but never removed, so a
                // toast seen once stays in the list.
                if (child instanceof TextView) toasts.add(((TextView) child).getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return toasts;
    }

    static void assertToast(BaseActivity app, List<String> toasts, int text) {
        // The wait passes once any recorded text equals the resolved string resource.
        TestBackend.await(() -> toasts.contains(app.getString(text)));
    }

    // ---- what the server holds

    static String crypted(int userId) {
        // Scans the server's users for the numeric id and throws AssertionError when it is absent.
        for (JsonElement u : TestBackend.state().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("id").getAsInt() == userId) return u.getAsJsonObject().get("id_crypted").getAsString();
        }
        throw new AssertionError("no user " + userId);
    }

    public static JsonObject relation(String list, int user, int other) {
        // Returns the first entry of the named array whose user and other both match, so direction
        // matters; returns null if none does.
        for (JsonElement e : TestBackend.state().getAsJsonArray(list)) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("user").getAsInt() == user && r.get("other").getAsInt() == other) return r;
        }
        return null;
    }
}
