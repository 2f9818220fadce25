/*
 * Binds the views of the change-email layout to typed fields, so the screen can use them without
 * its own lookups. A static inflate method inflates the layout and hands its root to bind; a root
 * that is already inflated can go straight to bind. bind looks up each required child id in a
 * fixed order and builds the instance only when all of them are found. The first id that cannot be
 * found ends the lookup and is reported by its resource name in a NullPointerException, so a
 * layout that lacks or renames one of these views fails at bind time, not later when the field is
 * used.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.RobotoEditText;
import com.elbeVia.utils.widgets.RobotoTextView;

/**
 * Binds activity_change_email: the change form and the pending-confirmation panel inside flMain.
 */
public final class ActivityChangeEmailBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns. bind casts the root view to LinearLayout, so the
   * layout's top element must be one or bind throws a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RobotoTextView etCancelReq;

  @NonNull
  public final RobotoTextView etChangeText;

  @NonNull
  public final RobotoTextView etCurrentEmail;

  /**
   * The only editable view bound here; the other fields are text views and layouts.
   */
  @NonNull
  public final RobotoEditText etNewEmail;

  @NonNull
  public final RobotoTextView etNotConfirmedMail;

  @NonNull
  public final RobotoTextView etResend;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final LinearLayout llChange;

  @NonNull
  public final LinearLayout llConfirmation;

  @NonNull
  public final RobotoTextView tvConfirmNewAdress;

  @NonNull
  public final RobotoTextView tvCurrentMail;

  private ActivityChangeEmailBinding(@NonNull LinearLayout rootView,
      @NonNull RobotoTextView etCancelReq, @NonNull RobotoTextView etChangeText,
      @NonNull RobotoTextView etCurrentEmail, @NonNull RobotoEditText etNewEmail,
      @NonNull RobotoTextView etNotConfirmedMail, @NonNull RobotoTextView etResend,
      @NonNull FrameLayout flMain, @NonNull LinearLayout llChange,
      @NonNull LinearLayout llConfirmation, @NonNull RobotoTextView tvConfirmNewAdress,
      @NonNull RobotoTextView tvCurrentMail) {
    this.rootView = rootView;
    this.etCancelReq = etCancelReq;
    this.etChangeText = etChangeText;
    this.etCurrentEmail = etCurrentEmail;
    this.etNewEmail = etNewEmail;
    this.etNotConfirmedMail = etNotConfirmedMail;
    this.etResend = etResend;
    this.flMain = flMain;
    this.llChange = llChange;
    this.llConfirmation = llConfirmation;
    this.tvConfirmNewAdress = tvConfirmNewAdress;
    this.tvCurrentMail = tvCurrentMail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and only then added by hand, so the returned binding
    // always wraps the layout's own root, not the parent. With attachToParent true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.activity_change_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeEmailBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it is the id of the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.etCancelReq;
      // findChildViewById searches below the root, not the root itself, and returns null when no
      // child has the id.
      RobotoTextView etCancelReq = ViewBindings.findChildViewById(rootView, id);
      if (etCancelReq == null) {
        break missingId;
      }

      id = R.id.etChangeText;
      RobotoTextView etChangeText = ViewBindings.findChildViewById(rootView, id);
      if (etChangeText == null) {
        break missingId;
      }

      id = R.id.etCurrentEmail;
      RobotoTextView etCurrentEmail = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentEmail == null) {
        break missingId;
      }

      id = R.id.etNewEmail;
      RobotoEditText etNewEmail = ViewBindings.findChildViewById(rootView, id);
      if (etNewEmail == null) {
        break missingId;
      }

      id = R.id.etNotConfirmedMail;
      RobotoTextView etNotConfirmedMail = ViewBindings.findChildViewById(rootView, id);
      if (etNotConfirmedMail == null) {
        break missingId;
      }

      id = R.id.etResend;
      RobotoTextView etResend = ViewBindings.findChildViewById(rootView, id);
      if (etResend == null) {
        break missingId;
      }

      id = R.id.flMain;
      FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.llChange;
      LinearLayout llChange = ViewBindings.findChildViewById(rootView, id);
      if (llChange == null) {
        break missingId;
      }

      id = R.id.llConfirmation;
      LinearLayout llConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (llConfirmation == null) {
        break missingId;
      }

      id = R.id.tvConfirmNewAdress;
      RobotoTextView tvConfirmNewAdress = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmNewAdress == null) {
        break missingId;
      }

      id = R.id.tvCurrentMail;
      RobotoTextView tvCurrentMail = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentMail == null) {
        break missingId;
      }

      return new ActivityChangeEmailBinding((LinearLayout) rootView, etCancelReq, etChangeText,
          etCurrentEmail, etNewEmail, etNotConfirmedMail, etResend, flMain, llChange,
          llConfirmation, tvConfirmNewAdress, tvCurrentMail);
    }
    // For example, if the layout has no etResend, the lookups stop there, and the exception
    // message ends with the resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
