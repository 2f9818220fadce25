/*
 * Wraps a view inflated from list_item_user, a CheckableRelativeLayout root with a favourite image
 * and name, location and info text views. Each inflate overload passes the new view to bind, which
 * checks the four child IDs in order and throws on the first one absent. The root fills both
 * rootView and the public rlBackground field, so changes through either reach the same view.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.CheckableRelativeLayout;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class ListItemUserBinding implements ViewBinding {
  @NonNull
  private final CheckableRelativeLayout rootView;

  @NonNull
  public final ImageView imgFavourite;

  /**
   * This field holds the root view itself, not a separate child; it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final CheckableRelativeLayout rlBackground;

  @NonNull
  public final RobotoTextView tvInfo;

  @NonNull
  public final RobotoTextView tvLocation;

  @NonNull
  public final RobotoTextView tvName;

  private ListItemUserBinding(@NonNull CheckableRelativeLayout rootView,
      @NonNull ImageView imgFavourite, @NonNull CheckableRelativeLayout rlBackground,
      @NonNull RobotoTextView tvInfo, @NonNull RobotoTextView tvLocation,
      @NonNull RobotoTextView tvName) {
    this.rootView = rootView;
    this.imgFavourite = imgFavourite;
    this.rlBackground = rlBackground;
    this.tvInfo = tvInfo;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CheckableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation; it is added only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUserBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      // The order of checks decides which ID the exception reports: img_favourite, then tv_info,
      // tv_location and tv_name.
      id = R.id.img_favourite;
      ImageView imgFavourite = ViewBindings.findChildViewById(rootView, id);
      if (imgFavourite == null) {
        break missingId;
      }

      // The root itself is taken as rlBackground, so no missing-view check applies; a root that is
      // not a CheckableRelativeLayout throws ClassCastException here.
      CheckableRelativeLayout rlBackground = (CheckableRelativeLayout) rootView;

      id = R.id.tv_info;
      RobotoTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_location;
      RobotoTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_name;
      RobotoTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ListItemUserBinding((CheckableRelativeLayout) rootView, imgFavourite, rlBackground,
          tvInfo, tvLocation, tvName);
    }
    // For example, if only tv_name is absent, the first three lookups succeed and id still holds
    // tv_name when the break lands here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
