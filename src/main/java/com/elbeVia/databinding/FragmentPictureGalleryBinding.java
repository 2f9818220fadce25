/*
 * Inflates or wraps the fragment_picture_gallery layout and holds typed references to its
 * PictureLayout root, an EciftNetworkImageView and a RobotoTextView. Both inflate overloads end in
 * bind. bind looks up each required child by ID in a fixed order and builds the object only when
 * all are found. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.EciftNetworkImageView;
import com.elbeVia.utils.widgets.PictureLayout;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class FragmentPictureGalleryBinding implements ViewBinding {
  @NonNull
  private final PictureLayout rootView;

  @NonNull
  public final EciftNetworkImageView image;

  @NonNull
  public final RobotoTextView pictureStatus;

  private FragmentPictureGalleryBinding(@NonNull PictureLayout rootView,
      @NonNull EciftNetworkImageView image, @NonNull RobotoTextView pictureStatus) {
    this.rootView = rootView;
    this.image = image;
    this.pictureStatus = pictureStatus;
  }

  @Override
  @NonNull
  public PictureLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPictureGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPictureGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, while attachment
    // happens separately below. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_picture_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPictureGalleryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be reported by name.
    int id;
    // A lookup that returns null breaks out of this block to the error path below, so reaching the
    // return inside it means both views were found.
    missingId: {
      id = R.id.image;
      EciftNetworkImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.picture_status;
      RobotoTextView pictureStatus = ViewBindings.findChildViewById(rootView, id);
      if (pictureStatus == null) {
        break missingId;
      }

      // The PictureLayout cast runs only after both children are found, so a root of another type
      // fails with ClassCastException rather than the missing-ID message.
      return new FragmentPictureGalleryBinding((PictureLayout) rootView, image, pictureStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
