/*
 * Binds a layout that exposes no child views, only its LinearLayout root. Both inflate overloads
 * end in bind, which null-checks the view and casts it, so the binding is just a typed handle on
 * the root.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elbeVia.R;

public final class LayoutActionbarTransparentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutActionbarTransparentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionbarTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionbarTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout params; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_actionbar_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActionbarTransparentBinding bind(@NonNull View rootView) {
    // With no ids to resolve, this is the only check; a root that is not a LinearLayout then fails
    // on the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutActionbarTransparentBinding((LinearLayout) rootView);
  }
}
