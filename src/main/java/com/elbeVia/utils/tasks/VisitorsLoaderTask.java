/*
 * Loads one page of visit records for a VisitorsAdapter, choosing between the visited list and the
 * visitors list with isVisited. notifyBegin runs first, then a VisitedRequestHolder or a
 * VisitorsRequestHolder is sent with the page and page size. In both branches a non-empty list is
 * added under mPage, an empty list calls notifyNoMoreItems, and an error calls notifyFinished.
 */
package com.elbeVia.utils.tasks;

import android.content.Context;

import com.android.volley.Response;
import com.elbeVia.gsonModels.responses.VisitedMainResponseGson;
import com.elbeVia.gsonModels.responses.VisitorsMainResponseGson;
import com.elbeVia.utils.adapters.VisitorsAdapter;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.VisitedRequestHolder;
import com.elbeVia.volley.requestHolders.VisitorsRequestHolder;

public class VisitorsLoaderTask {
    private final int mPage;
    private final int mPageSize;
    private final Context mContext;
    private final VisitorsAdapter mAdapter;
    /**
     * Should match the adapter's own isVisited, since the adapter reads the side of each item that
     * matches its own flag.
     */
    private final boolean isVisited;

    public VisitorsLoaderTask(int page, int pageSize, Context context, VisitorsAdapter adapter, boolean isVisited) {
        mPage = page;
        mPageSize = pageSize;
        mContext = context;
        mAdapter = adapter;
        this.isVisited = isVisited;
    }

    public void loadNewData(boolean inBackground) {
        mAdapter.notifyBegin();
        // True asks for the visited list, read from response.response.visited; false asks for
        // visitors, read from response.response.visitors.
        if (isVisited) {
            VolleyClientUtils.performVolleyTask(
                    new VisitedRequestHolder(mContext, mPage, mPageSize),
                    (Response.Listener<VisitedMainResponseGson>) response -> {
                        // An empty visited page marks the end; a non-empty one is appended as page
                        // mPage.
                        if (response.response.visited.size() != 0) {
                            mAdapter.addNewData(response.response.visited, mPage);
                        } else if (response.response.visited.size() == 0) {
                            mAdapter.notifyNoMoreItems();
                        }
                    },
                    error -> mAdapter.notifyFinished()
            );
        } else {
            VolleyClientUtils.performVolleyTask(
                    new VisitorsRequestHolder(mContext, mPage, mPageSize),
                    (Response.Listener<VisitorsMainResponseGson>) response -> {
                        // Same rule for visitors: 0 entries stops paging.
                        if (response.response.visitors.size() != 0) {
                            mAdapter.addNewData(response.response.visitors, mPage);
                        } else if (response.response.visitors.size() == 0) {
                            mAdapter.notifyNoMoreItems();
                        }
                    },
                    error -> mAdapter.notifyFinished()
            );
        }
    }
}
