/*
 * Binds the fragment_pictures layout, whose root is a RelativeLayout, to seven typed child
 * references: a close ImageView, two LinearLayouts, a FrameLayout, a SafeViewPager and two
 * RobotoTextViews. inflate creates the view tree and hands it to bind, which resolves the children
 * one by one in declaration order. The fields are final and set once in the constructor. A layout
 * lacking any of the seven IDs yields no binding, only a NullPointerException naming the first
 * absent one.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.RobotoTextView;
import com.elbeVia.utils.widgets.SafeViewPager;

public final class FragmentPicturesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final LinearLayout lnInfo;

  @NonNull
  public final FrameLayout more;

  @NonNull
  public final SafeViewPager pager;

  @NonNull
  public final RobotoTextView pictureStatus;

  @NonNull
  public final RobotoTextView tvCount;

  private FragmentPicturesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull LinearLayout llStatus, @NonNull LinearLayout lnInfo, @NonNull FrameLayout more,
      @NonNull SafeViewPager pager, @NonNull RobotoTextView pictureStatus,
      @NonNull RobotoTextView tvCount) {
    this.rootView = rootView;
    this.close = close;
    this.llStatus = llStatus;
    this.lnInfo = lnInfo;
    this.more = more;
    this.pager = pager;
    this.pictureStatus = pictureStatus;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPicturesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPicturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, which
    // is the view bind needs. It is added to parent afterwards only when asked.
    View root = inflater.inflate(R.layout.fragment_pictures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPicturesBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be reported by name.
    int id;
    // Lookups run in the order close, ll_status, ln_info, more, pager, picture_status, tv_count.
    // The first null jumps out, so only one missing ID is reported even if several are absent.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.ln_info;
      LinearLayout lnInfo = ViewBindings.findChildViewById(rootView, id);
      if (lnInfo == null) {
        break missingId;
      }

      id = R.id.more;
      FrameLayout more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.pager;
      SafeViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.picture_status;
      RobotoTextView pictureStatus = ViewBindings.findChildViewById(rootView, id);
      if (pictureStatus == null) {
        break missingId;
      }

      id = R.id.tv_count;
      RobotoTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      return new FragmentPicturesBinding((RelativeLayout) rootView, close, llStatus, lnInfo, more,
          pager, pictureStatus, tvCount);
    }
    // For example, if close through pager are found but picture_status is not, id still holds
    // R.id.picture_status here and the message ends with its full resource name. getResourceName
    // throws Resources.NotFoundException if the ID is not found in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
