/*
 * Adds swipe-to-reveal rows to the user adapter through the swipe library's item manager, using a
 * partner row layout and a holder with extra action views. Each newly inflated row's SwipeLayout
 * is registered with the manager, and reused rows are rebound to their new position, so open state
 * follows positions. While a row starts opening or closing, the fragment's list loses its item
 * click listener. Clicks are restored 100 ms after the finger lifts, so a swipe is not also taken
 * as a tap. The SwipeItemMangerInterface methods delegate to the manager.
 */
package com.elbeVia.utils.adapters;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemAdapterMangerImpl;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;
import com.elbeVia.R;
import com.elbeVia.fragments.base.BaseListFragment;
import com.elbeVia.utils.widgets.CheckableRelativeLayout;
import com.elbeVia.utils.widgets.EciftNetworkImageView;
import com.elbeVia.utils.widgets.RobotoTextView;

import java.lang.reflect.Type;
import java.util.List;

public abstract class UsersSwipeAdapter<T, RESPONSE> extends UsersAdapter<T, RESPONSE> implements SwipeItemMangerInterface, SwipeAdapterInterface {
    /**
     * Tracks which positions are open and enforces the single or multiple open mode.
     */
    protected SwipeItemAdapterMangerImpl mItemManger = new SwipeItemAdapterMangerImpl(this);
    BaseListFragment baseListFragment;

    /**
     * Restored adapters also use the swipe layout, overriding the layout id read from the bundle.
     * baseListFragment stays null here, so click toggling is skipped for them.
     */
    public UsersSwipeAdapter(Context context, Bundle bundle, Type type) {
        super(context, bundle, type);
        listItemLayout = R.layout.list_item_user_partner;
    }

    /**
     * baseListFragment may be null; the swipe listener then leaves item clicks unchanged.
     */
    protected UsersSwipeAdapter(String listId, Context context, int page, int pageSize, BaseListFragment baseListFragment) {
        super(listId, context, page, pageSize);
        listItemLayout = R.layout.list_item_user_partner;
        this.baseListFragment = baseListFragment;
    }

    /**
     * Adds the swipe container, the action buttons and the contact-type views, looked up once per
     * inflated row.
     */
    protected static class SwipeHolder extends Holder {
        SwipeLayout swipeLayout;
        View removeButton;
        View favoriteButton;
        RobotoTextView favoriteButtonText;
        ImageView ivVisitor;
        ImageView ivContactType;
        RobotoTextView tvContactType;
        ImageView ivDelete;
    }

    /**
     * Same flow as the base getView, but the swipe manager must see every row: initialize for new
     * views, updateConvertView for reused ones.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        loadNewData(position);

        SwipeHolder holder;
        if (convertView == null) {
            convertView = lInflater.inflate(listItemLayout, parent, false);
            holder = new SwipeHolder();

            holder.ivDelete = (ImageView) convertView.findViewById(R.id.ivDelete);
            holder.newIndicator = (CheckableRelativeLayout) convertView.findViewById(R.id.rl_background);
            holder.imgFoto = (EciftNetworkImageView) convertView.findViewById(R.id.img_foto);
            holder.ivVisitor = (ImageView) convertView.findViewById(R.id.ivVisitor);
            holder.tvMessage = (TextView) convertView.findViewById(R.id.tv_message);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvInfo = (TextView) convertView.findViewById(R.id.tv_info);
            holder.tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
            holder.tvRecValue = (TextView) convertView.findViewById(R.id.tv_rec_value);
            holder.imgFavourite = (ImageView) convertView.findViewById(R.id.img_favourite);
            holder.ivContactType = (ImageView) convertView.findViewById(R.id.img_contact_type);
            holder.tvContactType = (RobotoTextView) convertView.findViewById(R.id.tvContactType);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);

            holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe);
            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            holder.swipeLayout.setClickToClose(true);
            holder.removeButton = convertView.findViewById(R.id.remove_container);
            holder.favoriteButton = convertView.findViewById(R.id.favorite_container);
            holder.favoriteButtonText = (RobotoTextView) convertView.findViewById(R.id.tv_favorite);

            convertView.setTag(holder);
            // Runs after setTag so the row is fully set up before the manager starts tracking it.
            mItemManger.initialize(convertView, position);

            // Added only when a row is inflated, so reused rows never stack listeners.
            holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    if (baseListFragment != null) {
                        baseListFragment.getListView().setOnItemClickListener(null);
                    }
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                    if (baseListFragment != null) {
                        baseListFragment.getListView().setOnItemClickListener(null);
                    }
                }

                @Override
                public void onClose(SwipeLayout layout) {
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                }

                // Re-enabling is delayed 100 ms on the main thread, so the release that ends the
                // swipe is not handled as a click.
                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                    if (baseListFragment != null) {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> baseListFragment.setListItemClickable(), 100);
                    }
                }
            });

        } else {
            holder = (SwipeHolder) convertView.getTag();
            // Rebinds the reused view to its new position, so it shows that position's open or
            // closed state.
            mItemManger.updateConvertView(convertView, position);
        }

        linkComponents(position, holder, convertView);

        return convertView;
    }

    /**
     * Open and close calls work by position and go through the manager, which keeps its state in
     * step with the views.
     */
    @Override
    public void openItem(int position) {
        mItemManger.openItem(position);
    }

    @Override
    public void closeItem(int position) {
        mItemManger.closeItem(position);
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        mItemManger.closeAllExcept(layout);
    }

    @Override
    public void closeAllItems() {
        mItemManger.closeAllItems();
    }

    @Override
    public List<Integer> getOpenItems() {
        return mItemManger.getOpenItems();
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        return mItemManger.getOpenLayouts();
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        mItemManger.removeShownLayouts(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return mItemManger.isOpen(position);
    }

    /**
     * The mode decides whether one or several rows may be open at once; the manager enforces it.
     */
    @Override
    public Attributes.Mode getMode() {
        return mItemManger.getMode();
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        mItemManger.setMode(mode);
    }
}
