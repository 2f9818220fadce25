/*
 * Wraps one swipeable list row, keeping typed references to its favorite and remove containers,
 * photo frame and image, delete icon, checkable background and the name, message, favorite and
 * remove texts. Callers either use inflate, which builds the row from
 * R.layout.list_item_user_message and passes it to bind, or call bind directly on a row view they
 * already hold, such as a recycled one. bind looks up every view once and stops with an exception
 * if any is absent, so afterwards the public fields are non-null and can be read repeatedly
 * without further lookups.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.elbeVia.R;
import com.elbeVia.utils.widgets.CheckableRelativeLayout;
import com.elbeVia.utils.widgets.EciftNetworkImageView;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class ListItemUserMessageBinding implements ViewBinding {
  /**
   * The row's top view; bind stores this same SwipeLayout object in both rootView and swipe, so
   * the two names refer to one view.
   */
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final RelativeLayout favoriteContainer;

  @NonNull
  public final ImageView favoriteImageview;

  @NonNull
  public final FrameLayout flFoto;

  @NonNull
  public final EciftNetworkImageView imgFoto;

  @NonNull
  public final ImageView ivDelete;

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
  public final RobotoTextView tvMessage;

  @NonNull
  public final RobotoTextView tvName;

  @NonNull
  public final RobotoTextView tvRemove;

  /**
   * Private, so bind is the only way to get an instance, which means every field passed its null
   * check before reaching here.
   */
  private ListItemUserMessageBinding(@NonNull SwipeLayout rootView,
      @NonNull RelativeLayout favoriteContainer, @NonNull ImageView favoriteImageview,
      @NonNull FrameLayout flFoto, @NonNull EciftNetworkImageView imgFoto,
      @NonNull ImageView ivDelete, @NonNull RelativeLayout removeContainer,
      @NonNull ImageView removeImageview, @NonNull CheckableRelativeLayout rlBackground,
      @NonNull SwipeLayout swipe, @NonNull RobotoTextView tvFavorite,
      @NonNull RobotoTextView tvMessage, @NonNull RobotoTextView tvName,
      @NonNull RobotoTextView tvRemove) {
    this.rootView = rootView;
    this.favoriteContainer = favoriteContainer;
    this.favoriteImageview = favoriteImageview;
    this.flFoto = flFoto;
    this.imgFoto = imgFoto;
    this.ivDelete = ivDelete;
    this.removeContainer = removeContainer;
    this.removeImageview = removeImageview;
    this.rlBackground = rlBackground;
    this.swipe = swipe;
    this.tvFavorite = tvFavorite;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvRemove = tvRemove;
  }

  /**
   * Returns the root typed as SwipeLayout, so callers can use swipe behaviour without casting.
   */
  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUserMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUserMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the row itself rather than the
    // parent, while parent still supplies layout params; bind needs the row as its root.
    View root = inflater.inflate(R.layout.list_item_user_message, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly and
    // a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUserMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any lookup that returns null breaks out of this labeled block, skipping the constructor call
    // and falling through to the throw; id still holds the ID that was being searched at that
    // moment.
    missingId: {
      id = R.id.favorite_container;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing matches or the root is not a ViewGroup.
      RelativeLayout favoriteContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoriteContainer == null) {
        break missingId;
      }

      id = R.id.favorite_imageview;
      ImageView favoriteImageview = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImageview == null) {
        break missingId;
      }

      id = R.id.flFoto;
      FrameLayout flFoto = ViewBindings.findChildViewById(rootView, id);
      if (flFoto == null) {
        break missingId;
      }

      id = R.id.img_foto;
      EciftNetworkImageView imgFoto = ViewBindings.findChildViewById(rootView, id);
      if (imgFoto == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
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

      // The swipe view is the root itself rather than a child found by ID; a root that is not a
      // SwipeLayout throws ClassCastException here.
      SwipeLayout swipe = (SwipeLayout) rootView;

      id = R.id.tv_favorite;
      RobotoTextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tv_message;
      RobotoTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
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

      // Reached only after all twelve lookups succeeded, so every argument is non-null.
      return new ListItemUserMessageBinding((SwipeLayout) rootView, favoriteContainer,
          favoriteImageview, flFoto, imgFoto, ivDelete, removeContainer, removeImageview,
          rlBackground, swipe, tvFavorite, tvMessage, tvName, tvRemove);
    }
    // For example, if tv_message is absent, the first eight lookups pass, the break leaves id at
    // R.id.tv_message, and getResourceName expands it into its full package:type/entry name for
    // the message; when several views are missing, only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
