/*
 * Binds the load-more list footer: a LinearLayout root with a progress bar and a text view. The
 * root is also the lnFooter field, so bind casts it directly and looks up only the two children.
 * It throws a NullPointerException naming the first child id that is absent.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.RobotoTextView;

/**
 * Binds layout_list_footer, the load-more footer of the lists: its title and progress spinner.
 */
public final class LayoutListFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout lnFooter;

  @NonNull
  public final ProgressBar progressFooter;

  @NonNull
  public final RobotoTextView tvFooter;

  private LayoutListFooterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lnFooter,
      @NonNull ProgressBar progressFooter, @NonNull RobotoTextView tvFooter) {
    this.rootView = rootView;
    this.lnFooter = lnFooter;
    this.progressFooter = progressFooter;
    this.tvFooter = tvFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListFooterBinding bind(@NonNull View rootView) {
    // After a break, id is the id of the child that was not found.
    int id;
    missingId: {
      // findChildViewById looks only below the root, so the root is cast instead of looked up. The
      // cast needs a LinearLayout root.
      LinearLayout lnFooter = (LinearLayout) rootView;

      id = R.id.progress_footer;
      ProgressBar progressFooter = ViewBindings.findChildViewById(rootView, id);
      if (progressFooter == null) {
        break missingId;
      }

      id = R.id.tv_footer;
      RobotoTextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      return new LayoutListFooterBinding((LinearLayout) rootView, lnFooter, progressFooter,
          tvFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a footer layout without progress_footer fails here with that id's resource name,
    // and tv_footer is not looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
