/*
 * Binds the fragment_delete_profile layout, a LinearLayout root holding a CenteredButton, a
 * RobotoEditText and two RobotoTextViews. Callers inflate through either overload, both of which
 * end in bind, or bind an existing view directly. bind checks the four ids in order and throws a
 * NullPointerException naming the first one absent.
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
import com.elbeVia.utils.widgets.CenteredButton;
import com.elbeVia.utils.widgets.RobotoEditText;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class FragmentDeleteProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CenteredButton btnDeleteProfile;

  @NonNull
  public final RobotoEditText etCurrentPass;

  @NonNull
  public final RobotoTextView tvHeader;

  @NonNull
  public final RobotoTextView tvMessage;

  /**
   * Private, so every instance comes from bind after all four lookups succeed.
   */
  private FragmentDeleteProfileBinding(@NonNull LinearLayout rootView,
      @NonNull CenteredButton btnDeleteProfile, @NonNull RobotoEditText etCurrentPass,
      @NonNull RobotoTextView tvHeader, @NonNull RobotoTextView tvMessage) {
    this.rootView = rootView;
    this.btnDeleteProfile = btnDeleteProfile;
    this.etCurrentPass = etCurrentPass;
    this.tvHeader = tvHeader;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached below if requested, so bind receives the root and not the
    // parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_delete_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteProfileBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.btn_delete_profile;
      CenteredButton btnDeleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteProfile == null) {
        break missingId;
      }

      id = R.id.etCurrentPass;
      RobotoEditText etCurrentPass = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentPass == null) {
        break missingId;
      }

      // tv_header and tv_message are also bound in fragment_baselist. Each lookup searches only
      // under this rootView, so the shared ids resolve to this layout's views.
      id = R.id.tv_header;
      RobotoTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_message;
      RobotoTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root type that holds these ids throws
      // ClassCastException here.
      return new FragmentDeleteProfileBinding((LinearLayout) rootView, btnDeleteProfile,
          etCurrentPass, tvHeader, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
