/*
 * Binds the fragment_report_user layout, a LinearLayout root whose children include a divider, a
 * ListView, two RobotoTextViews, a RobotoCheckedTextView and an included action bar. The action
 * bar is stored as a nested LayoutActionbarBinding rather than a View, so its inner views are
 * reached through topBar. inflate delegates to bind. bind resolves the six IDs in order and either
 * returns a complete binding or throws a NullPointerException naming the first missing one.
 */
package com.elbeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.RobotoCheckedTextView;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class FragmentReportUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerBelowList;

  @NonNull
  public final ListView listQuestions;

  /**
   * Built from the view found at R.id.top_bar, so it covers that included subtree rather than the
   * whole screen.
   */
  @NonNull
  public final LayoutActionbarBinding topBar;

  @NonNull
  public final RobotoTextView tvChatHistoryInfo;

  @NonNull
  public final RobotoTextView tvQuestion;

  @NonNull
  public final RobotoCheckedTextView withMessages;

  private FragmentReportUserBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerBelowList, @NonNull ListView listQuestions,
      @NonNull LayoutActionbarBinding topBar, @NonNull RobotoTextView tvChatHistoryInfo,
      @NonNull RobotoTextView tvQuestion, @NonNull RobotoCheckedTextView withMessages) {
    this.rootView = rootView;
    this.dividerBelowList = dividerBelowList;
    this.listQuestions = listQuestions;
    this.topBar = topBar;
    this.tvChatHistoryInfo = tvChatHistoryInfo;
    this.tvQuestion = tvQuestion;
    this.withMessages = withMessages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_report_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportUserBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be reported by name.
    int id;
    // Lookup order is divider_below_list, list_questions, top_bar, tv_chat_history_info,
    // tv_question, with_messages.
    missingId: {
      id = R.id.divider_below_list;
      View dividerBelowList = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowList == null) {
        break missingId;
      }

      id = R.id.list_questions;
      ListView listQuestions = ViewBindings.findChildViewById(rootView, id);
      if (listQuestions == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // The included view is looked up as a plain View, because only its presence is checked here
      // before it is handed to the nested binding.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // The nested bind runs between the top_bar check and the tv_chat_history_info lookup, so
      // anything it throws leaves this method before the later IDs are checked.
      LayoutActionbarBinding binding_topBar = LayoutActionbarBinding.bind(topBar);

      id = R.id.tv_chat_history_info;
      RobotoTextView tvChatHistoryInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvChatHistoryInfo == null) {
        break missingId;
      }

      id = R.id.tv_question;
      RobotoTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.with_messages;
      RobotoCheckedTextView withMessages = ViewBindings.findChildViewById(rootView, id);
      if (withMessages == null) {
        break missingId;
      }

      // binding_topBar goes into the constructor in place of the raw topBar view.
      return new FragmentReportUserBinding((LinearLayout) rootView, dividerBelowList, listQuestions,
          binding_topBar, tvChatHistoryInfo, tvQuestion, withMessages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
