/*
 * Binds a LinearLayout text-editing row made of a name label, an editable field and a
 * character-count label. Callers get an instance through either inflate overload, which ends in
 * bind, or by calling bind on a view they inflated themselves. bind resolves the three ids in
 * order and throws on the first missing one. Every field is set once in the private constructor.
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
import com.elbeVia.utils.widgets.RobotoTextView;

public final class FragmentTextEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate view from editText; nothing here links the count to the field's contents, so code
   * that edits the text must keep it current.
   */
  @NonNull
  public final RobotoTextView characterCount;

  @NonNull
  public final RobotoEditText editText;

  @NonNull
  public final RobotoTextView name;

  private FragmentTextEditBinding(@NonNull LinearLayout rootView,
      @NonNull RobotoTextView characterCount, @NonNull RobotoEditText editText,
      @NonNull RobotoTextView name) {
    this.rootView = rootView;
    this.characterCount = characterCount;
    this.editText = editText;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: no parent layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but attach false, so the root takes its layout params. The
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_text_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextEditBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // character_count is resolved first, so it is the id named when several are absent.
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

      id = R.id.name;
      RobotoTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // A non-LinearLayout root passes every lookup and only then fails on this cast with
      // ClassCastException.
      return new FragmentTextEditBinding((LinearLayout) rootView, characterCount, editText, name);
    }
    // Reached only by break; id still names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
