/*
 * Wraps one swipeable list row, keeping typed references to its favorite and remove containers,
 * its favourite and visitor icons, a checkable background and the name, info, location, favorite
 * and remove texts. inflate builds the row from R.layout.list_item_user_partner and passes it to
 * bind, while bind can also be called on an existing row view. bind checks each view in a fixed
 * order and throws on the first one not found, so a returned binding always has every field filled
 * and the views need not be searched again.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.elbeVia.R;
import com.elbeVia.utils.widgets.CheckableRelativeLayout;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class ListItemUserPartnerBinding implements ViewBinding {
  /**
   * Holds the same SwipeLayout object that bind also stores in swipe.
   */
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final RelativeLayout favoriteContainer;

  @NonNull
  public final ImageView favoriteImageview;

  @NonNull
  public final ImageView imgFavourite;

  @NonNull
  public final ImageView ivVisitor;

  @NonNull
  public final RelativeLayout removeContainer;

  @NonNull
  public final ImageView removeImageview;

  @NonNull
  public final CheckableRelativeLayout rlBackground;

  @NonNull
  public final SwipeLayout swipe;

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

  private ListItemUserPartnerBinding(@NonNull SwipeLayout rootView,
      @NonNull RelativeLayout favoriteContainer, @NonNull ImageView favoriteImageview,
      @NonNull ImageView imgFavourite, @NonNull ImageView ivVisitor,
      @NonNull RelativeLayout removeContainer, @NonNull ImageView removeImageview,
      @NonNull CheckableRelativeLayout rlBackground, @NonNull SwipeLayout swipe,
      @NonNull RobotoTextView tvFavorite, @NonNull RobotoTextView tvInfo,
      @NonNull RobotoTextView tvLocation, @NonNull RobotoTextView tvName,
      @NonNull RobotoTextView tvRemove) {
    this.rootView = rootView;
    this.favoriteContainer = favoriteContainer;
    this.favoriteImageview = favoriteImageview;
    this.imgFavourite = imgFavourite;
    this.ivVisitor = ivVisitor;
    this.removeContainer = removeContainer;
    this.removeImageview = removeImageview;
    this.rlBackground = rlBackground;
    this.swipe = swipe;
    this.tvFavorite = tvFavorite;
    this.tvInfo = tvInfo;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvRemove = tvRemove;
  }

  /**
   * Gives back the SwipeLayout root typed as such, so swipe features need no cast.
   */
  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUserPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUserPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the row and not the parent, which bind
    // requires as its root.
    View root = inflater.inflate(R.layout.list_item_user_partner, parent, false);
    // Attaching needs a non-null parent; with a null parent and true here, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUserPartnerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this label, past the constructor call to the throw below, with
    // id left on the ID that failed.
    missingId: {
      id = R.id.favorite_container;
      // Searches only below the root: the root itself is never matched, and a root that is not a
      // ViewGroup yields null.
      RelativeLayout favoriteContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoriteContainer == null) {
        break missingId;
      }

      id = R.id.favorite_imageview;
      ImageView favoriteImageview = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImageview == null) {
        break missingId;
      }

      id = R.id.img_favourite;
      ImageView imgFavourite = ViewBindings.findChildViewById(rootView, id);
      if (imgFavourite == null) {
        break missingId;
      }

      id = R.id.ivVisitor;
      ImageView ivVisitor = ViewBindings.findChildViewById(rootView, id);
      if (ivVisitor == null) {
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

      // Taken from the root by cast rather than looked up; a root of another type throws
      // ClassCastException.
      SwipeLayout swipe = (SwipeLayout) rootView;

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

      // Only reached once all twelve lookups returned a view.
      return new ListItemUserPartnerBinding((SwipeLayout) rootView, favoriteContainer,
          favoriteImageview, imgFavourite, ivVisitor, removeContainer, removeImageview,
          rlBackground, swipe, tvFavorite, tvInfo, tvLocation, tvName, tvRemove);
    }
    // For example, if tv_location is absent, the first nine lookups succeed, id stays at
    // R.id.tv_location, and getResourceName turns it into the full resource name shown in the
    // message; with several absent views only the first in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
