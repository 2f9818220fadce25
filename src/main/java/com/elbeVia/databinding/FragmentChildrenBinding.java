/*
 * Binds the fragment_children layout, whose root is a ScrollView, to fifteen typed fields. Among
 * them are two RelativeLayout groups, two RobotoTextViews each with matching minus and plus
 * ImageViews, a Switch, a checked text view and three plain separator Views. Both inflate
 * overloads end in bind, which can also take an already inflated view. bind resolves every id in a
 * fixed order and constructs the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.RobotoCheckedTextView;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class FragmentChildrenBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout childrenGroup;

  @NonNull
  public final RobotoCheckedTextView haveChildren;

  @NonNull
  public final RelativeLayout homeGroup;

  @NonNull
  public final LinearLayout ln0;

  @NonNull
  public final RobotoTextView numChildren;

  @NonNull
  public final ImageView numChildrenMinus;

  @NonNull
  public final ImageView numChildrenPlus;

  @NonNull
  public final RobotoTextView numHome;

  @NonNull
  public final ImageView numHomeMinus;

  @NonNull
  public final ImageView numHomePlus;

  /**
   * Typed as the framework Switch, so the layout must declare this class or a subclass under
   * sChildren. Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Switch sChildren;

  /**
   * The three separators are plain View fields, so callers get only View methods on them without
   * casting.
   */
  @NonNull
  public final View seperator1;

  @NonNull
  public final View seperator2;

  @NonNull
  public final View seperator3;

  @NonNull
  public final RobotoTextView tvChildren;

  private FragmentChildrenBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout childrenGroup, @NonNull RobotoCheckedTextView haveChildren,
      @NonNull RelativeLayout homeGroup, @NonNull LinearLayout ln0, @NonNull RobotoTextView numChildren,
      @NonNull ImageView numChildrenMinus, @NonNull ImageView numChildrenPlus,
      @NonNull RobotoTextView numHome, @NonNull ImageView numHomeMinus,
      @NonNull ImageView numHomePlus, @NonNull Switch sChildren, @NonNull View seperator1,
      @NonNull View seperator2, @NonNull View seperator3, @NonNull RobotoTextView tvChildren) {
    this.rootView = rootView;
    this.childrenGroup = childrenGroup;
    this.haveChildren = haveChildren;
    this.homeGroup = homeGroup;
    this.ln0 = ln0;
    this.numChildren = numChildren;
    this.numChildrenMinus = numChildrenMinus;
    this.numChildrenPlus = numChildrenPlus;
    this.numHome = numHome;
    this.numHomeMinus = numHomeMinus;
    this.numHomePlus = numHomePlus;
    this.sChildren = sChildren;
    this.seperator1 = seperator1;
    this.seperator2 = seperator2;
    this.seperator3 = seperator3;
    this.tvChildren = tvChildren;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChildrenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind gets the layout root rather than the parent that
    // attach-on-inflate would return. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_children, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildrenBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first null stops the block. With home_group
      // absent, the message names home_group even if later ids such as sChildren are also missing.
      id = R.id.children_group;
      RelativeLayout childrenGroup = ViewBindings.findChildViewById(rootView, id);
      if (childrenGroup == null) {
        break missingId;
      }

      id = R.id.have_children;
      RobotoCheckedTextView haveChildren = ViewBindings.findChildViewById(rootView, id);
      if (haveChildren == null) {
        break missingId;
      }

      id = R.id.home_group;
      RelativeLayout homeGroup = ViewBindings.findChildViewById(rootView, id);
      if (homeGroup == null) {
        break missingId;
      }

      id = R.id.ln_0;
      LinearLayout ln0 = ViewBindings.findChildViewById(rootView, id);
      if (ln0 == null) {
        break missingId;
      }

      id = R.id.num_children;
      RobotoTextView numChildren = ViewBindings.findChildViewById(rootView, id);
      if (numChildren == null) {
        break missingId;
      }

      id = R.id.num_children_minus;
      ImageView numChildrenMinus = ViewBindings.findChildViewById(rootView, id);
      if (numChildrenMinus == null) {
        break missingId;
      }

      id = R.id.num_children_plus;
      ImageView numChildrenPlus = ViewBindings.findChildViewById(rootView, id);
      if (numChildrenPlus == null) {
        break missingId;
      }

      id = R.id.num_home;
      RobotoTextView numHome = ViewBindings.findChildViewById(rootView, id);
      if (numHome == null) {
        break missingId;
      }

      id = R.id.num_home_minus;
      ImageView numHomeMinus = ViewBindings.findChildViewById(rootView, id);
      if (numHomeMinus == null) {
        break missingId;
      }

      id = R.id.num_home_plus;
      ImageView numHomePlus = ViewBindings.findChildViewById(rootView, id);
      if (numHomePlus == null) {
        break missingId;
      }

      id = R.id.sChildren;
      // findChildViewById returns whatever type the call site expects. A mismatched widget class
      // in the XML therefore surfaces here as ClassCastException, not through the missing-id path
      // below.
      Switch sChildren = ViewBindings.findChildViewById(rootView, id);
      if (sChildren == null) {
        break missingId;
      }

      id = R.id.seperator1;
      View seperator1 = ViewBindings.findChildViewById(rootView, id);
      if (seperator1 == null) {
        break missingId;
      }

      id = R.id.seperator2;
      View seperator2 = ViewBindings.findChildViewById(rootView, id);
      if (seperator2 == null) {
        break missingId;
      }

      id = R.id.seperator3;
      View seperator3 = ViewBindings.findChildViewById(rootView, id);
      if (seperator3 == null) {
        break missingId;
      }

      id = R.id.tvChildren;
      RobotoTextView tvChildren = ViewBindings.findChildViewById(rootView, id);
      if (tvChildren == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type (four
      // ImageViews, three Views, three RobotoTextViews), so a swap would still compile and
      // silently bind the wrong view to a field.
      return new FragmentChildrenBinding((ScrollView) rootView, childrenGroup, haveChildren,
          homeGroup, ln0, numChildren, numChildrenMinus, numChildrenPlus, numHome, numHomeMinus,
          numHomePlus, sChildren, seperator1, seperator2, seperator3, tvChildren);
    }
    // Reached only via break, with id holding the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
