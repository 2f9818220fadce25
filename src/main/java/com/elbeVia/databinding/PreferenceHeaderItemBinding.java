/*
 * Wraps a preference header row from R.layout.preference_header_item, binding its icon, title and
 * summary. The icon is found by the app's own R.id.icon, while title and summary use the platform
 * IDs from android.R.id, so the layout must define the views with exactly this mix. bind checks
 * the views in the order icon, summary, title and throws naming the first one that is absent.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class PreferenceHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RobotoTextView summary;

  @NonNull
  public final RobotoTextView title;

  private PreferenceHeaderItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull RobotoTextView summary, @NonNull RobotoTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the LinearLayout row is returned, which bind then casts.
    View root = inflater.inflate(R.layout.preference_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceHeaderItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This ID comes from the app's R class, unlike summary and title below; renaming the icon to
      // the platform ID in the layout would make this lookup fail.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = android.R.id.summary;
      RobotoTextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.title;
      RobotoTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the row is not a LinearLayout, even after all
      // three lookups succeed.
      return new PreferenceHeaderItemBinding((LinearLayout) rootView, icon, summary, title);
    }
    // With icon and summary present but title absent, id ends as android.R.id.title, and the
    // message reports that platform resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
