/*
 * Binds the toolbar_save layout, a Toolbar root that must contain a RobotoTextView with id tvSave.
 * inflate builds the tree unattached, optionally adds it to the parent and hands the root to bind.
 * bind casts the root, looks tvSave up among its children and returns a binding holding root,
 * toolbar and tvSave, or throws naming the id it could not find.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class ToolbarSaveBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RobotoTextView tvSave;

  private ToolbarSaveBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull RobotoTextView tvSave) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is this layout's Toolbar root, which bind casts;
    // with true the parent would come back instead.
    View root = inflater.inflate(R.layout.toolbar_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSaveBinding bind(@NonNull View rootView) {
    // root and toolbar are one and the same Toolbar; a root of another type fails here with
    // ClassCastException.
    Toolbar toolbar = (Toolbar) rootView;

    int id;
    // The labelled block lets a failed lookup break to one shared error path, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.tvSave;
      RobotoTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      return new ToolbarSaveBinding((Toolbar) rootView, toolbar, tvSave);
    }
    // Resolves the integer id to its resource name so the exception text names the missing view
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
