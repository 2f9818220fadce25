/*
 * Wraps the fragment_profile_info layout, a FrameLayout root with an action bar background View
 * and a ScrollView for the content. inflate builds the tree and passes it to bind. bind requires
 * both child IDs and throws a NullPointerException naming the first one it cannot find.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;

public final class FragmentProfileInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View actionBarBackground;

  @NonNull
  public final ScrollView scrollContent;

  private FragmentProfileInfoBinding(@NonNull FrameLayout rootView,
      @NonNull View actionBarBackground, @NonNull ScrollView scrollContent) {
    this.rootView = rootView;
    this.actionBarBackground = actionBarBackground;
    this.scrollContent = scrollContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be reported by name.
    int id;
    // action_bar_background is checked before scroll_content, so if both are missing only
    // action_bar_background is named in the error.
    missingId: {
      id = R.id.action_bar_background;
      View actionBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBackground == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      // The root is held as a FrameLayout, and the cast fails with ClassCastException if the
      // layout's root is another type.
      return new FragmentProfileInfoBinding((FrameLayout) rootView, actionBarBackground,
          scrollContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
