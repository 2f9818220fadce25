/*
 * Binds the fragment_icebreaker layout, whose root is a FrameLayout, to typed references for one
 * RobotoButton, an ExpandableListView, a ScrollView and four RobotoTextViews. The inflate
 * overloads build the tree from the layout resource and pass its root to bind, which resolves
 * every view by id before constructing the binding. A missing view makes bind throw a
 * NullPointerException naming that id, so a returned instance has all seven child references set.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.RobotoButton;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class FragmentIcebreakerBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind casts the received view to FrameLayout, so any other root type
   * raises a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RobotoButton btnIcebreaker;

  @NonNull
  public final ExpandableListView elvQuestions;

  @NonNull
  public final ScrollView scrollStart;

  @NonNull
  public final RobotoTextView tv1;

  @NonNull
  public final RobotoTextView tv2;

  @NonNull
  public final RobotoTextView tv3;

  @NonNull
  public final RobotoTextView tv4;

  private FragmentIcebreakerBinding(@NonNull FrameLayout rootView,
      @NonNull RobotoButton btnIcebreaker, @NonNull ExpandableListView elvQuestions,
      @NonNull ScrollView scrollStart, @NonNull RobotoTextView tv1, @NonNull RobotoTextView tv2,
      @NonNull RobotoTextView tv3, @NonNull RobotoTextView tv4) {
    this.rootView = rootView;
    this.btnIcebreaker = btnIcebreaker;
    this.elvQuestions = elvQuestions;
    this.scrollStart = scrollStart;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIcebreakerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the parent receives the root through addView. With false, the parent
   * only lends layout parameters during inflation and the root stays detached.
   */
  @NonNull
  public static FragmentIcebreakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_icebreaker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIcebreakerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Checks run top to bottom and the first absent view ends the block. For example, if tv_2 and
    // tv_4 were both absent, the exception would name tv_2 only.
    missingId: {
      id = R.id.btn_icebreaker;
      RobotoButton btnIcebreaker = ViewBindings.findChildViewById(rootView, id);
      if (btnIcebreaker == null) {
        break missingId;
      }

      id = R.id.elv_questions;
      ExpandableListView elvQuestions = ViewBindings.findChildViewById(rootView, id);
      if (elvQuestions == null) {
        break missingId;
      }

      id = R.id.scroll_start;
      ScrollView scrollStart = ViewBindings.findChildViewById(rootView, id);
      if (scrollStart == null) {
        break missingId;
      }

      id = R.id.tv_1;
      RobotoTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      RobotoTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      RobotoTextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      RobotoTextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      // Only reached once all seven lookups returned a view.
      return new FragmentIcebreakerBinding((FrameLayout) rootView, btnIcebreaker, elvQuestions,
          scrollStart, tv1, tv2, tv3, tv4);
    }
    // Reached only via break, with id holding the first missing view's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
