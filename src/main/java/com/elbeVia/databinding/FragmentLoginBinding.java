/*
 * Binds the fragment_login layout, whose root is a ScrollView, to typed references for two
 * RobotoButtons, two RobotoEditTexts, a FrameLayout, an ImageView, two LinearLayouts, a
 * RobotoTextView and the root ScrollView itself. The inflate overloads create the view tree and
 * pass its root to bind. bind looks up nine children by id and takes the tenth reference straight
 * from the root. If any child is absent, bind throws a NullPointerException naming the first
 * missing id instead of returning a binding.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.RobotoButton;
import com.elbeVia.utils.widgets.RobotoEditText;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Exposed through getRoot(). bind casts the view it receives to ScrollView, so any other root
   * type raises a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RobotoButton btnLogin;

  @NonNull
  public final RobotoButton btnRegister;

  @NonNull
  public final RobotoEditText editPass;

  @NonNull
  public final RobotoEditText editUser;

  @NonNull
  public final FrameLayout frameRegister;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final LinearLayout lnLogin;

  @NonNull
  public final LinearLayout loginContainer;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot() refer
   * to the same ScrollView.
   */
  @NonNull
  public final ScrollView loginScrollContainer;

  @NonNull
  public final RobotoTextView tvForgotPass;

  private FragmentLoginBinding(@NonNull ScrollView rootView, @NonNull RobotoButton btnLogin,
      @NonNull RobotoButton btnRegister, @NonNull RobotoEditText editPass,
      @NonNull RobotoEditText editUser, @NonNull FrameLayout frameRegister,
      @NonNull ImageView imageLogo, @NonNull LinearLayout lnLogin,
      @NonNull LinearLayout loginContainer, @NonNull ScrollView loginScrollContainer,
      @NonNull RobotoTextView tvForgotPass) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.editPass = editPass;
    this.editUser = editUser;
    this.frameRegister = frameRegister;
    this.imageLogo = imageLogo;
    this.lnLogin = lnLogin;
    this.loginContainer = loginContainer;
    this.loginScrollContainer = loginScrollContainer;
    this.tvForgotPass = tvForgotPass;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the inflater returns the layout root itself; the parent, if given,
    // supplies only layout parameters until addView below.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_login;
      RobotoButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_register;
      RobotoButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.edit_pass;
      RobotoEditText editPass = ViewBindings.findChildViewById(rootView, id);
      if (editPass == null) {
        break missingId;
      }

      id = R.id.edit_user;
      RobotoEditText editUser = ViewBindings.findChildViewById(rootView, id);
      if (editUser == null) {
        break missingId;
      }

      id = R.id.frame_register;
      FrameLayout frameRegister = ViewBindings.findChildViewById(rootView, id);
      if (frameRegister == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.ln_login;
      LinearLayout lnLogin = ViewBindings.findChildViewById(rootView, id);
      if (lnLogin == null) {
        break missingId;
      }

      id = R.id.login_container;
      LinearLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      // The root is used directly here with no lookup and no null check, so this step cannot break
      // out of the block. id still holds R.id.login_container until the next lookup.
      ScrollView loginScrollContainer = (ScrollView) rootView;

      id = R.id.tv_forgot_pass;
      RobotoTextView tvForgotPass = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPass == null) {
        break missingId;
      }

      // Both the first argument and loginScrollContainer are the same rootView, cast to
      // ScrollView.
      return new FragmentLoginBinding((ScrollView) rootView, btnLogin, btnRegister, editPass,
          editUser, frameRegister, imageLogo, lnLogin, loginContainer, loginScrollContainer,
          tvForgotPass);
    }
    // id names the first view whose lookup returned null; the root-based field never appears in
    // this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
