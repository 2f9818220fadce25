/*
 * Binds the fragment_payment_billing_country_list layout to typed references for its root
 * LinearLayout, an inner LinearLayout container, a divider kept as a plain View and a ScrollView.
 * The inflate overloads build the tree from that layout and hand its root to bind. bind finds the
 * three children by id and builds the binding only if all are present; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;

public final class FragmentPaymentBillingCountryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentPaymentBillingCountryListContainer;

  /**
   * Typed as plain View, so any view class placed under this id in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final View messagesTopDivider;

  @NonNull
  public final ScrollView scrollView;

  private FragmentPaymentBillingCountryListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentPaymentBillingCountryListContainer,
      @NonNull View messagesTopDivider, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.fragmentPaymentBillingCountryListContainer = fragmentPaymentBillingCountryListContainer;
    this.messagesTopDivider = messagesTopDivider;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBillingCountryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBillingCountryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment_billing_country_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBillingCountryListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in the order container, divider, scroll view. If the container were absent, the
    // block ends at once and the later two ids are never checked.
    missingId: {
      id = R.id.fragment_payment_billing_country_list_container;
      LinearLayout fragmentPaymentBillingCountryListContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPaymentBillingCountryListContainer == null) {
        break missingId;
      }

      id = R.id.messages_top_divider;
      View messagesTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (messagesTopDivider == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The unchecked cast expects the layout root to be a LinearLayout; another root type raises
      // a ClassCastException.
      return new FragmentPaymentBillingCountryListBinding((LinearLayout) rootView,
          fragmentPaymentBillingCountryListContainer, messagesTopDivider, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
