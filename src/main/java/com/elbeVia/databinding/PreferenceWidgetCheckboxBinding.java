/*
 * Holds the views of the preference_widget_checkbox layout, whose root is itself a RobotoCheckBox,
 * so getRoot and checkbox return the same object. Both inflate overloads end in bind, and bind can
 * also be called on a view inflated elsewhere. bind does no child lookup, only a cast, so a root
 * of any other type fails with ClassCastException.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.RobotoCheckBox;

public final class PreferenceWidgetCheckboxBinding implements ViewBinding {
  @NonNull
  private final RobotoCheckBox rootView;

  @NonNull
  public final RobotoCheckBox checkbox;

  private PreferenceWidgetCheckboxBinding(@NonNull RobotoCheckBox rootView,
      @NonNull RobotoCheckBox checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public RobotoCheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceWidgetCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceWidgetCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new view rather than the parent, while the parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.preference_widget_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceWidgetCheckboxBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RobotoCheckBox robotoCheckBox = (RobotoCheckBox) rootView;

    return new PreferenceWidgetCheckboxBinding((RobotoCheckBox) rootView, robotoCheckBox);
  }
}
