/*
 * Binds the fragment_edit_location layout to typed references for its root LinearLayout and
 * sixteen descendant views: three LinearLayout containers, five ImageViews, five RobotoTextViews
 * and three RobotoEditTexts. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up each view by id in a fixed order and constructs the binding only when all of
 * them are present. If any lookup fails, bind throws a NullPointerException naming the first
 * missing id rather than returning a partly filled object. After construction the instance holds
 * only final references.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.RobotoEditText;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class FragmentEditLocationBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot(). bind casts
   * whatever view it receives to LinearLayout, so a root of another type fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, this is set once by the constructor and is not null afterwards,
   * because bind returns an instance only after each lookup has found its view.
   */
  @NonNull
  public final LinearLayout germanyLocationContainer;

  @NonNull
  public final ImageView imgArrowDeOpenItem;

  @NonNull
  public final ImageView imgArrowOpenItem;

  @NonNull
  public final ImageView imgArrowOpenItemDistrict;

  @NonNull
  public final ImageView imgArrowOpenItemLocation;

  @NonNull
  public final ImageView imgArrowOpenItemProvince;

  @NonNull
  public final LinearLayout otherCountriesContainer;

  @NonNull
  public final LinearLayout turkeyLocationContainer;

  @NonNull
  public final RobotoTextView tvCountry;

  @NonNull
  public final RobotoTextView tvDistrict;

  @NonNull
  public final RobotoTextView tvLocation;

  @NonNull
  public final RobotoEditText tvPostcode;

  @NonNull
  public final RobotoTextView tvProvince;

  @NonNull
  public final RobotoTextView tvStateName;

  @NonNull
  public final RobotoEditText tvTown;

  @NonNull
  public final RobotoEditText tvZipCode;

  /**
   * Private, so an instance can only come from bind or from the inflate overloads that call it.
   * The arguments follow the order of the fields and are stored as given.
   */
  private FragmentEditLocationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout germanyLocationContainer, @NonNull ImageView imgArrowDeOpenItem,
      @NonNull ImageView imgArrowOpenItem, @NonNull ImageView imgArrowOpenItemDistrict,
      @NonNull ImageView imgArrowOpenItemLocation, @NonNull ImageView imgArrowOpenItemProvince,
      @NonNull LinearLayout otherCountriesContainer, @NonNull LinearLayout turkeyLocationContainer,
      @NonNull RobotoTextView tvCountry, @NonNull RobotoTextView tvDistrict,
      @NonNull RobotoTextView tvLocation, @NonNull RobotoEditText tvPostcode,
      @NonNull RobotoTextView tvProvince, @NonNull RobotoTextView tvStateName,
      @NonNull RobotoEditText tvTown, @NonNull RobotoEditText tvZipCode) {
    this.rootView = rootView;
    this.germanyLocationContainer = germanyLocationContainer;
    this.imgArrowDeOpenItem = imgArrowDeOpenItem;
    this.imgArrowOpenItem = imgArrowOpenItem;
    this.imgArrowOpenItemDistrict = imgArrowOpenItemDistrict;
    this.imgArrowOpenItemLocation = imgArrowOpenItemLocation;
    this.imgArrowOpenItemProvince = imgArrowOpenItemProvince;
    this.otherCountriesContainer = otherCountriesContainer;
    this.turkeyLocationContainer = turkeyLocationContainer;
    this.tvCountry = tvCountry;
    this.tvDistrict = tvDistrict;
    this.tvLocation = tvLocation;
    this.tvPostcode = tvPostcode;
    this.tvProvince = tvProvince;
    this.tvStateName = tvStateName;
    this.tvTown = tvTown;
    this.tvZipCode = tvZipCode;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use the root's layout
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout is inflated without a parent's layout parameters and is
   * not attached anywhere; the caller adds getRoot() itself.
   */
  @NonNull
  public static FragmentEditLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater with attach set to false, so it only supplies layout
    // parameters for the root. Attaching happens below, which keeps the inflater returning the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_edit_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditLocationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in this fixed order and stop at the first miss, so the error reports only that
    // view. For example, if both tv_town and tv_zip_code were absent, id would still hold
    // R.id.tv_town when the block is left, and that name goes into the message.
    missingId: {
      id = R.id.germany_location_container;
      LinearLayout germanyLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (germanyLocationContainer == null) {
        break missingId;
      }

      id = R.id.img_arrow_de_open_item;
      ImageView imgArrowDeOpenItem = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowDeOpenItem == null) {
        break missingId;
      }

      id = R.id.img_arrow_open_item;
      ImageView imgArrowOpenItem = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowOpenItem == null) {
        break missingId;
      }

      id = R.id.img_arrow_open_item_district;
      ImageView imgArrowOpenItemDistrict = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowOpenItemDistrict == null) {
        break missingId;
      }

      id = R.id.img_arrow_open_item_location;
      ImageView imgArrowOpenItemLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowOpenItemLocation == null) {
        break missingId;
      }

      id = R.id.img_arrow_open_item_province;
      ImageView imgArrowOpenItemProvince = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowOpenItemProvince == null) {
        break missingId;
      }

      id = R.id.other_countries_container;
      LinearLayout otherCountriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (otherCountriesContainer == null) {
        break missingId;
      }

      id = R.id.turkey_location_container;
      LinearLayout turkeyLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (turkeyLocationContainer == null) {
        break missingId;
      }

      id = R.id.tv_country;
      RobotoTextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_district;
      RobotoTextView tvDistrict = ViewBindings.findChildViewById(rootView, id);
      if (tvDistrict == null) {
        break missingId;
      }

      id = R.id.tv_location;
      RobotoTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_postcode;
      RobotoEditText tvPostcode = ViewBindings.findChildViewById(rootView, id);
      if (tvPostcode == null) {
        break missingId;
      }

      id = R.id.tv_province;
      RobotoTextView tvProvince = ViewBindings.findChildViewById(rootView, id);
      if (tvProvince == null) {
        break missingId;
      }

      id = R.id.tv_state_name;
      RobotoTextView tvStateName = ViewBindings.findChildViewById(rootView, id);
      if (tvStateName == null) {
        break missingId;
      }

      id = R.id.tv_town;
      RobotoEditText tvTown = ViewBindings.findChildViewById(rootView, id);
      if (tvTown == null) {
        break missingId;
      }

      id = R.id.tv_zip_code;
      RobotoEditText tvZipCode = ViewBindings.findChildViewById(rootView, id);
      if (tvZipCode == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the unchecked cast assumes the layout's
      // root is a LinearLayout.
      return new FragmentEditLocationBinding((LinearLayout) rootView, germanyLocationContainer,
          imgArrowDeOpenItem, imgArrowOpenItem, imgArrowOpenItemDistrict, imgArrowOpenItemLocation,
          imgArrowOpenItemProvince, otherCountriesContainer, turkeyLocationContainer, tvCountry,
          tvDistrict, tvLocation, tvPostcode, tvProvince, tvStateName, tvTown, tvZipCode);
    }
    // Runs only after a break, so id is the resource that was not found; getResourceName turns it
    // into the package-qualified name used in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g. "Missing required view with ID:
    // com.elbeVia:id/tv_zip_code".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
