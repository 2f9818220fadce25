/*
 * Binds dialog_deleted_messages. The LinearLayout root is exposed both through getRoot() and as
 * llRestore. bind resolves one descendant, tvRestoreMessages, and throws a NullPointerException
 * naming that id when it is absent.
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
import com.elbeVia.utils.widgets.RobotoTextView;

public final class DialogDeletedMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout llRestore;

  @NonNull
  public final RobotoTextView tvRestoreMessages;

  private DialogDeletedMessagesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRestore, @NonNull RobotoTextView tvRestoreMessages) {
    this.rootView = rootView;
    this.llRestore = llRestore;
    this.tvRestoreMessages = tvRestoreMessages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeletedMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeletedMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false; parent, if given, still supplies
    // layout params, and addView attaches the root only when requested.
    View root = inflater.inflate(R.layout.dialog_deleted_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeletedMessagesBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the message after a break can name it.
    int id;
    missingId: {
      // Taken by cast rather than by lookup because ViewBindings.findChildViewById searches only
      // below the given view and would never match the root itself.
      LinearLayout llRestore = (LinearLayout) rootView;
      id = R.id.tvRestoreMessages;
      RobotoTextView tvRestoreMessages = ViewBindings.findChildViewById(rootView, id);
      // Leaving the labelled block here skips the return and reaches the throw below.
      if (tvRestoreMessages == null) {
        break missingId;
      }

      return new DialogDeletedMessagesBinding((LinearLayout) rootView, llRestore, tvRestoreMessages);
    }
    // Converts the id to its package:type/name resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
