/*
 * Holds typed references into the fragment_report_message layout: a LinearLayout root with a
 * divider View, a RobotoEditText, a ListView and a RobotoTextView. inflate produces the tree and
 * calls bind. bind can also be called on a tree inflated elsewhere, as long as it has the same IDs
 * and root type. The object only stores references and adds no behaviour to the views.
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
import com.elbeVia.utils.widgets.RobotoEditText;
import com.elbeVia.utils.widgets.RobotoTextView;

public final class FragmentReportMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider2;

  @NonNull
  public final RobotoEditText editReport;

  @NonNull
  public final ListView listQuestions;

  @NonNull
  public final RobotoTextView tvQuestion;

  private FragmentReportMessageBinding(@NonNull LinearLayout rootView, @NonNull View divider2,
      @NonNull RobotoEditText editReport, @NonNull ListView listQuestions,
      @NonNull RobotoTextView tvQuestion) {
    this.rootView = rootView;
    this.divider2 = divider2;
    this.editReport = editReport;
    this.listQuestions = listQuestions;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params suited to that parent
    // while returning the inflated root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_report_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportMessageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be reported by name.
    int id;
    // Lookups follow the order divider_2, edit_report, list_questions, tv_question. For instance,
    // a layout with only divider_2 and tv_question fails at edit_report, and the error names that
    // ID.
    missingId: {
      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.edit_report;
      RobotoEditText editReport = ViewBindings.findChildViewById(rootView, id);
      if (editReport == null) {
        break missingId;
      }

      id = R.id.list_questions;
      ListView listQuestions = ViewBindings.findChildViewById(rootView, id);
      if (listQuestions == null) {
        break missingId;
      }

      id = R.id.tv_question;
      RobotoTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // Reached only when all four children were found.
      return new FragmentReportMessageBinding((LinearLayout) rootView, divider2, editReport,
          listQuestions, tvQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
