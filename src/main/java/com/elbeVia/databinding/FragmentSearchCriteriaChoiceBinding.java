/*
 * Binds the fragment_search_criteria_choice layout, whose root is a ScrollView containing three
 * LinearLayout containers. bind reuses the root as the scrollView field instead of looking it up.
 * It then resolves the three containers by ID and throws a NullPointerException naming the first
 * one absent. inflate only creates the tree and hands it to bind.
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

public final class FragmentSearchCriteriaChoiceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Always the same object as the root view, since bind fills it by casting rootView.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout searchCriteriaChoices;

  @NonNull
  public final LinearLayout searchCriteriaContainer;

  @NonNull
  public final LinearLayout searchCriteriaImportanceContainer;

  private FragmentSearchCriteriaChoiceBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView scrollView, @NonNull LinearLayout searchCriteriaChoices,
      @NonNull LinearLayout searchCriteriaContainer,
      @NonNull LinearLayout searchCriteriaImportanceContainer) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.searchCriteriaChoices = searchCriteriaChoices;
    this.searchCriteriaContainer = searchCriteriaContainer;
    this.searchCriteriaImportanceContainer = searchCriteriaImportanceContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchCriteriaChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchCriteriaChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_criteria_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchCriteriaChoiceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be reported by name.
    int id;
    missingId: {
      // This cast comes before any lookup and is outside the missing-ID path, so a root that is
      // not a ScrollView fails with ClassCastException before any child is checked.
      ScrollView scrollView = (ScrollView) rootView;

      // Children are checked in the order search_criteria_choices, search_criteria_container,
      // search_criteria_importance_container. If only the importance container is missing, the
      // first two lookups succeed and id holds the third when the block is left.
      id = R.id.search_criteria_choices;
      LinearLayout searchCriteriaChoices = ViewBindings.findChildViewById(rootView, id);
      if (searchCriteriaChoices == null) {
        break missingId;
      }

      id = R.id.search_criteria_container;
      LinearLayout searchCriteriaContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchCriteriaContainer == null) {
        break missingId;
      }

      id = R.id.search_criteria_importance_container;
      LinearLayout searchCriteriaImportanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchCriteriaImportanceContainer == null) {
        break missingId;
      }

      return new FragmentSearchCriteriaChoiceBinding((ScrollView) rootView, scrollView,
          searchCriteriaChoices, searchCriteriaContainer, searchCriteriaImportanceContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
