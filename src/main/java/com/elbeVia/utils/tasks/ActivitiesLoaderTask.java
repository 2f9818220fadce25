/*
 * Loads one page of activities for an ActivitiesAdapter. loadNewData first calls notifyBegin, then
 * sends an ActivitiesRequestHolder with params, page and page size. A non-empty reply goes to
 * addNewData under mPage, an empty one to notifyNoMoreItems, and a failed request to
 * notifyFinished. Each instance is tied to one page, so the caller builds a new task for each
 * page.
 */
package com.elbeVia.utils.tasks;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elbeVia.gsonModels.responses.ActivitiesMainResponseGson;
import com.elbeVia.utils.adapters.ActivitiesAdapter;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.ActivitiesRequestHolder;

public class ActivitiesLoaderTask {
    private final int mPage;
    private final int mPageSize;
    private final Context mContext;
    private final ActivitiesAdapter mAdapter;
    /**
     * Passed unchanged to the request holder along with the page and page size.
     */
    private final String params;

    public ActivitiesLoaderTask(int page, int pageSize, Context context, ActivitiesAdapter adapter, String params) {
        mPage = page;
        mPageSize = pageSize;
        mContext = context;
        mAdapter = adapter;
        this.params = params;
    }

    public void loadNewData(boolean inBackground) {
        mAdapter.notifyBegin();
        VolleyClientUtils.performVolleyTask(new ActivitiesRequestHolder(mContext, params, mPage, mPageSize),
                new Response.Listener<ActivitiesMainResponseGson>() {
                    @Override
                    public void onResponse(ActivitiesMainResponseGson response) {
                        // An empty page is how the end of the data is found: with pageSize 20, a
                        // last page of 0 items ends paging.
                        if (response.response.activities.size() != 0) {
                            mAdapter.addNewData(response.response.activities, mPage);
                        } else if (response.response.activities.size() == 0) {
                            mAdapter.notifyNoMoreItems();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the adapter gets only notifyFinished, with no data and no
                        // notifyNoMoreItems.
                        mAdapter.notifyFinished();
                    }
                }
        );
    }
}
