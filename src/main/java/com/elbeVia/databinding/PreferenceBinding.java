/*
 * Wraps a preference row laid out in R.layout.preference, binding its icon, title, summary and
 * widget frame. Those four views carry the platform's android.R.id IDs instead of IDs from the
 * app's own R class, so the same layout can be searched by code that expects those platform IDs.
 * inflate builds the row and passes it to bind, which finds each view in a fixed order and throws
 * naming the first ID it cannot find.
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

public final class PreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RobotoTextView summary;

  @NonNull
  public final RobotoTextView title;

  @NonNull
  public final LinearLayout widgetFrame;

  private PreferenceBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull RobotoTextView summary, @NonNull RobotoTextView title,
      @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.icon = icon;
    this.summary = summary;
    this.title = title;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the LinearLayout row instead of the parent, as the
    // cast in bind requires.
    View root = inflater.inflate(R.layout.preference, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Every ID in this method comes from android.R.id; a layout that uses an app ID named icon
      // instead would not be found here.
      id = android.R.id.icon;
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

      id = android.R.id.widget_frame;
      // widget_frame is bound as a LinearLayout; a different view type under this ID would throw
      // ClassCastException when assigned.
      LinearLayout widgetFrame = ViewBindings.findChildViewById(rootView, id);
      if (widgetFrame == null) {
        break missingId;
      }

      return new PreferenceBinding((LinearLayout) rootView, icon, summary, title, widgetFrame);
    }
    // If, for example, title is missing, id is android.R.id.title at the break, and the message
    // shows its full platform resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
