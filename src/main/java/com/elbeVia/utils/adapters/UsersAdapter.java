/*
 * Base list adapter for rows of users, backed by a SharedList that is fetched by id on first use
 * and can be shared between adapter instances. The page and pageSize fields drive loading.
 * performLoadTask requests one page at a time, chains on to the next page until the response
 * reports the last page or pageTo is reached, then replaces the list through setData and updates
 * the "load more" footer. Data set observers are registered on the shared list, so change
 * notifications come from the list itself. toBundle and fromBundle save and rebuild the adapter by
 * class name. getView inflates and caches row views and leaves binding to linkComponents.
 */
package com.elbeVia.utils.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elbeVia.R;
import com.elbeVia.utils.widgets.CheckableRelativeLayout;
import com.elbeVia.utils.widgets.EciftNetworkImageView;
import com.elbeVia.volley.EciftImageLoader;
import com.elbeVia.volley.VolleyInstance;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.GetRequestHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Adapter over a SharedList; it also listens to that list so it can drop its reference when the
 * list is recycled.
 */
public abstract class UsersAdapter<T, RESPONSE> extends BaseAdapter implements SharedList.Listener {
    private static final String TAG = "UsersAdapter";
    protected int listItemLayout;
    protected SharedList<T> items;
    /**
     * Set by onAttachView and cleared by onDetachView; footer changes are skipped while either
     * this or footer is null.
     */
    transient ListView listView;
    final transient Context context;
    private final EciftImageLoader imageLoader;
    final transient LayoutInflater lInflater;

    protected int page;
    protected int pageSize;

    private transient View footer;
    /**
     * True once data was set or appended, or no more items exist; reset when the cache hint
     * changes or the list is recycled.
     */
    private boolean isLoaded;
    private final String listId;

    /**
     * Per-row view cache stored as the row's tag; a field stays null when the inflated layout has
     * no view with that id.
     */
    protected static class Holder {
        public EciftNetworkImageView imgFoto;
        public TextView tvMessage;
        public TextView tvInfo;
        public TextView tvLocation;
        public TextView tvRecValue;
        public TextView tvName;
        public ImageView imgFavourite;
        public TextView tvDate;
        public Checkable newIndicator;
    }

    /**
     * performLoadTask calls setPage on it before the request is sent.
     */
    public abstract static class PageRequestHolder<RESPONSE> extends GetRequestHolder<RESPONSE> {
        public PageRequestHolder(Context context, Class<RESPONSE> responseClass, String url) {
            super(context, responseClass, url);
        }

        public abstract void setPage(int page, int pageSize);
    }

    /**
     * Shared setup for every constructor; images load through the authenticating loader from the
     * Volley singleton.
     */
    private UsersAdapter(Context context, String newListId) {
        this.context = context;
        lInflater = LayoutInflater.from(context);
        imageLoader = VolleyInstance.getInstance(context).getAuthenticatingImageLoader();
        listId = newListId;
    }

    protected UsersAdapter(String listId, Context context, int page, int pageSize) {
        this(context, listId);

        this.pageSize = pageSize;
        this.page = page;
        listItemLayout = R.layout.list_item_user;
    }

    /**
     * Reads the keys written by toBundle, so a restored adapter reattaches to the same shared list
     * by id.
     */
    public UsersAdapter(Context context, Bundle bundle, Type type) {
        this(context, bundle.getString("sharedListId"));

        page = bundle.getInt("page");
        pageSize = bundle.getInt("pageSize");
        listItemLayout = bundle.getInt("listItemLayout");
    }

    /**
     * Creates the adapter through a public (Context, Bundle) constructor of the class saved under
     * "class". Any reflection failure is printed and null is returned, so callers must handle
     * null.
     */
    public static <T, RESPONSE> UsersAdapter fromBundle(Context context, Bundle savedInstanceState) {
        try {
            return (UsersAdapter<T, RESPONSE>) Class.forName(savedInstanceState.getString("class")).
                    getConstructor(new Class<?>[]{Context.class, Bundle.class}).newInstance(context, savedInstanceState);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPage() {
        return page;
    }

    /**
     * Reads items directly, so getList must already have run or this throws.
     */
    public boolean hasMoreItems() {
        return items.hasMore();
    }

    /**
     * items.getId() is read directly, so the shared list must already be obtained through getList.
     */
    public Bundle toBundle() {
        Bundle savedInstanceState = new Bundle();
        savedInstanceState.putString("class", getClass().getName());
        savedInstanceState.putInt("pageSize", pageSize);
        savedInstanceState.putInt("page", page);
        savedInstanceState.putInt("listItemLayout", listItemLayout);
        savedInstanceState.putString("sharedListId", items.getId());
        return savedInstanceState;
    }

    abstract SharedList<T> obtainSharedList(String listId);

    /**
     * Gets the list lazily on first use. If its cache hint differs from this adapter's hint, it
     * holds data for another query: it is cleared and restamped, and isLoaded is reset. For
     * example, a list cached under hint "a" read by an adapter whose hint is "b" starts empty.
     * Registering as listener lets onListRecycled drop the reference.
     */
    protected SharedList<T> getList() {
        if (items == null) {
            items = obtainSharedList(listId);
            if (!TextUtils.equals(items.getCacheHint(), getCacheHint())) {
                items.clear();
                isLoaded = false;
                items.setCacheHint(getCacheHint());
            }
            items.addListener(this);
        }
        return items;
    }

    public void add(T item) {
        getList().add(item);
    }

    public void addFirst(T item) {
        getList().add(0, item);
    }

    public int getCount() {
        return getList().size();
    }

    public void notifyBegin() {
        getList().setFinished(false);
    }

    public void notifyFinished() {
        getList().setFinished(true);
    }

    public boolean isFinished() {
        return getList().isFinished();
    }

    /**
     * Observers go to the shared list, so they hear every change made to it, also through other
     * adapters on the same list.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        getList().registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        getList().unregisterObserver(observer);
    }

    @Override
    public final T getItem(int position) {
        return getList().get(position);
    }

    protected abstract String getCacheHint();

    public void notifyNoMoreItems() {
        isLoaded = true;
        getList().setHasMoreItems(false);
        if (listView != null && footer != null) {
            listView.removeFooterView(footer);
        }
    }

    /**
     * Does nothing before the list is obtained, so a notification never forces the list to be
     * fetched.
     */
    public void notifyDataSetChanged() {
        if (items == null) {
            return;
        }
        items.notifyDataSetChanged();
    }

    public void notifyDataSetInvalidated() {
        if (items == null) {
            return;
        }
        items.notifyDataSetInvalidated();
    }

    public void setNextPage() {
        page++;
    }

    /**
     * Stores the page at offset pageNumber * pageSize, so page 2 with pageSize 20 fills positions
     * 40 to 59. The page counter advances only when the loaded page is the current one, so
     * reloading an earlier page does not skip ahead.
     */
    public void addNewData(List<T> newData, int pageNumber) {
        getList().add(newData, pageNumber * pageSize, pageSize);
        isLoaded = true;
        if (pageNumber == page) {
            setNextPage();
        }
        notifyFinished();
    }

    public abstract long getItemId(int position);

    public abstract void loadNewData(int position);

    public abstract void linkComponents(final int position, Holder holder, View convertView);

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * loadNewData runs before binding, so a subclass can start fetching more data when a row near
     * the end is requested.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        loadNewData(position);

        Holder holder;
        if (convertView == null) {
            convertView = lInflater.inflate(listItemLayout, parent, false);
            holder = new Holder();

            holder.newIndicator = (CheckableRelativeLayout) convertView.findViewById(R.id.rl_background);
            holder.imgFoto = (EciftNetworkImageView) convertView.findViewById(R.id.img_foto);
            holder.tvMessage = (TextView) convertView.findViewById(R.id.tv_message);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvInfo = (TextView) convertView.findViewById(R.id.tv_info);
            holder.tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
            holder.tvRecValue = (TextView) convertView.findViewById(R.id.tv_rec_value);
            holder.imgFavourite = (ImageView) convertView.findViewById(R.id.img_favourite);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        linkComponents(position, holder, convertView);

        return convertView;
    }

    /**
     * sex must not be null. Any value other than "man", ignoring case, gets the woman placeholder.
     */
    public void setProfileImage(Holder holder, String sex, String url) {
        holder.imgFoto.setDefaultImageResId(sex.equalsIgnoreCase("man") ? R.drawable.image_not_found_man : R.drawable.image_not_found_woman);
        holder.imgFoto.setImageUrl(url, imageLoader);
    }

    public abstract void markAsNoMoreNew(int position);

    public abstract void markAsFavourite(int position, boolean mark);

    /**
     * Labels the footer, tints its progress spinner and marks the shared list as in use.
     */
    public void onAttachView(ListView list, View loadMore) {
        listView = list;
        footer = loadMore;
        if (footer != null) {
            ((TextView) footer.findViewById(R.id.tv_footer)).setText(getLoadMoreTitle());
            ProgressBar progressBar = (ProgressBar) footer.findViewById(R.id.progress_footer);
            if (progressBar != null) {
                progressBar.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(0xffba0000, PorterDuff.Mode.SRC_IN));
            }
        }

        getList().markUsed();
    }

    public void onDetachView() {
        listView = null;
        footer = null;
    }


    protected interface LoadDataListener extends Response.ErrorListener {
        void onFullyLoaded();
    }


    /**
     * Replaces the whole list. A result shorter than pageSize ends paging, e.g. 15 items for
     * pageSize 20. A full page leaves the has-more flag as it was.
     */
    public void setData(List<T> newData, int page, int pageSize) {
        getList().setCacheHint(getCacheHint());
        getList().set(newData);
        this.page = page;
        this.pageSize = pageSize;
        if (newData.size() < pageSize) {
            items.setHasMoreItems(false);
        }
        isLoaded = true;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    protected String getLoadMoreTitle() {
        return context.getString(R.string.loading_more);
    }


    /**
     * Clamps to 0..100, then shows a whole percent, so 150 shows as 100%. Background layers get
     * complementary levels on the 0..10000 drawable scale. For 73, layer 0 gets (100 - 73) * 10000
     * / 100 = 2700 and layer 1 gets 7300. The background must be a LayerDrawable with at least two
     * layers.
     */
    public void setRecValue(Holder holder, int value) {
        if (holder.tvRecValue == null) {
            return;
        }

        value = Math.max(0, Math.min(100, value));

        NumberFormat percentFormat = NumberFormat.getPercentInstance(Locale.getDefault());
        percentFormat.setMaximumFractionDigits(0);
        holder.tvRecValue.setText(percentFormat.format(value / 100.0));
        ((LayerDrawable) holder.tvRecValue.getBackground()).getDrawable(0).setLevel((100 - value) * 10000 / 100);
        ((LayerDrawable) holder.tvRecValue.getBackground()).getDrawable(1).setLevel(value * 10000 / 100);
    }

    /**
     * Text that does not parse as an int clears the field and logs a warning instead of failing.
     * Integer.valueOf also rejects null this way.
     */
    public void setRecValue(Holder holder, String value) {
        if (holder.tvRecValue == null) {
            return;
        }

        int valueNum;
        try {
            valueNum = Integer.valueOf(value);
        } catch (NumberFormatException e) {
            Log.w(TAG, "Unexpected matching value" + value);
            holder.tvRecValue.setText("");
            return;
        }

        setRecValue(holder, valueNum);
    }

    /**
     * Fetches pages from pageFrom to pageTo one request at a time, each started from the previous
     * response, collecting rows in newData. A lone reload of page 0 (both bounds 0) clears newData
     * first. Stopping early on the last page passes that page to setData. For example, 0 to 2
     * where page 1 is last stores all rows with page 1. Errors go to loadDataListener, and nothing
     * is stored then.
     */
    public void performLoadTask(final int pageFrom, final int pageTo, final int pageSize, final List<T> newData, final LoadDataListener loadDataListener) {
        final PageRequestHolder<RESPONSE> pageRequestHolder = getPageRequestHolder();

        pageRequestHolder.setPage(pageFrom, pageSize);

        VolleyClientUtils.performVolleyTask(pageRequestHolder, new Response.Listener<RESPONSE>() {
            @Override
            public void onResponse(final RESPONSE response) {
                if ((pageFrom == 0) && (pageTo == 0)) {
                    newData.clear();
                    newData.addAll(convertResponse(response));
                } else {
                    newData.addAll(convertResponse(response));
                }

                final boolean lastPage = isLastPage(response);
                if (!lastPage && pageFrom < pageTo) {
                    performLoadTask(pageFrom + 1, pageTo, pageSize, newData, loadDataListener);
                } else {
                    setData(newData, pageFrom, pageSize);
                    setHasMoreItems(!lastPage);

                    loadDataListener.onFullyLoaded();
                }
            }
        }, loadDataListener);
    }

    /**
     * The footer is refreshed right after the flag changes, so it appears or disappears to match.
     */
    protected void setHasMoreItems(boolean hasMoreItems) {
        getList().setHasMoreItems(hasMoreItems);

        updateFooter();
    }

    /**
     * Removing before re-adding keeps at most one footer attached.
     */
    public void updateFooter() {
        if (listView != null && footer != null) {
            listView.removeFooterView(footer);
            if (getList().hasMore()) {
                listView.addFooterView(footer);
            }
        }
    }

    /**
     * Dropping the reference makes the next getList call fetch a fresh list by id.
     */
    @Override
    public void onListRecycled(SharedList list) {
        items = null;
        isLoaded = false;
    }

    public boolean hasPendingChanges() {
        return items != null && items.hasPendingChanges();
    }

    /**
     * Linear search by id that removes only the first match. A swipe row is closed before removal,
     * so its open state does not stay on the position the next row moves into.
     */
    public void removeItem(long itemId) {
        if (items == null) {
            return;
        }
        int count = items.size();
        for (int i = 0; i < count; i++) {
            if (getItemId(i) == itemId) {
                if (this instanceof UsersSwipeAdapter) {
                    ((UsersSwipeAdapter) this).closeItem(i);
                }

                items.remove(i);
                break;
            }
        }
    }

    public abstract boolean isPartnerNew(int position);

    public abstract String getUserIdCrypted(int position);

    public abstract String getTitle(int position);

    /**
     * performLoadTask calls these three hooks, so subclasses that load through it override them.
     * Defaults return null and treat no page as last.
     */
    protected Collection<? extends T> convertResponse(RESPONSE response) {
        return null;
    }

    protected PageRequestHolder<RESPONSE> getPageRequestHolder() {
        return null;
    }

    protected boolean isLastPage(RESPONSE response) {
        return false;
    }

    /**
     * Callback for loads that end either in a Volley error or with the loaded adapter.
     */
    public interface OnLoadCompleteListener {

        void onVolleyError(VolleyError error);

        void onLoadComplete(UsersAdapter adapter);

    }
}
