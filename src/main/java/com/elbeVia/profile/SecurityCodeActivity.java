/*
 * Displays the security code stored in the cached user profile, read once when the screen is
 * created.
 */
package com.elbeVia.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.elbeVia.R;
import com.elbeVia.databinding.ActivitySecurityCodeBinding;
import com.elbeVia.gsonModels.userModule.ProfileGson;
import com.elbeVia.utils.SessionManager;

public class SecurityCodeActivity extends AppCompatActivity {

    /**
     * Created in onCreate before initUI writes to it.
     */
    private ActivitySecurityCodeBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = ActivitySecurityCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getSupportActionBar().setTitle(R.string.security_code_page_header);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initUI();
    }

    private void initUI() {
        // A null profile or an empty code leaves the text view showing whatever the layout
        // defines.
        ProfileGson profile = SessionManager.getUserProfile();

        if(profile == null)
        {
            return;
        }

        String code = profile.securityCode;

        if(!TextUtils.isEmpty(code))
        {
            this.binding.tvSecurityCodeValue.setText(code);
        }
    }



    @Override
    public boolean onOptionsItemSelected(@androidx.annotation.NonNull MenuItem item) {

        // Up navigation goes back through the dispatcher, and then the item is still passed to the
        // superclass, whose result is returned.
        if(item.getItemId() == android.R.id.home)
        {
            getOnBackPressedDispatcher().onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
