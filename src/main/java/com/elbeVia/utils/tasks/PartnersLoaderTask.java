/*
 * Loads one page of recommended partners for a PartnersAdapter. It calls notifyBegin, then sends a
 * PartnersRequestHolder with false as its flag and the stored page and page size. Non-empty
 * recommendations are added under mPage, an empty list calls notifyNoMoreItems, and an error calls
 * notifyFinished.
 */
package com.elbeVia.utils.tasks;

import android.content.Context;

import com.elbeVia.utils.adapters.PartnersAdapter;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.PartnersRequestHolder;

public class PartnersLoaderTask {
    private final int mPage;
    private final int mPageSize;
    private final Context mContext;
    private final PartnersAdapter mAdapter;

    public PartnersLoaderTask(int page, int pageSize, Context context, PartnersAdapter adapter) {
        mPage = page;
        mPageSize = pageSize;
        mContext = context;
        mAdapter = adapter;
    }

    public void loadNewData(boolean inBackground) {
        mAdapter.notifyBegin();
        VolleyClientUtils.performVolleyTask(
                new PartnersRequestHolder(mContext, false, mPage, mPageSize),
                response -> {
                    // Paging stops only when a page comes back with 0 recommendations.
                    if (response.response.recommendations.size() != 0) {
                        mAdapter.addNewData(response.response.recommendations, mPage);
                    } else if (response.response.recommendations.size() == 0) {
                        mAdapter.notifyNoMoreItems();
                    }
                },
                error -> mAdapter.notifyFinished()
        );
    }
}
