/*
 * Binds the icebreaker footer layout: its action button and forfeit text. inflate inflates the
 * layout unattached and passes the root to bind. bind finds both ids in order and throws a
 * NullPointerException naming the first one it cannot find.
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
import com.elbeVia.utils.widgets.RobotoButton;
import com.elbeVia.utils.widgets.RobotoTextView;

/**
 * Binds layout_icebreaker_button, the footer below the icebreaker questions: its action button and forfeit text.
 */
public final class LayoutIcebreakerButtonBinding implements ViewBinding {
  /**
   * bind casts the root view to LinearLayout, so the layout must start with one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RobotoButton btnIcebreaker;

  @NonNull
  public final RobotoTextView tvForfeit;

  private LayoutIcebreakerButtonBinding(@NonNull LinearLayout rootView,
      @NonNull RobotoButton btnIcebreaker, @NonNull RobotoTextView tvForfeit) {
    this.rootView = rootView;
    this.btnIcebreaker = btnIcebreaker;
    this.tvForfeit = tvForfeit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIcebreakerButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIcebreakerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_icebreaker_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIcebreakerButtonBinding bind(@NonNull View rootView) {
    // After a break, id names the view that was not found, since each lookup sets it first.
    int id;
    missingId: {
      id = R.id.btn_icebreaker;
      // Searches the root's children only; null stops the binding.
      RobotoButton btnIcebreaker = ViewBindings.findChildViewById(rootView, id);
      if (btnIcebreaker == null) {
        break missingId;
      }

      id = R.id.tv_forfeit;
      RobotoTextView tvForfeit = ViewBindings.findChildViewById(rootView, id);
      if (tvForfeit == null) {
        break missingId;
      }

      return new LayoutIcebreakerButtonBinding((LinearLayout) rootView, btnIcebreaker, tvForfeit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout without tv_forfeit gives a message ending with that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
