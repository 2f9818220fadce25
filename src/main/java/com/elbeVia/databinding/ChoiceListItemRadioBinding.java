/*
 * Wraps choice_list_item_radio, a layout made of a single RobotoCheckedTextView. It has no child
 * views to look up: bind only checks the root for null and casts it, and getRoot() returns it with
 * that type.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.RobotoCheckedTextView;

public final class ChoiceListItemRadioBinding implements ViewBinding {
  @NonNull
  private final RobotoCheckedTextView rootView;

  private ChoiceListItemRadioBinding(@NonNull RobotoCheckedTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RobotoCheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceListItemRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceListItemRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root rather than parent;
    // addView then attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.choice_list_item_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceListItemRadioBinding bind(@NonNull View rootView) {
    // Explicit because the cast below lets null pass without error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a RobotoCheckedTextView.
    return new ChoiceListItemRadioBinding((RobotoCheckedTextView) rootView);
  }
}
