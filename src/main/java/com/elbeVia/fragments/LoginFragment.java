/*
 * Drives the login screen. Username and password fields enable the login button only while the
 * email is valid and the password passes Util.validatePassword. A login goes through
 * SessionManager.login with this fragment as both result listener and error listener; each
 * callback stops the progress indicator and then either finishes the login, opens registration or
 * re-enables the button. On a normal first open, the logo slides to its final position before the
 * form fades in and onUIReady runs. In auto-login mode, or after recreation, onUIReady runs at
 * once and may fill in saved credentials and log in a single time. autoLoginPerformed and
 * animationShown are saved in instance state so neither step repeats after recreation.
 */
package com.elbeVia.fragments;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.elbeVia.R;
import com.elbeVia.databinding.FragmentLoginBinding;
import com.elbeVia.events.LoginCompleteEvent;
import com.elbeVia.fcmclient.FCMMessagingService;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.gsonModels.userModule.ProfileGson;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.main.EciftApplication;
import com.elbeVia.utils.SessionManager;
import com.elbeVia.utils.Util;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends BaseFragment implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener, SessionManager.LoginListener{

	private static final String TAG = "LoginFragment";
	private FragmentLoginBinding binding;

	private static final String AUTO_LOGIN = "auto_login";
	private static final String AFTER_REGISTRATION = "after_registration";

	/**
	 * Set once auto-login has fired and saved in instance state, so a recreated fragment does not
	 * log in a second time.
	 */
	private boolean autoLoginPerformed;
	/**
	 * Saved in instance state so the logo animation plays only once, even across recreation. It is
	 * restored in onCreateView.
	 */
	private boolean animationShown;
	/**
	 * Set when a login starts. While it is set, text edits cannot re-enable the button. It is
	 * cleared only by the incomplete-registration and error callbacks.
	 */
	private boolean loginPending;

	/**
	 * With autoLogin set, saved credentials are filled in and submitted once the UI is ready.
	 * afterRegistration is passed on to the login and the success handling.
	 */
	public static LoginFragment newInstance(boolean autoLogin, boolean afterRegistration) {
		Bundle bundle = new Bundle();
		bundle.putBoolean(LoginFragment.AUTO_LOGIN, autoLogin);
		bundle.putBoolean(LoginFragment.AFTER_REGISTRATION, afterRegistration);
		LoginFragment frg = new LoginFragment();
		frg.setArguments(bundle);
		return frg;
	}

	@Override
	public void getActionBarOptions(Context context, ActionBarOptions options) {
		options.homeAsUpDisabled = true;
		options.navigationDrawerEnabled = false;
		options.makeTransparent = true;
		options.customView = LayoutInflater.from(context).inflate(R.layout.layout_actionbar_transparent, null);
	}

	/**
	 * The login only runs if the filled-in credentials pass the same validation as manual input.
	 * Otherwise the form stays for manual entry.
	 */
	public void autoLogin(boolean afterRegistration) {
		binding.editUser.setText(SessionManager.getUser());
		binding.editPass.setText(SessionManager.getPass());
		checkEnableLoginButton();
		if(binding.btnLogin.isEnabled()) {
			autoLoginPerformed = true;
			onLoginClick(afterRegistration);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Only the auto-login flag is restored here; animationShown is restored in
			// onCreateView.
			autoLoginPerformed = savedInstanceState.getBoolean("autoLoginPerformed");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("autoLoginPerformed", autoLoginPerformed);
		outState.putBoolean("animationShown", animationShown);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentLoginBinding.inflate(getLayoutInflater(), container, false);
		View root = binding.getRoot();
		// Runs on the first layout pass only and removes itself right away. It gives the scroll
		// container's first child at least the root's height, so short content still fills the
		// screen.
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				ViewGroup scrollContainerl = (ViewGroup) root;
				View scrollingContainer = scrollContainerl.getChildAt(0);
				scrollingContainer.setMinimumHeight(root.getHeight());
			}
		});

		Rect r = new Rect();
		getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

		// The form stays hidden and the button disabled until onUIReady or the fade-in animation
		// reveals them.
		binding.frameRegister.setVisibility(View.GONE);
		binding.lnLogin.setVisibility(View.GONE);
		binding.btnLogin.setEnabled(false);

		binding.btnLogin.setOnClickListener(this);
		binding.tvForgotPass.setOnClickListener(v -> ((BaseActivity)getActivity()).onForgotPassword());
		binding.btnRegister.setOnClickListener(v -> ((BaseActivity)getActivity()).onRegisterClick());
		binding.editUser.setText(SessionManager.getUser());
		binding.editPass.setTransformationMethod(new PasswordTransformationMethod());
		binding.editUser.addTextChangedListener(this);
		binding.editPass.addTextChangedListener(this);
		binding.editPass.setOnEditorActionListener(this);

		// Gaining focus scrolls to the password field. The keyboard is closed only when neither
		// field has focus, so moving between the two fields keeps it open. The activity check
		// avoids closing input on a finishing activity.
		binding.editUser.setOnFocusChangeListener((v0, hasFocus) -> {
			if(hasFocus || binding.editPass.hasFocus()) {
				if (hasFocus) {
					scrollToButton();
				}
			} else {
				if (getActivity() != null && !getActivity().isFinishing()) {
					Util.closeInput(getActivity(), v0);
				}
			}
		});

		binding.editPass.setOnFocusChangeListener((v0, hasFocus) -> {
			if(hasFocus || binding.editUser.hasFocus()) {
				if (hasFocus) {
					scrollToButton();
				}
			} else {
				if(getActivity() != null && !getActivity().isFinishing()) {
					Util.closeInput(getActivity(), v0);
				}
			}
		});

		binding.editUser.setOnClickListener(v0 -> scrollToButton());

		binding.editPass.setOnClickListener(v0 -> scrollToButton());

		if(savedInstanceState != null) {
			animationShown = savedInstanceState.getBoolean("animationShown");
		}

		// Only a normal first open animates, starting after a delay equal to the translate
		// duration. Auto-login and recreated views go straight to onUIReady.
		if(!getArguments().getBoolean(AUTO_LOGIN) && !animationShown) {
			animationShown = true;
			binding.imageLogo.postDelayed(this::startAnimation, getResources().getInteger(R.integer.login_translate_animation_duration));
		} else {
			onUIReady();
		}
		return root;
	}

	/**
	 * After 400 ms on the main thread, scrolls the container so the password field's top offset
	 * within its parent is at the top of the view.
	 */
	private void scrollToButton() {
		(new Handler(Looper.getMainLooper())).postDelayed(() -> binding.loginScrollContainer.smoothScrollTo(0, (int)binding.editPass.getY()), 400);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Clearing focus fires the focus listeners above, which close the keyboard when neither
		// field keeps focus.
		binding.editUser.clearFocus();
		binding.editPass.clearFocus();
	}

	/**
	 * Reads the logo's top with the form hidden (startY), then shows the form and reads the new
	 * top in the pre-draw pass (endY). It hides the form again and slides the logo by endY -
	 * startY. For example, startY 600 and endY 300 give a 300 px upward slide. When the slide
	 * ends, the form fades in; becoming visible moves the logo to endY in the layout, which
	 * matches where the slide stopped.
	 */
	private void startAnimation() {
		// The call arrives after a delay, so the activity may already be gone.
		if(!Util.isActivityAlive(getActivity())) {
			return;
		}

		Animation fadeInAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.alpha);
		fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
				binding.frameRegister.setVisibility(View.VISIBLE);
				binding.lnLogin.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				onUIReady();
			}
		});

		// The form is shown only so the layout can compute the logo's final top. The pre-draw
		// listener hides it again before anything is drawn.
		binding.frameRegister.setVisibility(View.VISIBLE);
		binding.lnLogin.setVisibility(View.VISIBLE);

		final int startY = binding.imageLogo.getTop();

		binding.imageLogo.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){

			public boolean onPreDraw() {
				binding.imageLogo.getViewTreeObserver().removeOnPreDrawListener(this);
				final int endY = binding.imageLogo.getTop();
				binding.frameRegister.setVisibility(View.GONE);
				binding.lnLogin.setVisibility(View.GONE);

				TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -(startY - endY));
				anim.setDuration(getResources().getInteger(R.integer.login_translate_animation_duration));
				anim.setAnimationListener(new Animation.AnimationListener(){

					public void onAnimationEnd(Animation animation) {
						binding.lnLogin.startAnimation(fadeInAnimation);
						binding.frameRegister.startAnimation(fadeInAnimation);
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationStart(Animation animation) {
					}
				});

				binding.imageLogo.startAnimation(anim);
				// Returning false skips drawing this frame, so the layout with the form visible is
				// never shown before the slide starts.
				return false;
			} 
		});
	}

	/**
	 * Called from onCreateView or when the translate animation for the logo ends.
	 */
	protected void onUIReady() {
		// Needed on the non-animated path, where nothing else makes the form visible.
		binding.frameRegister.setVisibility(View.VISIBLE);
		binding.lnLogin.setVisibility(View.VISIBLE);

		// The autoLoginPerformed check keeps auto-login to a single run per fragment, even across
		// recreation.
		if(getArguments().getBoolean(AUTO_LOGIN) && !autoLoginPerformed) {
			autoLogin(getArguments().getBoolean(AFTER_REGISTRATION));
		}
		// A prefilled username with an empty password moves focus to the password field.
		if(!TextUtils.isEmpty(binding.editUser.getText()) &&
				TextUtils.isEmpty(binding.editPass.getText())) {
			binding.editPass.requestFocus();
		}

		// Posted so it runs after the focus change above, which would otherwise leave the keyboard
		// open.
		binding.editPass.post(() -> Util.closeInput(EciftApplication.getInstance(), binding.editPass));

		getBaseActivity().setActionBarTitle("");
		getBaseActivity().toggleNavigationDrawerActive(false);
	}

	@Override
	public void updateUI() {

	}

	/**
	 * The button is disabled and loginPending is set before the request, so text changes cannot
	 * re-enable the button mid-request. The button text switches to the waiting label.
	 */
	public void onLoginClick(boolean afterRegistration) {
		binding.btnLogin.setEnabled(false);
		loginPending = true;
		Util.closeInput(EciftApplication.getInstance(), binding.editUser);
		getBaseActivity().startProgress();
		String email = binding.editUser.getText().toString();
		String pass = binding.editPass.getText().toString();
		SessionManager.login(getContext(), email, pass, this, this, afterRegistration);
		binding.btnLogin.setText(R.string.button_login_wait);
	}

	@Override
	public void onLoginSuccess(ProfileGson p, boolean afterRegistration) {
		// Skips all UI work when the fragment is detached or its activity is finishing.
		if(detachedOrFinishing()) return;
		getBaseActivity().stopProgress();
		// Resumes push messaging for the logged-in user's encrypted id, then broadcasts the new
		// profile on the event bus.
		FCMMessagingService.resume(EciftApplication.getInstance(), SessionManager.getUserProfile().userIdCrypted);
		EventBus.getDefault().post(new LoginCompleteEvent(SessionManager.getUserProfile()));
		handleOnCompleteWebRegistration(afterRegistration);
	}

	private void handleOnCompleteWebRegistration(boolean afterRegistration) {
		Log.d(TAG, "handleOnCompleteWebRegistration (afterRegistration: " + afterRegistration + ")");
		// Records a registration event only after a registration-driven login with a loaded
		// profile.
		if (afterRegistration && SessionManager.getUserProfile() != null) {
			Log.d(TAG, "FBAppEventsLogger -> handleOnCompleteWebRegistration (domain: " + SessionManager.getUserProfile().userDomain + " + gender: " + SessionManager.getUserProfile().userGender + " + code: " + getString(R.string.facebook_app_id) + ")");
			EciftApplication.getEventLogger().onRegistrationCompletedEvent();
			Log.d(TAG, "ParseAnalytics -> handleOnCompleteWebRegistration (domain: " + SessionManager.getUserProfile().userDomain + " + gender: " + SessionManager.getUserProfile().userGender + ")");
		}
	}

	@Override
	public void onIncompleteRegistrationLogin(String email, String pass) {
		// Cleared before the detached check so the flag is correct even when the UI is gone.
		loginPending = false;
		if(detachedOrFinishing()) return;
		getBaseActivity().stopProgress();
		getBaseActivity().launchRegistration(email, pass);
	}

	@Override
	public void onLoginError(String error) {
		loginPending = false;
		if(detachedOrFinishing()) return;
		getBaseActivity().stopProgress();
		// Shows the server's error text in a dialog tagged "login", then restores the button.
		SimpleAlertDialogFragment.newInstance(null, error, null, false, false).show(getParentFragmentManager(), "login");
		binding.btnLogin.setText(R.string.button_login);
		binding.btnLogin.setEnabled(true);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		loginPending = false;
		if(detachedOrFinishing()) return;
		getBaseActivity().stopProgress();
		handleVolleyError(error, 0);
		binding.btnLogin.setEnabled(true);
		binding.btnLogin.setText(R.string.button_login);
	}

	@Override
	public String getTrackingScreenName() {
		return "Login Screen";
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_login) {
			onLoginClick(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if(!loginPending) {
			checkEnableLoginButton();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	protected void checkEnableLoginButton() {
		// The button is enabled only when both checks pass. The password check is called with the
		// argument 4.
		if(Util.validateEmail(binding.editUser.getText().toString()) && Util.validatePassword(binding.editPass.getText().toString(), 4)) {
			binding.btnLogin.setEnabled(true);
		} else {
			binding.btnLogin.setEnabled(false);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the GO action is handled. It is consumed even when the button is disabled, so an
		// invalid form does nothing.
		if(actionId == EditorInfo.IME_ACTION_GO){
			if(binding.btnLogin.isEnabled()) {
				onLoginClick(false);
			}
			return true;
		}
		return false;
	}
}
