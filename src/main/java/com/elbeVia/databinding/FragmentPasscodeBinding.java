/*
 * Binds the fragment_passcode layout to typed references for a CustomKeyboard, a hidden
 * RobotoEditText, a PasswordProgress, two RobotoTextViews and the root LinearLayout, which is
 * stored twice. The inflate overloads build the tree and pass its root to bind. bind resolves five
 * views by id and fails with a NullPointerException naming the first id it cannot find.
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
import com.elbeVia.utils.widgets.CustomKeyboard;
import com.elbeVia.utils.widgets.PasswordProgress;
import com.elbeVia.utils.widgets.RobotoEditText;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class FragmentPasscodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomKeyboard customKeyboard;

  @NonNull
  public final RobotoEditText editHidden;

  /**
   * Refers to the same LinearLayout as rootView, since bind fills it from the root rather than
   * from an id lookup.
   */
  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final PasswordProgress progressPass;

  @NonNull
  public final RobotoTextView tvHeader;

  @NonNull
  public final RobotoTextView tvMessage;

  private FragmentPasscodeBinding(@NonNull LinearLayout rootView,
      @NonNull CustomKeyboard customKeyboard, @NonNull RobotoEditText editHidden,
      @NonNull LinearLayout progressContainer, @NonNull PasswordProgress progressPass,
      @NonNull RobotoTextView tvHeader, @NonNull RobotoTextView tvMessage) {
    this.rootView = rootView;
    this.customKeyboard = customKeyboard;
    this.editHidden = editHidden;
    this.progressContainer = progressContainer;
    this.progressPass = progressPass;
    this.tvHeader = tvHeader;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasscodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout root; the parent, when given, contributes
    // only layout parameters unless attachToParent adds the root below.
    View root = inflater.inflate(R.layout.fragment_passcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasscodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The order here decides which id is reported: with both tv_header and tv_message absent, the
    // message names tv_header.
    missingId: {
      id = R.id.custom_keyboard;
      CustomKeyboard customKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (customKeyboard == null) {
        break missingId;
      }

      id = R.id.edit_hidden;
      RobotoEditText editHidden = ViewBindings.findChildViewById(rootView, id);
      if (editHidden == null) {
        break missingId;
      }

      // Taken from the root with an unchecked cast and no null test, so it can never be the view
      // reported as missing. id keeps R.id.edit_hidden until the next lookup.
      LinearLayout progressContainer = (LinearLayout) rootView;

      id = R.id.progress_pass;
      PasswordProgress progressPass = ViewBindings.findChildViewById(rootView, id);
      if (progressPass == null) {
        break missingId;
      }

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

      // Reached only when all five lookups succeeded; the root is passed both as rootView and as
      // progressContainer.
      return new FragmentPasscodeBinding((LinearLayout) rootView, customKeyboard, editHidden,
          progressContainer, progressPass, tvHeader, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
