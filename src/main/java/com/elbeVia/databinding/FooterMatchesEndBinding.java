/*
 * Binds footer_matches_end. The FrameLayout root is exposed through getRoot() and again as
 * footerRoot. bind looks up the descendant tv_matches_end and fails with a NullPointerException
 * naming that id if it is absent, so a returned binding always has both fields set.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class FooterMatchesEndBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final FrameLayout footerRoot;

  @NonNull
  public final RobotoTextView tvMatchesEnd;

  private FooterMatchesEndBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout footerRoot,
      @NonNull RobotoTextView tvMatchesEnd) {
    this.rootView = rootView;
    this.footerRoot = footerRoot;
    this.tvMatchesEnd = tvMatchesEnd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterMatchesEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterMatchesEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the footer root; parent only lends layout
    // params until addView attaches it on request.
    View root = inflater.inflate(R.layout.footer_matches_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterMatchesEndBinding bind(@NonNull View rootView) {
    // Records the id under lookup so the failure message after a break names it.
    int id;
    missingId: {
      // Cast instead of looked up, since ViewBindings.findChildViewById searches only the root's
      // descendants, not the root.
      FrameLayout footerRoot = (FrameLayout) rootView;
      id = R.id.tv_matches_end;
      RobotoTextView tvMatchesEnd = ViewBindings.findChildViewById(rootView, id);
      // Breaking out of the labelled block skips the return and reaches the throw.
      if (tvMatchesEnd == null) {
        break missingId;
      }

      return new FooterMatchesEndBinding((FrameLayout) rootView, footerRoot, tvMatchesEnd);
    }
    // Turns the id into its package:type/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
