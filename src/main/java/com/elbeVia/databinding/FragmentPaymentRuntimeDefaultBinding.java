/*
 * Binds the fragment_payment_runtime_default layout: a LinearLayout root, an inner LinearLayout
 * container, and four RobotoTextViews for the package name, price, saving and total. Both inflate
 * methods end in bind, which checks five IDs in a fixed order. It builds the instance only when
 * all are present, and otherwise throws naming the first missing ID.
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

public final class FragmentPaymentRuntimeDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout paymentRuntimePackageContainer;

  @NonNull
  public final RobotoTextView tvRuntimePackageName;

  @NonNull
  public final RobotoTextView tvRuntimePackagePrice;

  @NonNull
  public final RobotoTextView tvRuntimePackagePriceSave;

  @NonNull
  public final RobotoTextView tvRuntimePackagePriceTotal;

  /**
   * Private, so bind is the only way to create an instance, and its lookups always run before any
   * field is set.
   */
  private FragmentPaymentRuntimeDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout paymentRuntimePackageContainer,
      @NonNull RobotoTextView tvRuntimePackageName, @NonNull RobotoTextView tvRuntimePackagePrice,
      @NonNull RobotoTextView tvRuntimePackagePriceSave,
      @NonNull RobotoTextView tvRuntimePackagePriceTotal) {
    this.rootView = rootView;
    this.paymentRuntimePackageContainer = paymentRuntimePackageContainer;
    this.tvRuntimePackageName = tvRuntimePackageName;
    this.tvRuntimePackagePrice = tvRuntimePackagePrice;
    this.tvRuntimePackagePriceSave = tvRuntimePackagePriceSave;
    this.tvRuntimePackagePriceTotal = tvRuntimePackagePriceTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentRuntimeDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentRuntimeDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is left to the explicit addView
    // below.
    View root = inflater.inflate(R.layout.fragment_payment_runtime_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentRuntimeDefaultBinding bind(@NonNull View rootView) {
    int id;
    // Stops at the first failed lookup; e.g. if the container and name are found but
    // tv_runtime_package_price is not, id holds R.id.tv_runtime_package_price and the saving and
    // total views are never searched.
    missingId: {
      id = R.id.payment_runtime_package_container;
      // Unlike the advantage and header bindings, the container here is found by ID beneath the
      // root rather than being the root itself.
      LinearLayout paymentRuntimePackageContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentRuntimePackageContainer == null) {
        break missingId;
      }

      id = R.id.tv_runtime_package_name;
      RobotoTextView tvRuntimePackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvRuntimePackageName == null) {
        break missingId;
      }

      id = R.id.tv_runtime_package_price;
      RobotoTextView tvRuntimePackagePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRuntimePackagePrice == null) {
        break missingId;
      }

      id = R.id.tv_runtime_package_price_save;
      RobotoTextView tvRuntimePackagePriceSave = ViewBindings.findChildViewById(rootView, id);
      if (tvRuntimePackagePriceSave == null) {
        break missingId;
      }

      id = R.id.tv_runtime_package_price_total;
      RobotoTextView tvRuntimePackagePriceTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvRuntimePackagePriceTotal == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException even after every child lookup has
      // succeeded.
      return new FragmentPaymentRuntimeDefaultBinding((LinearLayout) rootView,
          paymentRuntimePackageContainer, tvRuntimePackageName, tvRuntimePackagePrice,
          tvRuntimePackagePriceSave, tvRuntimePackagePriceTotal);
    }
    // The message carries the resource name of whichever of the five IDs failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
