/*
 * Loads one page of contacts for a ContactsAdapter. It calls notifyBegin, then sends a
 * ContactsRequestHolder built from params, page and page size. A non-empty contacts list is added
 * under mPage, an empty list marks the end of the data, and an error calls notifyFinished.
 */
package com.elbeVia.utils.tasks;

import android.content.Context;

import com.elbeVia.utils.adapters.ContactsAdapter;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.ContactsRequestHolder;

public class ContactsLoaderTask {
    private final int mPage;
    private final int mPageSize;
    private final Context mContext;
    private final ContactsAdapter mAdapter;
    private final String params;

    public ContactsLoaderTask(int page, int pageSize, Context context, ContactsAdapter adapter, String params) {
        mPage = page;
        mPageSize = pageSize;
        mContext = context;
        mAdapter = adapter;
        this.params = params;
    }

    public void loadNewData(boolean inBackground) {
        mAdapter.notifyBegin();
        VolleyClientUtils.performVolleyTask(
                new ContactsRequestHolder(mContext, params, mPage, mPageSize),
                response -> {
                    // An empty contacts list, rather than a short one, is what stops further
                    // paging.
                    if (response.response.contacts.size() != 0) {
                        mAdapter.addNewData(response.response.contacts, mPage);
                    } else if (response.response.contacts.size() == 0) {
                        mAdapter.notifyNoMoreItems();
                    }
                },
                error -> mAdapter.notifyFinished()
        );
    }
}
