/*
 * Gives typed access to an editable profile row: a RelativeLayout root holding an approval
 * ImageView, a LinearLayout container, three RobotoTextViews and a plain separator View. Either
 * inflate overload creates the tree and routes it through bind, which looks up the six children by
 * id in a fixed order and builds the instance through the private constructor. bind can also wrap
 * a tree inflated elsewhere.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class ListItemProfileEditableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconApproval;

  @NonNull
  public final LinearLayout llMainContainer;

  @NonNull
  public final RobotoTextView tvApproval;

  @NonNull
  public final RobotoTextView tvName;

  @NonNull
  public final RobotoTextView tvValue;

  /**
   * Plain View type, so any view carrying this id passes the lookup.
   */
  @NonNull
  public final View vSeperatorBottom;

  private ListItemProfileEditableBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconApproval, @NonNull LinearLayout llMainContainer,
      @NonNull RobotoTextView tvApproval, @NonNull RobotoTextView tvName,
      @NonNull RobotoTextView tvValue, @NonNull View vSeperatorBottom) {
    this.rootView = rootView;
    this.iconApproval = iconApproval;
    this.llMainContainer = llMainContainer;
    this.tvApproval = tvApproval;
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
  public static ListItemProfileEditableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProfileEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to addView below; a non-null parent still provides layout
    // params, and attachToParent true requires one.
    View root = inflater.inflate(R.layout.list_item_profile_editable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileEditableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run icon_approval, ll_mainContainer, tv_approval, tv_name, tv_value,
    // v_seperatorBottom; if tv_approval is missing, the first two pass, id is R.id.tv_approval at
    // the break, and the last three are skipped.
    missingId: {
      id = R.id.icon_approval;
      ImageView iconApproval = ViewBindings.findChildViewById(rootView, id);
      if (iconApproval == null) {
        break missingId;
      }

      id = R.id.ll_mainContainer;
      LinearLayout llMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMainContainer == null) {
        break missingId;
      }

      id = R.id.tv_approval;
      RobotoTextView tvApproval = ViewBindings.findChildViewById(rootView, id);
      if (tvApproval == null) {
        break missingId;
      }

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

      // The RelativeLayout cast comes after all six lookups, so a wrong root type throws
      // ClassCastException only once every child is found.
      return new ListItemProfileEditableBinding((RelativeLayout) rootView, iconApproval,
          llMainContainer, tvApproval, tvName, tvValue, vSeperatorBottom);
    }
    // The failing id is resolved to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
