/*
 * Binds the fragment_choice layout, whose ScrollView root holds two LinearLayouts found by id,
 * choiceImportance and choices. Both inflate overloads end in bind, which throws a
 * NullPointerException naming the first id it cannot find.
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

public final class FragmentChoiceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout choiceImportance;

  @NonNull
  public final LinearLayout choices;

  /**
   * The same object as rootView. bind assigns it from the root instead of searching for it.
   */
  @NonNull
  public final ScrollView scrollView;

  private FragmentChoiceBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout choiceImportance, @NonNull LinearLayout choices,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.choiceImportance = choiceImportance;
    this.choices = choices;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the layout root and not the parent. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChoiceBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.choice_importance;
      LinearLayout choiceImportance = ViewBindings.findChildViewById(rootView, id);
      if (choiceImportance == null) {
        break missingId;
      }

      id = R.id.choices;
      LinearLayout choices = ViewBindings.findChildViewById(rootView, id);
      if (choices == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so this step cannot trigger the
      // missing-id path. A root that is not a ScrollView throws ClassCastException here.
      ScrollView scrollView = (ScrollView) rootView;

      return new FragmentChoiceBinding((ScrollView) rootView, choiceImportance, choices,
          scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
