/*
 * Binds the search_criteria_header layout, a lone RobotoTextView that serves as both the root and
 * the name field. Both inflate overloads inflate the view detached and funnel into bind, which
 * null-checks and casts the view without searching for children.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class SearchCriteriaHeaderBinding implements ViewBinding {
  @NonNull
  private final RobotoTextView rootView;

  @NonNull
  public final RobotoTextView name;

  private SearchCriteriaHeaderBinding(@NonNull RobotoTextView rootView,
      @NonNull RobotoTextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public RobotoTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCriteriaHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCriteriaHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the text view itself. When attachToParent is true the view is
    // added to parent afterwards, so parent must then not be null.
    View root = inflater.inflate(R.layout.search_criteria_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCriteriaHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Since root and name are one object, text set through name is exactly what the root shows.
    RobotoTextView robotoTextView = (RobotoTextView) rootView;

    return new SearchCriteriaHeaderBinding((RobotoTextView) rootView, robotoTextView);
  }
}
