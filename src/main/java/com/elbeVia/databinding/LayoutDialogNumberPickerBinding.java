/*
 * Binds the number-picker dialog layout: the min and max pickers of a search criteria range and
 * the text between them. inflate inflates the layout unattached and passes the root to bind. The
 * root itself is the searchCriteriaNumberPicker field, so bind casts it directly and looks up only
 * the three children. It throws a NullPointerException naming the first child id it cannot find.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.RobotoTextView;

/**
 * Binds layout_dialog_number_picker, the min and max pickers of a search criteria range.
 */
public final class LayoutDialogNumberPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind assigns the root to both fields.
   */
  @NonNull
  public final LinearLayout searchCriteriaNumberPicker;

  /**
   * Only bound here; no ordering between min and max is kept by this binding.
   */
  @NonNull
  public final NumberPicker searchCriteriaNumberPickerMax;

  @NonNull
  public final NumberPicker searchCriteriaNumberPickerMin;

  @NonNull
  public final RobotoTextView searchCriteriaNumberPickerTo;

  private LayoutDialogNumberPickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout searchCriteriaNumberPicker,
      @NonNull NumberPicker searchCriteriaNumberPickerMax,
      @NonNull NumberPicker searchCriteriaNumberPickerMin,
      @NonNull RobotoTextView searchCriteriaNumberPickerTo) {
    this.rootView = rootView;
    this.searchCriteriaNumberPicker = searchCriteriaNumberPicker;
    this.searchCriteriaNumberPickerMax = searchCriteriaNumberPickerMax;
    this.searchCriteriaNumberPickerMin = searchCriteriaNumberPickerMin;
    this.searchCriteriaNumberPickerTo = searchCriteriaNumberPickerTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogNumberPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogNumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_number_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogNumberPickerBinding bind(@NonNull View rootView) {
    // Set before each child lookup, so after a break it holds the id that failed.
    int id;
    missingId: {
      // findChildViewById searches only below the root, so the root view cannot be found by its
      // own id and is cast directly. The cast needs a LinearLayout root.
      LinearLayout searchCriteriaNumberPicker = (LinearLayout) rootView;

      id = R.id.search_criteria_number_picker_max;
      // Returns null when no child has this id, which ends the lookup.
      NumberPicker searchCriteriaNumberPickerMax = ViewBindings.findChildViewById(rootView, id);
      if (searchCriteriaNumberPickerMax == null) {
        break missingId;
      }

      id = R.id.search_criteria_number_picker_min;
      NumberPicker searchCriteriaNumberPickerMin = ViewBindings.findChildViewById(rootView, id);
      if (searchCriteriaNumberPickerMin == null) {
        break missingId;
      }

      id = R.id.search_criteria_number_picker_to;
      RobotoTextView searchCriteriaNumberPickerTo = ViewBindings.findChildViewById(rootView, id);
      if (searchCriteriaNumberPickerTo == null) {
        break missingId;
      }

      return new LayoutDialogNumberPickerBinding((LinearLayout) rootView,
          searchCriteriaNumberPicker, searchCriteriaNumberPickerMax, searchCriteriaNumberPickerMin,
          searchCriteriaNumberPickerTo);
    }
    // For example, with no search_criteria_number_picker_min child, the message names that id, and
    // the to-text is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
