/*
 * Gives typed access to the root RelativeLayout and five child views of the photo release message
 * layout. Either inflate overload creates the view tree and hands it to bind, which finds each
 * child by id and passes all of them to the private constructor. bind also works alone on a view
 * tree inflated elsewhere. Every field is set once and never changes.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.EciftNetworkImageView;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class LayoutPhotoReleaseMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout headline;

  @NonNull
  public final EciftNetworkImageView imgProfile;

  @NonNull
  public final RobotoTextView tvMessage;

  @NonNull
  public final RobotoTextView tvTime;

  @NonNull
  public final RobotoTextView tvTitle;

  private LayoutPhotoReleaseMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout headline, @NonNull EciftNetworkImageView imgProfile,
      @NonNull RobotoTextView tvMessage, @NonNull RobotoTextView tvTime,
      @NonNull RobotoTextView tvTitle) {
    this.rootView = rootView;
    this.headline = headline;
    this.imgProfile = imgProfile;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhotoReleaseMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhotoReleaseMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that attachToParent alone decides it, while a non-null
    // parent still supplies layout params; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_photo_release_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhotoReleaseMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Children are searched in field order; if headline is found but img_profile is not, id still
    // holds R.id.img_profile at the break, the text views are never searched, and the message
    // names img_profile.
    missingId: {
      id = R.id.headline;
      LinearLayout headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.img_profile;
      EciftNetworkImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.tv_message;
      RobotoTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_time;
      RobotoTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      RobotoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even though every child was
      // found.
      return new LayoutPhotoReleaseMessageBinding((RelativeLayout) rootView, headline, imgProfile,
          tvMessage, tvTime, tvTitle);
    }
    // getResourceName turns the numeric id into readable package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
