/*
 * Binds a LinearLayout row that pairs a name label with an autocomplete text field. Both inflate
 * overloads create the view tree and end in bind. bind checks editTextAC and then name, and throws
 * NullPointerException naming the first one absent. Otherwise it returns a holder with final
 * references to the root and both views.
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
import com.elbeVia.utils.widgets.RobotoAutoCompleteTextView;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class FragmentTextEditAutocompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RobotoAutoCompleteTextView editTextAC;

  @NonNull
  public final RobotoTextView name;

  private FragmentTextEditAutocompleteBinding(@NonNull LinearLayout rootView,
      @NonNull RobotoAutoCompleteTextView editTextAC, @NonNull RobotoTextView name) {
    this.rootView = rootView;
    this.editTextAC = editTextAC;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextEditAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextEditAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false only for layout params. Attaching happens explicitly
    // afterwards and fails if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_text_edit_autocomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextEditAutocompleteBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // editTextAC is checked before name, so a layout lacking both reports editTextAC.
      id = R.id.editTextAC;
      RobotoAutoCompleteTextView editTextAC = ViewBindings.findChildViewById(rootView, id);
      if (editTextAC == null) {
        break missingId;
      }

      id = R.id.name;
      RobotoTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root cast happens after the lookups; a root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-id error.
      return new FragmentTextEditAutocompleteBinding((LinearLayout) rootView, editTextAC, name);
    }
    // Only reachable by break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
