/*
 * Binds the smile layout: a ScrollView root holding a send-message button, a send-smile control,
 * two included profile blocks and a progress bar. The send-smile control is made of a container, a
 * label and an image. bind looks up the seven ids in a fixed order and wraps each profile include
 * in a LayoutSmileMessageBinding as soon as it is found. It throws on the first absent id. The two
 * profile fields share one binding class over different ids, so each nested binding works only on
 * its own include.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.CenteredButton;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class FragmentSmileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CenteredButton btnSendMessage;

  /**
   * Typed as a text view, not a button; the smile control is reached through three separate
   * references: this label, btnSendSmileImg and btnSendSmileLayout.
   */
  @NonNull
  public final RobotoTextView btnSendSmile;

  @NonNull
  public final ImageView btnSendSmileImg;

  @NonNull
  public final LinearLayout btnSendSmileLayout;

  /**
   * profile1 and profile2 share a type but wrap different include roots, profile_1 and profile_2.
   */
  @NonNull
  public final LayoutSmileMessageBinding profile1;

  @NonNull
  public final LayoutSmileMessageBinding profile2;

  @NonNull
  public final ProgressBar progress;

  private FragmentSmileBinding(@NonNull ScrollView rootView,
      @NonNull CenteredButton btnSendMessage, @NonNull RobotoTextView btnSendSmile,
      @NonNull ImageView btnSendSmileImg, @NonNull LinearLayout btnSendSmileLayout,
      @NonNull LayoutSmileMessageBinding profile1, @NonNull LayoutSmileMessageBinding profile2,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.btnSendMessage = btnSendMessage;
    this.btnSendSmile = btnSendSmile;
    this.btnSendSmileImg = btnSendSmileImg;
    this.btnSendSmileLayout = btnSendSmileLayout;
    this.profile1 = profile1;
    this.profile2 = profile2;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent only supplies layout params; the explicit addView
    // that follows requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_smile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmileBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookup order decides which id the exception names. For example, with both btn_send_smile
      // and progress absent, it reports btn_send_smile.
      id = R.id.btn_send_message;
      CenteredButton btnSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMessage == null) {
        break missingId;
      }

      id = R.id.btn_send_smile;
      RobotoTextView btnSendSmile = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSmile == null) {
        break missingId;
      }

      id = R.id.btn_send_smile_img;
      ImageView btnSendSmileImg = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSmileImg == null) {
        break missingId;
      }

      id = R.id.btn_send_smile_layout;
      LinearLayout btnSendSmileLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSmileLayout == null) {
        break missingId;
      }

      id = R.id.profile_1;
      View profile1 = ViewBindings.findChildViewById(rootView, id);
      if (profile1 == null) {
        break missingId;
      }
      // Bound right after its own null check, before profile_2 is even looked up.
      LayoutSmileMessageBinding binding_profile1 = LayoutSmileMessageBinding.bind(profile1);

      id = R.id.profile_2;
      View profile2 = ViewBindings.findChildViewById(rootView, id);
      if (profile2 == null) {
        break missingId;
      }
      LayoutSmileMessageBinding binding_profile2 = LayoutSmileMessageBinding.bind(profile2);

      // progress is checked after both nested binds. A layout lacking only this view still runs
      // both LayoutSmileMessageBinding.bind calls before failing.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ScrollView raises ClassCastException
      // only after all seven lookups pass.
      return new FragmentSmileBinding((ScrollView) rootView, btnSendMessage, btnSendSmile,
          btnSendSmileImg, btnSendSmileLayout, binding_profile1, binding_profile2, progress);
    }
    // Only a break reaches here, with id left at the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
