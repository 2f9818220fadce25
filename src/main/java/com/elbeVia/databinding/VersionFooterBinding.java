/*
 * Typed ViewBinding for the version_footer layout, a single RobotoTextView that is also its root.
 * inflate builds the view unattached, adds it to the parent on request and passes it to bind,
 * which checks for null, casts it and stores it both as the root and as textView.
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

public final class VersionFooterBinding implements ViewBinding {
  @NonNull
  private final RobotoTextView rootView;

  @NonNull
  public final RobotoTextView textView;

  private VersionFooterBinding(@NonNull RobotoTextView rootView, @NonNull RobotoTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RobotoTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root; attaching is done by
    // hand just below.
    View root = inflater.inflate(R.layout.version_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionFooterBinding bind(@NonNull View rootView) {
    // A null root becomes a NullPointerException naming the parameter, raised before any cast is
    // tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // textView is the root itself, so getRoot and textView return the same object.
    RobotoTextView textView = (RobotoTextView) rootView;

    return new VersionFooterBinding((RobotoTextView) rootView, textView);
  }
}
