/*
 * Lets the user change the account password. The current-password field controls the two
 * new-password fields, and the save menu item sends the change to the backend. Each edit of the
 * current password re-runs Util.validatePassword and enables or disables both new fields together.
 * It also reveals the save item once the menu exists. On save, the new password and its
 * confirmation are trimmed and must be non-blank and equal. postUserProfileChangePassword then
 * wraps them into a request body and sends it asynchronously. A true result closes the screen;
 * every other outcome shows the same "Fail" toast.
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

import androidx.appcompat.app.AppCompatActivity;

import com.elbeVia.R;
import com.elbeVia.databinding.ActivityChangePasswordBinding;
import com.elbeVia.retrofit.RestClient;
import com.elbeVia.retrofit.requestmodels.UserPasswordChangeModel;
import com.elbeVia.retrofit.requestmodels.UserPasswordChangeBody;
import com.elbeVia.retrofit.responsemodels.Result;
import com.elbeVia.retrofit.responsemodels.SuccessResultResponse;
import com.elbeVia.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasswordChangeActivity extends AppCompatActivity {

    private static final String TAG = PasswordChangeActivity.class.getSimpleName();
    /**
     * Set in onCreate before setListeners runs; the watcher and the menu handlers all read the
     * fields through it.
     */
    private ActivityChangePasswordBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = ActivityChangePasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The action bar is used without a null check, so the activity relies on a theme that
        // supplies one.
        getSupportActionBar().setTitle(R.string.account_password_form_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setListeners();
    }

    private void setListeners()
    {
        binding.etCurrentPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            // Runs after every edit of the current-password field, with 4 passed as the second
            // argument. Both new-password fields share one enabled state, so they can't diverge.
            // The save item is shown whatever the check returns, and the null check covers edits
            // made before onCreateOptionsMenu has run.
            public void afterTextChanged(Editable s) {
                if(Util.validatePassword(binding.etCurrentPass.getText().toString(), 4))
                {
                    binding.etNewPass.setEnabled(true);
                    binding.etNewPassConfirm.setEnabled(true);
                }
                else{
                    binding.etNewPass.setEnabled(false);
                    binding.etNewPassConfirm.setEnabled(false);
                }

                if(chooseActivitiesMenuItem2 != null){
                    chooseActivitiesMenuItem2.setVisible(true);
                }
            }
        });
    }

    /**
     * Holds the save item once onCreateOptionsMenu has run; it stays null until then, which is why
     * the watcher checks it.
     */
    MenuItem chooseActivitiesMenuItem2;
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        MenuInflater menuInflater = getMenuInflater();

        // Reuses the change-email menu resource; only its action_save item is looked up.
        menuInflater.inflate(R.menu.activity_change_email, menu);

        chooseActivitiesMenuItem2 = menu.findItem(R.id.action_save);

        return true;
    }
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == R.id.action_save)
        {
            // Both checks compare trimmed text, so spaces alone count as empty and trailing spaces
            // don't break a match. Example: new "abcd" and confirm "abcd " pass both checks, and
            // "abcd" is sent.
            if(!binding.etNewPass.getText().toString().trim().equals("") && !binding.etNewPassConfirm.getText().toString().trim().equals(""))
            {
                if(binding.etNewPass.getText().toString().trim().equals(binding.etNewPassConfirm.getText().toString().trim()))
                {
                    postUserProfileChangePassword( binding.etCurrentPass.getText().toString().trim(),
                            binding.etNewPass.getText().toString().trim(),
                            binding.etNewPass.getText().toString().trim(),
                            new Callback<Result<SuccessResultResponse>>() {
                                @Override
                                public void onResponse(Call<Result<SuccessResultResponse>> call, Response<Result<SuccessResultResponse>> response) {
                                    // A non-2xx status or an empty body counts as failure before
                                    // the inner result is read; the HTTP code is logged for
                                    // diagnosis.
                                    if(!response.isSuccessful() || response.body() == null)
                                    {
                                        Log.w(TAG, "inner_result_http:"+response.code() );
                                        Util.showToast(PasswordChangeActivity.this, ("Fail"), true);
                                        return;
                                    }
                                    SuccessResultResponse inner_result = response.body().getResponse();

                                    if(inner_result.isResult())
                                    {
                                        // A true inner result leaves the screen the same way the
                                        // up button does.
                                        getOnBackPressedDispatcher().onBackPressed();
                                    }else{
                                        Log.d(TAG, "inner_result:"+inner_result.isResult() );
                                        Util.showToast(PasswordChangeActivity.this, ("Fail"), true);
                                    }
                                }

                                @Override
                                public void onFailure(Call<Result<SuccessResultResponse>> call, Throwable t) {
                                    // Network errors and calls that can't complete arrive here
                                    // instead of onResponse; the throwable is logged and the same
                                    // toast is shown.
                                    Log.w(TAG, "inner_result_fail:"+t );
                                    Util.showToast(PasswordChangeActivity.this, ("Fail"), true);
                                }
                            });

                }
                else{
                    Util.showToast(this, ("Fail"), true);
                }
            }
            else{
                Util.showToast(this, ("Fail"), true);
            }
            // Save is reported as handled whatever the validation outcome; the home branch instead
            // goes back and falls through to return false.
            return true;
        }else if(item.getItemId() == android.R.id.home)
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
     * Builds the nested request. The three strings go into a UserPasswordChangeModel, which is set
     * as the changepwd part of a UserPasswordChangeBody before the call is enqueued. The outcome
     * reaches only the given callback, so the caller gets no result directly.
     */
    private void postUserProfileChangePassword(String currentPassword, String newPassword, String newPasswordConfirmation, Callback<Result<SuccessResultResponse>> callback) {

        UserPasswordChangeBody changePasswordModel = new UserPasswordChangeBody();
        UserPasswordChangeModel postChangePassword = new UserPasswordChangeModel();

        postChangePassword.setUser_password(currentPassword);
        postChangePassword.setUser_password_new(newPassword);
        postChangePassword.setUser_password_new_repeat(newPasswordConfirmation);
        changePasswordModel.setChangepwd(postChangePassword);

        RestClient.api().postUserProfileChangePassword(changePasswordModel).enqueue(callback);
    }
}
