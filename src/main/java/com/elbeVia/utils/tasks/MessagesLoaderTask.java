/*
 * Fetches one page of messages for a MessagesAdapter, for the given partner id and for inbox or
 * not. notifyBegin runs before the MessagesRequestHolder is sent. A non-empty reply is added under
 * mPage, an empty one calls notifyNoMoreItems, and a failure calls notifyFinished.
 */
package com.elbeVia.utils.tasks;

import android.content.Context;

import com.elbeVia.utils.adapters.MessagesAdapter;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.messages.MessagesRequestHolder;

public class MessagesLoaderTask {
    private final int mPage;
    private final int mPageSize;
    private final Context mContext;
    private final MessagesAdapter mAdapter;
    /**
     * Passed to the request holder together with partnerId to choose which messages are fetched.
     */
    private final boolean isInbox;
    private final String partnerId;

    public MessagesLoaderTask(int page, int pageSize, Context context, MessagesAdapter adapter, String partnerId, boolean inbox) {
        mPage = page;
        mPageSize = pageSize;
        mContext = context;
        mAdapter = adapter;
        isInbox = inbox;
        this.partnerId = partnerId;
    }

    public void loadNewData() {
        mAdapter.notifyBegin();
        VolleyClientUtils.performVolleyTask(
                new MessagesRequestHolder(mContext, partnerId, isInbox, mPage, mPageSize),
                response -> {
                    // A page with 0 messages marks the end of the list; any other count is
                    // appended as page mPage.
                    if (response.response.messages.size() != 0) {
                        mAdapter.addNewData(response.response.messages, mPage);
                    } else if (response.response.messages.size() == 0) {
                        mAdapter.notifyNoMoreItems();
                    }
                },
                error -> mAdapter.notifyFinished()
        );
    }
}
