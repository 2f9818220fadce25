/*
 * Binds the fragment_payment_runtime_header layout, a LinearLayout root holding a single
 * RobotoTextView. It is used through inflate, or through bind by FragmentPaymentRuntimeBinding on
 * the view found under payment_runtime_header.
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

public final class FragmentPaymentRuntimeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled with the root itself, so it references the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout paymentRuntimeHeaderContainer;

  @NonNull
  public final RobotoTextView tvRuntimeHeader;

  private FragmentPaymentRuntimeHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout paymentRuntimeHeaderContainer,
      @NonNull RobotoTextView tvRuntimeHeader) {
    this.rootView = rootView;
    this.paymentRuntimeHeaderContainer = paymentRuntimeHeaderContainer;
    this.tvRuntimeHeader = tvRuntimeHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentRuntimeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentRuntimeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches through addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_runtime_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentRuntimeHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before the text view is
      // searched.
      LinearLayout paymentRuntimeHeaderContainer = (LinearLayout) rootView;

      id = R.id.tv_runtime_header;
      RobotoTextView tvRuntimeHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvRuntimeHeader == null) {
        break missingId;
      }

      return new FragmentPaymentRuntimeHeaderBinding((LinearLayout) rootView,
          paymentRuntimeHeaderContainer, tvRuntimeHeader);
    }
    // tv_runtime_header is the only lookup, so it is the only name this message can carry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
