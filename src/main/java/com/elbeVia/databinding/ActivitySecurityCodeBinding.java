/*
 * Binds the security-code layout: a container, an explanation text, and the label and value of the
 * code. Each field is found by an underscore-separated id; for example, tvSecurityCodeValue comes
 * from tv_security_code_value. inflate inflates the layout unattached and passes the root to bind.
 * bind checks the four ids in order and throws a NullPointerException naming the first one that is
 * absent.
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
import com.elbeVia.utils.widgets.RobotoTextView;

/**
 * Binds activity_security_code: the field that shows the user's security code.
 */
public final class ActivitySecurityCodeBinding implements ViewBinding {
  /**
   * bind casts the root view to LinearLayout, so the layout must start with one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id among the root's descendants, so it is a child layout, not the root itself.
   */
  @NonNull
  public final LinearLayout llSecurityCodeContainer;

  @NonNull
  public final RobotoTextView tvExplanation;

  @NonNull
  public final RobotoTextView tvSecurityCodeLabel;

  @NonNull
  public final RobotoTextView tvSecurityCodeValue;

  private ActivitySecurityCodeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSecurityCodeContainer, @NonNull RobotoTextView tvExplanation,
      @NonNull RobotoTextView tvSecurityCodeLabel, @NonNull RobotoTextView tvSecurityCodeValue) {
    this.rootView = rootView;
    this.llSecurityCodeContainer = llSecurityCodeContainer;
    this.tvExplanation = tvExplanation;
    this.tvSecurityCodeLabel = tvSecurityCodeLabel;
    this.tvSecurityCodeValue = tvSecurityCodeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by addView when attachToParent is true; a null parent in
    // that case fails.
    View root = inflater.inflate(R.layout.activity_security_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityCodeBinding bind(@NonNull View rootView) {
    // Every lookup writes its id here first, so after a break id is the id that could not be
    // found.
    int id;
    missingId: {
      id = R.id.ll_security_code_container;
      // The field names are the camel-case forms of these ids; renaming an id in the layout breaks
      // this lookup at bind time.
      LinearLayout llSecurityCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSecurityCodeContainer == null) {
        break missingId;
      }

      id = R.id.tv_explanation;
      RobotoTextView tvExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvExplanation == null) {
        break missingId;
      }

      id = R.id.tv_security_code_label;
      RobotoTextView tvSecurityCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityCodeLabel == null) {
        break missingId;
      }

      id = R.id.tv_security_code_value;
      RobotoTextView tvSecurityCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityCodeValue == null) {
        break missingId;
      }

      return new ActivitySecurityCodeBinding((LinearLayout) rootView, llSecurityCodeContainer,
          tvExplanation, tvSecurityCodeLabel, tvSecurityCodeValue);
    }
    // The exception message ends with the resource name of the absent id, for example
    // tv_explanation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
