/*
 * Gives typed access to a profile detail row: a RelativeLayout root with two RobotoTextViews and a
 * plain separator View. inflate builds the tree and passes it to bind, which finds the three
 * children by id and hands them to the private constructor; bind also wraps an existing tree.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class ListItemProfileDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RobotoTextView tvName;

  @NonNull
  public final RobotoTextView tvValue;

  @NonNull
  public final View vSeperatorBottom;

  private ListItemProfileDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RobotoTextView tvName, @NonNull RobotoTextView tvValue,
      @NonNull View vSeperatorBottom) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvValue = tvValue;
    this.vSeperatorBottom = vSeperatorBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProfileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProfileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below instead of by the inflater; attachToParent true with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.list_item_profile_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If tv_name and tv_value exist but v_seperatorBottom does not, id holds
    // R.id.v_seperatorBottom at the break and the message names it.
    missingId: {
      id = R.id.tv_name;
      RobotoTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_value;
      RobotoTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.v_seperatorBottom;
      View vSeperatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (vSeperatorBottom == null) {
        break missingId;
      }

      // Fails with ClassCastException when the root is not a RelativeLayout.
      return new ListItemProfileDetailsBinding((RelativeLayout) rootView, tvName, tvValue,
          vSeperatorBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
