/*
 * Binds the chat header layout, a LinearLayout root holding one load-more button. bind looks up
 * that single id and either returns the holder or throws NullPointerException naming
 * btn_load_more. Both inflate overloads end in bind.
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
import com.elbeVia.utils.widgets.RobotoButton;

public final class LayoutChatHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RobotoButton; a view with this id of another type fails with ClassCastException at
   * the lookup rather than with the missing-id error.
   */
  @NonNull
  public final RobotoButton btnLoadMore;

  private LayoutChatHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RobotoButton btnLoadMore) {
    this.rootView = rootView;
    this.btnLoadMore = btnLoadMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; when attachToParent is true it must be non-null
    // for the addView that follows.
    View root = inflater.inflate(R.layout.layout_chat_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_load_more;
      RobotoButton btnLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadMore == null) {
        break missingId;
      }

      // Cast after the lookup, so a root that is not a LinearLayout throws ClassCastException only
      // once the button is found.
      return new LayoutChatHeaderBinding((LinearLayout) rootView, btnLoadMore);
    }
    // Reached only by break; id still holds btn_load_more, the single lookup this binding makes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
