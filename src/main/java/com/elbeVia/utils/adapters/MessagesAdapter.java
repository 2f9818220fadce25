/*
 * Lists messages in swipeable rows, either as the inbox or outbox overview or, when a partner id
 * is given, as the conversation with that partner. The base class gets a tag built from these
 * options, and the row layout is chosen to match. Rows show partner data and message details. A
 * long press toggles a delete marker and announces the change on the default EventBus, and the
 * remove button passes the message to the owning fragment. The next page is loaded through
 * MessagesLoaderTask when the last row is reached.
 */
package com.elbeVia.utils.adapters;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.elbeVia.R;
import com.elbeVia.events.MessagesLongClickAddEvent;
import com.elbeVia.events.MessagesLongClickRemoveEvent;
import com.elbeVia.fragments.base.BaseListFragment;
import com.elbeVia.gsonModels.messageModule.messages.MessageGson;
import com.elbeVia.gsonModels.responses.MessageMainResponseGson;
import com.elbeVia.gsonModels.userModule.ProfileGson;
import com.elbeVia.utils.tasks.MessagesLoaderTask;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessagesAdapter extends UsersSwipeAdapter<MessageGson, MessageMainResponseGson> {
    /**
     * Whether the box is inbox or outbox, and the partner id, are also written to the Bundle by
     * toBundle.
     */
    final boolean isInbox;
    final String partnerId;
    final boolean isConversation;

    public MessagesAdapter(Context context, int page, int pageSize, String partnerId, boolean isInbox, BaseListFragment baseListFragment) {
        // Builds the tag from the options: an empty partner id with outbox gives
        // "MessagesAdapter.outbox", and a partner id with inbox gives
        // "MessagesAdapter.conversation.inbox".
        super("MessagesAdapter" + (TextUtils.isEmpty(partnerId) ? "" : ".conversation" ) + (isInbox ? ".inbox" : ".outbox"),
                context, page, pageSize, baseListFragment);
        this.isInbox = isInbox;
        this.partnerId = partnerId;
        this.isConversation = !TextUtils.isEmpty(partnerId);
        listItemLayout = isConversation ? R.layout.list_item_user_conversation : R.layout.list_item_user_message;
    }

    @Override
    SharedList<MessageGson> obtainSharedList(String newSessionId) {
        return SharedList.obtain(newSessionId);
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putBoolean("isInbox", isInbox);
        bundle.putString("partnerId", partnerId);
        return bundle;
    }

    /**
     * Caching is keyed by the partner id, so each conversation has its own cache hint.
     */
    @Override
    protected String getCacheHint() {
        return partnerId;
    }

    @Override
    public void loadNewData(int position) {
        // Loads only when the last row is drawn, more pages exist and no earlier load is still
        // running, so a page is never requested twice.
        if (position == getCount() - 1 && hasMoreItems() && isFinished()) {
            MessagesLoaderTask messagesLoaderTask = new MessagesLoaderTask(page, pageSize, context, this, partnerId, isInbox);
            messagesLoaderTask.loadNewData();
        }
    }

    @Override
    public void linkComponents(int position, UsersAdapter.Holder holder, View convertView) {
        final MessageGson message = getItem(position);
        final ProfileGson partner = message.partner;
        final SwipeHolder swipeHolder = (SwipeHolder) holder;
        setProfileImage(swipeHolder, partner.userGender, partner.userProfilePictureUrlDisplay);
        swipeHolder.ivDelete.setVisibility(View.GONE);

        // Each long press flips the delete marker and posts the matching add or remove event, so
        // listeners can keep a set of marked messages. Returning false leaves the long click
        // unconsumed.
        swipeHolder.swipeLayout.setOnLongClickListener((view) -> {
            if (swipeHolder.ivDelete.getVisibility() == View.GONE) {
                swipeHolder.ivDelete.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new MessagesLongClickAddEvent(message));
            } else {
                swipeHolder.ivDelete.setVisibility(View.GONE);
                EventBus.getDefault().post(new MessagesLongClickRemoveEvent(message));
            }
            return false;
        });


        swipeHolder.tvMessage.setText(message.messageTypeDisplay);
        // Conversation rows show the message subject, while overview rows show the partner alias,
        // or the profile display name when the alias is empty.
        if (isConversation)
            swipeHolder.tvName.setText(message.messageSubject);
        else
            swipeHolder.tvName.setText(partner.userAlias.isEmpty() ? partner.userNameProfileDisplay : partner.userAlias);
        swipeHolder.newIndicator.setChecked(message.isNew());
        swipeHolder.tvDate.setText(message.messageDateDisplay);
        swipeHolder.favoriteButton.setVisibility(View.GONE);
        swipeHolder.removeButton.setOnClickListener((view) ->baseListFragment.onRemoveMessage(message));
    }

    /**
     * Messages have no per-partner new or favourite state, so these hooks return false or do
     * nothing.
     */
    @Override
    public boolean isPartnerNew(int position) {
        return false;
    }

    @Override
    public void markAsNoMoreNew(int position) {
        // do nothing
    }

    @Override
    public void markAsFavourite(int position, boolean isFavourite) {
        // do nothing
    }

    @Override
    public String getTitle(int position) {
        return getItem(position).partner.userNameProfileDisplay;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public void setData(List<MessageGson> data, int page, int pageSize) {
        super.setData(data, page, pageSize);
    }


    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }


    /**
     * Messages have no crypted user id, so an empty string is returned.
     */
    @Override
    public String getUserIdCrypted(int position) {
        return "";
    }
}
