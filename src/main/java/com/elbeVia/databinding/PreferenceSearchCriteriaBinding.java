/*
 * Wraps the search-criteria preference row from R.layout.preference_search_criteria, binding only
 * its title and summary text views under the platform IDs android.R.id.title and
 * android.R.id.summary. Unlike the general preference row, there is no icon or widget frame here.
 * inflate hands the new row to bind, which looks up summary then title and throws naming the first
 * one it cannot find.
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

public final class PreferenceSearchCriteriaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RobotoTextView summary;

  @NonNull
  public final RobotoTextView title;

  private PreferenceSearchCriteriaBinding(@NonNull LinearLayout rootView,
      @NonNull RobotoTextView summary, @NonNull RobotoTextView title) {
    this.rootView = rootView;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceSearchCriteriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceSearchCriteriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row, not the parent, is handed to bind.
    View root = inflater.inflate(R.layout.preference_search_criteria, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceSearchCriteriaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Platform ID from android.R.id; the layout must declare it as @android:id or this lookup
      // returns null.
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

      // Reached with both texts found; a root other than LinearLayout still fails here with
      // ClassCastException.
      return new PreferenceSearchCriteriaBinding((LinearLayout) rootView, summary, title);
    }
    // For example, if summary is absent, the break happens before title is tried, so
    // android.R.id.summary is the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
