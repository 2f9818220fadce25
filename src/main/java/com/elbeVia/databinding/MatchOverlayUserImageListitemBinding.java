/*
 * Wraps a layout, R.layout.match_overlay_user_image_listitem, whose whole content is a single
 * RobotoTextView root, exposed again as tvRecValue. bind only casts the root, so the one failure
 * besides a null root is a root of another type.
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

public final class MatchOverlayUserImageListitemBinding implements ViewBinding {
  @NonNull
  private final RobotoTextView rootView;

  @NonNull
  public final RobotoTextView tvRecValue;

  private MatchOverlayUserImageListitemBinding(@NonNull RobotoTextView rootView,
      @NonNull RobotoTextView tvRecValue) {
    this.rootView = rootView;
    this.tvRecValue = tvRecValue;
  }

  @Override
  @NonNull
  public RobotoTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchOverlayUserImageListitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchOverlayUserImageListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the text view itself, which bind's
    // cast depends on.
    View root = inflater.inflate(R.layout.match_overlay_user_image_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchOverlayUserImageListitemBinding bind(@NonNull View rootView) {
    // Explicit null check, since the cast below would let a null through without complaint.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The text view is the root itself, so a root that is not a RobotoTextView throws
    // ClassCastException here.
    RobotoTextView tvRecValue = (RobotoTextView) rootView;

    return new MatchOverlayUserImageListitemBinding((RobotoTextView) rootView, tvRecValue);
  }
}
