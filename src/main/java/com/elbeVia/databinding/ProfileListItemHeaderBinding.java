/*
 * Gives typed access to the 25 child views of the profile_list_item_header layout, whose root is a
 * LinearLayout. The inflate overloads inflate the layout detached, optionally add it to a parent,
 * and pass the root to bind. bind resolves each child by resource ID in a fixed order. At the
 * first ID with no matching view it stops and throws a NullPointerException naming that ID. Only
 * when every lookup succeeds does it call the private constructor, so every public field of a
 * returned binding is non-null.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.EciftNetworkImageView;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class ProfileListItemHeaderBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. It is a separate object from the nested LinearLayout
   * fields such as rlHeader and lnButtons, because the child lookups never return the root itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAddPhoto;

  @NonNull
  public final ImageView btnAddPhotoImg;

  @NonNull
  public final RobotoTextView btnAddPhotoText;

  @NonNull
  public final RobotoTextView btnContactRequest;

  @NonNull
  public final ImageView btnContactRequestImg;

  @NonNull
  public final LinearLayout btnContactRequestLayout;

  @NonNull
  public final LinearLayout btnEmailNotValid;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final RobotoTextView btnSendSmile;

  @NonNull
  public final ImageView btnSendSmileImg;

  @NonNull
  public final LinearLayout btnSendSmileLayout;

  @NonNull
  public final FrameLayout flEmailNotValid;

  @NonNull
  public final RelativeLayout imageFrame;

  @NonNull
  public final EciftNetworkImageView imgBg;

  @NonNull
  public final EciftNetworkImageView imgProfile;

  @NonNull
  public final LinearLayout lnButtons;

  @NonNull
  public final RobotoTextView pictureStatus;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout rlHeader;

  @NonNull
  public final RobotoTextView tvEmailNotValid;

  @NonNull
  public final RobotoTextView tvEmailNotValidDescription;

  @NonNull
  public final RobotoTextView tvInfo;

  @NonNull
  public final RobotoTextView tvLocation;

  @NonNull
  public final RobotoTextView tvMatching;

  @NonNull
  public final RobotoTextView tvNameProfile;

  /**
   * Private so that bind is the only way to create an instance. It stores the references as given
   * and relies on bind having already checked each of them for null.
   */
  private ProfileListItemHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAddPhoto, @NonNull ImageView btnAddPhotoImg,
      @NonNull RobotoTextView btnAddPhotoText, @NonNull RobotoTextView btnContactRequest,
      @NonNull ImageView btnContactRequestImg, @NonNull LinearLayout btnContactRequestLayout,
      @NonNull LinearLayout btnEmailNotValid, @NonNull ImageButton btnMenu,
      @NonNull RobotoTextView btnSendSmile, @NonNull ImageView btnSendSmileImg,
      @NonNull LinearLayout btnSendSmileLayout, @NonNull FrameLayout flEmailNotValid,
      @NonNull RelativeLayout imageFrame, @NonNull EciftNetworkImageView imgBg,
      @NonNull EciftNetworkImageView imgProfile, @NonNull LinearLayout lnButtons,
      @NonNull RobotoTextView pictureStatus, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout rlHeader, @NonNull RobotoTextView tvEmailNotValid,
      @NonNull RobotoTextView tvEmailNotValidDescription, @NonNull RobotoTextView tvInfo,
      @NonNull RobotoTextView tvLocation, @NonNull RobotoTextView tvMatching,
      @NonNull RobotoTextView tvNameProfile) {
    this.rootView = rootView;
    this.btnAddPhoto = btnAddPhoto;
    this.btnAddPhotoImg = btnAddPhotoImg;
    this.btnAddPhotoText = btnAddPhotoText;
    this.btnContactRequest = btnContactRequest;
    this.btnContactRequestImg = btnContactRequestImg;
    this.btnContactRequestLayout = btnContactRequestLayout;
    this.btnEmailNotValid = btnEmailNotValid;
    this.btnMenu = btnMenu;
    this.btnSendSmile = btnSendSmile;
    this.btnSendSmileImg = btnSendSmileImg;
    this.btnSendSmileLayout = btnSendSmileLayout;
    this.flEmailNotValid = flEmailNotValid;
    this.imageFrame = imageFrame;
    this.imgBg = imgBg;
    this.imgProfile = imgProfile;
    this.lnButtons = lnButtons;
    this.pictureStatus = pictureStatus;
    this.progressBar = progressBar;
    this.rlHeader = rlHeader;
    this.tvEmailNotValid = tvEmailNotValid;
    this.tvEmailNotValidDescription = tvEmailNotValidDescription;
    this.tvInfo = tvInfo;
    this.tvLocation = tvLocation;
    this.tvMatching = tvMatching;
    this.tvNameProfile = tvNameProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileListItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the layout is inflated without parent layout parameters and
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so inflate returns the inflated LinearLayout rather
    // than the parent, which is the root that bind needs.
    View root = inflater.inflate(R.layout.profile_list_item_header, parent, false);
    // When attachToParent is true the parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileListItemHeaderBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed and the code after the block can report it.
    int id;
    // Each lookup below sets id first and breaks out on null, which skips the constructor call and
    // falls through to the error path. For example, if the layout lacks img_bg, the thirteen
    // lookups before it succeed, id becomes R.id.img_bg, the search returns null, and the
    // exception names img_bg.
    missingId: {
      id = R.id.btn_add_photo;
      // findChildViewById searches the root's children and their subtrees, not the root itself.
      // The result is cast to the declared type, so a view of another class under this ID throws
      // ClassCastException instead of taking the break.
      LinearLayout btnAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhoto == null) {
        break missingId;
      }

      id = R.id.btn_add_photo_img;
      ImageView btnAddPhotoImg = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhotoImg == null) {
        break missingId;
      }

      id = R.id.btn_add_photo_text;
      RobotoTextView btnAddPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhotoText == null) {
        break missingId;
      }

      id = R.id.btn_contact_request;
      RobotoTextView btnContactRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnContactRequest == null) {
        break missingId;
      }

      id = R.id.btn_contact_request_img;
      ImageView btnContactRequestImg = ViewBindings.findChildViewById(rootView, id);
      if (btnContactRequestImg == null) {
        break missingId;
      }

      id = R.id.btn_contact_request_layout;
      LinearLayout btnContactRequestLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnContactRequestLayout == null) {
        break missingId;
      }

      id = R.id.btnEmailNotValid;
      LinearLayout btnEmailNotValid = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailNotValid == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      ImageButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btn_send_smile;
      RobotoTextView btnSendSmile = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSmile == null) {
        break missingId;
      }

      id = R.id.btn_send_smile_img;
      ImageView btnSendSmileImg = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSmileImg == null) {
        break missingId;
      }

      id = R.id.btn_send_smile_layout;
      LinearLayout btnSendSmileLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSmileLayout == null) {
        break missingId;
      }

      id = R.id.flEmailNotValid;
      FrameLayout flEmailNotValid = ViewBindings.findChildViewById(rootView, id);
      if (flEmailNotValid == null) {
        break missingId;
      }

      // Because the search covers whole subtrees, how deeply these image views are nested under
      // the root does not matter, only that each ID is present somewhere beneath it.
      id = R.id.image_frame;
      RelativeLayout imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.img_bg;
      EciftNetworkImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_profile;
      EciftNetworkImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.ln_buttons;
      LinearLayout lnButtons = ViewBindings.findChildViewById(rootView, id);
      if (lnButtons == null) {
        break missingId;
      }

      id = R.id.picture_status;
      RobotoTextView pictureStatus = ViewBindings.findChildViewById(rootView, id);
      if (pictureStatus == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_header;
      LinearLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.tvEmailNotValid;
      RobotoTextView tvEmailNotValid = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailNotValid == null) {
        break missingId;
      }

      id = R.id.tvEmailNotValidDescription;
      RobotoTextView tvEmailNotValidDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailNotValidDescription == null) {
        break missingId;
      }

      id = R.id.tv_info;
      RobotoTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_location;
      RobotoTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_matching;
      RobotoTextView tvMatching = ViewBindings.findChildViewById(rootView, id);
      if (tvMatching == null) {
        break missingId;
      }

      // This is the last lookup. If several views are missing, only the earliest one in this
      // sequence is reported, so reordering the checks changes the error message but not the
      // outcome.
      id = R.id.tv_name_profile;
      RobotoTextView tvNameProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvNameProfile == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all children are found, so a wrong root
      // type fails at this point. Many adjacent arguments share a type, such as the run of
      // RobotoTextView at the end, so a swapped argument would still compile and silently bind the
      // wrong view to a field.
      return new ProfileListItemHeaderBinding((LinearLayout) rootView, btnAddPhoto, btnAddPhotoImg,
          btnAddPhotoText, btnContactRequest, btnContactRequestImg, btnContactRequestLayout,
          btnEmailNotValid, btnMenu, btnSendSmile, btnSendSmileImg, btnSendSmileLayout,
          flEmailNotValid, imageFrame, imgBg, imgProfile, lnButtons, pictureStatus, progressBar,
          rlHeader, tvEmailNotValid, tvEmailNotValidDescription, tvInfo, tvLocation, tvMatching,
          tvNameProfile);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers see the same exception type as for a null root
    // in the single-view bindings.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
