/*
 * Lets the signed-in user delete their profile after re-entering the current password. The delete
 * button stays disabled until the typed text passes Util.validatePassword, and a click sends the
 * password inside a DeleteProfileModel through RestClient's Retrofit API. The asynchronous
 * callback then logs the user out, shows the server's password error in a warning, or shows a
 * generic error toast, each only after checking that the hosting activity is still alive.
 */
package com.elbeVia.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.elbeVia.R;
import com.elbeVia.databinding.FragmentDeleteProfileBinding;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.retrofit.RestClient;
import com.elbeVia.retrofit.requestmodels.DeleteProfileModel;
import com.elbeVia.retrofit.responsemodels.DeleteProfileResponse;
import com.elbeVia.retrofit.responsemodels.Result;
import com.elbeVia.utils.Util;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteProfileFragment extends BaseFragment {

    private static final String TAG = "DeleteProfileFragment";
    /**
     * Set in onCreateView and read by both listeners to get the typed password.
     */
    private FragmentDeleteProfileBinding binding;

    public static DeleteProfileFragment newInstance() {
        return new DeleteProfileFragment();
    }

    @Override
    public void getActionBarOptions(Context context, ActionBarOptions actionBarOptions) {
        actionBarOptions.title = getString(R.string.settingsvc_selfdelete_button);
        actionBarOptions.homeAsUpIcon = R.drawable.ic_action_navigation_arrow_back;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDeleteProfileBinding.inflate(getLayoutInflater(), container, false);
        binding.etCurrentPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole field is rechecked after every edit, including deletions, so the
                // button turns off again as soon as the text stops passing Util.validatePassword
                // with the argument 4.
                binding.btnDeleteProfile.setEnabled(Util.validatePassword(binding.etCurrentPass.getText().toString(), 4));
            }
        });
        // Progress started here is stopped in onResponse or onFailure only after the activity check passes.
        binding.btnDeleteProfile.setOnClickListener(v -> {
            ((BaseActivity) getActivity()).startProgress();
            // The request body nests the password in a PasswordModel attached to
            // DeleteProfileModel.passwordModel.
            DeleteProfileModel deleteProfileModel = new DeleteProfileModel();
            DeleteProfileModel.PasswordModel passwordModel = new DeleteProfileModel.PasswordModel();
            passwordModel.password = binding.etCurrentPass.getText().toString();
            deleteProfileModel.passwordModel = passwordModel;

            // enqueue returns at once and the call runs off the main thread, so the progress
            // indicator stays up until one of the callbacks below clears it.
            RestClient.api().deleteProfile(deleteProfileModel).enqueue(new Callback<Result<DeleteProfileResponse>>() {
                @Override
                public void onResponse(Call<Result<DeleteProfileResponse>> call, Response<Result<DeleteProfileResponse>> response) {
                    Log.d(TAG, "delete_profile_response_code " + response.code());
                    // The reply can arrive after the screen was left; when Util.isActivityAlive
                    // rejects the activity, nothing is shown at all.
                    if (!Util.isActivityAlive(getActivity())) {
                        return;
                    }
                    ((BaseActivity) getActivity()).stopProgress();
                    int status = response.code();
                    // A 200 can still carry a validation error in the body, a 403 logs out just
                    // like a successful deletion, and every other code ends in a toast.
                    switch (status) {
                        case 200:
                            DeleteProfileResponse resp = response.body().getResponse();
                            // A 200 counts as a rejection only when the body holds a non-empty
                            // errors map; a null response, a null deleteProfile or an empty map
                            // all lead to performLogout(true).
                            if (resp != null && resp.deleteProfile != null && resp.deleteProfile.errors != null && !resp.deleteProfile.errors.isEmpty()) {
                                HashMap hashMap = response.body().getResponse().deleteProfile.errors;
                                // Shows the first message listed under the "user_password" key of
                                // the errors map, or the generic error when there is none.
                                List<String> messages = (List<String>) hashMap.get("user_password");
                                // For example, an errors map of user_password mapped to [msgA,
                                // msgB] shows msgA, and a map without that key shows the generic
                                // backend error text.
                                String message = messages != null && !messages.isEmpty() ? messages.get(0) : getString(R.string.generic_backend_error);
                                getActivity().runOnUiThread(() -> Util.showWarning(getBaseActivity(), getText(R.string.error).toString(), message));
                            } else {
                                ((BaseActivity) getActivity()).performLogout(true);
                            }
                            break;
                        case 403:
                            ((BaseActivity) getActivity()).performLogout(true);
                            break;
                        default:
                            // Any status other than 200 and 403, such as 500, only shows the
                            // generic toast and leaves the user on this screen.
                            getActivity().runOnUiThread(() -> Toast.makeText(getActivity().getApplicationContext(), R.string.generic_backend_error, Toast.LENGTH_LONG).show());
                            break;
                    }
                }

                @Override
                public void onFailure(Call<Result<DeleteProfileResponse>> call, Throwable t) {
                    // Network or conversion failures arrive here without a status code; after the
                    // same liveness check, progress is stopped and the generic toast is shown.
                    Log.w(TAG, "delete_profile error " + t.getMessage());
                    if (!Util.isActivityAlive(getActivity())) {
                        return;
                    }
                    ((BaseActivity) getActivity()).stopProgress();
                    getActivity().runOnUiThread(() -> Toast.makeText(getActivity().getApplicationContext(), R.string.generic_backend_error, Toast.LENGTH_LONG).show());
                }
            });
        });
        return binding.getRoot();
    }

    @Override
    public String getTrackingScreenName() {
        // Fixed name reported for screen tracking.
        return "Delete Profile";
    }

}
