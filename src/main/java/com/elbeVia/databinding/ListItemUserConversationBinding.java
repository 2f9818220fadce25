/*
 * Wraps a view inflated from list_item_user_conversation, whose root is a SwipeLayout. It holds a
 * favourite and a remove container, each with an image and a label, a CheckableRelativeLayout
 * background, and name and message text views. Both inflate overloads pass the view to bind, which
 * checks nine child IDs in order and throws a NullPointerException naming the first one missing.
 * The root is exposed twice, through getRoot and through the public swipe field.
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

public final class ListItemUserConversationBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final RelativeLayout favoriteContainer;

  @NonNull
  public final ImageView favoriteImageview;

  @NonNull
  public final RelativeLayout removeContainer;

  @NonNull
  public final ImageView removeImageview;

  /**
   * This background is located by the rl_background ID under the root, so it is a separate view
   * from the SwipeLayout itself.
   */
  @NonNull
  public final CheckableRelativeLayout rlBackground;

  /**
   * This is the same SwipeLayout as the root, cast in bind rather than looked up.
   */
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

  private ListItemUserConversationBinding(@NonNull SwipeLayout rootView,
      @NonNull RelativeLayout favoriteContainer, @NonNull ImageView favoriteImageview,
      @NonNull RelativeLayout removeContainer, @NonNull ImageView removeImageview,
      @NonNull CheckableRelativeLayout rlBackground, @NonNull SwipeLayout swipe,
      @NonNull RobotoTextView tvFavorite, @NonNull RobotoTextView tvMessage,
      @NonNull RobotoTextView tvName, @NonNull RobotoTextView tvRemove) {
    this.rootView = rootView;
    this.favoriteContainer = favoriteContainer;
    this.favoriteImageview = favoriteImageview;
    this.removeContainer = removeContainer;
    this.removeImageview = removeImageview;
    this.rlBackground = rlBackground;
    this.swipe = swipe;
    this.tvFavorite = tvFavorite;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvRemove = tvRemove;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUserConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUserConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, and is attached below only if asked; that path needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.list_item_user_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUserConversationBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      // The checks run favourite views first, then remove views, rl_background, and the text
      // views. With several IDs missing, only the earliest in this order is reported.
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

      // Taking the root as swipe cannot fail the null check, but the cast throws
      // ClassCastException if the layout's root is not a SwipeLayout.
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

      // The same root object is passed as both rootView and swipe.
      return new ListItemUserConversationBinding((SwipeLayout) rootView, favoriteContainer,
          favoriteImageview, removeContainer, removeImageview, rlBackground, swipe, tvFavorite,
          tvMessage, tvName, tvRemove);
    }
    // For example, if only tv_message is absent, the five container and background lookups and
    // tv_favorite succeed, and the break leaves id set to tv_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
