/*
 * Binds dialog_partners, whose root is a single RobotoTextView. bind casts the root after a null
 * check, and the binding exposes that one view both through getRoot() and through the field
 * tvRestoreMessages.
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

public final class DialogPartnersBinding implements ViewBinding {
  @NonNull
  private final RobotoTextView rootView;

  /**
   * Aliases rootView; both fields are set from the same cast in bind.
   */
  @NonNull
  public final RobotoTextView tvRestoreMessages;

  private DialogPartnersBinding(@NonNull RobotoTextView rootView,
      @NonNull RobotoTextView tvRestoreMessages) {
    this.rootView = rootView;
    this.tvRestoreMessages = tvRestoreMessages;
  }

  @Override
  @NonNull
  public RobotoTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartnersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPartnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the call returns this layout's own root and not parent; the
    // root is added to parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_partners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPartnersBinding bind(@NonNull View rootView) {
    // Needed because the annotation is not enforced and the cast would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is of another class.
    RobotoTextView tvRestoreMessages = (RobotoTextView) rootView;

    return new DialogPartnersBinding((RobotoTextView) rootView, tvRestoreMessages);
  }
}
