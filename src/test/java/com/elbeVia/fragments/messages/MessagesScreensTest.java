/*
 * Robolectric tests that log in, open Messages from the drawer or a chat from a partner's profile,
 * and drive list rows, long presses, the toolbar, action mode and dialogs. Their effects are
 * checked against TestBackend's JSON state. openMessages waits for the inbox adapter to load. find
 * picks an inbox message by predicate, rowView scrolls to that message and returns its row view,
 * and clickRow taps it. confirm presses the positive button of the simple alert dialog.
 * serverMessages skips messages deleted by either side, so its counts compare with what the lists
 * should show, while serverMessage and serverUser find entries regardless.
 */
package com.elbeVia.fragments.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.elbeVia.R;
import com.elbeVia.fragments.ContactsFragment;
import com.elbeVia.fragments.base.BaseListFragment;
import com.elbeVia.fragments.infoProfiles.ProfileView;
import com.elbeVia.gsonModels.messageModule.messages.MessageGson;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.testing.AppDriver;
import com.elbeVia.testing.TestBackend;
import com.elbeVia.utils.FragmentConstants;
import com.elbeVia.utils.SessionManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Messages (inbox, outbox, reading, deleting, restoring, reporting) and the chat, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MessagesScreensTest {

    /**
     * Numeric ids of seeded users in the backend's "users" array; the ids are compared with the
     * "to" and "from" fields of messages.
     */
    private static final int ANNA_ID = 1001, BEN_ID = 1002, DAVID_ID = 1004;

    @Before
    public void setUp() {
        // Resets the backend before each test, so deletions, reports, confirmations and sent
        // messages do not carry over.
        TestBackend.reset();
    }

    @Test
    public void inboxAndOutboxListTheServersMessages() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        MessagesFragment messages = openMessages(app);

        // The inbox must list as many rows as there are messages to Anna that neither side has
        // deleted, because serverMessages filters those out.
        assertEquals(serverMessages(m -> m.get("to").getAsInt() == ANNA_ID).size(), messages.messagesAdapterInbox.getCount());
        // Each of the four seeded message types shows its own label in the inbox.
        assertTrue(AppDriver.visibleTexts(app).containsAll(List.of("Message", "Photo request", "Icebreaker", "Smile")));

        // btn_2 switches to the outbox, whose adapter loads on its own, so it is waited on before
        // counting.
        app.findViewById(R.id.btn_2).performClick();
        TestBackend.await(() -> messages.messagesAdapterOutbox.isLoaded());
        AppDriver.settle();
        assertEquals(serverMessages(m -> m.get("from").getAsInt() == ANNA_ID).size(), messages.messagesAdapterOutbox.getCount());
        // The first outbox item must carry the sent-by-me flag.
        assertTrue(messages.messagesAdapterOutbox.getItem(0).isSentByMe());

        // With her one sent message deleted, the outbox asked again says so in its title and its details.
        rowView(messages, messages.messagesAdapterOutbox.getItem(0)).findViewById(R.id.remove_container).performClick();
        AppDriver.settle();
        // Presses OK on the delete confirmation opened by the row's remove control.
        confirm(app);
        TestBackend.await(() -> messages.messagesAdapterOutbox.getCount() == 0);
        // Asking for the outbox again reloads it empty, which brings up the empty-state title and
        // details.
        app.findViewById(R.id.btn_2).performClick();
        TestBackend.await(() -> AppDriver.visibleTexts(app).contains(app.getString(R.string.message_no_sent_messages_title)));
        assertTrue(AppDriver.visibleTexts(app).toString(), AppDriver.visibleTexts(app).containsAll(List.of(
                app.getString(R.string.message_no_sent_messages_title), app.getString(R.string.message_no_sent_messages_details))));
    }

    @Test
    public void openingMessagesMarksThemRead() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        MessagesFragment messages = openMessages(app);

        // A message opens the chat with its sender and is marked read.
        MessageGson message = clickRow(messages, m -> "message".equals(m.messageType) && m.isNew());
        // Tapping a new plain message switches straight to the chat screen, so this is checked
        // without waiting.
        assertTrue(AppDriver.screen(app) instanceof ChatFragment);
        // The wait reads the status of the very object the adapter holds, so it passes only if the
        // app updates that instance.
        TestBackend.await(() -> "opened".equals(message.messageStatus));
        // The server's copy must then carry the same "opened" status.
        assertEquals("opened", serverMessage(message.messageIdCrypted).get("status").getAsString());

        // A comment opens on its own screen with its text from the server.
        app.onBackPressed();
        AppDriver.settle();
        // The comment is chosen by type alone, whether it is new or not.
        MessageGson comment = clickRow(messages, m -> "comment".equals(m.messageType));
        TestBackend.await(() -> AppDriver.screen(app) instanceof CommentMessageFragment);
        AppDriver.settle();
        assertTrue(AppDriver.visibleTexts(app).contains("Your holiday photos are lovely!"));
        TestBackend.await(() -> "opened".equals(serverMessage(comment.messageIdCrypted).get("status").getAsString()));
    }

    @Test
    public void oneMessageIsDeletedFromItsRow() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        MessagesFragment messages = openMessages(app);
        int before = messages.messagesAdapterInbox.getCount();
        // find throws AssertionError when nothing in the inbox matches, so the seed must hold a
        // smile for Anna.
        MessageGson smile = find(messages, m -> "smile".equals(m.messageType));

        rowView(messages, smile).findViewById(R.id.remove_container).performClick();
        AppDriver.settle();
        confirm(app);
        // Deleting sets deleted_by_recipient on the server's copy instead of removing it, which is
        // why serverMessage can still find it.
        TestBackend.await(() -> serverMessage(smile.messageIdCrypted).get("deleted_by_recipient").getAsBoolean());
        // The inbox must shrink by exactly one row, for example from 4 to 3.
        TestBackend.await(() -> messages.messagesAdapterInbox.getCount() == before - 1);
        AppDriver.settle();
        assertFalse(AppDriver.visibleTexts(app).contains("Smile"));
    }

    @Test
    public void severalChosenMessagesAreDeletedAndRestored() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        MessagesFragment messages = openMessages(app);
        int before = messages.messagesAdapterInbox.getCount();
        MessageGson smile = find(messages, m -> "smile".equals(m.messageType));
        MessageGson request = find(messages, m -> "photo_request".equals(m.messageType));

        // Long-pressing the swipe area of each row selects it, and a selection makes the toolbar's
        // delete action visible.
        rowView(messages, smile).findViewById(R.id.swipe).performLongClick();
        rowView(messages, request).findViewById(R.id.swipe).performLongClick();
        Toolbar toolbar = app.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.action_delete).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        AppDriver.settle();
        confirm(app);
        TestBackend.await(() -> serverMessage(smile.messageIdCrypted).get("deleted_by_recipient").getAsBoolean()
                && serverMessage(request.messageIdCrypted).get("deleted_by_recipient").getAsBoolean());
        // Both chosen rows must leave the inbox, so the count drops by two.
        TestBackend.await(() -> messages.messagesAdapterInbox.getCount() == before - 2);

        // The restore bar shown after deleting brings both back.
        android.app.Dialog restore = ShadowDialog.getLatestDialog();
        // The restore bar is a dialog, taken here as the latest one shown after deleting.
        assertTrue(restore.isShowing());
        restore.findViewById(R.id.llRestore).performClick();
        TestBackend.await(() -> !serverMessage(smile.messageIdCrypted).get("deleted_by_recipient").getAsBoolean()
                && !serverMessage(request.messageIdCrypted).get("deleted_by_recipient").getAsBoolean());
        // Restoring both brings the inbox back to its count from before the delete.
        TestBackend.await(() -> messages.messagesAdapterInbox.getCount() == before);

        // A later delete sends only its own choice.
        MessageGson other = find(messages, m -> !m.messageIdCrypted.equals(smile.messageIdCrypted) && !m.messageIdCrypted.equals(request.messageIdCrypted));
        // Only this message is long-pressed now; the asserts below show that the earlier two are
        // not sent again with it.
        rowView(messages, other).findViewById(R.id.swipe).performLongClick();
        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        AppDriver.settle();
        confirm(app);
        TestBackend.await(() -> serverMessage(other.messageIdCrypted).get("deleted_by_recipient").getAsBoolean());
        assertFalse(serverMessage(smile.messageIdCrypted).get("deleted_by_recipient").getAsBoolean());
        assertFalse(serverMessage(request.messageIdCrypted).get("deleted_by_recipient").getAsBoolean());

        // After leaving Messages and coming back, long-press and delete still work.
        AppDriver.openDrawerEntry(app, ContactsFragment.class.getName());
        // Opening Messages again after another screen yields a new MessagesFragment, while the
        // toolbar view found earlier is still used.
        MessagesFragment again = openMessages(app);
        rowView(again, find(again, m -> m.messageIdCrypted.equals(smile.messageIdCrypted))).findViewById(R.id.swipe).performLongClick();
        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        AppDriver.settle();
        confirm(app);
        TestBackend.await(() -> serverMessage(smile.messageIdCrypted).get("deleted_by_recipient").getAsBoolean());
    }

    @Test
    public void partnerMessagesAreReportedFromTheChat() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        ChatFragment chat = openChatWithBen(app);
        Toolbar toolbar = app.findViewById(R.id.toolbar);

        toolbar.getMenu().performIdentifierAction(R.id.action_report_message, 0);
        AppDriver.settle();
        // Index of the last chat item, which is the one picked for reporting.
        int last = chat.chatAdapter.getCount() - 1;
        MessageGson reported = chat.chatAdapter.getItem(last);
        // The picked item must be one the partner sent.
        assertTrue(reported.isSentByPartner());
        // The click passes no view and a position offset by the chat list's headers.
        chat.chatList.performItemClick(null, chat.chatList.getHeaderViewsCount() + last, 0);
        AppDriver.settle();
        // The report action is taken from the action mode started by the pick, not from the
        // toolbar.
        chat.actionMode.getMenu().performIdentifierAction(R.id.action_report_message, 0);
        TestBackend.await(() -> app.getSupportFragmentManager().findFragmentByTag(FragmentConstants.DIALOG_REPORT_MESSAGE) != null);
        AppDriver.settle();

        ReportMessageFragment report = (ReportMessageFragment) app.getSupportFragmentManager().findFragmentByTag(FragmentConstants.DIALOG_REPORT_MESSAGE);
        // Picks the first reason, at position 0, and the action button then sends it.
        report.listQuestions.performItemClick(report.listQuestions.getChildAt(0), 0, 0);
        report.lnAction.performClick();
        String id = reported.messageIdCrypted;
        TestBackend.await(() -> serverMessage(id).get("reported").getAsBoolean());
        // Reads the first spam report, so this test expects that entry to be the one just sent.
        JsonObject spam = TestBackend.state().getAsJsonArray("spam_reports").get(0).getAsJsonObject();
        assertEquals("spam", spam.get("spam_reason").getAsString());
        // The report dialog counts as closed either when it no longer exists or when it is no
        // longer showing.
        TestBackend.await(() -> report.getDialog() == null || !report.getDialog().isShowing());
    }

    @Test
    public void aProfilesChatButtonShowsTheConversation() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        // openChatFromProfile matches Ben's list row by name and his profile page by id_crypted.
        ChatFragment chat = openChatFromProfile(app, BEN_ID, "Ben");

        assertEquals(List.of("Hi Anna, how was your weekend?", "Lovely, thanks! I went hiking. And yours?", "Your holiday photos are lovely!",
                "Hiking sounds great. Coffee this week?"), texts(chat));
        // The last message must also be on screen, not only in the adapter.
        assertTrue(AppDriver.visibleTexts(app).contains("Hiking sounds great. Coffee this week?"));
    }

    @Test
    public void aTypedMessageIsSentAndListedButAnEmptyOneIsNot() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        ChatFragment chat = openChatFromProfile(app, DAVID_ID, "David");
        // Anna and David have no messages yet, so the chat starts empty.
        assertEquals(0, chat.chatAdapter.getCount());

        // Whitespace-only input counts as empty and leaves Send disabled.
        chat.editMess.setText("   ");
        assertFalse(chat.btnSend.isEnabled());

        chat.editMess.setText("Coffee on Friday?");
        assertTrue(chat.btnSend.isEnabled());
        chat.btnSend.performClick();
        // Typing while it is being sent leaves Send disabled until the answer.
        chat.editMess.append("!");
        // Send stays disabled while the first message is still on its way, even though the input
        // is not empty.
        assertFalse(chat.btnSend.isEnabled());
        // The input is cleared once the server has accepted the message.
        TestBackend.await(() -> chat.editMess.getText().length() == 0);
        AppDriver.settle();

        assertEquals(List.of("Coffee on Friday?"), texts(chat));
        assertTrue(AppDriver.visibleTexts(app).contains("Coffee on Friday?"));
        List<JsonObject> sent = serverMessages(m -> m.get("text").getAsString().equals("Coffee on Friday?"));
        // Exactly one server message with this text exists, so the send did not go twice.
        assertEquals(1, sent.size());
        assertEquals(DAVID_ID, sent.get(0).get("to").getAsInt());
        // Until David answers, the input gives way to the blocker.
        assertEquals(View.GONE, chat.lnSend.getVisibility());
        // The waiting text replaces the hidden input row.
        assertTrue(AppDriver.visibleTexts(app).contains(app.getString(R.string.send_message_waiting_for_friend_to_answer)));
    }

    @Test
    public void theConductCodeIsConfirmedOnceAndNotAskedAgain() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        ChatFragment chat = openChatWithBen(app);

        // Focusing the input is what shows the conduct code popup while Anna has not confirmed it.
        chat.editMess.requestFocus();
        AppDriver.settle();
        androidx.appcompat.app.AlertDialog popup = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertTrue(AppDriver.visibleTexts(app).contains(app.getString(R.string.message_popup_conduct_code_title)));
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming clears the flag in the session's profile and sets conduct_code_confirmed on
        // the server.
        TestBackend.await(() -> !SessionManager.getUserProfile().isConductCodeShowConfirm());
        assertTrue(serverUser(ANNA_ID).get("conduct_code_confirmed").getAsBoolean());

        // Clearing and then regaining focus repeats the trigger that opened the popup.
        chat.editMess.clearFocus();
        chat.editMess.requestFocus();
        AppDriver.settle();
        // The latest dialog is still the first popup and it is closed, so no new popup was shown.
        assertEquals(popup, ShadowDialog.getLatestDialog());
        assertFalse(popup.isShowing());
    }

    @Test
    public void theDailyLimitAnswerShowsTheLimitDialog() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        ChatFragment chat = openChatWithBen(app);

        // Free members send five messages a day (seed.json); the sixth is answered with the limit.
        for (int i = 1; i <= 6; i++) {
            // Each round sends one numbered message, 1 through 6.
            chat.editMess.setText("Message number " + i);
            chat.btnSend.performClick();
            // A round ends either when the input has cleared (sent) or when the limit dialog
            // shows; in the sixth round it is the dialog, and the text stays.
            TestBackend.await(() -> chat.editMess.getText().length() == 0 || AppDriver.visibleTexts(app).contains("Daily limit reached"));
        }
        AppDriver.settle();
        assertTrue(AppDriver.visibleTexts(app).containsAll(List.of("Daily limit reached", "Get premium")));
        assertEquals("Message number 6", chat.editMess.getText().toString());
        assertFalse(texts(chat).contains("Message number 6"));
        assertTrue(texts(chat).contains("Message number 5"));
        // Five numbered messages reached the server; the sixth did not.
        assertEquals(5, serverMessages(m -> m.get("text").getAsString().startsWith("Message number")).size());
    }

    // ---- helpers

    private static MessagesFragment openMessages(BaseActivity app) {
        // Opens Messages through the drawer and casts the shown screen.
        AppDriver.openDrawerEntry(app, MessagesFragment.class.getName());
        MessagesFragment messages = (MessagesFragment) AppDriver.screen(app);
        // Waits for the inbox to load before any test reads or clicks rows.
        TestBackend.await(() -> messages.messagesAdapterInbox.isLoaded());
        AppDriver.settle();
        return messages;
    }

    private static ChatFragment openChatWithBen(BaseActivity app) {
        MessagesFragment messages = openMessages(app);
        // Ben's plain message is matched by the prefix of the partner's display name.
        clickRow(messages, m -> "message".equals(m.messageType) && m.partner.userNameProfileDisplay.startsWith("Ben"));
        ChatFragment chat = (ChatFragment) AppDriver.screen(app);
        // The chat counts as ready once it lists messages and its input is enabled.
        TestBackend.await(() -> chat.chatAdapter.getCount() > 0 && chat.editMess.isEnabled());
        AppDriver.settle();
        return chat;
    }

    private static ChatFragment openChatFromProfile(BaseActivity app, int userId, String name) {
        // Works on the list screen shown after login and waits until its adapter holds more than
        // one row.
        ListView partners = ((BaseListFragment) AppDriver.screen(app)).getListView();
        TestBackend.await(() -> partners.getAdapter() != null && partners.getAdapter().getCount() > 1);
        AppDriver.settle();
        // Only visible children are scanned; a matching row is clicked at the first visible
        // position plus its child index.
        for (int i = 0; i < partners.getChildCount(); i++) {
            TextView row = partners.getChildAt(i).findViewById(R.id.tv_name);
            if (row != null && row.getText().toString().startsWith(name)) {
                partners.performItemClick(partners.getChildAt(i), partners.getFirstVisiblePosition() + i, 0);
            }
        }
        AppDriver.settle();
        ViewPager pager = app.findViewById(R.id.pager);
        // Pages are matched by id_crypted, taken from the server's user entry.
        String id = serverUser(userId).get("id_crypted").getAsString();
        // The button must exist and be shown before the click.
        TestBackend.await(() -> button(pager, id) != null && button(pager, id).isShown());
        button(pager, id).performClick();
        AppDriver.settle();
        ChatFragment chat = (ChatFragment) AppDriver.screen(app);
        TestBackend.await(() -> chat.editMess.isEnabled());
        AppDriver.settle();
        return chat;
    }

    private static View button(ViewPager pager, String userIdCrypted) {
        // Only pages the pager currently holds as children are searched, and null means no such
        // page is among them.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ProfileView page = (ProfileView) pager.getChildAt(i);
            // The button returned is the profile's contact request layout, whose click opens the
            // chat.
            if (userIdCrypted.equals(page.getUserIdCrypted())) return page.findViewById(R.id.btn_contact_request_layout);
        }
        return null;
    }

    private static MessageGson find(MessagesFragment messages, Predicate<MessageGson> which) {
        for (int i = 0; i < messages.messagesAdapterInbox.getCount(); i++) {
            // Returns the first inbox item in adapter order that passes the predicate.
            if (which.test(messages.messagesAdapterInbox.getItem(i))) return messages.messagesAdapterInbox.getItem(i);
        }
        throw new AssertionError("no such message in the inbox");
    }

    private static View rowView(MessagesFragment messages, MessageGson message) {
        ListView list = messages.getListView();
        for (int i = 0; i < messages.messagesAdapterInbox.getCount(); i++) {
            // Rows are compared by identity, so message must be an object from this adapter.
            // Selecting its position, offset by headers, scrolls it into view.
            if (messages.messagesAdapterInbox.getItem(i) == message) list.setSelection(list.getHeaderViewsCount() + i);
        }
        AppDriver.settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            // getItemAtPosition counts headers too, so the first visible position plus i is the
            // position of child i.
            if (list.getItemAtPosition(list.getFirstVisiblePosition() + i) == message) return list.getChildAt(i);
        }
        throw new AssertionError("the message has no row on the screen");
    }

    private static MessageGson clickRow(MessagesFragment messages, Predicate<MessageGson> which) {
        MessageGson message = find(messages, which);
        View row = rowView(messages, message);
        ListView list = messages.getListView();
        // The position comes from the row view itself, so it already includes any headers.
        int position = list.getPositionForView(row);
        // The item id is passed as the list reports it for that position.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppDriver.settle();
        return message;
    }

    private static List<String> texts(ChatFragment chat) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < chat.chatAdapter.getCount(); i++) {
            // Items with no message body are skipped, so the list holds only texts.
            if (chat.chatAdapter.getItem(i).messageBody != null) out.add(chat.chatAdapter.getItem(i).messageBody.messageText);
        }
        return out;
    }

    private static void confirm(BaseActivity app) {
        DialogFragment dialog = (DialogFragment) app.getSupportFragmentManager().findFragmentByTag(FragmentConstants.FRAGMENT_SIMPLE_ALERT_DIALOG);
        // Fails at once if no confirmation dialog is showing under the simple-alert tag.
        assertNotNull(dialog);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
    }

    private static List<JsonObject> serverMessages(Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : TestBackend.state().getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            // Skips messages deleted by either recipient or sender before the predicate is
            // applied.
            if (!m.get("deleted_by_recipient").getAsBoolean() && !m.get("deleted_by_sender").getAsBoolean() && which.test(m)) out.add(m);
        }
        return out;
    }

    private static JsonObject serverMessage(String idCrypted) {
        return serverItem("messages", "id_crypted", idCrypted);
    }

    private static JsonObject serverUser(int id) {
        // Keys are compared as strings, so the numeric id 1001 is matched as "1001" via
        // getAsString.
        return serverItem("users", "id", String.valueOf(id));
    }

    private static JsonObject serverItem(String list, String key, String value) {
        for (JsonElement e : TestBackend.state().getAsJsonArray(list)) {
            // Returns the first entry whose key matches, or throws AssertionError naming the list,
            // key and value.
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        throw new AssertionError("no " + key + " " + value + " in " + list);
    }
}
