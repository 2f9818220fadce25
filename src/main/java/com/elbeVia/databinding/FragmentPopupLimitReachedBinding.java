/*
 * Provides typed access to the fragment_popup_limit_reached layout: a LinearLayout root holding a
 * RobotoButton, a LinearLayout timer container, an ImageView and three RobotoTextViews. A binding
 * is created either through inflate, which builds the tree and delegates to bind, or by calling
 * bind directly on an existing tree. bind checks the six child IDs in turn. It either returns a
 * binding with every field set or throws, so a returned object never has a null field.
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
import com.elbeVia.utils.widgets.RobotoButton;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class FragmentPopupLimitReachedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RobotoButton btnGetMore;

  @NonNull
  public final LinearLayout containerTimer;

  @NonNull
  public final ImageView ivMainIcon;

  @NonNull
  public final RobotoTextView tvTimer;

  @NonNull
  public final RobotoTextView tvTitle;

  @NonNull
  public final RobotoTextView tvTitleTimer;

  private FragmentPopupLimitReachedBinding(@NonNull LinearLayout rootView,
      @NonNull RobotoButton btnGetMore, @NonNull LinearLayout containerTimer,
      @NonNull ImageView ivMainIcon, @NonNull RobotoTextView tvTimer,
      @NonNull RobotoTextView tvTitle, @NonNull RobotoTextView tvTitleTimer) {
    this.rootView = rootView;
    this.btnGetMore = btnGetMore;
    this.containerTimer = containerTimer;
    this.ivMainIcon = ivMainIcon;
    this.tvTimer = tvTimer;
    this.tvTitle = tvTitle;
    this.tvTitleTimer = tvTitleTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopupLimitReachedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopupLimitReachedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout's own root rather than parent, and
    // that root is what bind needs. It is added to parent afterwards only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_popup_limit_reached, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopupLimitReachedBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be reported by name.
    int id;
    // Each of btn_getMore, containerTimer, iv_mainIcon, tv_timer, tv_title and tv_title_timer must
    // be present. A null from any lookup skips the remaining lookups and the constructor call.
    missingId: {
      id = R.id.btn_getMore;
      RobotoButton btnGetMore = ViewBindings.findChildViewById(rootView, id);
      if (btnGetMore == null) {
        break missingId;
      }

      id = R.id.containerTimer;
      LinearLayout containerTimer = ViewBindings.findChildViewById(rootView, id);
      if (containerTimer == null) {
        break missingId;
      }

      id = R.id.iv_mainIcon;
      ImageView ivMainIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMainIcon == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      RobotoTextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      RobotoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_timer;
      RobotoTextView tvTitleTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTimer == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all six children are found, so a root of another
      // type fails with ClassCastException rather than the missing-ID message.
      return new FragmentPopupLimitReachedBinding((LinearLayout) rootView, btnGetMore, containerTimer,
          ivMainIcon, tvTimer, tvTitle, tvTitleTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
