/*
 * Gives typed access to the profile list header, whose root is a CheckableRelativeLayout holding
 * an image view, a ProgressBar and three RobotoTextViews. The inflate overloads create the tree
 * and pass it to bind, which resolves the five children by id and stores them through the private
 * constructor. bind alone can wrap an existing tree.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.CheckableRelativeLayout;
import com.elbeVia.utils.widgets.EciftNetworkImageView;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class ListHeaderProfileBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its CheckableRelativeLayout type, so callers need no cast.
   */
  @NonNull
  private final CheckableRelativeLayout rootView;

  @NonNull
  public final EciftNetworkImageView imgFoto;

  @NonNull
  public final ProgressBar progressProfile;

  @NonNull
  public final RobotoTextView textView;

  @NonNull
  public final RobotoTextView tvProfile;

  @NonNull
  public final RobotoTextView tvStatus;

  private ListHeaderProfileBinding(@NonNull CheckableRelativeLayout rootView,
      @NonNull EciftNetworkImageView imgFoto, @NonNull ProgressBar progressProfile,
      @NonNull RobotoTextView textView, @NonNull RobotoTextView tvProfile,
      @NonNull RobotoTextView tvStatus) {
    this.rootView = rootView;
    this.imgFoto = imgFoto;
    this.progressProfile = progressProfile;
    this.textView = textView;
    this.tvProfile = tvProfile;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public CheckableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHeaderProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only supplies layout params, and
    // attachToParent triggers addView, which needs that parent to exist.
    View root = inflater.inflate(R.layout.list_header_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHeaderProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order is img_foto, progress_profile, textView, tv_profile, tv_status; for example, if only
    // tv_status is absent, four lookups succeed, id ends as R.id.tv_status, and the error names
    // it.
    missingId: {
      id = R.id.img_foto;
      EciftNetworkImageView imgFoto = ViewBindings.findChildViewById(rootView, id);
      if (imgFoto == null) {
        break missingId;
      }

      id = R.id.progress_profile;
      ProgressBar progressProfile = ViewBindings.findChildViewById(rootView, id);
      if (progressProfile == null) {
        break missingId;
      }

      id = R.id.textView;
      RobotoTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_profile;
      RobotoTextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.tv_status;
      RobotoTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root cast runs last, so a wrong root type surfaces as ClassCastException only when
      // every child exists.
      return new ListHeaderProfileBinding((CheckableRelativeLayout) rootView, imgFoto,
          progressProfile, textView, tvProfile, tvStatus);
    }
    // The id left by the failed lookup is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
