/*
 * Binds the profile_view layout, whose root is a ProfileView holding an action bar background view
 * and a CustomListView. The inflate overloads inflate the layout detached and delegate to bind.
 * bind looks up both children by ID and throws a NullPointerException naming the first one that is
 * missing.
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
import com.elbeVia.fragments.infoProfiles.ProfileView;
import com.elbeVia.utils.widgets.CustomListView;

public final class ProfileViewBinding implements ViewBinding {
  @NonNull
  private final ProfileView rootView;

  @NonNull
  public final View actionBarBackground;

  @NonNull
  public final CustomListView listView;

  private ProfileViewBinding(@NonNull ProfileView rootView, @NonNull View actionBarBackground,
      @NonNull CustomListView listView) {
    this.rootView = rootView;
    this.actionBarBackground = actionBarBackground;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ProfileView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the ProfileView root itself, which bind must receive for
    // its cast to succeed.
    View root = inflater.inflate(R.layout.profile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the ID being searched. For example, a
    // layout without listView reaches the error path with id equal to R.id.listView.
    missingId: {
      id = R.id.action_bar_background;
      View actionBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBackground == null) {
        break missingId;
      }

      id = R.id.listView;
      CustomListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a ProfileView
      // throws ClassCastException here.
      return new ProfileViewBinding((ProfileView) rootView, actionBarBackground, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
