/*
 * Edits the photo release setting, shown as two checkable options that the listeners keep in
 * opposite states. The first choice comes from the cached user profile in SessionManager: "yes"
 * checks the premium option, and any other value checks the decide option. The save menu item
 * posts "yes" or "no" based on the premium option alone. On a true result the cached profile is
 * updated with the same value and the screen closes; otherwise a "Fail" toast appears.
 */
package com.elbeVia.profile;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.CheckedTextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elbeVia.R;
import com.elbeVia.databinding.ActivityPhotoSharingBinding;
import com.elbeVia.fragments.SimpleAlertDialogFragment;
import com.elbeVia.gsonModels.userModule.ProfileGson;
import com.elbeVia.retrofit.RestClient;
import com.elbeVia.retrofit.responsemodels.Result;
import com.elbeVia.retrofit.responsemodels.SuccessResultResponse;
import com.elbeVia.utils.SessionManager;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.widgets.RobotoCheckedTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoSharingActivity extends AppCompatActivity {

    private static final String TAG = PhotoSharingActivity.class.getSimpleName();
    private ActivityPhotoSharingBinding binding;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = ActivityPhotoSharingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getSupportActionBar().setTitle(R.string.account_photorelease_form_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        ProfileGson user = SessionManager.getUserProfile();

        // With no cached profile, an error dialog is shown and setListeners is skipped, so the two
        // options are not linked and keep the layout's initial states.
        if (user == null) {
            SimpleAlertDialogFragment.newInstance(getString(R.string.error), getString(R.string.generic_backend_error), getString(R.string.button_ok), false, true).show(getSupportFragmentManager(), "load_user_on_change_email");

            return;
        }

        String pictureReleaseValue = user.userPhotoReleaseAll;

        // The comparison is case-sensitive: "Yes" or "YES" leaves premium unchecked and checks
        // decide.
        boolean isPremiumChecked = pictureReleaseValue.equals("yes");

        binding.rctPremium.setChecked(isPremiumChecked);
        binding.rctDecide.setChecked(!isPremiumChecked);

        setListeners();
    }

    private void setListeners()
    {
        binding.rctPremium.setAutoToggle(1);
        binding.rctDecide.setAutoToggle(1);
        // Each listener sets the other option to the opposite of its own new state. The other
        // option's listener is detached around setChecked and then restored, so the change doesn't
        // fire back and bounce between the two views. Example: the user checks premium, so decide
        // is silently set to false; unchecking premium silently sets decide to true.
        rctPremiumListener =
                new RobotoCheckedTextView.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CheckedTextView v, boolean isChecked, boolean fromUser) {
                        if(isChecked)
                        {
                            binding.rctDecide.setOnCheckedChangeListener(null);
                            binding.rctDecide.setChecked(false);
                            binding.rctDecide.setOnCheckedChangeListener(rctDecideListener);
                        }
                        else{
                            binding.rctDecide.setOnCheckedChangeListener(null);
                            binding.rctDecide.setChecked(true);
                            binding.rctDecide.setOnCheckedChangeListener(rctDecideListener);
                        }
                    }
                };

        // Mirror of rctPremiumListener. Each listener reaches the other through the fields, so
        // both fields are assigned before either is attached below.
        rctDecideListener =
                new RobotoCheckedTextView.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CheckedTextView v, boolean isChecked, boolean fromUser) {
                        if(isChecked)
                        {
                            binding.rctPremium.setOnCheckedChangeListener(null);
                            binding.rctPremium.setChecked(false);
                            binding.rctPremium.setOnCheckedChangeListener(rctPremiumListener);
                        }
                        else{
                            binding.rctPremium.setOnCheckedChangeListener(null);
                            binding.rctPremium.setChecked(true);
                            binding.rctPremium.setOnCheckedChangeListener(rctPremiumListener);
                        }
                    }
                };

        binding.rctDecide.setOnCheckedChangeListener(rctDecideListener);
        binding.rctPremium.setOnCheckedChangeListener(rctPremiumListener);
    }

    /**
     * Kept as fields so each listener can reattach the other after a silent setChecked; both are
     * null until setListeners runs.
     */
    RobotoCheckedTextView.OnCheckedChangeListener rctPremiumListener  = null;
    RobotoCheckedTextView.OnCheckedChangeListener rctDecideListener = null;

    MenuItem chooseActivitiesMenuItem2;
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        MenuInflater menuInflater = getMenuInflater();

        menuInflater.inflate(R.menu.activity_change_email, menu);

        chooseActivitiesMenuItem2 = menu.findItem(R.id.action_save);
        // Save is shown as soon as the menu is created, without waiting for any input.
        chooseActivitiesMenuItem2.setVisible(true);
        return true;
    }
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == R.id.action_save)
        {
            // Only the premium option is read; since the listeners keep the two options opposite,
            // it alone decides the value sent.
            boolean isPremiumChecked = binding.rctPremium.isChecked();

            String yesOrNo = isPremiumChecked? "yes" : "no";

            // Captured by the callback so the cached profile gets exactly the value that was
            // posted.
            String yesOrNo_final = yesOrNo;
            RestClient.api().postUserPictureReleaseAll(yesOrNo).enqueue(new Callback<Result<SuccessResultResponse>>() {
                @Override
                public void onResponse(Call<Result<SuccessResultResponse>> call, Response<Result<SuccessResultResponse>> response) {
                    // Success needs both a 2xx status and a true inner result. The cache is
                    // written only then, so a failed post leaves the stored setting unchanged.
                    if (response.isSuccessful() && response.body().getResponse().isResult() ) {
                        ProfileGson user = SessionManager.getUserProfile();
                        user.userPhotoReleaseAll = yesOrNo_final;
                        SessionManager.setUserProfile(user);
                        // The callback can arrive after the activity has begun finishing; going
                        // back is skipped in that case.
                        if(!isFinishing())
                            getOnBackPressedDispatcher().onBackPressed();
                    } else {
                        Util.showToast(PhotoSharingActivity.this, ("Fail"), true);
                    }

                }

                @Override
                public void onFailure(Call<Result<SuccessResultResponse>> call, Throwable t) {

                    Util.showToast(PhotoSharingActivity.this, ("Fail"), true);
                }
            });
            // Save returns true whether or not the post succeeds; the home branch goes back and
            // returns false.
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

}
