/*
 * Binds the fragment_payment_runtime layout, whose root is a FrameLayout, to typed fields, two of
 * which are nested bindings rather than views. Both inflate methods end in bind, which looks up
 * six IDs in a fixed order. The views under payment_runtime_advantages and payment_runtime_header
 * are passed to FragmentPaymentRuntimeAdvantageBinding.bind and
 * FragmentPaymentRuntimeHeaderBinding.bind, which check their own children. The instance is built
 * only after every outer lookup and both nested binds succeed, so all public fields are non-null.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class FragmentPaymentRuntimeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a binding object, not a view; its getRoot returns the view found under
   * payment_runtime_advantages.
   */
  @NonNull
  public final FragmentPaymentRuntimeAdvantageBinding paymentRuntimeAdvantages;

  @NonNull
  public final LinearLayout paymentRuntimeContainer;

  @NonNull
  public final LinearLayout paymentRuntimeContainerPackagesList;

  @NonNull
  public final FragmentPaymentRuntimeHeaderBinding paymentRuntimeHeader;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final RobotoTextView tvErrorMsg;

  private FragmentPaymentRuntimeBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentPaymentRuntimeAdvantageBinding paymentRuntimeAdvantages,
      @NonNull LinearLayout paymentRuntimeContainer,
      @NonNull LinearLayout paymentRuntimeContainerPackagesList,
      @NonNull FragmentPaymentRuntimeHeaderBinding paymentRuntimeHeader,
      @NonNull ScrollView scrollContainer, @NonNull RobotoTextView tvErrorMsg) {
    this.rootView = rootView;
    this.paymentRuntimeAdvantages = paymentRuntimeAdvantages;
    this.paymentRuntimeContainer = paymentRuntimeContainer;
    this.paymentRuntimeContainerPackagesList = paymentRuntimeContainerPackagesList;
    this.paymentRuntimeHeader = paymentRuntimeHeader;
    this.scrollContainer = scrollContainer;
    this.tvErrorMsg = tvErrorMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentRuntimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentRuntimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while false defers attaching to the addView call
    // below, which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_runtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentRuntimeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the first absent view in the order
    // advantages, container, packages list, header, scroll container, error text.
    missingId: {
      id = R.id.payment_runtime_advantages;
      // Found as a plain View because the nested bind does its own LinearLayout cast and child
      // checks.
      View paymentRuntimeAdvantages = ViewBindings.findChildViewById(rootView, id);
      if (paymentRuntimeAdvantages == null) {
        break missingId;
      }
      // The nested bind runs at once, before later outer IDs are checked; if a child inside the
      // advantages block is missing, the exception names that inner ID even when outer views such
      // as tv_error_msg are missing too.
      FragmentPaymentRuntimeAdvantageBinding binding_paymentRuntimeAdvantages = FragmentPaymentRuntimeAdvantageBinding.bind(paymentRuntimeAdvantages);

      id = R.id.payment_runtime_container;
      LinearLayout paymentRuntimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentRuntimeContainer == null) {
        break missingId;
      }

      id = R.id.payment_runtime_container_packages_list;
      LinearLayout paymentRuntimeContainerPackagesList = ViewBindings.findChildViewById(rootView, id);
      if (paymentRuntimeContainerPackagesList == null) {
        break missingId;
      }

      id = R.id.payment_runtime_header;
      View paymentRuntimeHeader = ViewBindings.findChildViewById(rootView, id);
      if (paymentRuntimeHeader == null) {
        break missingId;
      }
      // The header view must itself be a LinearLayout containing tv_runtime_header, or this nested
      // bind throws.
      FragmentPaymentRuntimeHeaderBinding binding_paymentRuntimeHeader = FragmentPaymentRuntimeHeaderBinding.bind(paymentRuntimeHeader);

      id = R.id.scroll_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tv_error_msg;
      RobotoTextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      // A root other than FrameLayout throws ClassCastException here, after all lookups have
      // passed.
      return new FragmentPaymentRuntimeBinding((FrameLayout) rootView,
          binding_paymentRuntimeAdvantages, paymentRuntimeContainer,
          paymentRuntimeContainerPackagesList, binding_paymentRuntimeHeader, scrollContainer,
          tvErrorMsg);
    }
    // Only outer IDs reach this point; missing views inside the nested blocks throw from their own
    // bind methods.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
