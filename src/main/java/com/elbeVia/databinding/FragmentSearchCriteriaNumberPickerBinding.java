/*
 * Wraps the number-picker search criteria layout, whose root is a ScrollView, and holds typed
 * references to its two container rows and its value label. Callers get an instance in one of two
 * ways: through an inflate overload, which ends in bind, or by calling bind on a view they
 * inflated themselves. bind checks the three child ids in a fixed order and fails fast on the
 * first absent one. Every field is final, so a screen that re-inflates the layout must build a new
 * binding.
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
import com.elbeVia.utils.widgets.RobotoTextView;

/**
 * The private constructor means instances exist only through bind, which supplies every reference
 * already checked for null.
 */
public final class FragmentSearchCriteriaNumberPickerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Same object as rootView: the layout's root is itself the ScrollView, so bind casts the root
   * instead of searching for it.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout searchCriteriaContainer;

  @NonNull
  public final LinearLayout searchCriteriaImportanceContainer;

  @NonNull
  public final RobotoTextView searchCriteriaNumberPickerValue;

  private FragmentSearchCriteriaNumberPickerBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView scrollView, @NonNull LinearLayout searchCriteriaContainer,
      @NonNull LinearLayout searchCriteriaImportanceContainer,
      @NonNull RobotoTextView searchCriteriaNumberPickerValue) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.searchCriteriaContainer = searchCriteriaContainer;
    this.searchCriteriaImportanceContainer = searchCriteriaImportanceContainer;
    this.searchCriteriaNumberPickerValue = searchCriteriaNumberPickerValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchCriteriaNumberPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchCriteriaNumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach false, so the root takes the parent's layout
    // params without being added. Attaching is done separately, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_criteria_number_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchCriteriaNumberPickerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ScrollView fails with
      // ClassCastException rather than the missing-id message.
      ScrollView scrollView = (ScrollView) rootView;

      // Lookups run in a fixed order and stop at the first null; if both containers were absent,
      // the exception would name search_criteria_container only.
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

      id = R.id.search_criteria_number_picker_value;
      RobotoTextView searchCriteriaNumberPickerValue = ViewBindings.findChildViewById(rootView, id);
      if (searchCriteriaNumberPickerValue == null) {
        break missingId;
      }

      return new FragmentSearchCriteriaNumberPickerBinding((ScrollView) rootView, scrollView,
          searchCriteriaContainer, searchCriteriaImportanceContainer, searchCriteriaNumberPickerValue);
    }
    // Reached only through a break, while id still holds the failed lookup; getResourceName turns
    // it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
