/*
 * Binds the profile_list_item_sectionheader layout, which consists of one RobotoTextView exposed
 * both as the root and as button1. inflate creates the view detached, attaches it if asked, and
 * hands it to bind. bind performs no child lookup: it rejects a null view and casts anything else,
 * so a view of any other class fails with ClassCastException.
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

public final class ProfileListItemSectionheaderBinding implements ViewBinding {
  @NonNull
  private final RobotoTextView rootView;

  @NonNull
  public final RobotoTextView button1;

  private ProfileListItemSectionheaderBinding(@NonNull RobotoTextView rootView,
      @NonNull RobotoTextView button1) {
    this.rootView = rootView;
    this.button1 = button1;
  }

  @Override
  @NonNull
  public RobotoTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileListItemSectionheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileListItemSectionheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_list_item_sectionheader, parent, false);
    // attachToParent true needs a real parent, since addView is called on it. The single-argument
    // inflate never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileListItemSectionheaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RobotoTextView robotoTextView = (RobotoTextView) rootView;

    return new ProfileListItemSectionheaderBinding((RobotoTextView) rootView, robotoTextView);
  }
}
