package com.elbeVia.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.elbeVia.R;
import com.elbeVia.gsonModels.messageModule.messages.MessageGson;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.widgets.EciftNetworkImageView;
import com.elbeVia.volley.VolleyInstance;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.messages.MarkReadMessageRequestHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Chat rows, plus an optional header row ("fake" status) that shows the unread count. Report
 * selection lives in MessageGson.checked: 0 = not reporting, 1 = selectable, 2 = selected, -1 =
 * already reported.
 */
public class ChatAdapter extends BaseAdapter {

    final Context context;
    final String profileImageUrl;
    final int defaultImage;
    final OnScrollToBottomListener onScrollToBottomListener;
    List<MessageGson> messages;
    MessageGson fakeMess;
    OnPhotoClickedListener onPhotoClickedListener;
    Holder holder;
    boolean hasMoreItems;
    boolean hasFake;
    private static final int TYPE_MESSAGE = 0;
    private static final int TYPE_HEADER = 1;
    int page;

    /**
     * The given list is reversed in place. messages is the same object, so the caller's list
     * changes too.
     */
    public ChatAdapter(Context context, List<MessageGson> list, String profileImageUrl, String defaultImage, OnScrollToBottomListener onScrollToBottomListener) {
        this.context = context;
        this.messages = list;
        this.profileImageUrl = profileImageUrl;
        this.defaultImage = Util.getImageResource(defaultImage);
        this.onScrollToBottomListener = onScrollToBottomListener;

        Collections.reverse(messages);
        hasMoreItems = true;
        page = 1;
    }

    /**
     * Unlike the constructor, this does not reverse the list. It only adds the unread header when
     * new messages exist.
     */
    public void setMessages(List<MessageGson> messages) {
        this.messages = messages;
        findNewMessagesPosition();
    }

    public void setOnPhotoClickedListener(OnPhotoClickedListener onPhotoClickedListener) {
        this.onPhotoClickedListener = onPhotoClickedListener;
    }

    public boolean hasMoreItems() {
        return hasMoreItems;
    }

    public void notifyNoMoreItems() {
        hasMoreItems = false;
    }

    public int getPage() {
        return page;
    }

    public void setNextPage() {
        page++;
    }

    /**
     * Returns 1 whenever a header object exists, else 0. fakeMess itself is kept so later calls
     * can reuse it.
     */
    public int removeFakeMessage() {
        if (fakeMess != null) {
            messages.remove(fakeMess);
            hasFake = false;
            return 1;
        }
        return 0;
    }

    /**
     * Inserts the header at the first "new" row, pushing that row down. Example: statuses [read,
     * new, new] put the header at index 1 with title "2 " plus the unread string.
     */
    public void findNewMessagesPosition() {
        int[] newPositions = getNewMessagesPosition();
        if (newPositions[1] != 0) {
            String title = newPositions[1] + " " + context.getString(R.string.unnread_messages_button_title);
            if (fakeMess == null) fakeMess = new MessageGson(title);
            else fakeMess.title = title;
            messages.add(newPositions[0], fakeMess);
            hasFake = true;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns {index of first "new" row, count of "new" rows}. With no new rows this is {0, 0}, so
     * callers must test the count, not the index. The status match ignores case, and messageStatus
     * must be non-null.
     */
    public int[] getNewMessagesPosition() {
        int newMessagesPosition = 0, newMessagesCount = 0;
        boolean hasPosition = false;
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).messageStatus.equalsIgnoreCase("new")) {
                if (!hasPosition) {
                    newMessagesPosition = i;
                    hasPosition = true;
                }
                newMessagesCount++;
            }
        }
        return new int[]{newMessagesPosition, newMessagesCount};
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public MessageGson getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows whose status is "fake" use the header layout.
        return getItem(position).messageStatus.equalsIgnoreCase("fake") ? TYPE_HEADER : TYPE_MESSAGE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageGson message = getItem(position);
        int type = getItemViewType(position);
        View rootView = null;
        if (type == TYPE_HEADER) {
            // A recycled view is reused only when its exact class matches the layout root:
            // LinearLayout for the header, RelativeLayout for messages. Otherwise a new view is
            // inflated.
            if (convertView != null && convertView.getClass() == LinearLayout.class) {
                rootView = convertView;
                holder = (Holder) rootView.getTag();
            } else {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rootView = inflater.inflate(R.layout.layout_new_mess, parent, false);
                holder = new Holder();
                holder.tvHeader = (TextView) rootView.findViewById(R.id.tv_title);
                rootView.setTag(holder);
            }
            holder.tvHeader.setText(message.title);
        } else {
            if (convertView != null && convertView.getClass() == RelativeLayout.class) {
                rootView = convertView;
                holder = (Holder) rootView.getTag();
            } else {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rootView = inflater.inflate(R.layout.list_item_chat, parent,
                        false);
                holder = new Holder();
                holder.imgFoto = (EciftNetworkImageView) rootView.findViewById(R.id.img_foto);
                // The holder is its own click listener, and holder.message is reset on every bind,
                // so a click reports the row currently shown.
                holder.imgFoto.setOnClickListener(holder);
                holder.chkMark = (CheckBox) rootView.findViewById(R.id.chk_mark);

                holder.tvMess = (TextView) rootView.findViewById(R.id.tv_mess);
                holder.tvTime = (TextView) rootView.findViewById(R.id.tv_time);
                rootView.setTag(holder);
            }
            holder.message = getItem(position);

            boolean myMessage = holder.message.messageSender.equalsIgnoreCase("me");

            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) holder.tvMess.getLayoutParams();


            // True at position 0 or when the previous row was sent by "me". For a partner row this
            // marks the start of a partner run. For an own row at position > 0 it marks a
            // continuation.
            boolean isFirstMessage = true;
            if (position > 0) {
                isFirstMessage = getItem(position - 1).messageSender.equalsIgnoreCase("me");
            }

            // Stays true unless the next row comes from the same side, so the time and the larger
            // bottom gap appear once per run.
            boolean isLastMessage = true;

            if (position + 1 < messages.size() && ((myMessage && getItem(position + 1).messageSender.equals("me")) || (!myMessage && !getItem(position + 1).messageSender.equalsIgnoreCase("me")))) {
                isLastMessage = false;
            }

            holder.tvTime.setText(holder.message.messageDateTimeDisplay);
            holder.tvMess.setText(holder.message.messageBody.messageText);

            if (myMessage) {
                holder.imgFoto.setVisibility(View.GONE);
                holder.tvTime.setTextColor(ContextCompat.getColor(context, R.color.blue_mess_text));
                // An own continuation uses the "_next" bubble and an 8dp right margin; otherwise
                // the margin is 0.
                holder.tvMess.setBackgroundResource(isFirstMessage && position != 0 ? R.drawable.mess_blue_next : R.drawable.mess_blue);
                layout.setMargins(Util.dpToPx(8), 0, Util.dpToPx((isFirstMessage && position != 0) ? 8 : 0), 0);

                // Every branch combination sets padding, which matters because recycled rows keep
                // the previous row's padding. Example: a lone own row at the very end gets top
                // 10dp and bottom 20dp; the same row elsewhere gets bottom 10dp.
                if (isFirstMessage && position != 0 && !isLastMessage) {
                    rootView.setPadding(Util.dpToPx(15), Util.dpToPx(3), Util.dpToPx(15), Util.dpToPx(3));
                } else if (isFirstMessage && position != 0 || isLastMessage) {
                    if (isLastMessage) {
                        rootView.setPadding(Util.dpToPx(15), Util.dpToPx(!isFirstMessage ? 10 : 3), Util.dpToPx(15), Util.dpToPx(position == getCount() - 1 ? 20 : 10));
                    }
                } else {
                    rootView.setPadding(Util.dpToPx(15), Util.dpToPx(10), Util.dpToPx(15), Util.dpToPx(3));
                }
            } else {
                // The avatar shows only on the first row of a partner run and is loaded through
                // the authenticating image loader.
                holder.imgFoto.setDefaultImageResId(defaultImage);
                holder.imgFoto.setImageUrl(profileImageUrl, VolleyInstance.getInstance(context).getAuthenticatingImageLoader());
                holder.imgFoto.setVisibility(isFirstMessage ? View.VISIBLE : View.GONE);
                holder.tvTime.setTextColor(ContextCompat.getColor(context, R.color.gray_mess_text));
                holder.tvMess.setBackgroundResource(isFirstMessage ? R.drawable.mess_gray : R.drawable.mess_gray_next);
                layout.setMargins(Util.dpToPx((isFirstMessage) ? 0 : 8), 0, Util.dpToPx(8), 0);

                // Partner padding: 3/3 inside a run, 10/3 at its start, 10 or 3 over 10 at its
                // end, and 20 at the bottom for the very last row.
                if (!isFirstMessage && !isLastMessage) {
                    rootView.setPadding(Util.dpToPx(15), Util.dpToPx(3), Util.dpToPx(15), Util.dpToPx(3));
                } else if (isFirstMessage && !isLastMessage) {
                    rootView.setPadding(Util.dpToPx(15), Util.dpToPx(10), Util.dpToPx(15), Util.dpToPx(3));
                } else if (isLastMessage) {
                    rootView.setPadding(Util.dpToPx(15), Util.dpToPx(isFirstMessage ? 10 : 3), Util.dpToPx(15), Util.dpToPx(position == getCount() - 1 ? 20 : 10));
                }
            }

            // The checkbox is shown only for partner rows in report mode. The avatar becomes
            // INVISIBLE, not GONE, so the row keeps its width.
            holder.chkMark.setVisibility(View.GONE);
            if (message.checked != 0 && message.messageSender.equalsIgnoreCase("partner")) {
                holder.imgFoto.setVisibility(View.INVISIBLE);
                holder.chkMark.setVisibility(View.VISIBLE);
            }

            // -1 (already reported) shows checked and disabled. 1 shows unchecked and 2 shows
            // checked, both toggleable. With 0 the old state is left but hidden.
            if (message.checked == -1) {
                holder.chkMark.setChecked(true);
                holder.chkMark.setEnabled(false);
            } else if (message.checked == 1) {
                holder.chkMark.setChecked(false);
                holder.chkMark.setEnabled(true);
            } else if (message.checked == 2) {
                holder.chkMark.setChecked(true);
                holder.chkMark.setEnabled(true);
            }

            holder.tvTime.setVisibility(isLastMessage ? View.VISIBLE : View.GONE);
            // Reassigned after setMargins so the changed margins are applied.
            holder.tvMess.setLayoutParams(layout);
        }
        return rootView;
    }

    /**
     * Marks the rows "read", so they no longer count as new or appear in getNewMessages.
     */
    public void markAsReadLocalMessages(Collection<MessageGson> list) {
        for (MessageGson message : list) {
            message.messageStatus = "read";
        }
        notifyDataSetChanged();
    }

    /**
     * Keyed by messageIdCrypted, so rows sharing an id collapse into one entry.
     */
    public Map<String, MessageGson> getNewMessages() {
        ArrayMap<String, MessageGson> result = new ArrayMap<>();
        for (int i = 0; i < messages.size(); i++) {
            MessageGson m = messages.get(i);
            if (m.messageStatus.equalsIgnoreCase("new")) {
                result.put(m.messageIdCrypted, m);
            }
        }
        return result;
    }

    /**
     * Sends no request when nothing is new. Local status changes only after the request succeeds;
     * failures are only printed. The set is captured at call time, so rows added later are not
     * marked.
     */
    public void markAsReadMessages() {
        Map<String, MessageGson> mess = getNewMessages();
        if (mess.size() > 0)
            VolleyClientUtils.performVolleyTask(new MarkReadMessageRequestHolder(context, mess.keySet()),
                    temp -> markAsReadLocalMessages(mess.values()),
                    Throwable::printStackTrace);
    }

    public boolean hasMessagesToReport() {
        for (MessageGson mg : messages) {
            if (mg.messageSender.equalsIgnoreCase("partner")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Partner rows become 1, or -1 if already reported, and own rows are untouched. This does not
     * call notifyDataSetChanged.
     */
    public void startReport() {
        MessageGson mGson;
        for (int i1 = 0; i1 < getCount(); i1++) {
            mGson = getItem(i1);
            if (mGson.messageSender.equalsIgnoreCase("partner")) {
                mGson.checked = mGson.messageIsReported ? -1 : 1;
            }
        }
    }

    /**
     * Same rule as startReport, applied to a list that may not be in the adapter yet.
     */
    public void setMessagesForReport(List<MessageGson> messagess) {
        for (MessageGson m : messagess) {
            if (m.messageSender.equalsIgnoreCase("partner")) {
                m.checked = m.messageIsReported ? -1 : 1;
            }
        }
    }

    /**
     * Toggles only between 1 and 2. Rows at 0 or -1 and own rows are unchanged.
     */
    public void setChecked(MessageGson messageGson) {
        if (messageGson.messageSender.equalsIgnoreCase("partner")) {
            if (messageGson.checked == 1) {
                messageGson.checked = 2;
                notifyDataSetChanged();
            } else if (messageGson.checked == 2) {
                messageGson.checked = 1;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Selected means checked == 2, excluding the header row.
     */
    public ArrayList<MessageGson> getSelectedItems() {
        ArrayList<MessageGson> list = new ArrayList<>();
        MessageGson mGson;
        for (int i1 = 0; i1 < messages.size(); i1++) {
            mGson = messages.get(i1);
            if (mGson.checked == 2 && !mGson.messageStatus.equalsIgnoreCase("fake")) {
                list.add(mGson);
            }
        }
        return list;
    }

    /**
     * Resets every row to 0, leaving report mode.
     */
    public void clearSelectedItems() {
        MessageGson mGson;
        for (int i = 0; i < messages.size(); i++) {
            mGson = messages.get(i);
            mGson.checked = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * New messages go at the end, and any unread header is dropped.
     */
    public void addNewMessage(MessageGson messageGson) {
        messages.add(messageGson);
        if (hasFake) {
            removeFakeMessage();
        }
    }

    /**
     * Each item is inserted at index 0, so the batch lands at the top in reverse: [a, b, c]
     * becomes c, b, a, … The header is dropped and then recomputed against the new list.
     */
    public void addNewMessages(List<MessageGson> mgs) {
        for (int i = 0; i < mgs.size(); i++) {
            messages.add(0, mgs.get(i));
        }
        if (hasFake) {
            removeFakeMessage();
        }
        findNewMessagesPosition();
    }

    /**
     * Shared by both layouts. Header rows fill only tvHeader, and message rows leave it null.
     */
    protected class Holder implements View.OnClickListener {
        public EciftNetworkImageView imgFoto;
        public CheckBox chkMark;

        public TextView tvMess;
        public TextView tvTime;

        public TextView tvHeader;

        public MessageGson message;

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.img_foto && onPhotoClickedListener != null) {
                onPhotoClickedListener.onPhotoClicked(message);
            }

        }

    }

    public interface OnScrollToBottomListener {
        void scrollToBottom();
    }

    public interface OnPhotoClickedListener {
        void onPhotoClicked(MessageGson messageGson);
    }

}
