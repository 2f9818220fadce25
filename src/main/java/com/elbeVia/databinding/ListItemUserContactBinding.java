/*
 * Wraps a view inflated from list_item_user_contact, whose root is a SwipeLayout. Besides the
 * name, location, info and contact-type views, it holds a favourite and a remove container, each
 * with an image and a label, plus a CheckableRelativeLayout background found by ID. The inflate
 * overloads pass the new view to bind, which checks thirteen child IDs in order and builds the
 * binding only when all are present. The SwipeLayout root is kept both as rootView behind getRoot
 * and as the public swipe field.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.elbeVia.R;
import com.elbeVia.utils.widgets.CheckableRelativeLayout;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class ListItemUserContactBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final RelativeLayout favoriteContainer;

  @NonNull
  public final ImageView favoriteImageview;

  @NonNull
  public final ImageView imgContactType;

  @NonNull
  public final LinearLayout llContact;

  @NonNull
  public final RelativeLayout removeContainer;

  @NonNull
  public final ImageView removeImageview;

  /**
   * Unlike in the two user list bindings, this background is a child found under the rl_background
   * ID, so it can be missing and raise the exception.
   */
  @NonNull
  public final CheckableRelativeLayout rlBackground;

  /**
   * This is the same object as rootView; it is cast from the root, not looked up by ID.
   */
  @NonNull
  public final SwipeLayout swipe;

  @NonNull
  public final RobotoTextView tvContactType;

  @NonNull
  public final RobotoTextView tvFavorite;

  @NonNull
  public final RobotoTextView tvInfo;

  @NonNull
  public final RobotoTextView tvLocation;

  @NonNull
  public final RobotoTextView tvName;

  @NonNull
  public final RobotoTextView tvRemove;

  private ListItemUserContactBinding(@NonNull SwipeLayout rootView,
      @NonNull RelativeLayout favoriteContainer, @NonNull ImageView favoriteImageview,
      @NonNull ImageView imgContactType, @NonNull LinearLayout llContact,
      @NonNull RelativeLayout removeContainer, @NonNull ImageView removeImageview,
      @NonNull CheckableRelativeLayout rlBackground, @NonNull SwipeLayout swipe,
      @NonNull RobotoTextView tvContactType, @NonNull RobotoTextView tvFavorite,
      @NonNull RobotoTextView tvInfo, @NonNull RobotoTextView tvLocation,
      @NonNull RobotoTextView tvName, @NonNull RobotoTextView tvRemove) {
    this.rootView = rootView;
    this.favoriteContainer = favoriteContainer;
    this.favoriteImageview = favoriteImageview;
    this.imgContactType = imgContactType;
    this.llContact = llContact;
    this.removeContainer = removeContainer;
    this.removeImageview = removeImageview;
    this.rlBackground = rlBackground;
    this.swipe = swipe;
    this.tvContactType = tvContactType;
    this.tvFavorite = tvFavorite;
    this.tvInfo = tvInfo;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvRemove = tvRemove;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUserContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUserContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent only on request, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_user_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUserContactBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      // Lookups run in the order below, and only the first absent ID is reported. A layout missing
      // both favorite_container and tv_remove therefore names favorite_container.
      id = R.id.favorite_container;
      RelativeLayout favoriteContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoriteContainer == null) {
        break missingId;
      }

      id = R.id.favorite_imageview;
      ImageView favoriteImageview = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImageview == null) {
        break missingId;
      }

      id = R.id.img_contact_type;
      ImageView imgContactType = ViewBindings.findChildViewById(rootView, id);
      if (imgContactType == null) {
        break missingId;
      }

      // This ID and tvContactType are spelled in camel case, unlike the rest; R.id names must
      // match the layout's IDs exactly.
      id = R.id.llContact;
      LinearLayout llContact = ViewBindings.findChildViewById(rootView, id);
      if (llContact == null) {
        break missingId;
      }

      id = R.id.remove_container;
      RelativeLayout removeContainer = ViewBindings.findChildViewById(rootView, id);
      if (removeContainer == null) {
        break missingId;
      }

      id = R.id.remove_imageview;
      ImageView removeImageview = ViewBindings.findChildViewById(rootView, id);
      if (removeImageview == null) {
        break missingId;
      }

      id = R.id.rl_background;
      CheckableRelativeLayout rlBackground = ViewBindings.findChildViewById(rootView, id);
      if (rlBackground == null) {
        break missingId;
      }

      // The swipe field is the root cast to SwipeLayout, so it needs no null check; a root of
      // another type throws ClassCastException here.
      SwipeLayout swipe = (SwipeLayout) rootView;

      id = R.id.tvContactType;
      RobotoTextView tvContactType = ViewBindings.findChildViewById(rootView, id);
      if (tvContactType == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      RobotoTextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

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

      id = R.id.tv_remove;
      RobotoTextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      // rootView and swipe receive the same object, so getRoot and the swipe field always agree.
      return new ListItemUserContactBinding((SwipeLayout) rootView, favoriteContainer,
          favoriteImageview, imgContactType, llContact, removeContainer, removeImageview,
          rlBackground, swipe, tvContactType, tvFavorite, tvInfo, tvLocation, tvName, tvRemove);
    }
    // id still holds the ID of the lookup that failed, and its resource name, such as one ending
    // in id/tv_remove, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
