/*
 * Binds the photo-sharing layout: its two checked text views and a text view. inflate inflates the
 * layout unattached, adds it to the parent if asked, and passes the root to bind. bind looks up
 * the three ids in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.RobotoCheckedTextView;
import com.elbeVia.utils.widgets.RobotoTextView;

/**
 * Binds activity_photo_sharing: the two exclusive photo sharing choices.
 */
public final class ActivityPhotoSharingBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RobotoCheckedTextView rctDecide;

  @NonNull
  public final RobotoCheckedTextView rctPremium;

  @NonNull
  public final RobotoTextView tvPhotoSharing;

  private ActivityPhotoSharingBinding(@NonNull LinearLayout rootView,
      @NonNull RobotoCheckedTextView rctDecide, @NonNull RobotoCheckedTextView rctPremium,
      @NonNull RobotoTextView tvPhotoSharing) {
    this.rootView = rootView;
    this.rctDecide = rctDecide;
    this.rctPremium = rctPremium;
    this.tvPhotoSharing = tvPhotoSharing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoSharingBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names the absent view.
    int id;
    missingId: {
      id = R.id.rctDecide;
      // findChildViewById looks below the root only and returns null when no child has this id.
      RobotoCheckedTextView rctDecide = ViewBindings.findChildViewById(rootView, id);
      if (rctDecide == null) {
        break missingId;
      }

      id = R.id.rctPremium;
      RobotoCheckedTextView rctPremium = ViewBindings.findChildViewById(rootView, id);
      if (rctPremium == null) {
        break missingId;
      }

      id = R.id.tvPhotoSharing;
      RobotoTextView tvPhotoSharing = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoSharing == null) {
        break missingId;
      }

      return new ActivityPhotoSharingBinding((LinearLayout) rootView, rctDecide, rctPremium,
          tvPhotoSharing);
    }
    // The message carries the resource name of the first absent id; views after it are not looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
