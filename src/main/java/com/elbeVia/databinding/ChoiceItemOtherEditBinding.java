/*
 * Binds the choice_item_other_edit layout. inflate builds the view tree and passes its root to
 * bind. bind resolves three required descendants by id, character_count, editText and
 * other_header, under an ExtendedLinearLayout root, and stores the references in final fields. If
 * any of them is absent, construction fails with a NullPointerException naming that id.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.ExtendedLinearLayout;
import com.elbeVia.utils.widgets.RobotoEditText;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class ChoiceItemOtherEditBinding implements ViewBinding {
  @NonNull
  private final ExtendedLinearLayout rootView;

  @NonNull
  public final RobotoTextView characterCount;

  @NonNull
  public final RobotoEditText editText;

  @NonNull
  public final RobotoTextView otherHeader;

  private ChoiceItemOtherEditBinding(@NonNull ExtendedLinearLayout rootView,
      @NonNull RobotoTextView characterCount, @NonNull RobotoEditText editText,
      @NonNull RobotoTextView otherHeader) {
    this.rootView = rootView;
    this.characterCount = characterCount;
    this.editText = editText;
    this.otherHeader = otherHeader;
  }

  @Override
  @NonNull
  public ExtendedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceItemOtherEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceItemOtherEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the layout root rather than parent; it joins
    // parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.choice_item_other_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceItemOtherEditBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // A failed lookup breaks out of this labelled block, skipping the return and reaching the
    // throw. Lookups run in this fixed order and stop at the first miss, so if both editText and
    // other_header are absent, only editText is reported.
    missingId: {
      id = R.id.character_count;
      RobotoTextView characterCount = ViewBindings.findChildViewById(rootView, id);
      if (characterCount == null) {
        break missingId;
      }

      id = R.id.editText;
      RobotoEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.other_header;
      RobotoTextView otherHeader = ViewBindings.findChildViewById(rootView, id);
      if (otherHeader == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not an ExtendedLinearLayout, even when all
      // three children were found.
      return new ChoiceItemOtherEditBinding((ExtendedLinearLayout) rootView, characterCount,
          editText, otherHeader);
    }
    // Turns the numeric id into its package:type/name resource name so the message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
