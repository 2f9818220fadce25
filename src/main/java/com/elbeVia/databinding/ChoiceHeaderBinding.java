/*
 * Wraps the choice_header layout, whose root is itself a RobotoTextView, so bind does no child
 * lookup: it casts the root and hands the same object out twice, once through getRoot() and once
 * as name.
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

public final class ChoiceHeaderBinding implements ViewBinding {
  @NonNull
  private final RobotoTextView rootView;

  /**
   * The same view object as rootView, so text set through name shows on the root.
   */
  @NonNull
  public final RobotoTextView name;

  private ChoiceHeaderBinding(@NonNull RobotoTextView rootView, @NonNull RobotoTextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public RobotoTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root instead of
    // parent, which bind needs. parent still supplies layout params, and the view is added by hand
    // only when asked.
    View root = inflater.inflate(R.layout.choice_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHeaderBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, and casting null does not fail, so without this guard a
    // binding holding null would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RobotoTextView name = (RobotoTextView) rootView;

    return new ChoiceHeaderBinding((RobotoTextView) rootView, name);
  }
}
