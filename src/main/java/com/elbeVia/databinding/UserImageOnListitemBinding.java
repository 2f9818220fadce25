/*
 * Typed ViewBinding for the user_image_on_listitem layout, whose only view is its
 * EciftNetworkImageView root. inflate creates the layout detached, adds it to the parent when
 * attachToParent is true, and delegates to bind. bind rejects a null root, casts it and exposes it
 * through both getRoot and the imgFoto field.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.EciftNetworkImageView;

public final class UserImageOnListitemBinding implements ViewBinding {
  @NonNull
  private final EciftNetworkImageView rootView;

  @NonNull
  public final EciftNetworkImageView imgFoto;

  private UserImageOnListitemBinding(@NonNull EciftNetworkImageView rootView,
      @NonNull EciftNetworkImageView imgFoto) {
    this.rootView = rootView;
    this.imgFoto = imgFoto;
  }

  @Override
  @NonNull
  public EciftNetworkImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserImageOnListitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserImageOnListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_image_on_listitem, parent, false);
    // When attachToParent is true the parent must be non-null, since it is used here without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserImageOnListitemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // imgFoto aliases the root; any root that is not an EciftNetworkImageView throws
    // ClassCastException.
    EciftNetworkImageView imgFoto = (EciftNetworkImageView) rootView;

    return new UserImageOnListitemBinding((EciftNetworkImageView) rootView, imgFoto);
  }
}
