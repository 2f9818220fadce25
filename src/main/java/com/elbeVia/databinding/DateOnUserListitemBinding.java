/*
 * Binds date_on_user_listitem, a layout that is one RobotoTextView. bind checks the root for null
 * and casts it, and the binding exposes that view both through getRoot() and as tvDate, so both
 * refer to one widget.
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

public final class DateOnUserListitemBinding implements ViewBinding {
  @NonNull
  private final RobotoTextView rootView;

  /**
   * Same object as rootView: assigned from the same cast in bind.
   */
  @NonNull
  public final RobotoTextView tvDate;

  private DateOnUserListitemBinding(@NonNull RobotoTextView rootView,
      @NonNull RobotoTextView tvDate) {
    this.rootView = rootView;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public RobotoTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DateOnUserListitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateOnUserListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated view, not parent, as the return value; parent only provides
    // layout params unless attachToParent adds it explicitly.
    View root = inflater.inflate(R.layout.date_on_user_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateOnUserListitemBinding bind(@NonNull View rootView) {
    // Guards the cast below, which would otherwise accept null and yield a binding with null
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the root is not a RobotoTextView.
    RobotoTextView tvDate = (RobotoTextView) rootView;

    return new DateOnUserListitemBinding((RobotoTextView) rootView, tvDate);
  }
}
