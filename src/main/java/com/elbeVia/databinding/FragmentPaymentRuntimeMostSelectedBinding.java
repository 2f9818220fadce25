/*
 * Binds the fragment_payment_runtime_most_selected layout: the same container and four
 * price-related text views as the default package binding, plus a footer text view. Both inflate
 * methods end in bind, which checks six IDs in a fixed order. It builds the instance only when all
 * are found, so every public field is non-null.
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

public final class FragmentPaymentRuntimeMostSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Lookups are confined to this binding's own root, so the IDs shared with the default package
   * binding resolve independently even when both layouts sit in one view hierarchy.
   */
  @NonNull
  public final LinearLayout paymentRuntimePackageContainer;

  /**
   * The only field with no counterpart in FragmentPaymentRuntimeDefaultBinding.
   */
  @NonNull
  public final RobotoTextView tvRuntimePackageFooter;

  @NonNull
  public final RobotoTextView tvRuntimePackageName;

  @NonNull
  public final RobotoTextView tvRuntimePackagePrice;

  @NonNull
  public final RobotoTextView tvRuntimePackagePriceSave;

  @NonNull
  public final RobotoTextView tvRuntimePackagePriceTotal;

  private FragmentPaymentRuntimeMostSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout paymentRuntimePackageContainer,
      @NonNull RobotoTextView tvRuntimePackageFooter, @NonNull RobotoTextView tvRuntimePackageName,
      @NonNull RobotoTextView tvRuntimePackagePrice,
      @NonNull RobotoTextView tvRuntimePackagePriceSave,
      @NonNull RobotoTextView tvRuntimePackagePriceTotal) {
    this.rootView = rootView;
    this.paymentRuntimePackageContainer = paymentRuntimePackageContainer;
    this.tvRuntimePackageFooter = tvRuntimePackageFooter;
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
  public static FragmentPaymentRuntimeMostSelectedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentRuntimeMostSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters; false keeps the inflater from attaching so addView below
    // decides.
    View root = inflater.inflate(R.layout.fragment_payment_runtime_most_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentRuntimeMostSelectedBinding bind(@NonNull View rootView) {
    int id;
    // The order is container, footer, name, price, saving, total; e.g. a layout with every view
    // except tv_runtime_package_footer fails at the second lookup, with id holding
    // R.id.tv_runtime_package_footer.
    missingId: {
      id = R.id.payment_runtime_package_container;
      LinearLayout paymentRuntimePackageContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentRuntimePackageContainer == null) {
        break missingId;
      }

      id = R.id.tv_runtime_package_footer;
      RobotoTextView tvRuntimePackageFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvRuntimePackageFooter == null) {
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

      return new FragmentPaymentRuntimeMostSelectedBinding((LinearLayout) rootView,
          paymentRuntimePackageContainer, tvRuntimePackageFooter, tvRuntimePackageName,
          tvRuntimePackagePrice, tvRuntimePackagePriceSave, tvRuntimePackagePriceTotal);
    }
    // Reports only the first missing ID, even if later ones are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
