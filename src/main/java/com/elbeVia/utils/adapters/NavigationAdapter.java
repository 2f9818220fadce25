/*
 * Backs the navigation drawer list: each NavigationItem becomes a row with a title, an icon and a
 * count badge. The payment packages entry is drawn differently; for a premium user with a known
 * expiry date, its row is blanked and disabled. update copies the new message and visitor counts
 * from a user status into the matching items and redraws the list.
 */
package com.elbeVia.utils.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbeVia.R;
import com.elbeVia.fragments.VisitorsFragment;
import com.elbeVia.fragments.messages.MessagesFragment;
import com.elbeVia.fragments.restricted.PaymentPackagesFragment;
import com.elbeVia.gsonModels.userModule.ProfileGson;
import com.elbeVia.gsonModels.userModule.UserStatusResponseGson;
import com.elbeVia.utils.NavigationItem;
import com.elbeVia.utils.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class NavigationAdapter extends BaseAdapter {

    final ArrayList<NavigationItem> items;
    final Context context;
    private final SimpleDateFormat outputFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.US);

    public NavigationAdapter(Context context, ArrayList<NavigationItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NavigationItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, since items carry no ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_drawer, parent, false);
        }
        NavigationItem item = getItem(position);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        tvTitle.setText(item.getTitle());

        TextView tvNumbers = (TextView) convertView.findViewById(R.id.tv_number);
        tvNumbers.setText(String.valueOf(item.getNumber()));
        // A count of 0 hides the badge completely instead of showing "0".
        if (item.getNumber() == 0)
            tvNumbers.setVisibility(View.GONE);
        else
            tvNumbers.setVisibility(View.VISIBLE);
        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.img_icon);
        imgIcon.setImageResource(item.getImage());

        View rounded_border_view = convertView.findViewById(R.id.rounded_border_view);

        // Enabled state and visibility are reset before the branches because a recycled row may
        // have been the hidden payment row.
        setViewEnabled(convertView, true);
        tvTitle.setVisibility(View.VISIBLE);
        imgIcon.setVisibility(View.VISIBLE);

        // Items are identified by the fragment class name they open, compared with the full class
        // name.
        if (item.getFragmentName().equals(PaymentPackagesFragment.class.getName())) {
            rounded_border_view.setVisibility(View.VISIBLE);

            Date premiumExpireDate = null;
            // Any failure while reading the session profile is printed and ignored, which leaves
            // the expiry date null so the payment row stays visible.
            try {
                final ProfileGson userProfile = SessionManager.getUserProfile();
                if (userProfile != null) {
                    premiumExpireDate = userProfile.getPremiumExpireDate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both conditions are needed: premium status alone, without an expiry date, still
            // shows the payment entry.
            if (SessionManager.isUserPremium() && premiumExpireDate != null) {
                rounded_border_view.setVisibility(View.INVISIBLE);
                tvTitle.setVisibility(View.INVISIBLE);
                final View icon = convertView.findViewById(R.id.img_icon);
                icon.setVisibility(View.INVISIBLE);

                setViewEnabled(convertView, false);
            }
        } else {
            rounded_border_view.setVisibility(View.INVISIBLE);
            // The title size is set from a dimension resource in pixels, so no extra scaling is
            // applied.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.navigation_item_text_size));
        }

        return convertView;
    }

    private void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    /**
     * Only the messages and visitors items get counts; the others keep theirs. The list redraws
     * once after the loop.
     */
    public void update(UserStatusResponseGson.UserStatus userStatus) {
        for (NavigationItem item : items) {
            if (item.getFragmentName().equals(MessagesFragment.class.getName()))
                item.setNumber(userStatus.new_messages);
            else if (item.getFragmentName().equals(VisitorsFragment.class.getName()))
                item.setNumber(userStatus.new_visitors);
        }
        notifyDataSetChanged();
    }
}
