/*
 * Wraps the thin divider layout, R.layout.list_view_divider_thin, whose only view is the root,
 * which also serves as the separator; bind therefore needs no ID lookups and any View is accepted.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elbeVia.R;

public final class ListViewDividerThinBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View separator;

  private ListViewDividerThinBinding(@NonNull View rootView, @NonNull View separator) {
    this.rootView = rootView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListViewDividerThinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListViewDividerThinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_view_divider_thin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListViewDividerThinBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView, since no later step reads
    // rootView before construction.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and separator are one object; setting properties on either changes the same view.
    View separator = rootView;

    return new ListViewDividerThinBinding((View) rootView, separator);
  }
}
