/*
 * Binds an action-bar layout: a RelativeLayout root holding a back image, an action container, an
 * action label and a title label. bind resolves back, ln_action, tv_action and tv_title in that
 * order. It throws on the first missing id, naming it; otherwise the returned holder exposes all
 * four views plus the root.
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

public final class LayoutActionbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ImageView, so a view with this id of another type fails with ClassCastException
   * during bind rather than with the missing-id message.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout lnAction;

  @NonNull
  public final RobotoTextView tvAction;

  @NonNull
  public final RobotoTextView tvTitle;

  private LayoutActionbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout lnAction, @NonNull RobotoTextView tvAction,
      @NonNull RobotoTextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.lnAction = lnAction;
    this.tvAction = tvAction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the explicit addView afterwards requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActionbarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // Checked in a fixed order: a layout missing both back and tv_title reports back.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.ln_action;
      LinearLayout lnAction = ViewBindings.findChildViewById(rootView, id);
      if (lnAction == null) {
        break missingId;
      }

      id = R.id.tv_action;
      RobotoTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_title;
      RobotoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after all four lookups, so a wrong root type surfaces here as
      // ClassCastException.
      return new LayoutActionbarBinding((RelativeLayout) rootView, back, lnAction, tvAction,
          tvTitle);
    }
    // Reached only by break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
