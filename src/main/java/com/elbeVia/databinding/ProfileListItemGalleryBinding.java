/*
 * Binds the profile_list_item_gallery layout, whose only view is a SafeViewPager serving as both
 * the root and the gallery field. The inflate overloads inflate the layout detached and then bind
 * it. bind only null-checks and casts, with no ID lookup.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.SafeViewPager;

public final class ProfileListItemGalleryBinding implements ViewBinding {
  @NonNull
  private final SafeViewPager rootView;

  @NonNull
  public final SafeViewPager gallery;

  private ProfileListItemGalleryBinding(@NonNull SafeViewPager rootView,
      @NonNull SafeViewPager gallery) {
    this.rootView = rootView;
    this.gallery = gallery;
  }

  @Override
  @NonNull
  public SafeViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileListItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileListItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the call return the pager itself. Attaching is done afterwards by
    // addView, so bind always receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.profile_list_item_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileListItemGalleryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and gallery are the same instance, so a change made through one is seen through the
    // other.
    SafeViewPager safeViewPager = (SafeViewPager) rootView;

    return new ProfileListItemGalleryBinding((SafeViewPager) rootView, safeViewPager);
  }
}
