/*
 * Robolectric tests that log in against the test backend, open list screens from the navigation
 * drawer and read what the rows show. The helpers work on the ListView's current child views:
 * names collects the visible tv_name texts in order, row maps a name back to its child, and stars
 * reads each row's favourite icon. Assertions therefore see only rows that are laid out, and the
 * tall screen qualifier makes those cover a whole page. Changes are checked in the list, with
 * TestBackend.await polling until it matches, and in the backend state or through direct HTTP
 * calls to its API.
 */
package com.elbeVia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.elbeVia.R;
import com.elbeVia.fragments.infoProfiles.ProfileActionsTest;
import com.elbeVia.fragments.restricted.PaymentPackagesFragment;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.testing.AppDriver;
import com.elbeVia.testing.TestBackend;
import com.elbeVia.utils.FragmentConstants;
import com.elbeVia.utils.NavigationItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The list screens of the drawer (partners, contacts, favourites, visitors, activities), from the
 * app's start against the backend stand-in; a tall screen lays out every row of a page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class ListScreensTest {

    @Before
    public void setUp() {
        // Each test starts from the same backend data, since several tests change favourites and
        // contacts.
        TestBackend.reset();
    }

    @Test
    public void partnersListTheMatchesWithEitherFilterAndASwipeRemovalReachesTheServerAndTheList() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        open(app, PartnersFragment.class);
        assertEquals(Arrays.asList("David", "Can", "Ben"), names(app));
        // The partners screen keeps its ln_buttons bar hidden; its filters come from the options
        // menu instead.
        assertFalse(AppDriver.screen(app).getView().findViewById(R.id.ln_buttons).isShown());
        // action_2 narrows the list to two rows and action_1 brings back all three; each answer
        // arrives asynchronously, so the list is awaited.
        shadowOf(app).clickMenuItem(R.id.action_2);
        TestBackend.await(() -> names(app).equals(Arrays.asList("Can", "Ben")));
        shadowOf(app).clickMenuItem(R.id.action_1);
        TestBackend.await(() -> names(app).equals(Arrays.asList("David", "Can", "Ben")));
        AppDriver.settle(); // the list's second answer (the server's, after the cache's) too

        // Stars on anna's favourites (Can, Ben), not on David, who favourited her; the swipe action
        // removes or adds the favourite on the server and the row, and a refresh keeps it.
        assertEquals(Arrays.asList(false, true, true), stars(app));
        // Clicking the favourite container toggles that row's favourite; the star disappears from
        // the row, and the backend relation is gone.
        row(app, "Can").findViewById(R.id.favorite_container).performClick();
        TestBackend.await(() -> stars(app).equals(Arrays.asList(false, false, true)));
        assertNull(ProfileActionsTest.relation("favourites", 1001, 1003));
        TextView davidAction = row(app, "David").findViewById(R.id.tv_favorite);
        // A row that is not a favourite offers the mark-as-favourite label on its swipe action.
        assertEquals(app.getString(R.string.swipe_to_mark_partner_as_favorite), davidAction.getText().toString());
        row(app, "David").findViewById(R.id.favorite_container).performClick();
        TestBackend.await(() -> stars(app).equals(Arrays.asList(true, false, true)));
        assertNotNull(ProfileActionsTest.relation("favourites", 1001, 1004));
        ((PartnersFragment) AppDriver.screen(app)).onRefresh();
        AppDriver.settle();
        assertEquals(Arrays.asList(true, false, true), stars(app));

        // Can's row: swipe action "remove", then the confirm dialog.
        ListView list = list(app);
        // names skips children without a visible name, so this index equals the child index only
        // while every child before the row shows one.
        list.getChildAt(names(app).indexOf("Can")).findViewById(R.id.remove_container).performClick();
        // The removal asks for confirmation in a dialog fragment; the wait holds until its dialog
        // is showing before the positive button is pressed.
        TestBackend.await(() -> dialog(app) != null && dialog(app).isShowing());
        dialog(app).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestBackend.await(() -> names(app).equals(Arrays.asList("David", "Ben")));
        // The backend records the removal as a pair of member ids in removed_contacts.
        assertTrue(TestBackend.state().getAsJsonArray("removed_contacts").toString().contains("\"1001:1003\""));
    }

    @Test
    public void contactsInEachSort() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        open(app, ContactsFragment.class);
        // Contacts open in another default order; action_2 and action_1 switch the sort, and the
        // list is awaited after each switch.
        assertEquals(Arrays.asList("Ben", "David", "Can"), names(app));

        shadowOf(app).clickMenuItem(R.id.action_2);
        TestBackend.await(() -> names(app).equals(Arrays.asList("David", "Can", "Ben")));

        shadowOf(app).clickMenuItem(R.id.action_1);
        TestBackend.await(() -> names(app).equals(Arrays.asList("Ben", "David", "Can")));
    }

    @Test
    public void favouritesListMineAndWhoFavouredMeNeedsPremium() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        open(app, FavouritesFragment.class);
        assertEquals(Arrays.asList("Ben", "Can"), names(app));
        // The favourites screen shows its two-button bar; btn_2 leads to the payment packages
        // screen, as the test name says, for a member without premium.
        assertTrue(AppDriver.screen(app).getView().findViewById(R.id.ln_buttons).isShown());

        AppDriver.screen(app).getView().findViewById(R.id.btn_2).performClick();
        AppDriver.settle();
        assertTrue(AppDriver.screen(app) instanceof PaymentPackagesFragment);
    }

    @Test
    public void visitorsListWhomIVisitedAndMyVisitorsNeedPremium() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        open(app, VisitorsFragment.class);
        assertEquals(Arrays.asList("Ben", "Can"), names(app));

        // As on the favourites screen, the visitors' second button opens the payment packages
        // screen instead of a list.
        AppDriver.screen(app).getView().findViewById(R.id.btn_2).performClick();
        AppDriver.settle();
        assertTrue(AppDriver.screen(app) instanceof PaymentPackagesFragment);
    }

    @Test
    public void activitiesInEachFilter() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        open(app, ActivitiesFragment.class);
        assertEquals(Arrays.asList("Ben", "Can", "David"), names(app));

        // filter opens the header's choices and picks one row; each filter narrows or reorders the
        // list, and the photo filter also shows the new picture text.
        filter(app, R.id.rlPhotoUpdated);
        TestBackend.await(() -> names(app).equals(Arrays.asList("Ben", "Can")));
        assertTrue(AppDriver.visibleTexts(app).contains("Ben has a new picture"));

        filter(app, R.id.rlProfileUpdated);
        TestBackend.await(() -> names(app).equals(Arrays.asList("Can", "Ben", "David")));

        filter(app, R.id.rlAll);
        TestBackend.await(() -> names(app).equals(Arrays.asList("Ben", "Can", "David")));
    }

    @Test
    public void anEmptyListShowsItsNoDataViewWhoseButtonOpensThePartnerSuggestions() {
        // This member has no favourites, so click is used instead of open, because open waits for
        // a non-empty list.
        BaseActivity app = AppDriver.loggedIn("elif@example.com", "elif-pass-5");
        click(app, FavouritesFragment.class);
        TestBackend.await(() -> AppDriver.visibleTexts(app).contains(app.getString(R.string.favorites_no_favorites_title)));

        // The empty view's button switches to the partners screen, which then lists a single
        // suggested partner.
        AppDriver.screen(app).getView().findViewById(R.id.btn_browse_partners).performClick();
        AppDriver.settle();
        assertTrue(AppDriver.screen(app) instanceof PartnersFragment);
        TestBackend.await(() -> names(app).equals(Arrays.asList("Ben")));
    }

    @Test
    public void reachingTheEndOfTheFavouritesLoadsTheNextPage() throws Exception {
        // The session comes straight from the login API, so favourites can be added without the
        // UI.
        String session = post("/session/login.json", null,
                "{\"login\":{\"user_username\":\"" + TestBackend.ANNA + "\",\"user_password\":\"" + TestBackend.ANNA_PASSWORD + "\"}}");
        session = JsonParser.parseString(session).getAsJsonObject().getAsJsonObject("response").getAsJsonObject("login").get("sessionid").getAsString();
        // The 21 new members plus the two existing favourites make 23, more than the first page of
        // 20 holds.
        for (int i = 1; i <= 21; i++) register("Member" + i);
        for (JsonElement user : TestBackend.state().getAsJsonArray("users")) {
            // New members are picked by the email prefix that register gives them.
            if (user.getAsJsonObject().get("email").getAsString().startsWith("Member")) {
                post("/user-favourite/add.json?partner_id_crypted=" + user.getAsJsonObject().get("id_crypted").getAsString(), session, null);
            }
        }
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        open(app, FavouritesFragment.class);
        ListView list = list(app);

        // 20 of the 23 favourites; the last row asks for page 1.
        list.setSelection(list.getAdapter().getCount() - 1);
        // The adapter count includes footer views, so they are subtracted before the count is
        // compared with 23.
        TestBackend.await(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 23);
        // Selecting position 22 scrolls to the last item, so its rows are laid out; the last three
        // names show the second page's entries after the first page's.
        list.setSelection(22);
        AppDriver.settle();
        List<String> shown = names(app);
        assertEquals(Arrays.asList("Member1", "Ben", "Can"), shown.subList(shown.size() - 3, shown.size()));
    }

    @Test
    public void aServerErrorGoesThroughHandleVolleyErrorAndPullToRefreshLoadsAgain() throws Exception {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        // The app's toast bars are added beside the screen and removed after a while.
        List<String> toasts = new ArrayList<>();
        ((ViewGroup) app.findViewById(R.id.content_frame).getParent()).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Only TextView children count as toasts; their text is read when they are added,
                // before the bar is removed again.
                if (child instanceof TextView) toasts.add(((TextView) child).getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        String backend = TestBackend.url();
        // Binding port 0 gets a free port; closing the socket at once leaves an address where
        // nothing listens, so API requests fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("ecift.api.url", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            click(app, PartnersFragment.class);
            TestBackend.await(() -> toasts.contains(app.getString(R.string.generic_backend_error)));
        } finally {
            System.setProperty("ecift.api.url", backend);
        }

        PartnersFragment partners = (PartnersFragment) AppDriver.screen(app);
        // Refreshing is set by hand, as a pull would set it, so the check below shows that the
        // successful reload turned it off.
        partners.getSwipeRefreshLayout().setRefreshing(true);
        partners.onRefresh();
        TestBackend.await(() -> names(app).equals(Arrays.asList("David", "Can", "Ben")));
        assertFalse(partners.getSwipeRefreshLayout().isRefreshing());
    }

    private static void open(BaseActivity app, Class<?> screen) {
        click(app, screen);
        AppDriver.settle();
        // Waits until the drawer switch has produced the screen and the screen shows at least one
        // row.
        TestBackend.await(() -> screen.isInstance(AppDriver.screen(app)) && !names(app).isEmpty());
    }

    private static void click(BaseActivity app, Class<?> screen) {
        ListView drawer = app.findViewById(R.id.left_drawer);
        // Header views take the first adapter positions, so the search starts after them; entries
        // are matched by the fragment class name each NavigationItem holds.
        for (int i = drawer.getHeaderViewsCount(); i < drawer.getAdapter().getCount(); i++) {
            if (((NavigationItem) drawer.getAdapter().getItem(i)).getFragmentName().equals(screen.getName())) {
                // performItemClick with a null view runs the drawer's item listener for that
                // position, as a tap would.
                drawer.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no drawer entry for " + screen.getName());
    }

    private static void filter(BaseActivity app, int filterRow) {
        View screen = AppDriver.screen(app).getView();
        // The header row opens the filter choices, which must be showing before a filter row can
        // be clicked.
        screen.findViewById(R.id.rlHeader).performClick();
        screen.findViewById(filterRow).performClick();
    }

    private static ListView list(BaseActivity app) {
        return AppDriver.screen(app).getView().findViewById(R.id.list);
    }

    /** The names in the shown rows of the screen's list, top to bottom. */
    private static List<String> names(BaseActivity app) {
        ListView list = list(app);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            // Children without tv_name, such as footers, and names that are hidden are left out.
            if (name != null && name.isShown()) names.add(name.getText().toString());
        }
        return names;
    }

    private static View row(BaseActivity app, String name) {
        // An unknown name gives index -1, for which getChildAt returns null.
        return list(app).getChildAt(names(app).indexOf(name));
    }

    /** Whether each shown row carries the favourite star, top to bottom. */
    private static List<Boolean> stars(BaseActivity app) {
        List<Boolean> stars = new ArrayList<>();
        for (String name : names(app)) stars.add(row(app, name).findViewById(R.id.img_favourite).isShown());
        return stars;
    }

    private static AlertDialog dialog(BaseActivity app) {
        DialogFragment shown = (DialogFragment) app.getSupportFragmentManager().findFragmentByTag(FragmentConstants.FRAGMENT_SIMPLE_ALERT_DIALOG);
        // Returns null while no alert fragment is added; its dialog can exist before it is
        // showing.
        return shown == null ? null : (AlertDialog) shown.getDialog();
    }

    /** A new man through the stand-in's web registration. */
    private static void register(String name) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.url() + "/user-register.html").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Redirects are not followed, so the 303 that the registration page answers with can be
        // checked.
        c.setInstanceFollowRedirects(false);
        try (OutputStream out = c.getOutputStream()) {
            // The form body is URL-encoded, so the at sign of the email is written as %40.
            out.write(("email=" + name + "%40example.com&password=secret1&firstname=" + name + "&gender=man&birthdate=1990-01-01")
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(303, c.getResponseCode());
    }

    /** A POST to the stand-in's API, as the member of the session if one is given; returns the body. */
    private static String post(String path, String session, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.url() + path).openConnection();
        c.setRequestMethod("POST");
        // The API takes the session id in the X-User-Authenticate header.
        if (session != null) c.setRequestProperty("X-User-Authenticate", session);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
