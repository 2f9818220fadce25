/*
 * Full-screen dialog for reporting a set of messages from one partner. The partner id, the
 * messages (as JSON) and the question set (as a Parcelable) arrive through the arguments. The user
 * picks a reason from a list; choosing the last entry swaps the list for a text field, and sending
 * stays disabled until non-blank text is typed. Send builds a request from the message ids, the
 * value at the chosen position and any typed text. On a response with messages, it flags the local
 * messages as reported, closes and shows a success toast; a response without messages shows a
 * failure toast, and a network error shows an error dialog.
 */
package com.elbeVia.fragments.messages;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleCompat;

import com.elbeVia.R;
import com.elbeVia.fragments.base.BaseDialogFragment;
import com.elbeVia.gsonModels.messageModule.messages.MessageGson;
import com.elbeVia.gsonModels.registerModule.SetResponseGson;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.adapters.QuestionsAdapter;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.messages.ReportMessageRequestHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ReportMessageFragment extends BaseDialogFragment implements TextWatcher {
    private static final String TAG = "ReportMessageFragment";
    View back;
    TextView tvTitle;
    LinearLayout lnAction;
    TextView tvQuestion;
    TextView tvAction;
    ListView listQuestions;
    View divider;
    EditText editReport;
    QuestionsAdapter adapter;

    List<MessageGson> messages;
    String partnerId;
    SetResponseGson questions;

    /**
     * The messages travel as a JSON string and the questions as a Parcelable; `onCreate` reads
     * them back with the same keys.
     */
    public static ReportMessageFragment newInstance(String partnerId, ArrayList<MessageGson> messages, SetResponseGson setResponseGson) {
        ReportMessageFragment fragment = new ReportMessageFragment();
        Bundle args = new Bundle();
        args.putString("user_id_crypted", partnerId);
        args.putString("messages", Util.toJson(messages));
        args.putParcelable("questions", setResponseGson);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies a full-screen theme without a title bar to the dialog.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);

        Bundle args = getArguments();
        partnerId = args.getString("user_id_crypted");
        questions = BundleCompat.getParcelable(args, "questions", SetResponseGson.class);
        // The `TypeToken` keeps the generic element type, which is lost at runtime; without it the
        // list elements would not be built as `MessageGson`.
        messages = Util.fromJson(args.getString("messages"), new TypeToken<ArrayList<MessageGson>>() {
        }.getType());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_report_message, container, false);

        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.reportmessage_title));

        tvQuestion = (TextView) v.findViewById(R.id.tv_question);
        tvAction = (TextView) v.findViewById(R.id.tv_action);

        tvAction.setText(getString(R.string.button_send));
        // The question set must be present in the arguments, because its title is read here
        // without a check.
        tvQuestion.setText(questions.title);

        back = v.findViewById(R.id.back);
        back.setOnClickListener((view) -> dismiss());

        lnAction = (LinearLayout) v.findViewById(R.id.ln_action);
        lnAction.setOnClickListener((view) -> {
            // The labels and values are parallel lists indexed by the selected position. For
            // example, tapping the third label (position 2) sends `values.get(2)` as the category.
            String reason = questions.values.get(adapter.getSelectedPosition());
            getReportMessageTask(reason);
        });
        // Sending starts disabled so nothing can go out before a reason is picked; `lnAction` and
        // `tvAction` are already assigned, which `enableReport` needs.
        enableReport(false);

        listQuestions = (ListView) v.findViewById(R.id.list_questions);

        divider = v.findViewById(R.id.divider_2);
        editReport = (EditText) v.findViewById(R.id.edit_report);
        editReport.addTextChangedListener(this);

        // Called last because it uses the list, the divider and the text field found above.
        buildQuestions();

        return v;
    }

    private void buildQuestions() {
        // When the activity is gone, no adapter is created and the list stays empty.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        adapter = new QuestionsAdapter(getActivity().getApplicationContext(), questions.labels);
        listQuestions.setAdapter(adapter);
        listQuestions.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setSelectedPosition(position);
            // The last option is the free-text reason
            if(position == questions.labels.size() - 1) {
                enableReport(false);

                listQuestions.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                editReport.setVisibility(View.VISIBLE);
                editReport.requestFocus();
            } else {
                enableReport(true);
            }
        });
    }

    private void enableReport(boolean enabled) {
        // The color is only changed while the fragment is active, but the enabled and clickable
        // state is always updated.
        if(isActive()) {
            tvAction.setTextColor(enabled ? ContextCompat.getColor(getContext(), R.color.white) : ContextCompat.getColor(getContext(), R.color.white_opacity_35));
        }
        tvAction.setEnabled(enabled);
        // Turning off clickability on `lnAction` is what actually blocks its send listener.
        lnAction.setClickable(enabled);
    }

    private void getReportMessageTask(String category) {
        // Typed text is sent only when the free-text field is showing; a reason picked from the
        // list sends an empty message.
        String message = editReport.getVisibility() == View.VISIBLE
                ? editReport.getText().toString()
                : "";

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Only the encrypted ids of the messages go into the request.
        ArrayList<String> ids = new ArrayList<>(messages.size());
        for (MessageGson m : messages) {
            ids.add(m.messageIdCrypted);
        }

        ReportMessageRequestHolder rhReportMessage =
                new ReportMessageRequestHolder(getActivity().getApplicationContext(),
                        partnerId,
                        ids,
                        category,
                        message);

        VolleyClientUtils.performVolleyTask(
                rhReportMessage,
                messagesResponse -> {

                    // The response can arrive after the dialog has closed or the activity is
                    // finishing; in that case it is ignored.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    // Success is judged by a non-null messages field in the response body.
                    if (messagesResponse.messages != null) {
                        // The local message objects are flagged before the dialog closes.
                        markAsReported();
                        dismiss();
                        Util.showToast(
                                getActivity(),
                                getString(R.string.reportmessage_message_report_succes),
                                false);
                    } else {
                        Util.showToast(
                                getActivity(),
                                getString(R.string.reportmessage_message_report_failed),
                                true);
                    }
                },
                volleyError -> {
                    Log.e(TAG, "Report message error: " + volleyError.toString());
                    volleyError.printStackTrace();
                    Util.showErrorDialog(getActivity(), volleyError);
                });
    }

    private void markAsReported() {
        for(MessageGson messageGson : messages) {
            messageGson.messageIsReported = true;
        }
    }

    @Override
    public void dismiss() {
        // Dismissing while allowing state loss avoids an exception after the state has been saved.
        // The fragment is then also removed explicitly through the activity's fragment manager.
        super.dismissAllowingStateLoss();
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace is trimmed first, so "   " becomes empty and keeps send disabled, while "spam
        // " becomes "spam" and enables it.
        String r = s.toString().trim();
        enableReport(!r.equalsIgnoreCase(" ") && r.length() > 0);
    }
}
