/*
 * Gives typed access to a drawer list item whose root is an ExtendedFrameLayout holding an
 * ImageView, a plain View and two RobotoTextViews. inflate creates the tree and passes it to bind,
 * which finds the four children by id and stores them in final fields through the private
 * constructor.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.ExtendedFrameLayout;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class ListItemDrawerBinding implements ViewBinding {
  @NonNull
  private final ExtendedFrameLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  /**
   * Declared as plain View, so the lookup accepts any view type with this id.
   */
  @NonNull
  public final View roundedBorderView;

  @NonNull
  public final RobotoTextView tvNumber;

  @NonNull
  public final RobotoTextView tvTitle;

  private ListItemDrawerBinding(@NonNull ExtendedFrameLayout rootView, @NonNull ImageView imgIcon,
      @NonNull View roundedBorderView, @NonNull RobotoTextView tvNumber,
      @NonNull RobotoTextView tvTitle) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.roundedBorderView = roundedBorderView;
    this.tvNumber = tvNumber;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ExtendedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; attachToParent is carried out by addView below, which needs a
    // non-null parent, while the parent also supplies layout params.
    View root = inflater.inflate(R.layout.list_item_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDrawerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With tv_number absent, img_icon and rounded_border_view are found, id holds R.id.tv_number
    // at the break, tv_title is not searched, and the error names tv_number.
    missingId: {
      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.rounded_border_view;
      View roundedBorderView = ViewBindings.findChildViewById(rootView, id);
      if (roundedBorderView == null) {
        break missingId;
      }

      id = R.id.tv_number;
      RobotoTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_title;
      RobotoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not an ExtendedFrameLayout throws ClassCastException here.
      return new ListItemDrawerBinding((ExtendedFrameLayout) rootView, imgIcon, roundedBorderView,
          tvNumber, tvTitle);
    }
    // The message carries the resource name, not the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
