/*
 * Drives the app from login through partner screens and checks both the UI and the test server's
 * stored state: answering a smile, sending and answering icebreakers, uploading a photo for a
 * photo request, sharing pictures, and the daily icebreaker limit. Each test resets the backend,
 * logs in through AppDriver, navigates with real taps, then reads TestBackend.state() to confirm
 * what was sent. Work is asynchronous, so each step waits with TestBackend.await until the
 * condition holds and then calls AppDriver.settle before the next tap. The private helpers share
 * no state; each one reads the current screen from the activity it is given.
 */
package com.elbeVia.fragments.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elbeVia.R;
import com.elbeVia.fragments.infoProfiles.ProfileActionsTest;
import com.elbeVia.fragments.infoProfiles.ProfileInfoFragment;
import com.elbeVia.fragments.restricted.PaymentPackagesFragment;
import com.elbeVia.gsonModels.messageModule.messages.MessageGson;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.testing.AppDriver;
import com.elbeVia.testing.TestBackend;
import com.elbeVia.utils.NavigationItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Smile, icebreaker and photo screens with a partner, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PartnerMessageScreensTest {

    /**
     * Member ids as the server stores them in a message's from and to fields. They are not the
     * TestBackend.ANNA used for login, which is the e-mail string passed to loggedIn.
     */
    private static final int ANNA = 1001, BEN = 1002, CAN = 1003, DAVID = 1004;

    @Before
    public void setUp() {
        // Every test starts from the seeded server state, so the message lists read by messages()
        // hold only what that test sent.
        TestBackend.reset();
    }

    @Test
    public void aSmileIsAnsweredWithASmileBack() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        openInboxRow(app, "smile");
        SmileFragment smile = (SmileFragment) AppDriver.screen(app);
        // The smile screen fills in asynchronously; tapping before the button is shown would hit a
        // view that is not ready yet.
        TestBackend.await(() -> smile.binding.btnSendSmileLayout.isShown());

        smile.binding.btnSendSmileLayout.performClick();
        // The inbox smile came from Can, so answering it must store a re_smile from ANNA (1001) to
        // CAN (1003).
        TestBackend.await(() -> !messages(ANNA, CAN, "re_smile").isEmpty());
        TestBackend.await(() -> smile.binding.btnSendMessage.isShown());
        // After sending, the smile button is replaced by the send-message button, and the text
        // names the partner.
        assertTrue(AppDriver.visibleTexts(app).contains(app.getString(R.string.smile_screen_smile_you_smiled_back_text, "Can")));
        assertEquals(View.GONE, smile.binding.btnSendSmileLayout.getVisibility());

        // The profile opened from the message is titled with the member's name.
        ProfileActionsTest.menu(app, R.id.action_show_profile);
        TestBackend.await(() -> AppDriver.screen(app) instanceof ProfileInfoFragment);
        AppDriver.settle();
        assertEquals("Can", app.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void anIcebreakerIsStartedFromTheProfileWithFourQuestionsAndAForfeit() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        // startIcebreaker answers every group and waits for ICE_BREAKER_SENT, so the stored
        // message already exists here.
        IcebreakerFragment icebreaker = startIcebreaker(app, BEN);

        JsonObject sent = messages(ANNA, BEN, "icebreaker").get(0).getAsJsonObject("icebreaker");
        // answerAll tapped the first choice of all five groups, and the server stores four
        // question answers plus the forfeit separately, here as "1".
        assertEquals(4, sent.getAsJsonObject("answers").size());
        assertEquals("1", sent.get("forfeit").getAsString());
        assertEquals(IcebreakerFragment.ICE_BREAKER_SENT, icebreaker.state);
        assertTrue(AppDriver.visibleTexts(app).contains(app.getString(R.string.icebreaker_outbox_description, "Ben")));
    }

    @Test
    public void aReceivedIcebreakerIsAnsweredAndScored() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        ProfileActionsTest.openPartner(app, DAVID);
        ProfileActionsTest.menu(app, R.id.action_icebreaker);
        TestBackend.await(() -> AppDriver.screen(app) instanceof IcebreakerFragment);
        IcebreakerFragment icebreaker = (IcebreakerFragment) AppDriver.screen(app);
        assertEquals(IcebreakerFragment.ICE_BREAKER_RECEIVED, icebreaker.state);
        // A received icebreaker shows only the four questions; the sender's side has a fifth group
        // for the forfeit (see startIcebreaker).
        assertEquals(4, icebreaker.adapter.getGroupCount());

        answerAll(icebreaker);
        footerButton(icebreaker).performClick();
        // The results may come from the cache first (without the answers just sent), then from the server.
        TestBackend.await(() -> icebreaker.state == IcebreakerFragment.ICE_BREAKER_RESULT && icebreaker.showResponse.getUserAnswers().size() == 4);
        AppDriver.settle();

        // Answering stores a re_icebreaker from ANNA to DAVID with one answer for each of the four
        // questions.
        assertEquals(4, messages(ANNA, DAVID, "re_icebreaker").get(0).getAsJsonObject("icebreaker").getAsJsonObject("answers").size());
        assertEquals(4, icebreaker.showResponse.getPartnerAnswers().size());
        // Once results are shown, the footer button switches from sending answers to opening a
        // message to the partner.
        assertEquals(app.getString(R.string.icebreaker_outbox_send_message_button), ((TextView) footerButton(icebreaker)).getText().toString());

        // Back on David's profile, "Icebreaker score" opens the compared answers.
        app.onBackPressed();
        AppDriver.settle();
        // After the answers are sent, David's profile menu item is renamed to the icebreaker score
        // entry; the wait covers the menu refreshing from the server.
        TestBackend.await(() -> ProfileActionsTest.title(app, R.id.action_icebreaker).equals(app.getString(R.string.partner_profile_popup_icebreaker_score)));
        ProfileActionsTest.menu(app, R.id.action_icebreaker);
        TestBackend.await(() -> AppDriver.screen(app) instanceof IcebreakerFragment
                && ((IcebreakerFragment) AppDriver.screen(app)).state == IcebreakerFragment.ICE_BREAKER_RESULT);
    }

    @Test
    public void aPhotoRequestIsAnsweredWithAnUploadedPhoto() throws Exception {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        openInboxRow(app, "photo_request");
        assertTrue(AppDriver.screen(app) instanceof PhotoRequestFragment);

        // On this screen the action button reuses the id btn_icebreaker; it opens a chooser dialog
        // for the photo source.
        app.findViewById(R.id.btn_icebreaker).performClick();
        AppDriver.settle();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 in the chooser is the entry that starts the ACTION_GET_CONTENT picker
        // asserted below.
        choose.getListView().performItemClick(null, 1, 1);
        AppDriver.settle();
        // The picked file has to exist before the result arrives, because the app reads it as soon
        // as it receives the Uri.
        File photo = new File(app.getCacheDir(), "photo.png");
        try (InputStream png = getClass().getResourceAsStream("/images/green.png")) {
            Files.copy(png, photo.toPath());
        }
        ShadowActivity.IntentForResult pick = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Sends the picker's answer back to the activity with a file Uri, which is what the app
        // would get from a real gallery.
        shadowOf(app).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        TestBackend.await(() -> AppDriver.screen(app) instanceof ProfileInfoFragment);
        assertEquals(1, AppDriver.screen(app).getArguments().getInt(ProfileInfoFragment.PROFILE_TYPE));
        JsonObject anna = TestBackend.state().getAsJsonArray("users").get(0).getAsJsonObject();
        // The upload is added after the seeded pictures: it is the third entry (index 2) and waits
        // for review with status "new".
        assertEquals(3, anna.getAsJsonArray("pictures").size());
        assertEquals("new", anna.getAsJsonArray("pictures").get(2).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void sharedPhotosReachThePartnerWhoNeedsPremiumToViewThem() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        ProfileActionsTest.openPartner(app, DAVID);
        ProfileActionsTest.menu(app, R.id.action_share_pictures);
        // Sharing pictures from David's profile is confirmed on the server as a photo_release
        // message to him.
        TestBackend.await(() -> !messages(ANNA, DAVID, "photo_release").isEmpty());

        // A second login in the same test switches the user to David; the server state, including
        // Anna's message, stays because reset runs only in setUp.
        app = AppDriver.loggedIn("david@example.com", "david-pass-4");
        openInboxRow(app, "photo_release");
        assertTrue(AppDriver.screen(app) instanceof PhotoReleaseFragment);
        assertTrue(AppDriver.visibleTexts(app).contains(String.format(app.getString(R.string.photo_release_contact_partner_text), "Anna")));

        app.findViewById(R.id.btn_icebreaker).performClick();
        AppDriver.settle();
        // David is not premium, so the button to contact Anna leads to the payment packages
        // instead.
        assertTrue(AppDriver.screen(app) instanceof PaymentPackagesFragment);
    }

    @Test
    public void anotherIcebreakerOverTheDailyLimitOpensThePremiumScreen() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        // The first two icebreakers, to Ben and to Can, are accepted; backToPartners empties the
        // back stack between them so the next profile opens from the start.
        startIcebreaker(app, BEN);
        backToPartners(app);
        startIcebreaker(app, CAN);
        backToPartners(app);

        // The profile's send_icebreaker permission is refused with need_premium at the limit.
        ProfileActionsTest.openPartner(app, DAVID);
        ProfileActionsTest.menu(app, R.id.action_icebreaker);
        AppDriver.settle();
        assertTrue(AppDriver.screen(app) instanceof PaymentPackagesFragment);
        // The refused icebreaker leaves no message on the server.
        assertTrue(messages(ANNA, DAVID, "icebreaker").isEmpty());
    }

    // ---- the app's own navigation

    private static void openInboxRow(BaseActivity app, String type) {
        ListView drawer = app.findViewById(R.id.left_drawer);
        // Drawer positions include its header views, so the loop starts after them. Every row
        // whose fragment is MessagesFragment is clicked.
        for (int i = drawer.getHeaderViewsCount(); i < drawer.getAdapter().getCount(); i++) {
            if (((NavigationItem) drawer.getAdapter().getItem(i)).getFragmentName().equals(MessagesFragment.class.getName())) {
                drawer.performItemClick(null, i, i);
            }
        }
        AppDriver.settle();
        MessagesFragment inbox = (MessagesFragment) AppDriver.screen(app);
        // The inbox rows come from the server; reading them before isLoaded returns true could
        // miss the wanted type.
        TestBackend.await(() -> inbox.messagesAdapterInbox.isLoaded());
        AppDriver.settle();
        ListView list = inbox.getListView();
        for (int i = 0; i < inbox.messagesAdapterInbox.getCount(); i++) {
            MessageGson message = inbox.messagesAdapterInbox.getItem(i);
            if (!type.equals(message.messageType)) continue;
            // Adapter index i becomes a list position by adding the header count, e.g. one header
            // and i = 2 give position 3.
            int position = list.getHeaderViewsCount() + i;
            // Scrolling to the row first makes it a child view; getChildAt indexes only visible
            // children, so the position is offset by getFirstVisiblePosition.
            list.setSelection(position);
            AppDriver.settle();
            list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
            // The click opens the message asynchronously; the wait ends once the inbox is no
            // longer the current screen.
            TestBackend.await(() -> AppDriver.screen(app) != inbox);
            AppDriver.settle();
            return;
        }
        // Reached only if no inbox message has the requested messageType.
        throw new AssertionError("no " + type + " in the inbox");
    }

    /** From the partner's profile menu: the intro, four questions and the forfeit, answered and sent. */
    private static IcebreakerFragment startIcebreaker(BaseActivity app, int partner) {
        ProfileActionsTest.openPartner(app, partner);
        ProfileActionsTest.menu(app, R.id.action_icebreaker);
        TestBackend.await(() -> AppDriver.screen(app) instanceof IcebreakerFragment);
        AppDriver.settle();
        IcebreakerFragment icebreaker = (IcebreakerFragment) AppDriver.screen(app);
        // The intro appears only in some cases; if it is not shown, the questions are already on
        // screen.
        View intro = icebreaker.getView().findViewById(R.id.scroll_start);
        if (intro.isShown()) intro.findViewById(R.id.btn_icebreaker).performClick();
        // Five groups are four questions plus the forfeit; the adapter is null until the questions
        // load.
        TestBackend.await(() -> icebreaker.adapter != null && icebreaker.adapter.getGroupCount() == 5);
        AppDriver.settle();
        // Sending stays disabled until every group has an answer.
        assertFalse(footerButton(icebreaker).isEnabled());
        answerAll(icebreaker);
        footerButton(icebreaker).performClick();
        TestBackend.await(() -> icebreaker.state == IcebreakerFragment.ICE_BREAKER_SENT);
        AppDriver.settle();
        return icebreaker;
    }

    /** Taps the first answer of every group. */
    private static void answerAll(IcebreakerFragment icebreaker) {
        ExpandableListView list = icebreaker.getView().findViewById(R.id.elv_questions);
        for (int group = 0; group < icebreaker.adapter.getGroupCount(); group++) {
            // The group and child pair is packed and converted to a flat list position, since
            // performItemClick works on flat positions and expanded groups shift them.
            list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)), 0);
        }
        // All groups now have an answer, so the footer button must be enabled.
        assertTrue(footerButton(icebreaker).isEnabled());
    }

    private static View footerButton(IcebreakerFragment icebreaker) {
        ListAdapter rows = ((ExpandableListView) icebreaker.getView().findViewById(R.id.elv_questions)).getAdapter();
        // The footer is the last flat row; the adapter returns that footer view, and the button is
        // found inside it.
        return rows.getView(rows.getCount() - 1, null, null).findViewById(R.id.btn_icebreaker);
    }

    private static void backToPartners(BaseActivity app) {
        // Presses back and settles until the fragment back stack is empty, so the partner list is
        // showing again.
        while (app.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            app.onBackPressed();
            AppDriver.settle();
        }
    }

    // ---- what the server holds

    private static List<JsonObject> messages(int from, int to, String type) {
        List<JsonObject> out = new ArrayList<>();
        // Scans every message the server holds, in stored order; callers take get(0) as the first
        // match, and an empty list means none was sent.
        for (JsonElement e : TestBackend.state().getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("from").getAsInt() == from && m.get("to").getAsInt() == to && m.get("type").getAsString().equals(type)) out.add(m);
        }
        return out;
    }
}
