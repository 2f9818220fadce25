/*
 * Binds the fragment_search_criteria_no_choice layout, a ScrollView root with one required
 * LinearLayout child. bind uses the root as the scrollView field and looks up only
 * search_criteria_importance_container. With a single lookup, the missing-ID error is raised
 * inline rather than by breaking out of a labelled block.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;

public final class FragmentSearchCriteriaNoChoiceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout searchCriteriaImportanceContainer;

  private FragmentSearchCriteriaNoChoiceBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView scrollView,
      @NonNull LinearLayout searchCriteriaImportanceContainer) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.searchCriteriaImportanceContainer = searchCriteriaImportanceContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchCriteriaNoChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchCriteriaNoChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_criteria_no_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchCriteriaNoChoiceBinding bind(@NonNull View rootView) {
    // Kept as a variable so the same ID feeds both the lookup and the error message.
    int id;
    // scrollView is the root itself, and the cast throws ClassCastException before the lookup if
    // the root is not a ScrollView.
    ScrollView scrollView = (ScrollView) rootView;

    id = R.id.search_criteria_importance_container;
    LinearLayout searchCriteriaImportanceContainer = ViewBindings.findChildViewById(rootView, id);
    if (searchCriteriaImportanceContainer == null) {
      // getResourceName turns the numeric ID into its full resource name for the message. It
      // throws Resources.NotFoundException if the ID is not found in these resources.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentSearchCriteriaNoChoiceBinding((ScrollView) rootView, scrollView,
        searchCriteriaImportanceContainer);
  }
}
