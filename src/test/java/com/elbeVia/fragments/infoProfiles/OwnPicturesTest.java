/*
 * Drives the own-profile picture features through the UI of a logged-in app, then checks both the
 * test backend's stored state and the session's profile. Before each test the backend is reset,
 * ANNA is logged in and her profile is opened with OwnProfileEditTest's helpers, so every test
 * starts on the profile list. header() builds the list's first row, viewer() opens the photo
 * viewer from the profile picture on a chosen page, and menu() picks an entry from that viewer's
 * dialog after checking its label. The counts asserted below expect ANNA to start with two
 * pictures.
 */
package com.elbeVia.fragments.infoProfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elbeVia.R;
import com.elbeVia.fragments.settings.PasscodeFragment;
import com.elbeVia.gsonModels.userModule.PictureGson;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.testing.AppDriver;
import com.elbeVia.testing.TestBackend;
import com.elbeVia.utils.FragmentConstants;
import com.elbeVia.utils.SessionManager;
import com.elbeVia.utils.SharedPreferencesInstance;
import com.google.gson.JsonArray;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The own pictures: upload through the add-photo flow, mark as profile picture, delete. */
@RunWith(RobolectricTestRunner.class)
public class OwnPicturesTest {

    /**
     * The activity is created anew for each test, and every helper reads views through it.
     */
    private BaseActivity app;

    @Before
    public void setUp() {
        TestBackend.reset();
        app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        OwnProfileEditTest.openOwnProfile(app);
    }

    /**
     * Builds position 0 of the list through the adapter with no recycled view, so each call
     * returns a freshly made header carrying the adapter's current data and click listeners.
     */
    private View header() {
        ListView list = OwnProfileEditTest.list(app);
        return list.getAdapter().getView(0, null, list);
    }

    /**
     * Reads ANNA's pictures from the backend state at call time, so each call sees the latest
     * server content in the server's order.
     */
    private static JsonArray serverPictures() {
        return OwnProfileEditTest.server(TestBackend.ANNA).getAsJsonArray("pictures");
    }

    /** The photo viewer, opened from the profile picture, on the given page. */
    private PicturesFragment viewer(int page) {
        // Settling after the click lets the dialog fragment's transaction run, so the tag lookup
        // finds it; settling after the page change lets the viewer update its count and menu for
        // that page.
        header().findViewById(R.id.img_profile).performClick();
        AppDriver.settle();
        PicturesFragment viewer = (PicturesFragment) app.getSupportFragmentManager().findFragmentByTag(FragmentConstants.DIALOG_PICTURES);
        viewer.pager.setCurrentItem(page);
        AppDriver.settle();
        return viewer;
    }

    /** Picks an entry of the viewer's menu (make profile picture / delete). */
    private void menu(PicturesFragment viewer, int entry, String expected) {
        // The label check guards the index, because entry positions depend on the picture: on page
        // 0 only deletion is offered at entry 0, while on page 1 entry 0 makes it the profile
        // picture and entry 1 deletes it.
        viewer.getView().findViewById(R.id.more).performClick();
        AppDriver.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(expected, dialog.getListView().getAdapter().getItem(entry).toString());
        dialog.getListView().performItemClick(null, entry, entry);
        AppDriver.settle();
    }

    @Test
    public void aChosenPictureIsUploaded() throws IOException {
        // A real 8×8 PNG is written so that the upload path has a decodable image file to read.
        File png = new File(app.getCacheDir(), "holiday.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);

        header().findViewById(R.id.btn_add_photo).performClick();
        AppDriver.settle();
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.choose_photo_action_list_upload), choice.getListView().getAdapter().getItem(1).toString());
        choice.getListView().performItemClick(null, 1, 1);
        AppDriver.settle();
        // Robolectric records the picker request instead of launching it, and receiveResult hands
        // back RESULT_OK with the file's Uri, as a picker would.
        ShadowActivity.IntentForResult picker = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(app).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        // The upload is asynchronous, so the test waits for the session to hold a third picture;
        // matching id_crypted at index 2 shows that the session's list was refreshed from the
        // server.
        TestBackend.await(() -> SessionManager.getUserProfile().pictures.size() == 3);
        assertEquals(3, serverPictures().size());
        assertEquals("new", serverPictures().get(2).getAsJsonObject().get("status").getAsString());
        assertEquals(serverPictures().get(2).getAsJsonObject().get("id_crypted").getAsString(),
                SessionManager.getUserProfile().pictures.get(2).pictureIdCrypted);
    }

    @Test
    public void aTurnOfTheOwnProfileAsksForNoPasscode() {
        // A stored passcode would allow a lock screen, and recreate() rebuilds the activity as a
        // configuration change does; the own profile must come back without the check-access
        // fragment.
        SharedPreferencesInstance.putString("passcode", "2468");
        BaseActivity turned = AppDriver.recreate();
        assertTrue(AppDriver.screen(turned) instanceof ProfileInfoFragment);
        assertNull(turned.getSupportFragmentManager().findFragmentByTag(PasscodeFragment.TYPE_CHECK_ACCESS));
    }

    @Test
    public void anotherPictureBecomesTheProfilePictureAndTheDrawerShowsIt() {
        // Page 1 is the second picture, which is not yet the profile picture, so entry 0 of its
        // menu is the make-profile action.
        PicturesFragment viewer = viewer(1);
        menu(viewer, 0, app.getString(R.string.photo_action_make_profile_picture));

        String second = serverPictures().get(1).getAsJsonObject().get("id_crypted").getAsString();
        // The null check comes first because the session may briefly have no profile picture while
        // the change is saved.
        TestBackend.await(() -> SessionManager.getUserProfile().getProfilePicture() != null
                && second.equals(SessionManager.getUserProfile().getProfilePicture().pictureIdCrypted));
        assertTrue(serverPictures().get(1).getAsJsonObject().get("profile").getAsBoolean());
        assertFalse(serverPictures().get(0).getAsJsonObject().get("profile").getAsBoolean());
        PictureGson chosen = SessionManager.getUserProfile().getProfilePicture();
        // Child 0 of the drawer list is its header; the image view's private mUrl is read by
        // reflection to see which URL it was last given.
        View drawerHeader = ((ListView) app.findViewById(R.id.left_drawer)).getChildAt(0);
        assertEquals(chosen.pictureUrlProfileSliderDisplay, ReflectionHelpers.getField(drawerHeader.findViewById(R.id.img_foto), "mUrl"));
        // The viewer stays open on the same picture, and its count bar reads gallery_info_bar
        // formatted with 2 and 2.
        assertEquals(app.getString(R.string.gallery_info_bar, 2, 2), ((TextView) viewer.getView().findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void theProfilePictureOffersOnlyItsDeletion() {
        viewer(0).getView().findViewById(R.id.more).performClick();
        AppDriver.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, dialog.getListView().getAdapter().getCount());
        assertEquals(app.getString(R.string.photo_action_delete_photo), dialog.getListView().getAdapter().getItem(0).toString());
    }

    @Test
    public void aPictureIsDeleted() {
        // The id is read before deleting, because afterwards index 1 no longer exists.
        String second = serverPictures().get(1).getAsJsonObject().get("id_crypted").getAsString();
        PicturesFragment viewer = viewer(1);
        menu(viewer, 1, app.getString(R.string.photo_action_delete_photo));

        TextView count = viewer.getView().findViewById(R.id.tv_count);
        // Deletion is asynchronous, so the test waits until the count bar is formatted with 1 and
        // 1, then checks that the server and the session each hold one picture and that the
        // survivor is not the deleted one.
        TestBackend.await(() -> count.getText().toString().equals(app.getString(R.string.gallery_info_bar, 1, 1)));
        assertEquals(1, serverPictures().size());
        assertNotEquals(second, serverPictures().get(0).getAsJsonObject().get("id_crypted").getAsString());
        assertEquals(1, SessionManager.getUserProfile().pictures.size());
    }
}
