/*
 * Binds the fragment_pick_number layout: a FrameLayout root with two ImageViews, minus and plus,
 * and two RobotoTextViews, name and textView. Both inflate methods end in bind, which looks the
 * four children up in that order. It throws naming the first missing one, and otherwise builds the
 * instance.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class FragmentPickNumberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView minus;

  @NonNull
  public final RobotoTextView name;

  @NonNull
  public final ImageView plus;

  @NonNull
  public final RobotoTextView textView;

  private FragmentPickNumberBinding(@NonNull FrameLayout rootView, @NonNull ImageView minus,
      @NonNull RobotoTextView name, @NonNull ImageView plus, @NonNull RobotoTextView textView) {
    this.rootView = rootView;
    this.minus = minus;
    this.name = name;
    this.plus = plus;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters; attaching is done only by the addView call below.
    View root = inflater.inflate(R.layout.fragment_pick_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickNumberBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search; e.g. if minus and name exist but plus does not, the break
    // leaves id as R.id.plus and textView is never searched.
    missingId: {
      id = R.id.minus;
      // A view with this ID but a different type throws ClassCastException on assignment instead
      // of being treated as missing.
      ImageView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.name;
      RobotoTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.textView;
      RobotoTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws after all four lookups succeed.
      return new FragmentPickNumberBinding((FrameLayout) rootView, minus, name, plus, textView);
    }
    // getResourceName maps the stored ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
