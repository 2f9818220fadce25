/*
 * Binds the password-change layout: the current, new and repeated password fields, plus their two
 * labels. inflate inflates without attaching and then passes the root to bind. bind finds each
 * child by id in a fixed order and throws a NullPointerException naming the first id it cannot
 * find, so a layout that lacks a field fails as soon as it is bound.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.RobotoEditText;
import com.elbeVia.utils.widgets.RobotoTextView;

/**
 * Binds activity_change_password: the current, new and repeated password fields.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * bind casts the root view to LinearLayout, so the layout must start with one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RobotoEditText etCurrentPass;

  @NonNull
  public final RobotoEditText etNewPass;

  @NonNull
  public final RobotoEditText etNewPassConfirm;

  @NonNull
  public final RobotoTextView tvCurrentPass;

  @NonNull
  public final RobotoTextView tvNewPass;

  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull RobotoEditText etCurrentPass, @NonNull RobotoEditText etNewPass,
      @NonNull RobotoEditText etNewPassConfirm, @NonNull RobotoTextView tvCurrentPass,
      @NonNull RobotoTextView tvNewPass) {
    this.rootView = rootView;
    this.etCurrentPass = etCurrentPass;
    this.etNewPass = etNewPass;
    this.etNewPassConfirm = etNewPassConfirm;
    this.tvCurrentPass = tvCurrentPass;
    this.tvNewPass = tvNewPass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false; attaching afterwards by addView keeps the
    // returned root the layout's own root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // After a break, id is the id of the view that was not found, because each lookup stores its
    // id here first.
    int id;
    missingId: {
      id = R.id.etCurrentPass;
      // Searches the root's children only; null means that the layout has no view with this id.
      RobotoEditText etCurrentPass = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentPass == null) {
        break missingId;
      }

      id = R.id.etNewPass;
      RobotoEditText etNewPass = ViewBindings.findChildViewById(rootView, id);
      if (etNewPass == null) {
        break missingId;
      }

      id = R.id.etNewPassConfirm;
      RobotoEditText etNewPassConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassConfirm == null) {
        break missingId;
      }

      id = R.id.tvCurrentPass;
      RobotoTextView tvCurrentPass = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPass == null) {
        break missingId;
      }

      id = R.id.tvNewPass;
      RobotoTextView tvNewPass = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPass == null) {
        break missingId;
      }

      return new ActivityChangePasswordBinding((LinearLayout) rootView, etCurrentPass, etNewPass,
          etNewPassConfirm, tvCurrentPass, tvNewPass);
    }
    // The resource name of the id that failed, e.g. the name of etNewPassConfirm when only that
    // field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
