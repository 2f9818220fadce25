/*
 * Shows a full-screen dialog where the user picks a reason for reporting another user and sends
 * it. When the view is created, the send action is disabled and the reasons are fetched
 * asynchronously. The first reason set is cached in apiResult, and buildOptionsList then fills the
 * list and title and wires the send action. Picking a row enables sending. Sending posts the value
 * at the row's index together with the chat-history checkbox state. Either outcome dismisses the
 * dialog and shows a toast chosen by the result.
 */
package com.elbeVia.fragments.infoProfiles;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.elbeVia.R;
import com.elbeVia.databinding.FragmentReportUserBinding;
import com.elbeVia.fragments.base.BaseDialogFragment;
import com.elbeVia.retrofit.RestClient;
import com.elbeVia.retrofit.requestmodels.ReportUser;
import com.elbeVia.retrofit.responsemodels.ReportUserReasons;
import com.elbeVia.retrofit.responsemodels.Result;
import com.elbeVia.retrofit.responsemodels.SuccessResultResponse;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.adapters.QuestionsAdapter;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportUserFragment extends BaseDialogFragment {

    private static final String TAG = "ReportUserFragment";
    /**
     * Stays null until a load succeeds; while null, loadAndShowOptionsList calls the API again.
     * Its labels and values arrays are read by the same index, so list row i maps to values[i].
     */
    private ReportUserReasons.ReasonSet apiResult = null;

    private FragmentReportUserBinding binding;
    /**
     * Encrypted id of the reported user, read from the arguments in onCreate and passed to
     * sendReportUser as the report target.
     */
    private String partnerId;

    // region Factory

    public static ReportUserFragment newInstance(@NonNull String userIdCrypted) {
        // The id goes into the arguments bundle rather than a field, so it is still there when the
        // framework recreates the fragment.
        ReportUserFragment reportUserFragment = new ReportUserFragment();
        Bundle extras = new Bundle();
        extras.putString("user_id_crypted", userIdCrypted);
        reportUserFragment.setArguments(extras);
        return reportUserFragment;
    }

    // endregion

    // region Life cycle methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);

        // Requires creation through newInstance; without arguments getArguments() returns null and
        // this line throws.
        partnerId = getArguments().getString("user_id_crypted");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentReportUserBinding.inflate(getLayoutInflater(), container, false);
        binding.topBar.tvTitle.setText(getString(R.string.moremenu_action_report_user));
        binding.topBar.tvAction.setText(getString(R.string.button_send));
        binding.topBar.back.setOnClickListener(view -> dismiss());
        // Send starts disabled; only the row click listener set in buildOptionsList enables it
        // again.
        enableReport(false);
        // Asynchronous on first use, so the list may be filled after onCreateView has returned.
        loadAndShowOptionsList();

        binding.withMessages.setAutoToggle(1);
        binding.withMessages.setFirst(true);
        binding.withMessages.setLast(true);
        return binding.getRoot();
    }

    // endregion

    // region API data load

    private void loadAndShowOptionsList() {
        // If the view is recreated on the same instance, the cached reasons are reused without a
        // new request.
        if (apiResult != null) {
            // Successfully loaded previously via API call
            buildOptionsList();
        } else {
            // Load from API
            RestClient.api().getReportUserReasons().enqueue(new Callback<Result<ReportUserReasons>>() {
                @Override
                public void onResponse(@NonNull Call<Result<ReportUserReasons>> call, @NonNull Response<Result<ReportUserReasons>> response) {
                    // Accepts only a 200 response with a non-empty sets array, and uses sets[0]
                    // alone. Any other response is just logged, which leaves the list empty and
                    // send disabled.
                    if (response.code() == 200
                        && response.body() != null
                        && response.body().getResponse() != null
                        && response.body().getResponse().sets != null
                        && response.body().getResponse().sets.length != 0) {
                        // list loaded
                        ReportUserReasons.ReasonSet responseSet = response.body().getResponse().sets[0];
                        Log.v(TAG, "loading_report_user_reasons " + responseSet.values.length);
                        apiResult = responseSet;
                        buildOptionsList();
                    } else {
                        Log.v(TAG, "loading_report_user_reasons_failed");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Result<ReportUserReasons>> call, @NonNull Throwable t) {

                }
            });
        }
    }

    private void buildOptionsList() {
        // The response can arrive after the activity is finishing; in that case nothing is built,
        // but apiResult stays cached.
        if (getActivity() != null && !getActivity().isFinishing()) {
            final QuestionsAdapter adapter = new QuestionsAdapter(getActivity().getApplicationContext(), Arrays.asList(apiResult.labels));
            binding.listQuestions.setAdapter(adapter);
            binding.listQuestions.setOnItemClickListener((adapterView, view, i, l) -> {
                // The adapter holds the selection, and handleSendButtonFired reads it back.
                adapter.setSelectedPosition(i);
                enableReport(true);
            });

            binding.tvQuestion.setText(apiResult.title);

            // The send listener is attached only here, so before the reasons load the action has
            // no listener at all.
            binding.topBar.lnAction.setOnClickListener(view -> handleSendButtonFired(adapter));
        }
    }

    private void enableReport(boolean enable) {
        // Enabled and clickable are always updated, but the colour change, which needs
        // getContext(), happens only when isActive() holds.
        if (isActive()) {
            binding.topBar.tvAction.setTextColor(ContextCompat.getColor(getContext(), enable ? R.color.white : R.color.white_opacity_35));
        }
        binding.topBar.tvAction.setEnabled(enable);
        binding.topBar.lnAction.setClickable(enable);
    }

    private void handleSendButtonFired(QuestionsAdapter adapter) {
        int reportReasonUserSelected = adapter.getSelectedPosition();
        // -1 means no row is selected; send is normally disabled then, and this return covers any
        // click that still gets through.
        if (reportReasonUserSelected == -1) {
            return;
        }

        // Example: tapping the third row (i = 2) sends values[2]. The labels and values arrays
        // must have the same order and length.
        int reason = apiResult.values[reportReasonUserSelected];
        final ReportUser report = new ReportUser(reason, binding.withMessages.isChecked());
        RestClient.api().sendReportUser(partnerId, report).enqueue(new Callback<Result<SuccessResultResponse>>() {
            @Override
            public void onResponse(@NonNull Call<Result<SuccessResultResponse>> call, @NonNull Response<Result<SuccessResultResponse>> response) {
                // onResponse runs for any HTTP status that arrived, so the outcome is decided by
                // the switch below, not by reaching this callback.
                Log.v(TAG, "report_user_success " + partnerId + ", " + report.model.reason + ", " + report.model.includeChatHistory);
                // Dismisses first; the toasts below go through the activity, not this dialog's
                // views.
                dismiss();

                if (!Util.isActivityAlive(getActivity())) {
                    return;
                }

                // 200 gives the success toast, 400 the conflict message, and every other status
                // the generic failure message.
                switch (response.code()) {
                    case 200:
                        Util.showToast(getActivity(), getString(R.string.report_user_success), false);
                        break;
                    case 400:
                        Util.showToast(getActivity(), getString(R.string.report_user_conflict), true);
                        break;
                    default:
                        Util.showToast(getActivity(), getString(R.string.report_user_failed), true);
                        break;
                }
            }

            @Override
            public void onFailure(@NonNull Call<Result<SuccessResultResponse>> call, @NonNull Throwable t) {
                // Runs when no HTTP response was obtained, for example on a network error; it
                // always ends with the failure toast.
                Log.w(TAG, "report_user_failed " + partnerId + ", " + report.model.reason + ", " + t.getMessage());
                dismiss();

                if (!Util.isActivityAlive(getActivity())) {
                    return;
                }

                Util.showToast(getActivity(), getString(R.string.report_user_failed), true);
            }
        });
    }

    // endregion

    // region Dialog overridden methods

    @Override
    public void dismiss() {
        // Allowing state loss avoids a crash when a callback dismisses after the activity has
        // saved its state. The explicit remove then takes the fragment out of the activity's
        // fragment manager.
        super.dismissAllowingStateLoss();

        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss();
        }
    }

    // endregion
}
