/*
 * Binds the fragment_baselist layout to thirteen typed fields, so callers reach its child views
 * without repeated id lookups. A caller either inflates the layout through one of the two inflate
 * overloads, which both end in bind, or passes an already inflated view straight to bind. bind
 * resolves each child by id in a fixed sequence and builds an instance only when every one is
 * found. The first absent id is reported by resource name in a NullPointerException. The root must
 * be a LinearLayout, which getRoot returns.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.BackgroundContainer;
import com.elbeVia.utils.widgets.RobotoButton;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class FragmentBaselistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RobotoButton btn1;

  @NonNull
  public final RobotoButton btn2;

  @NonNull
  public final RobotoButton btnBrowsePartners;

  @NonNull
  public final FrameLayout frameProgress;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ListView list;

  @NonNull
  public final BackgroundContainer listViewBackground;

  @NonNull
  public final LinearLayout lnButtons;

  @NonNull
  public final LinearLayout lnNoData;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout ptrLayout;

  @NonNull
  public final RobotoTextView tvHeader;

  @NonNull
  public final RobotoTextView tvMessage;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentBaselistBinding(@NonNull LinearLayout rootView, @NonNull RobotoButton btn1,
      @NonNull RobotoButton btn2, @NonNull RobotoButton btnBrowsePartners,
      @NonNull FrameLayout frameProgress, @NonNull ImageView img, @NonNull ListView list,
      @NonNull BackgroundContainer listViewBackground, @NonNull LinearLayout lnButtons,
      @NonNull LinearLayout lnNoData, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout ptrLayout, @NonNull RobotoTextView tvHeader,
      @NonNull RobotoTextView tvMessage) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btnBrowsePartners = btnBrowsePartners;
    this.frameProgress = frameProgress;
    this.img = img;
    this.list = list;
    this.listViewBackground = listViewBackground;
    this.lnButtons = lnButtons;
    this.lnNoData = lnNoData;
    this.progressBar = progressBar;
    this.ptrLayout = ptrLayout;
    this.tvHeader = tvHeader;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaselistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaselistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed because inflating with attach set to true returns the parent instead
    // of the inflated root, and bind would then search and cast the wrong view. The parent is
    // still used here to build the root's layout parameters, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_baselist, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaselistBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      // id is overwritten before each lookup, so on a break it holds exactly the id that failed.
      // For example, if btn_1 is found but btn_2 is not, the block exits at the btn_2 check with
      // id equal to R.id.btn_2, and later views such as list are never searched.
      id = R.id.btn_1;
      RobotoButton btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      RobotoButton btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_browse_partners;
      RobotoButton btnBrowsePartners = ViewBindings.findChildViewById(rootView, id);
      if (btnBrowsePartners == null) {
        break missingId;
      }

      id = R.id.frame_progress;
      FrameLayout frameProgress = ViewBindings.findChildViewById(rootView, id);
      if (frameProgress == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listViewBackground;
      BackgroundContainer listViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (listViewBackground == null) {
        break missingId;
      }

      id = R.id.ln_buttons;
      LinearLayout lnButtons = ViewBindings.findChildViewById(rootView, id);
      if (lnButtons == null) {
        break missingId;
      }

      id = R.id.ln_no_data;
      LinearLayout lnNoData = ViewBindings.findChildViewById(rootView, id);
      if (lnNoData == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ptr_layout;
      SwipeRefreshLayout ptrLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrLayout == null) {
        break missingId;
      }

      id = R.id.tv_header;
      RobotoTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_message;
      RobotoTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout, so any other view type that contains all
      // these ids throws ClassCastException here.
      return new FragmentBaselistBinding((LinearLayout) rootView, btn1, btn2, btnBrowsePartners,
          frameProgress, img, list, listViewBackground, lnButtons, lnNoData, progressBar, ptrLayout,
          tvHeader, tvMessage);
    }
    // Reached only through a break. getResourceName turns the failed integer id into its
    // package:type/entry name, so the message names a view such as btn_2 rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
