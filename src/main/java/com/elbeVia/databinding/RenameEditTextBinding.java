/*
 * Binds the rename_edit_text layout, a LinearLayout root containing a RobotoEditText. The root is
 * exposed twice, through getRoot and as renamePartnerContainer. Only the edit text is looked up by
 * ID, so bind fails only when that child is missing or when the root is not a LinearLayout.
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
import com.elbeVia.utils.widgets.RobotoEditText;

public final class RenameEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout renamePartnerContainer;

  @NonNull
  public final RobotoEditText renamePartnerEditText;

  private RenameEditTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout renamePartnerContainer,
      @NonNull RobotoEditText renamePartnerEditText) {
    this.rootView = rootView;
    this.renamePartnerContainer = renamePartnerContainer;
    this.renamePartnerEditText = renamePartnerEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenameEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenameEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rename_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenameEditTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, taken by cast without a lookup, so it cannot trigger the
      // missing-view path.
      LinearLayout renamePartnerContainer = (LinearLayout) rootView;

      // This is the only assignment to id before any break, so id is always set when the error
      // path reads it, and the message can only name rename_partner_edit_text.
      id = R.id.rename_partner_edit_text;
      RobotoEditText renamePartnerEditText = ViewBindings.findChildViewById(rootView, id);
      if (renamePartnerEditText == null) {
        break missingId;
      }

      return new RenameEditTextBinding((LinearLayout) rootView, renamePartnerContainer,
          renamePartnerEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
