/*
 * Binds the single-message layout, a ScrollView root with a send button and one included profile
 * block. bind finds the button first, then the include's root view. It wraps that view in a
 * LayoutGoodbyeMessageBinding, so callers reach the included layout's views through profile1
 * rather than directly. Both inflate overloads end in bind.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.CenteredButton;

public final class FragmentSingleMessageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CenteredButton btnSendMessage;

  /**
   * A nested binding, not a view; its root is the view found under profile_1.
   */
  @NonNull
  public final LayoutGoodbyeMessageBinding profile1;

  private FragmentSingleMessageBinding(@NonNull ScrollView rootView,
      @NonNull CenteredButton btnSendMessage, @NonNull LayoutGoodbyeMessageBinding profile1) {
    this.rootView = rootView;
    this.btnSendMessage = btnSendMessage;
    this.profile1 = profile1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done separately and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_single_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleMessageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // The button is looked up first, so when both ids are absent the error names
      // btn_send_message.
      id = R.id.btn_send_message;
      CenteredButton btnSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMessage == null) {
        break missingId;
      }

      id = R.id.profile_1;
      View profile1 = ViewBindings.findChildViewById(rootView, id);
      if (profile1 == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so the nested bind always receives a found
      // view.
      LayoutGoodbyeMessageBinding binding_profile1 = LayoutGoodbyeMessageBinding.bind(profile1);

      // The root is cast only here, so a non-ScrollView root fails with ClassCastException after
      // every lookup has succeeded.
      return new FragmentSingleMessageBinding((ScrollView) rootView, btnSendMessage,
          binding_profile1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
