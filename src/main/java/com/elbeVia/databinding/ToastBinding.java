/*
 * Wraps the toast layout, whose root is itself a RobotoTextView, in a typed ViewBinding. Both
 * inflate overloads build the layout without attaching it, add it to the parent only when asked,
 * then pass the root to bind. bind rejects null, casts the root and exposes that one view through
 * both getRoot and errorToast.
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

public final class ToastBinding implements ViewBinding {
  @NonNull
  private final RobotoTextView rootView;

  @NonNull
  public final RobotoTextView errorToast;

  private ToastBinding(@NonNull RobotoTextView rootView, @NonNull RobotoTextView errorToast) {
    this.rootView = rootView;
    this.errorToast = errorToast;
  }

  @Override
  @NonNull
  public RobotoTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here so the call returns the layout's own root, not the parent, which
    // is what bind expects.
    View root = inflater.inflate(R.layout.toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // errorToast and the root are the same object; a root of any other type throws
    // ClassCastException here.
    RobotoTextView errorToast = (RobotoTextView) rootView;

    return new ToastBinding((RobotoTextView) rootView, errorToast);
  }
}
