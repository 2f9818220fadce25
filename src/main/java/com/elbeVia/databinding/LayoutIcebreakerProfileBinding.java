/*
 * Binds the icebreaker partner header: a RelativeLayout root with a headline row, profile image,
 * and title, time and message texts. The ids and field names are the same as those of the goodbye
 * message binding, but the layout is different. inflate inflates the layout unattached and hands
 * the root to bind. bind checks the five ids in order and throws a NullPointerException naming the
 * first one it cannot find.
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

/**
 * Binds layout_icebreaker_profile, the partner header above the icebreaker questions.
 */
public final class LayoutIcebreakerProfileBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's top element must be one.
   */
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

  private LayoutIcebreakerProfileBinding(@NonNull RelativeLayout rootView,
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
  public static LayoutIcebreakerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIcebreakerProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, then added by addView if asked; a null parent with
    // attachToParent true fails.
    View root = inflater.inflate(R.layout.layout_icebreaker_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIcebreakerProfileBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so after a break id is the id that could not be found.
    int id;
    missingId: {
      id = R.id.headline;
      // findChildViewById searches below the root, never the root itself, and returns null for an
      // absent id.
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

      return new LayoutIcebreakerProfileBinding((RelativeLayout) rootView, headline, imgProfile,
          tvMessage, tvTime, tvTitle);
    }
    // For example, when img_profile is absent the lookups stop there, and the message names that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
