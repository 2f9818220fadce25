/*
 * A dialog that runs a four-character passcode flow. It can set a new code, turn the code off,
 * change it, or require it before access is allowed. Key presses land in a hidden text field, and
 * afterTextChanged acts each time that field reaches four characters, dispatching on the purpose
 * field, which works as a state machine. Each entry either moves the flow to a new state through
 * startAnimation and configureActivity, or ends it through setResult. Failed checks are counted
 * and persisted, and the fifth failure since the last success logs the user out and clears the
 * stored code.
 */
package com.elbeVia.fragments.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.elbeVia.R;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.utils.SharedPreferencesInstance;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.widgets.CustomKeyboard;
import com.elbeVia.utils.widgets.PasswordProgress;

public class PasscodeFragment extends DialogFragment implements TextWatcher {

    /**
     * States held in purpose; they are only compared by switch and equality, so the values need
     * only be distinct.
     */
    private static final int TURNING_ON = 100;		//Passcode is off and was never set
    private static final int TURNING_OFF = 150;		//Passcode is on and we want to confirm it to turn it off
    private static final int CHANGING = 200;		//Passcode is on, so we need to confirm the original passcode before allowing the user to choose a new one
    private static final int CHECKING = 300;		//Passcode is on, so don't allow them to just proceed. They HAVE to check the passcode
    private static final int TURNING_ON_RE_ENTER = 120;		//Passcode is being turned on and the original passcode was entered, so now the user needs to enter it again to verify they remember
    private static final int CHANGING_ENTER_NEW = 220;		//Passcode is being changed. After the old passcode was entered correctly, the user needs to enter the new one
    private static final int CHANGING_RE_ENTER_NEW = 225;	//Passcode is being changed. After the new passcode was entered, the user needs to enter it again to check
    /**
     * Set only briefly during a failed re-entry, so that configureActivity shows the mismatch
     * message before the state drops back to an entry step.
     */
    private static final int CHANGING_RE_ENTER_NEW_FAILURE = 230;
    private static final int TURNING_ON_RE_ENTER_FAILURE = 125;	//The re-entered passcode doesn't match
    /**
     * Outcomes handed to setResult, deciding whether the dialog just closes, broadcasts a
     * preferences update with or without go_back, or logs out.
     */
    public static final int ACTION_ALLOW_ACCESS = 1;
    public static final int ACTION_GO_BACK = 2;
    public static final int ACTION_UPDATE_SETTINGS = 3;
    public static final int ACTION_LOGOUT = 4;


    public static final String TYPE_SETTINGS = "passcode_settings";
    public static final String TYPE_CHECK_ACCESS = "passcode_check_access";

    /**
     * Current step of the flow; chosen in onCreateView and reassigned by afterTextChanged,
     * checkPasscode and the animation listener.
     */
    private int purpose;
    /**
     * tempPasscode holds the first entry of a new code until the re-entry confirms it; passcode is
     * the stored code, read once in onCreate and used only to pick the first step.
     */
    private String tempPasscode, passcode;
    private boolean canGoBack;
    private boolean turnOn;

    TextView tvHeader;
    TextView tvMessage;

    /**
     * Failed checks since the last success, loaded from and written back to preferences so the
     * count survives reopening the dialog.
     */
    private int attempts;
    private static final int MAX_ATTEMPTS = 5;

    PasswordProgress progressPass;
    EditText editHidden;
    CustomKeyboard customKeyboard;
    LinearLayout progressContainer;

    Vibrator vibrator;

    /**
     * onCreate reads these arguments without a null check, so the fragment is expected to be built
     * here rather than with the bare constructor.
     */
    public static PasscodeFragment newInstance(boolean canGoBack, boolean turnOn){
        PasscodeFragment fragment = new PasscodeFragment();
        Bundle args = new Bundle();
        args.putBoolean("can_go_back", canGoBack);
        args.putBoolean("turn_on", turnOn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Styled_NoOverlay);

        Bundle bundle = getArguments();
        canGoBack = bundle.getBoolean("can_go_back");
        turnOn = bundle.getBoolean("turn_on");

        // The attempt count carries over from earlier dialogs; the code defaults to empty, which
        // onCreateView treats as no code set.
        attempts = SharedPreferencesInstance.getInt("passcodeFailedAttempts", 0);
        passcode = SharedPreferencesInstance.getString("passcode", "");

        // When the user may not go back, as in the CHECKING case, back and outside taps cannot
        // cancel, and no home menu item is offered.
        setCancelable(canGoBack);
        setHasOptionsMenu(canGoBack);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_passcode, container, false);

        // Example: canGoBack and turnOn both true with a stored code gives TURNING_OFF, and with
        // nothing stored gives TURNING_ON; turnOn false gives CHANGING; canGoBack false always
        // gives CHECKING.
        if(canGoBack){
            if(turnOn){
                if(passcode.length() == 0){
                    purpose = TURNING_ON;
                }else{
                    purpose = TURNING_OFF;
                }
            }else{
                purpose = CHANGING;
            }
        }else{
            purpose = CHECKING;
        }

        // purpose must be set first, because configureActivity picks the title and header from it.
        initializeComponents(view);
        configureActivity();

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                dismiss();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setActivityTitle(int stringId){
        getDialog().setTitle(stringId);
    }

    private void initializeComponents(View view){
        if(getActivity() != null && !getActivity().isFinishing()){
            vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        }

        progressPass = (PasswordProgress) view.findViewById(R.id.progress_pass);

        editHidden = (EditText) view.findViewById(R.id.edit_hidden);
        customKeyboard = (CustomKeyboard) view.findViewById(R.id.custom_keyboard);
        // The fragment itself is handed over with the hidden field; its afterTextChanged is what
        // reacts to what is typed.
        customKeyboard.linkEditText(editHidden, this);

        progressContainer = (LinearLayout) view.findViewById(R.id.progress_container);
        tvHeader = (TextView) view.findViewById(R.id.tv_header);
        tvMessage = (TextView) view.findViewById(R.id.tv_message);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable e) {
        // Runs on every change, including the clears done by startAnimation and resetPassword,
        // which drop the progress back to zero; only a length of exactly four acts on the entry.
        progressPass.setProgress(e.length());

        if(e.length() == 4){
            switch (purpose){
                case TURNING_ON:
                    // The first entry of a new code is kept only in memory until it is typed
                    // again.
                    tempPasscode = e.toString();
                    purpose = TURNING_ON_RE_ENTER;
                    startAnimation(true, false);
                    break;

                case TURNING_ON_RE_ENTER:
                    checkReEnterPasscode(e.toString(), false);
                    break;

                // Turning off, changing and checking all begin by verifying the stored code;
                // checkPasscode then branches on purpose.
                case TURNING_OFF:
                case CHANGING:
                    checkPasscode(e.toString());
                    break;

                case CHANGING_ENTER_NEW:
                    tempPasscode = e.toString();
                    purpose = CHANGING_RE_ENTER_NEW;
                    startAnimation(true, false);
                    break;

                case CHANGING_RE_ENTER_NEW:
                    checkReEnterPasscode(e.toString(), true);
                    break;

                case CHECKING:
                    checkPasscode(e.toString());
                    break;
            }
        }
    }


    private void checkReEnterPasscode(String newPass, boolean changing){
        // Example: a first entry of 1234 and a re-entry of 1234 saves 1234; a change then ends
        // with go_back, while turning on ends with a plain settings update. A mismatch plays the
        // failure animation, which returns the flow to the first-entry step.
        if(tempPasscode.equalsIgnoreCase(newPass)){
            //We're good
            savePasscode(newPass);
            setResult(changing ? ACTION_GO_BACK : ACTION_UPDATE_SETTINGS);
        }else{
            startAnimation(false, changing);
        }
    }

    private void checkPasscode(String pass){
        // Reads the code fresh from preferences rather than using the passcode field.
        if(pass.equalsIgnoreCase(SharedPreferencesInstance.getString("passcode", ""))){
            //We're good
            attempts = 0;

            if(purpose == TURNING_OFF){
                savePasscode("");
                setResult(ACTION_GO_BACK);
            }else if(purpose == CHECKING){
                setResult(ACTION_ALLOW_ACCESS);
            }else if(purpose == CHANGING){
                purpose = CHANGING_ENTER_NEW;
                startAnimation(true, false);
            }

        }else{
            //Let them know that the passcode was wrong
            vibrator.vibrate(500);
            // The field is cleared after the same 500 ms the vibration lasts, so the wrong entry
            // stays visible while the device buzzes.
            resetPassword();
            tvMessage.setVisibility(View.VISIBLE);

            attempts++;

            // Example with MAX_ATTEMPTS at 5: failures one to three show the numbered warning, the
            // fourth shows the last-attempt warning, and the fifth reaches the logout branch
            // below.
            if(attempts == (MAX_ATTEMPTS - 1)){
                tvMessage.setText(getString(R.string.passcodevc_warning_lastattempt));
            }else{
                tvMessage.setText(getString(R.string.passcodevc_warning_failedattempt, attempts));
            }
        }

        // Stored on both paths, so a success writes zero and a failure writes the new count.
        SharedPreferencesInstance.putInt("passcodeFailedAttempts", attempts);

        // Only a failure can reach five here, since a success sets attempts to zero; the count and
        // the code are then both cleared.
        if(attempts == MAX_ATTEMPTS){
            setResult(ACTION_LOGOUT);
            SharedPreferencesInstance.putInt("passcodeFailedAttempts", 0);
            SharedPreferencesInstance.putString("passcode", "");
        }
    }

    /**
     * Every outcome dismisses the dialog; the two settings outcomes first broadcast the update
     * action, which is skipped when the activity is gone or finishing.
     */
    private void setResult(int what){
        switch (what){
            case ACTION_ALLOW_ACCESS:
                dismiss();
                break;

            case ACTION_GO_BACK:
                if(getActivity() != null && !getActivity().isFinishing()){
                    getActivity().sendBroadcast(new Intent("com.elbeVia.intent.action.updatepreferences").putExtra("go_back", true));
                }
                dismiss();
                break;

            case ACTION_UPDATE_SETTINGS:
                if(getActivity() != null && !getActivity().isFinishing()){
                    getActivity().sendBroadcast(new Intent("com.elbeVia.intent.action.updatepreferences"));
                }
                dismiss();
                break;

            // The host activity must be a BaseActivity for the logout cast to hold.
            case ACTION_LOGOUT:
                ((BaseActivity) getActivity()).performLogout(true);
                dismiss();
                break;
        }
    }


    /**
     * Plays a two-part slide on the progress row: a1 runs first and its end starts a2. The start
     * of a2 is where the field is cleared and the labels change, so the new prompt appears
     * mid-animation. Nothing runs if the activity is gone or finishing.
     */
    private void startAnimation(boolean success, final boolean changing) {
        if(getActivity() != null && !getActivity().isFinishing()){
            final Animation a1 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), success ? R.anim.translate_pass_1 : R.anim.translate_pass_fail_1);
            final Animation a2 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), success ? R.anim.translate_pass_2 : R.anim.translate_pass_fail_2);

            a1.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation arg0) {
                    progressContainer.startAnimation(a2);
                }
                public void onAnimationRepeat(Animation arg0) {}
                public void onAnimationStart(Animation arg0) {}
            });

            a2.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation arg0) {}

                public void onAnimationRepeat(Animation arg0) {}

                public void onAnimationStart(Animation arg0) {
                    editHidden.setText("");

                    if(success){
                        configureActivity();
                    }else{
                        // Two passes: the first shows the mismatch message and the new-code
                        // header; the second sets the state back to first entry and reapplies its
                        // labels. When turning on, the second pass replaces the header and sets
                        // the title, while the message stays visible.
                        purpose = CHANGING_RE_ENTER_NEW_FAILURE;
                        configureActivity();

                        purpose = changing ? CHANGING_ENTER_NEW : TURNING_ON;
                        configureActivity();
                    }

                }
            });

            progressContainer.startAnimation(a1);
        }

    }

    /**
     * Sleeps on a separate thread so the UI thread is not blocked, then posts the clear back to
     * the UI thread, but only if Util.isActivityAlive accepts the activity.
     */
    private void resetPassword() {
        new Thread(() -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (Util.isActivityAlive(getActivity())) {
                getActivity().runOnUiThread(() -> editHidden.setText(""));
            }
        }).start();
    }

    /**
     * Sets only texts and visibility and never hides tvMessage, so a warning stays shown through
     * later steps. Only some states set a title; the others keep the previous one.
     */
    private void configureActivity(){
        switch (purpose){
            case TURNING_ON_RE_ENTER_FAILURE:
                tvMessage.setText(R.string.passcodevc_passnotmatch);
                tvMessage.setVisibility(View.VISIBLE);
                //falls through to show the initial prompt again

            case TURNING_ON:
                setActivityTitle(R.string.passcodevc_title_set);
                tvHeader.setText(R.string.passcodevc_enteryourpass);
                break;

            case TURNING_ON_RE_ENTER:
                tvHeader.setText(R.string.passcodevc_set_reenterpass);
                break;

            case TURNING_OFF:
                setActivityTitle(R.string.passcodevc_title_turnoff);
                tvHeader.setText(R.string.passcodevc_enteryourpass);
                break;

            case CHECKING:
                setActivityTitle(R.string.passcodevc_title_enter);
                tvHeader.setText(R.string.passcodevc_enteryourpass);
                break;

            case CHANGING:
                setActivityTitle(R.string.passcodevc_title_change);
                tvHeader.setText(R.string.passcodevc_enteroldpass);
                break;

            case CHANGING_RE_ENTER_NEW_FAILURE:
                tvMessage.setText(R.string.passcodevc_passnotmatch);
                tvMessage.setVisibility(View.VISIBLE);
                //falls through to ask for the new passcode again

            case CHANGING_ENTER_NEW:
                tvHeader.setText(R.string.passcodevc_enteryournewpass);
                break;

            case CHANGING_RE_ENTER_NEW:
                tvHeader.setText(R.string.passcodevc_change_reenterpass);
                break;
        }
    }


    /**
     * An empty string is what the rest of the flow reads as no passcode.
     */
    private void savePasscode(String pin) {
        SharedPreferencesInstance.putString("passcode", pin);
    }

    /**
     * Beyond closing the dialog, also removes the fragment through a transaction while the
     * activity is alive and not finishing.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(getActivity() != null && !getActivity().isFinishing()){
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
