/*
 * Binds the fragment_picture_fullscreen layout, whose root is a PictureLayout with a single
 * EciftNetworkImageView child under the ID image. Both inflate methods end in bind.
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

public final class FragmentPictureFullscreenBinding implements ViewBinding {
  @NonNull
  private final PictureLayout rootView;

  @NonNull
  public final EciftNetworkImageView image;

  private FragmentPictureFullscreenBinding(@NonNull PictureLayout rootView,
      @NonNull EciftNetworkImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public PictureLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPictureFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPictureFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout parameters; the addView below attaches only on
    // request.
    View root = inflater.inflate(R.layout.fragment_picture_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPictureFullscreenBinding bind(@NonNull View rootView) {
    int id;
    // There is a single lookup, so whenever this block is left by a break, id is R.id.image.
    missingId: {
      id = R.id.image;
      EciftNetworkImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // A root that is not a PictureLayout throws ClassCastException here, after the image lookup
      // has passed.
      return new FragmentPictureFullscreenBinding((PictureLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
