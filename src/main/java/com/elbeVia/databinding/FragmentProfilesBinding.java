/*
 * Binds the fragment_profiles layout, whose root view is itself a CustomViewPager with no required
 * children. bind performs no ID lookups: it casts the root and stores it twice, as the root and as
 * pager.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.CustomViewPager;

public final class FragmentProfilesBinding implements ViewBinding {
  @NonNull
  private final CustomViewPager rootView;

  @NonNull
  public final CustomViewPager pager;

  private FragmentProfilesBinding(@NonNull CustomViewPager rootView,
      @NonNull CustomViewPager pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public CustomViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfilesBinding bind(@NonNull View rootView) {
    // A null root is rejected up front with a NullPointerException whose message is just the
    // parameter name, so no cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // pager and rootView end up as the same object, and a root that is not a CustomViewPager
    // throws ClassCastException here.
    CustomViewPager pager = (CustomViewPager) rootView;

    return new FragmentProfilesBinding((CustomViewPager) rootView, pager);
  }
}
