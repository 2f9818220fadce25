/*
 * Binds the fragment_chat layout, a LinearLayout root with four child views and one included block
 * that is exposed through its own ToastBinding. Both inflate overloads end in bind, which looks
 * the children up in order. bind wraps the included block in its nested binding and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.RobotoEditText;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final ListView chatList;

  @NonNull
  public final RobotoEditText editMess;

  @NonNull
  public final LinearLayout lnSend;

  /**
   * Holds a nested binding rather than a View, so the included block's children are reached
   * through it.
   */
  @NonNull
  public final ToastBinding messageBlocker;

  private FragmentChatBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnSend,
      @NonNull ListView chatList, @NonNull RobotoEditText editMess, @NonNull LinearLayout lnSend,
      @NonNull ToastBinding messageBlocker) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.chatList = chatList;
    this.editMess = editMess;
    this.lnSend = lnSend;
    this.messageBlocker = messageBlocker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached manually below, so that bind receives the inflated root and
    // not the parent that a true attach flag would return. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.btn_send;
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.chat_list;
      ListView chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.edit_mess;
      RobotoEditText editMess = ViewBindings.findChildViewById(rootView, id);
      if (editMess == null) {
        break missingId;
      }

      id = R.id.ln_send;
      LinearLayout lnSend = ViewBindings.findChildViewById(rootView, id);
      if (lnSend == null) {
        break missingId;
      }

      id = R.id.message_blocker;
      // Looked up as a plain View because only its presence is checked here, and its children are
      // bound in the next step.
      View messageBlocker = ViewBindings.findChildViewById(rootView, id);
      if (messageBlocker == null) {
        break missingId;
      }
      // Runs only after the null check, so ToastBinding.bind never gets null. Nothing here catches
      // an exception it throws, so any such exception leaves this bind unchanged.
      ToastBinding binding_messageBlocker = ToastBinding.bind(messageBlocker);

      return new FragmentChatBinding((LinearLayout) rootView, btnSend, chatList, editMess, lnSend,
          binding_messageBlocker);
    }
    // id still holds the last value assigned before the break. For example, it is R.id.chat_list
    // when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
