/*
 * Gives typed access to a chat list item: a RelativeLayout root with two RobotoCheckBox children,
 * an image view, two RobotoTextViews and a plain View. Each inflate overload creates the tree and
 * routes it through bind, which finds all six children by id and hands them to the private
 * constructor. Calling bind on an existing tree skips inflation.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.EciftNetworkImageView;
import com.elbeVia.utils.widgets.RobotoCheckBox;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class ListItemChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RobotoCheckBox checkBox;

  @NonNull
  public final RobotoCheckBox chkMark;

  @NonNull
  public final EciftNetworkImageView imgFoto;

  @NonNull
  public final RobotoTextView tvMess;

  @NonNull
  public final RobotoTextView tvTime;

  /**
   * Typed as plain View, so any view class carrying the view_help id satisfies the lookup.
   */
  @NonNull
  public final View viewHelp;

  private ListItemChatBinding(@NonNull RelativeLayout rootView, @NonNull RobotoCheckBox checkBox,
      @NonNull RobotoCheckBox chkMark, @NonNull EciftNetworkImageView imgFoto,
      @NonNull RobotoTextView tvMess, @NonNull RobotoTextView tvTime, @NonNull View viewHelp) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.chkMark = chkMark;
    this.imgFoto = imgFoto;
    this.tvMess = tvMess;
    this.tvTime = tvTime;
    this.viewHelp = viewHelp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; the parent, if any, still sets layout
    // params, and the addView below attaches only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Six lookups run from check_box to view_help; if chk_mark is missing, check_box passes, id is
    // R.id.chk_mark at the break, and the four later views are never searched.
    missingId: {
      id = R.id.check_box;
      RobotoCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.chk_mark;
      RobotoCheckBox chkMark = ViewBindings.findChildViewById(rootView, id);
      if (chkMark == null) {
        break missingId;
      }

      id = R.id.img_foto;
      EciftNetworkImageView imgFoto = ViewBindings.findChildViewById(rootView, id);
      if (imgFoto == null) {
        break missingId;
      }

      id = R.id.tv_mess;
      RobotoTextView tvMess = ViewBindings.findChildViewById(rootView, id);
      if (tvMess == null) {
        break missingId;
      }

      id = R.id.tv_time;
      RobotoTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_help;
      View viewHelp = ViewBindings.findChildViewById(rootView, id);
      if (viewHelp == null) {
        break missingId;
      }

      // ClassCastException follows if the root is not a RelativeLayout.
      return new ListItemChatBinding((RelativeLayout) rootView, checkBox, chkMark, imgFoto, tvMess,
          tvTime, viewHelp);
    }
    // Turns the failing numeric id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
