/*
 * Binds choice_list_item, whose root is a RobotoCheckedTextView with no bound children, so the
 * binding only gives typed access to that root through getRoot(). inflate builds the view and
 * passes it to bind, which checks it for null and casts it.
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

public final class ChoiceListItemBinding implements ViewBinding {
  @NonNull
  private final RobotoCheckedTextView rootView;

  private ChoiceListItemBinding(@NonNull RobotoCheckedTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RobotoCheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the item root and not parent; it is attached only
    // on request.
    View root = inflater.inflate(R.layout.choice_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceListItemBinding bind(@NonNull View rootView) {
    // Needed because casting null would succeed and store null as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with ClassCastException.
    return new ChoiceListItemBinding((RobotoCheckedTextView) rootView);
  }
}
