/*
 * Binds the profile_list_item_contact layout, a single RobotoTextView that is both the root and
 * tvConversations. Callers use an inflate overload or bind an existing view. bind checks for null
 * and then casts, so passing a view of another class throws ClassCastException.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class ProfileListItemContactBinding implements ViewBinding {
  @NonNull
  private final RobotoTextView rootView;

  @NonNull
  public final RobotoTextView tvConversations;

  private ProfileListItemContactBinding(@NonNull RobotoTextView rootView,
      @NonNull RobotoTextView tvConversations) {
    this.rootView = rootView;
    this.tvConversations = tvConversations;
  }

  @Override
  @NonNull
  public RobotoTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileListItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileListItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_list_item_contact, parent, false);
    // The parent must be non-null when attachToParent is true, since addView is called on it. The
    // one-argument inflate passes null with false, so it never reaches this line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileListItemContactBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RobotoTextView robotoTextView = (RobotoTextView) rootView;

    return new ProfileListItemContactBinding((RobotoTextView) rootView, robotoTextView);
  }
}
