/*
 * Holds typed references to the LinearLayout root of the fragment_payment_runtime_advantage layout
 * and to its six RobotoTextView children. Both inflate methods end in bind, and
 * FragmentPaymentRuntimeBinding also calls bind directly on an already inflated child view. bind
 * resolves the children in a fixed order and creates the instance only when every one is found, so
 * all public fields are non-null once an object exists.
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

public final class FragmentPaymentRuntimeAdvantageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child lookup: bind fills this with the root view itself, so it and rootView reference
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout advantagesContainer;

  @NonNull
  public final RobotoTextView tvRuntimeAdvantage;

  @NonNull
  public final RobotoTextView tvRuntimeAdvantage1;

  @NonNull
  public final RobotoTextView tvRuntimeAdvantage2;

  @NonNull
  public final RobotoTextView tvRuntimeAdvantage3;

  @NonNull
  public final RobotoTextView tvRuntimeAdvantage4;

  @NonNull
  public final RobotoTextView tvRuntimeAdvantage5;

  private FragmentPaymentRuntimeAdvantageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout advantagesContainer, @NonNull RobotoTextView tvRuntimeAdvantage,
      @NonNull RobotoTextView tvRuntimeAdvantage1, @NonNull RobotoTextView tvRuntimeAdvantage2,
      @NonNull RobotoTextView tvRuntimeAdvantage3, @NonNull RobotoTextView tvRuntimeAdvantage4,
      @NonNull RobotoTextView tvRuntimeAdvantage5) {
    this.rootView = rootView;
    this.advantagesContainer = advantagesContainer;
    this.tvRuntimeAdvantage = tvRuntimeAdvantage;
    this.tvRuntimeAdvantage1 = tvRuntimeAdvantage1;
    this.tvRuntimeAdvantage2 = tvRuntimeAdvantage2;
    this.tvRuntimeAdvantage3 = tvRuntimeAdvantage3;
    this.tvRuntimeAdvantage4 = tvRuntimeAdvantage4;
    this.tvRuntimeAdvantage5 = tvRuntimeAdvantage5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentRuntimeAdvantageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout parameters from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentRuntimeAdvantageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root from it, while false
    // stops the inflater from attaching; attaching happens separately below, and only when
    // requested.
    View root = inflater.inflate(R.layout.fragment_payment_runtime_advantage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentRuntimeAdvantageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its resource ID in id before searching, so a break out of this labeled
    // block leaves id holding the first missing view; e.g. if tv_runtime_advantage through
    // tv_runtime_advantage_2 are found but tv_runtime_advantage_3 is absent, id is
    // R.id.tv_runtime_advantage_3 and the last two IDs are never searched.
    missingId: {
      // A root of any other type throws ClassCastException here instead of the missing-view
      // exception below.
      LinearLayout advantagesContainer = (LinearLayout) rootView;

      id = R.id.tv_runtime_advantage;
      // The generic result is cast on assignment, so a view with this ID but another type throws
      // ClassCastException rather than counting as missing.
      RobotoTextView tvRuntimeAdvantage = ViewBindings.findChildViewById(rootView, id);
      if (tvRuntimeAdvantage == null) {
        break missingId;
      }

      id = R.id.tv_runtime_advantage_1;
      RobotoTextView tvRuntimeAdvantage1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRuntimeAdvantage1 == null) {
        break missingId;
      }

      id = R.id.tv_runtime_advantage_2;
      RobotoTextView tvRuntimeAdvantage2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRuntimeAdvantage2 == null) {
        break missingId;
      }

      id = R.id.tv_runtime_advantage_3;
      RobotoTextView tvRuntimeAdvantage3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRuntimeAdvantage3 == null) {
        break missingId;
      }

      id = R.id.tv_runtime_advantage_4;
      RobotoTextView tvRuntimeAdvantage4 = ViewBindings.findChildViewById(rootView, id);
      if (tvRuntimeAdvantage4 == null) {
        break missingId;
      }

      id = R.id.tv_runtime_advantage_5;
      RobotoTextView tvRuntimeAdvantage5 = ViewBindings.findChildViewById(rootView, id);
      if (tvRuntimeAdvantage5 == null) {
        break missingId;
      }

      return new FragmentPaymentRuntimeAdvantageBinding((LinearLayout) rootView,
          advantagesContainer, tvRuntimeAdvantage, tvRuntimeAdvantage1, tvRuntimeAdvantage2,
          tvRuntimeAdvantage3, tvRuntimeAdvantage4, tvRuntimeAdvantage5);
    }
    // getResourceName turns the stored numeric ID into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
