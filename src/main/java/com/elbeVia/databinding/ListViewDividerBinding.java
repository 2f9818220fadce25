/*
 * Wraps a single-view divider layout, R.layout.list_view_divider, whose root is itself the
 * separator, so bind performs no child lookups and cannot fail on a missing ID.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elbeVia.R;

public final class ListViewDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View separator;

  private ListViewDividerBinding(@NonNull View rootView, @NonNull View separator) {
    this.rootView = rootView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListViewDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListViewDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_view_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListViewDividerBinding bind(@NonNull View rootView) {
    // Null-checks explicitly because, unlike the lookup-based bindings, nothing else here
    // dereferences rootView before the object is built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The separator is the root itself, so separator and getRoot return the same object.
    View separator = rootView;

    return new ListViewDividerBinding((View) rootView, separator);
  }
}
