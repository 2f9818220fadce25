/*
 * Shows one of two panels: a form for entering a new email address, or, when a change is already
 * pending, a panel to resend or cancel the confirmation. On creation the main frame is hidden and
 * the user is fetched from the backend. The response decides which panel becomes visible, and only
 * then is the frame revealed. The pending branch stores the pending and current addresses in
 * fields that the resend and cancel dialogs later put into their messages. Typing in the new-email
 * field toggles the save item through Util.validateEmail, and save posts the address. Each failed
 * request shows the same "Fail" toast.
 */
package com.elbeVia.profile;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elbeVia.R;
import com.elbeVia.databinding.ActivityChangeEmailBinding;
import com.elbeVia.fragments.SimpleAlertDialogFragment;
import com.elbeVia.retrofit.RestClient;
import com.elbeVia.retrofit.requestmodels.UserEmailChangeModel;
import com.elbeVia.retrofit.requestmodels.UserEmailChangeBody;
import com.elbeVia.retrofit.responsemodels.Profile;
import com.elbeVia.retrofit.responsemodels.ProfileResponse;
import com.elbeVia.retrofit.responsemodels.Result;
import com.elbeVia.retrofit.responsemodels.SuccessResultResponse;
import com.elbeVia.utils.FragmentUtil;
import com.elbeVia.utils.Util;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileEmailChangeActivity extends AppCompatActivity {

    private static final String TAG = ProfileEmailChangeActivity.class.getSimpleName();
    /**
     * Assigned in onCreate before setListeners and before the user request is sent, so every
     * callback can use it.
     */
    private ActivityChangeEmailBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.binding = ActivityChangeEmailBinding.inflate(this.getLayoutInflater());

        setContentView(binding.getRoot());

        getSupportActionBar().setTitle(R.string.account_email_section_title_new_email);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before the request: it hides the main frame, which keeps the screen blank until
        // onResponse picks a panel.
        setListeners();

        RestClient.api().getUser().enqueue(new Callback<Result<ProfileResponse>>() {
            @Override
            public void onResponse(Call<Result<ProfileResponse>> call, Response<Result<ProfileResponse>> response) {
                // A gap at any layer, from the response down to the profile, counts as a backend
                // error. The dialog is shown and the frame stays invisible.
                if (response == null || !response.isSuccessful() || response.body() == null || response.body().getResponse() == null || response.body().getResponse().getProfile() == null) {
                    Log.w(TAG, "load_user_on_change_email_view_failed" );

                    // The tag names this dialog in the fragment manager; the failure callback
                    // shows the same dialog under the same tag.
                    SimpleAlertDialogFragment.newInstance(getString(R.string.error), getString(R.string.generic_backend_error), getString(R.string.button_ok), false, true).show(getSupportFragmentManager(), "load_user_on_change_email");

                }
                else
                {
                    Profile profile = response.body().getResponse().getProfile();

                    // Boolean.parseBoolean returns true only for "true" in any letter case; null
                    // or any other text selects the change form.
                    boolean hasShowEmailNotConfirmedFragment = Boolean.parseBoolean(profile.getShow_email_not_confirmed());
                    if (hasShowEmailNotConfirmedFragment) {
                        // These two fields are set only in this branch; on the change-form branch
                        // they stay null.
                        notConfirmedEmail = profile.getUser_email_pending();
                        oldEmail = profile.getUser_username();

                        binding.llChange.setVisibility(View.GONE);
                        binding.llConfirmation.setVisibility(View.VISIBLE);
                        binding.etNotConfirmedMail.setText(profile.getUser_email_pending());
                        binding.flMain.setVisibility(View.VISIBLE);
                    } else {
                        binding.llChange.setVisibility(View.VISIBLE);
                        binding.llConfirmation.setVisibility(View.GONE);
                        binding.etCurrentEmail.setText(profile.getUser_username());
                        binding.flMain.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<ProfileResponse>> call, Throwable t) {
                // A network failure logs and shows the same error dialog. The main frame stays
                // invisible.
                Log.w(TAG, "change_email_oncreate_show_failed " + t.getMessage() );
                SimpleAlertDialogFragment.newInstance(getString(R.string.error), getString(R.string.generic_backend_error), getString(R.string.button_ok), false, true).show(getSupportFragmentManager(), "load_user_on_change_email");
            }
        });
    }



    /**
     * Called once from onCreate. It registers the cancel and resend clicks and the new-email
     * watcher. Each click sends a request without a body and, on success, closes the screen once
     * the user taps OK in the resulting dialog.
     */
    private void setListeners()
    {
        this.binding.flMain.setVisibility(View.INVISIBLE);
        this.binding.etCancelReq.setOnClickListener(view -> {
            RestClient.api().postUserProfileChangeEmailCancel().enqueue(new Callback<Result<SuccessResultResponse>>() {
                @Override
                public void onResponse(Call<Result<SuccessResultResponse>> call, Response<Result<SuccessResultResponse>> response) {
                    // Only a non-null body with a true result counts as success. Retrofit gives a
                    // null body for a non-2xx status, so that case also shows the toast. The
                    // success message is formatted with oldEmail, which was stored when the
                    // profile loaded.
                    if(response.body() != null && response.body().getResponse().isResult()) {
                        //email pending cancel request report was success
                        FragmentUtil.getInstance().displaySimpleAlertDialogAction(new WeakReference<>(ProfileEmailChangeActivity.this), ProfileEmailChangeActivity.this.getString(R.string.edit_email_cancel_change_alert_title), ProfileEmailChangeActivity.this.getString(R.string.edit_email_cancel_change_alert_message, oldEmail), ProfileEmailChangeActivity.this.getString(R.string.button_ok), (dialogInterface, i) -> ProfileEmailChangeActivity.this.getOnBackPressedDispatcher().onBackPressed(), false, false);
                    } else {
                        // an error occurred
                        Util.showToast(ProfileEmailChangeActivity.this, ("Fail"), true);
                    }
                }

                @Override
                public void onFailure(Call<Result<SuccessResultResponse>> call, Throwable t) {
                    Log.w(TAG, "change_email_set_listeners_failed "+ t );
                    Util.showToast(ProfileEmailChangeActivity.this, ("Fail"), true);
                }
            });
        });

        // Same flow as cancel, but the success dialog names notConfirmedEmail, the address waiting
        // for confirmation.
        this.binding.etResend.setOnClickListener(view -> {
            RestClient.api().postUserProfileChangeEmailResend().enqueue(new Callback<Result<SuccessResultResponse>>() {
                @Override
                public void onResponse(Call<Result<SuccessResultResponse>> call, Response<Result<SuccessResultResponse>> response) {
                    if (response.body() != null && response.body().getResponse().isResult()) {
                        //email pending resend request report was success
                        FragmentUtil.getInstance().displaySimpleAlertDialogAction(new WeakReference<>(ProfileEmailChangeActivity.this), getString(R.string.edit_email_resent_alert_title), getString(R.string.edit_email_resent_alert_message, notConfirmedEmail), getString(R.string.button_ok), (dialogInterface, i) -> ProfileEmailChangeActivity.this.getOnBackPressedDispatcher().onBackPressed(), false, false);
                    } else {
                        // an error occurred
                        Util.showToast(ProfileEmailChangeActivity.this, ("Fail"), true);
                    }
                }
                @Override
                public void onFailure(Call<Result<SuccessResultResponse>> call, Throwable t) {
                    Log.w(TAG, "change_email_set_resend_listeners_failed "+ t.getMessage() );
                    Util.showToast(ProfileEmailChangeActivity.this, ("Fail"), true);
                }
            });
        });

        binding.etNewEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            // Runs after each edit. Until the menu is created the item is null and the edit is
            // ignored, so the save item's visibility is only updated by edits made after
            // onCreateOptionsMenu.
            public void afterTextChanged(Editable s) {
                if(chooseActivitiesMenuItem2 == null)
                {
                    return;
                }
                else if(Util.validateEmail(binding.etNewEmail.getText().toString()))
                {
                    chooseActivitiesMenuItem2.setVisible(true);
                }
                else{
                    chooseActivitiesMenuItem2.setVisible(false);
                }
            }
        });
    }

    /**
     * Save item from the menu; null until onCreateOptionsMenu runs.
     */
    MenuItem chooseActivitiesMenuItem2;
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        MenuInflater menuInflater = getMenuInflater();

        menuInflater.inflate(R.menu.activity_change_email, menu);

        chooseActivitiesMenuItem2 = menu.findItem(R.id.action_save);

        return true;
    }
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == R.id.action_save)
        {
            // Blank or space-only input does nothing, yet the tap is still reported as handled.
            // The untrimmed text is what gets sent.
            if(!this.binding.etNewEmail.getText().toString().trim().equals(""))
            {

                postUserProfileChangeEmail(binding.etNewEmail.getText().toString(),
                        new Callback<Result<SuccessResultResponse>>() {
                    @Override
                    public void onResponse(Call<Result<SuccessResultResponse>> call, Response<Result<SuccessResultResponse>> response) {
                        // A true inner result closes the screen; anything else, including the null
                        // body of a non-2xx status, shows the toast.
                        boolean wasSuccess = response.body() != null && response.body().getResponse().isResult();
                        if (wasSuccess)
                            ProfileEmailChangeActivity.this.getOnBackPressedDispatcher().onBackPressed();
                        else
                            Util.showToast(ProfileEmailChangeActivity.this, ("Fail"), true);
                    }

                    @Override
                    public void onFailure(Call<Result<SuccessResultResponse>> call, Throwable t) {
                        Log.w(TAG, "change_email failed: "+t.getMessage() );
                        Util.showToast(ProfileEmailChangeActivity.this, ("Fail"), true);
                    }
                });
            }
            return true;
        }
        else if(item.getItemId() == android.R.id.home)
        {
            getOnBackPressedDispatcher().onBackPressed();
        }

        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)

    {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Puts the address into a UserEmailChangeModel as the pending email, sets that as the
     * changeemail part of the body, and enqueues the call. The outcome reaches only the given
     * callback.
     */
    private void postUserProfileChangeEmail(String newEmail, Callback<Result<SuccessResultResponse>> callback) {
        UserEmailChangeBody changeEmailModel = new UserEmailChangeBody();
        UserEmailChangeModel postChangeEmail = new UserEmailChangeModel();

        postChangeEmail.setUser_email_pending(newEmail);
        changeEmailModel.setChangeemail(postChangeEmail);
        RestClient.api().postUserProfileChangeEmail(changeEmailModel).enqueue(callback);
    }

    /**
     * Address waiting for confirmation, used in the resend dialog message.
     */
    String notConfirmedEmail;
    /**
     * Current username, used in the cancel dialog message.
     */
    String oldEmail;

}
