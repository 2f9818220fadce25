/*
 * Binds the settings_footer_selfdelete layout, whose root is a single RobotoTextView that is also
 * returned as textView. inflate creates the view without attaching it, optionally adds it to a
 * parent, and passes it to bind. bind throws NullPointerException for a null view and
 * ClassCastException for a root of any other class.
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

public final class SettingsFooterSelfdeleteBinding implements ViewBinding {
  @NonNull
  private final RobotoTextView rootView;

  @NonNull
  public final RobotoTextView textView;

  private SettingsFooterSelfdeleteBinding(@NonNull RobotoTextView rootView,
      @NonNull RobotoTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RobotoTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFooterSelfdeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFooterSelfdeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_footer_selfdelete, parent, false);
    // Reached only when attachToParent is true, which requires a non-null parent. The no-parent
    // inflate passes false and skips this line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFooterSelfdeleteBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RobotoTextView robotoTextView = (RobotoTextView) rootView;

    return new SettingsFooterSelfdeleteBinding((RobotoTextView) rootView, robotoTextView);
  }
}
