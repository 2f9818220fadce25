/*
 * Binds the fragment_activities_base layout: inflate builds the tree under a LinearLayout root,
 * and bind resolves 27 required descendant views by id and stores them in final fields. bind looks
 * them up one at a time in a fixed order and stops at the first that is missing, throwing a
 * NullPointerException that names that id. A returned binding therefore has every field non-null.
 * It keeps no other state beyond these view references.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.BackgroundContainer;
import com.elbeVia.utils.widgets.RobotoButton;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class FragmentActivitiesBaseBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is not among the looked-up fields, because descendant lookups never
   * match the root.
   */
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
  public final ImageView ivAll;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivPhotoUpdated;

  @NonNull
  public final ImageView ivProfileUpdated;

  /**
   * Found by id anywhere below the root, not only among its direct children, since each child's
   * subtree is searched.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final BackgroundContainer listViewBackground;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final LinearLayout lnButtons;

  @NonNull
  public final LinearLayout lnNoData;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * An androidx SwipeRefreshLayout. Like every field, it is typed by its declaration, so a view
   * with this id of another class fails in bind with ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout ptrLayout;

  @NonNull
  public final RelativeLayout rlAll;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlPhotoUpdated;

  @NonNull
  public final RelativeLayout rlProfileUpdated;

  @NonNull
  public final RobotoTextView textView;

  @NonNull
  public final RobotoTextView tvAll;

  @NonNull
  public final RobotoTextView tvHeader;

  @NonNull
  public final RobotoTextView tvMessage;

  @NonNull
  public final RobotoTextView tvPhotoUpdated;

  @NonNull
  public final RobotoTextView tvProfileUpdated;

  private FragmentActivitiesBaseBinding(@NonNull LinearLayout rootView, @NonNull RobotoButton btn1,
      @NonNull RobotoButton btn2, @NonNull RobotoButton btnBrowsePartners,
      @NonNull FrameLayout frameProgress, @NonNull ImageView img, @NonNull ImageView ivAll,
      @NonNull ImageView ivArrow, @NonNull ImageView ivFilter, @NonNull ImageView ivPhotoUpdated,
      @NonNull ImageView ivProfileUpdated, @NonNull ListView list,
      @NonNull BackgroundContainer listViewBackground, @NonNull LinearLayout llFilter,
      @NonNull LinearLayout lnButtons, @NonNull LinearLayout lnNoData,
      @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout ptrLayout,
      @NonNull RelativeLayout rlAll, @NonNull RelativeLayout rlHeader,
      @NonNull RelativeLayout rlPhotoUpdated, @NonNull RelativeLayout rlProfileUpdated,
      @NonNull RobotoTextView textView, @NonNull RobotoTextView tvAll,
      @NonNull RobotoTextView tvHeader, @NonNull RobotoTextView tvMessage,
      @NonNull RobotoTextView tvPhotoUpdated, @NonNull RobotoTextView tvProfileUpdated) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btnBrowsePartners = btnBrowsePartners;
    this.frameProgress = frameProgress;
    this.img = img;
    this.ivAll = ivAll;
    this.ivArrow = ivArrow;
    this.ivFilter = ivFilter;
    this.ivPhotoUpdated = ivPhotoUpdated;
    this.ivProfileUpdated = ivProfileUpdated;
    this.list = list;
    this.listViewBackground = listViewBackground;
    this.llFilter = llFilter;
    this.lnButtons = lnButtons;
    this.lnNoData = lnNoData;
    this.progressBar = progressBar;
    this.ptrLayout = ptrLayout;
    this.rlAll = rlAll;
    this.rlHeader = rlHeader;
    this.rlPhotoUpdated = rlPhotoUpdated;
    this.rlProfileUpdated = rlProfileUpdated;
    this.textView = textView;
    this.tvAll = tvAll;
    this.tvHeader = tvHeader;
    this.tvMessage = tvMessage;
    this.tvPhotoUpdated = tvPhotoUpdated;
    this.tvProfileUpdated = tvProfileUpdated;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivitiesBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivitiesBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns this layout's root rather than parent, which bind
    // needs; the root is added to parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_activities_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivitiesBaseBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so when a break leaves the block it holds the id of the view
    // that was not found.
    int id;
    // Each null lookup breaks out of this labelled block, skipping the return and reaching the
    // throw at the end. Order matters only for reporting: if both img and list were absent, the
    // block stops at img and the message names img.
    missingId: {
      id = R.id.btn_1;
      // findChildViewById infers its type from this variable, so a view with this id that is not a
      // RobotoButton fails here with ClassCastException rather than breaking.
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

      id = R.id.ivAll;
      ImageView ivAll = ViewBindings.findChildViewById(rootView, id);
      if (ivAll == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivFilter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.ivPhotoUpdated;
      ImageView ivPhotoUpdated = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoUpdated == null) {
        break missingId;
      }

      id = R.id.ivProfileUpdated;
      ImageView ivProfileUpdated = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileUpdated == null) {
        break missingId;
      }

      id = R.id.list;
      // Lookups follow the order of the field declarations; after a break, the later ids are never
      // checked.
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listViewBackground;
      // BackgroundContainer is resolved like the stock widgets; only its id and class must match
      // the layout.
      BackgroundContainer listViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (listViewBackground == null) {
        break missingId;
      }

      id = R.id.llFilter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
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
      // Once this check passes, 17 of the 27 lookups have succeeded.
      SwipeRefreshLayout ptrLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrLayout == null) {
        break missingId;
      }

      id = R.id.rlAll;
      RelativeLayout rlAll = ViewBindings.findChildViewById(rootView, id);
      if (rlAll == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rlPhotoUpdated;
      RelativeLayout rlPhotoUpdated = ViewBindings.findChildViewById(rootView, id);
      if (rlPhotoUpdated == null) {
        break missingId;
      }

      id = R.id.rlProfileUpdated;
      RelativeLayout rlProfileUpdated = ViewBindings.findChildViewById(rootView, id);
      if (rlProfileUpdated == null) {
        break missingId;
      }

      id = R.id.textView;
      RobotoTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvAll;
      RobotoTextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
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

      id = R.id.tvPhotoUpdated;
      RobotoTextView tvPhotoUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoUpdated == null) {
        break missingId;
      }

      id = R.id.tvProfileUpdated;
      // Last required view; passing this check means every lookup succeeded and the return below
      // runs.
      RobotoTextView tvProfileUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileUpdated == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root class throws
      // ClassCastException even after all 27 children were found.
      return new FragmentActivitiesBaseBinding((LinearLayout) rootView, btn1, btn2,
          btnBrowsePartners, frameProgress, img, ivAll, ivArrow, ivFilter, ivPhotoUpdated,
          ivProfileUpdated, list, listViewBackground, llFilter, lnButtons, lnNoData, progressBar,
          ptrLayout, rlAll, rlHeader, rlPhotoUpdated, rlProfileUpdated, textView, tvAll, tvHeader,
          tvMessage, tvPhotoUpdated, tvProfileUpdated);
    }
    // getResourceName gives the id's package:type/name form, so the message identifies which view
    // failed rather than just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
