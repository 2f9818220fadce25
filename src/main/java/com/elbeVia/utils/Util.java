/*
 * Collects static helpers for the app's activities: input checks, unit and time formatting,
 * dialogs and toasts, push notifications, JSON conversion, small view animations and connectivity
 * tests. Most dialog helpers return early for a null or finishing activity, then hand off to
 * AlertDialog, DialogPlus, FragmentUtil or BaseActivity. Apart from the non-final
 * PUSH_NOTIFICATION key, the only shared mutable state is the lazily built Gson instance, created
 * once under a lock in gson() and reused by toJson, fromJson and fromIntentJson. The width
 * animation chains two pre-draw listeners, so its steps run across two frames in a fixed order.
 */
package com.elbeVia.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.elbeVia.R;
import com.elbeVia.fcmclient.PushMessage;
import com.elbeVia.gsonModels.BooleanDeserializer;
import com.elbeVia.gsonModels.StringList;
import com.elbeVia.gsonModels.StringListDeserializer;
import com.elbeVia.gsonModels.userModule.ProfileGson;
import com.elbeVia.main.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {

    private static final String TAG = "Util";

    /**
     * The local part is runs of letters, digits, underscore or hyphen separated by dots, and its
     * first run may also hold plus. After the @ come dot-separated domain labels, where only the
     * first label may hold a hyphen. The last label must be at least two letters.
     */
    private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    public static final String PROFILE = "profile";
    public static final String MESSAGES = "messages";
    public static final String QUESTIONS = "questions";

    public static final String PHOTO_SHARING_YES = "yes";
    public static final String PHOTO_SHARING_NO = "no";

    public static final int MAX_NUMBER_PICTURES = 12;
    public static final int PICTURE_FROM_CAMERA = 0;
    public static final int PICTURE_FROM_GALLERY = 1;
    public static final int PICTURE_FROM_NOTHING = -1;

    public static final String SPAM_WARNING_DELAY_UNTIL_ICEBREAKER = "spam_warning_delay_until_icebreaker";
    public static final String SPAM_WARNING_DELAY_UNTIL_SMILE = "spam_warning_delay_until_smile";
    public static final String SPAM_WARNING_DELAY_UNTIL_MESSAGE = "spam_warning_delay_until_message";

    public static final String PREMIUM = "premium";
    public static final String PROFILE_PICTURE = "profile_picture";
    public static final String TURN_ON = "turn_on";
    public static final String GO_BACK = "can_go_back";
    public static final String FORFEIT = "forfeit";
    public static final String SHOW_RESPONSE = "show_response";
    public static final String LAUNCH_PREMIUM = "launch_premium";

    public static final String PACKAGE = "com.elbeVia";
    public static final String USER_ID_CRYPTED = "user_id_crypted";
    public static final String MESSAGE = "message";
    public static final String TYPE = "content_type";
    public static final String PICTURE_ID = "pictureId";
    public static final String TIME = "time";
    public static final String POSITION = "position";
    public static final String SMILE = "smile";
    public static final String TITLE = "title";
    public static final String STATE = "state";
    public static final String VOLLEY_ERROR_EXPORT = "volley_error_export";
    public static final String FRIEND_OF_PARTNER = "friend_of_partner";

    public static final String PREFERENCES_FILE = "access_restricted";
    public static final String PASSCODE = "passcode";
    public static final String PASSCODE_FAILED_ATTEMPTS = "passcodeFailedAttempts";

    /**
     * Unlike the other keys this one is not final; sendNotification stores the serialized
     * PushMessage under this extra name.
     */
    public static String PUSH_NOTIFICATION = "PUSH_NOTIFICATION";
    public static final String USERS_ADAPTER = "users_adapter";

    /**
     * The pattern is compiled on every call and must match the whole string, so leading or
     * trailing spaces fail; a null email throws.
     */
    public static boolean validateEmail(String email) {
        Matcher matcher = Pattern.compile(EMAIL_PATTERN).matcher(email);
        return matcher.matches();
    }

    /**
     * Only the length is checked, and the minimum is inclusive: with a minimum of 8, a
     * seven-character password fails and an eight-character one passes. A null password throws.
     */
    public static boolean validatePassword(String password, int minimumLength) {
        return password.length() >= minimumLength;
    }

    /**
     * Any value other than "man", in any letter case, gets the woman placeholder, including
     * unknown genders; a null gender throws.
     */
    public static int getImageResource(String gender) {
        return gender.equalsIgnoreCase("man")
                ? R.drawable.image_not_found_man
                : R.drawable.image_not_found_woman;
    }

    /**
     * Scales by the system display density, not a particular context's, and truncates toward zero:
     * 10 dp at density 2.625 is 26.25, giving 26 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Works like the int version with fractional input, so 0.5 dp at density 3 is 1.5 and gives 1
     * px.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Always yields three colon-separated fields padded to two digits; an hour count above 99
     * prints in full. Tracing 3725: the hour step gives 1 and leaves 125 with "01:", the minute
     * step gives 2 and leaves 5 with "01:02:", and the result is "01:02:05". 65 gives "00:01:05"
     * and 30 gives "00:00:30".
     */
    public static String secondsToString(int seconds) {
        String text = "00:";
        // Below one hour the starting "00:" stays as the hour field.
        if(seconds >= 3600) {
            int hour = (int) Math.floor(1.0 * seconds / 3600);
            seconds = seconds % 3600;
            text = hour > 9 ? hour + ":" : "0" + hour + ":";
        }
        if(seconds >= 60) {
            int minute = (int) Math.floor(1.0 * seconds / 60);
            seconds = seconds % 60;
            text = minute > 9 ? text + minute + ":" : text + "0" + minute + ":";
        } else {
            // Under a minute the minute field is still written as "00:" so the output keeps all
            // three fields.
            text += "00:";
        }
        text = seconds > 9 ? text + seconds : text + "0" + seconds;
        return text;
    }

    /**
     * Null is checked first so the later calls cannot throw; an activity that is finishing or
     * already destroyed counts as not alive.
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) return false;
        if (activity.isFinishing()) {
            return false;
        }
        return !activity.isDestroyed();
    }

    public static void sendEmailForAgeChange(BaseActivity activity, ProfileGson profileGson) {

        // ACTION_SENDTO with a mailto address limits the chooser to apps that handle email. The
        // body fills the localized template with the profile's getUserIdCrypted value and
        // securityCode.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        Uri emailUri = Uri.fromParts("mailto", activity.getString(R.string.support_mail), null);
        intent.setData(emailUri);
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.profile_infopopup_age_mail_subject));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.profile_infopopup_mail_body, profileGson.getUserIdCrypted(), profileGson.securityCode));

        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.profile_infopopup_age_mail_subject)));
    }

    public static void sendEmailForMaritalStatusChange(BaseActivity activity, ProfileGson profileGson) {

        // Same flow as sendEmailForAgeChange, with the marital-status subject used for both the
        // mail and the chooser title.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        Uri emailUri = Uri.fromParts("mailto", activity.getString(R.string.support_mail), null);
        intent.setData(emailUri);
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.profile_infopopup_family_mail_subject));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.profile_infopopup_mail_body, profileGson.getUserIdCrypted(), profileGson.securityCode));

        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.profile_infopopup_family_mail_subject)));
    }

    public static void showConfirmAgeUpdate(BaseActivity activity, ProfileGson profileGson) {

        if (!isActivityAlive(activity)) {
            return;
        }

        // Cancel only closes the dialog; the contact button opens the age-change mail for this
        // profile.
        new AlertDialog.Builder(activity, R.style.AlertDialogBaseTheme)
                .setTitle(R.string.profile_infopopup_age_title)
                .setMessage(R.string.profile_infopopup_age_text)
                .setCancelable(true).setNegativeButton(R.string.button_cancel, (dialog, which) -> {
        }).setPositiveButton(R.string.button_contact_us, (dialog, which) -> {
            Util.sendEmailForAgeChange(activity, profileGson);
        }).create().show();
    }

    public static void showWarning(BaseActivity activity, String title, String message) {

        if (!isActivityAlive(activity)) {
            return;
        }

        // The OK button does nothing beyond the dialog's own dismissal.
        new AlertDialog.Builder(activity, R.style.AlertDialogBaseTheme)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true).setPositiveButton(R.string.button_ok, (dialog, which) -> {
        }).create().show();
    }

    public static void showSessionOut(BaseActivity activity) {

        if (!isActivityAlive(activity)) {
            return;
        }

        // Not cancelable, so back presses and outside taps cannot close it. The only way out is
        // OK, which logs out and then clears the from-test-completed flag.
        new AlertDialog.Builder(activity, R.style.AlertDialogBaseTheme)
                .setTitle(activity.getString(R.string.alert_security_logout_title))
                .setMessage(activity.getString(R.string.alert_security_logout_text))
                .setCancelable(false)
                .setPositiveButton(R.string.button_ok, (dialog, which) -> {
                    activity.performLogout(true);
                    UserInfoStorage.getInstance().setFromTestCompleted(false);
                }).create().show();
    }


    public static void showConfirmMaritalStatusUpdate(BaseActivity activity, ProfileGson profileGson) {

        if (!isActivityAlive(activity)) {
            return;
        }

        // Mirrors showConfirmAgeUpdate with the marital-status texts and mail.
        new AlertDialog.Builder(activity, R.style.AlertDialogBaseTheme)
                .setTitle(R.string.profile_infopopup_family_title)
                .setMessage(R.string.profile_infopopup_family_text)
                .setCancelable(true).setNegativeButton(R.string.button_cancel, (dialog, which) -> {
        }).setPositiveButton(R.string.button_contact_us, (dialog, which) -> {
            Util.sendEmailForMaritalStatusChange(activity, profileGson);
        }).create().show();
    }

    /**
     * Shows a centered popup 280 dp wide with the given texts and a countdown of timerSeconds. The
     * popup closes itself when the countdown ends. The upgrade button launches the restricted
     * fragment before dismissing.
     */
    public static void showDialogFreeLimitReached(BaseActivity activity,
                                                  String type,
                                                  String tittle,
                                                  String tittle_before_timer,
                                                  String btnUpgrade,
                                                  int timerSeconds) {
        ViewHolder viewHolder = new ViewHolder(R.layout.fragment_popup_limit_reached);
        // A one-slot array lets the dismiss listener, built before the timer exists, reach the
        // timer assigned later. Cancelling it there stops the ticks however the popup closes: a
        // tap outside, back, the button or the timeout.
        final CountDownTimer[] timer = new CountDownTimer[1];

        DialogPlus dialogPlus = DialogPlus.newDialog(activity)
                .setContentHolder(viewHolder)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setContentWidth(Util.dpToPx(280))
                .setContentHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setContentBackgroundResource(R.drawable.popup_background_white)
                .setOnDismissListener(dialog -> {
                    if (timer[0] != null) timer[0].cancel();
                })
                .create();

        TextView tv_title = (TextView) dialogPlus.findViewById(R.id.tv_title);
        tv_title.setText(tittle);

        TextView tv_title_timer = (TextView) dialogPlus.findViewById(R.id.tv_title_timer);
        tv_title_timer.setText(tittle_before_timer);

        TextView btn_getMore = (TextView) dialogPlus.findViewById(R.id.btn_getMore);
        btn_getMore.setText(btnUpgrade);

        // Only these three types change the icon; any other type keeps the icon the layout
        // defines.
        if(type.equals("send_smile_limit_reached")) {
            ImageView iv_mainIcon = (ImageView) dialogPlus.findViewById(R.id.iv_mainIcon);
            iv_mainIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_smile));
        } else if(type.equals("send_message_limit_reached")) {
            ImageView iv_mainIcon = (ImageView) dialogPlus.findViewById(R.id.iv_mainIcon);
            iv_mainIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_message));
        } else if (type.equals("send_icebreaker_limit_reached")) {
            ImageView iv_mainIcon = (ImageView) dialogPlus.findViewById(R.id.iv_mainIcon);
            iv_mainIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_icebreaker));
        }

        dialogPlus.findViewById(R.id.btn_getMore).setOnClickListener(view -> {
            activity.launchRestrictedFragment();
            dialogPlus.dismiss();
        });

        // Ticks every second. onTick shows the remaining whole seconds, truncated, so 89,500 ms
        // left displays as 00:01:29.
        timer[0] = new CountDownTimer(timerSeconds * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                TextView textView = (TextView) dialogPlus.findViewById(R.id.tv_timer);
                String timeString = Util.secondsToString((int) (millisUntilFinished / 1000));
                textView.setText(timeString);
            }

            public void onFinish() {
                // Dismissing also runs the dismiss listener, whose cancel call then has nothing
                // left to stop.
                dialogPlus.dismiss();
            }
        }.start();

        dialogPlus.show();
    }

    public static void showCompleteDialog(FragmentActivity context) {

        if (context == null || context.isFinishing()) {
            return;
        }

        // The activity is passed through a WeakReference, along with the profile popup error
        // title, the register-on-main-site text and a cancel label.
        FragmentUtil.getInstance().displaySimpleAlertDialogFragment(new WeakReference<>(context),
                context.getString(R.string.partner_profile_popup_error),
                context.getString(R.string.partner_profile_popup_register_on_main_site),
                context.getString(R.string.button_cancel),
                null, false, false);
    }

    /**
     * A BaseActivity shows the toast through its own method with the duration flag. Any other
     * activity that is non-null and not finishing gets a plain short toast. A null or finishing
     * activity shows nothing.
     */
    public static void showToast(Activity activity, String text, boolean isLongDuration) {

        if (activity instanceof BaseActivity) {
            if (!activity.isFinishing()) {
                ((BaseActivity) activity).showToast(text, isLongDuration);
            }
        } else if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resolves the string, then routes through the Activity overload above, so the same checks
     * apply; a null activity shows nothing.
     */
    public static void showToast(FragmentActivity activity, int textId, boolean isLongDuration) {
        if (activity != null) {
            showToast(activity, activity.getString(textId), isLongDuration);
        }
    }

    public static void handleVolleyError(Activity activity, VolleyError error, int requestCode,
                                         BaseActivity.OnPermissionCodeListener onPermissionCodeListener) {

        // A BaseActivity handles the error, request code and listener itself; any other live
        // activity only gets a short toast of the error's message.
        if (activity instanceof BaseActivity) {
            if (!activity.isFinishing()) {
                ((BaseActivity) activity).handleVolleyError(error, requestCode, onPermissionCodeListener);
            }
        } else if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog text is always the generic backend string. The no-internet layout appears only
     * when the error is a NoConnectionError.
     */
    public static void showErrorDialog(FragmentActivity context, VolleyError error) {
        if (context == null || context.isFinishing()) {
            return;
        }

        String errorMessage = context.getString(R.string.generic_backend_error);

        // The no-internet layout gets an empty message string, so the generic backend text appears
        // only on the simple dialog branch.
        if (error instanceof NoConnectionError) {
            FragmentUtil.getInstance().displayCustomAlertDialogFragment(new WeakReference<>(context)
                    , null, R.layout.layout_no_internet, "", null, false, false, true);
        } else {
            FragmentUtil.getInstance().displaySimpleAlertDialogFragment(new WeakReference<>(context),
                    null, errorMessage, null, null, false, true);
        }
    }

    public static void sendNotification(Context context, PushMessage message, Bundle extras) {
        // CLEAR_TOP brings back an existing BaseActivity by clearing the activities above it. The
        // message travels as JSON under PUSH_NOTIFICATION. The extras are added afterwards, so a
        // key with the same name in extras replaces it.
        Intent intent = new Intent(context, BaseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Util.PUSH_NOTIFICATION, new Gson().toJson(message));
        intent.putExtras(extras);

        // FLAG_IMMUTABLE exists only from API 23. With FLAG_UPDATE_CURRENT and request code 0,
        // each call refreshes the extras of one shared pending intent instead of creating a
        // separate one.
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, flag);

        String channelId = context.getString(R.string.default_notification_channel_id);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_push_notification);

        // Sound is cleared and the defaults are turned off, while vibration, lights and maximum
        // priority are set explicitly. Auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_push_notification)
                .setLargeIcon(bitmap)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message.message_text))
                .setContentTitle(message.message_title_received)
                .setContentText(message.message_text).setAutoCancel(true)
                .setDefaults(0)
                .setSound(null).setChannelId(channelId).setPriority(Notification.PRIORITY_MAX)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setLights(Color.parseColor("#0095e0"), 3000, 3000)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist from API 26. The channel is registered on every call under its id, with
        // the id reused as its visible name, and registering an id that already exists adds no
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = channelId;
            NotificationChannel notificationChannel = ApiHelper.createNotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        if (notificationManager != null) {
            // The notification id is always 0, so each new push replaces the one already shown.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }

    /**
     * With one int or long array argument its elements are joined with the separator. With any
     * other single argument the separator is unused and the result is String.valueOf of it.
     * Otherwise TextUtils.join applies, so join(",", 1, 2) gives "1,2" and no arguments give an
     * empty string.
     */
    public static String join(String s, Object... ar) {
        if (ar.length == 1) {
            if (ar[0] instanceof int[]) return TextUtils.join(s, iterable((int[]) ar[0]));
            if (ar[0] instanceof long[]) return TextUtils.join(s, iterable((long[]) ar[0]));
            return String.valueOf(ar[0]);
        } else return TextUtils.join(s, ar);
    }

    /**
     * Shared by toJson, fromJson and fromIntentJson; only gson() reads or writes it.
     */
    private static Gson gson;
    public static String toJson(Object src) {
        return gson().toJson(src);
    }
    public static <T> T fromJson(String json, Class<T> classOfT) {
        return (T) gson().fromJson(json, classOfT);
    }
    public static <T> T fromJson(String json, Type typeOfT) {
        return gson().fromJson(json, typeOfT);
    }

    /**
     * A missing or empty extra returns null without parsing. Otherwise the configured Gson parses
     * it, and malformed JSON throws.
     */
    public static <T> T fromIntentJson(Intent intent, String key, Class<T> classOfT) {
        String json = intent.getStringExtra(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return fromJson(json, classOfT);
    }

    /**
     * Synchronized so that concurrent first calls build exactly one instance. It registers
     * BooleanDeserializer for both boolean and Boolean, so primitive and boxed fields are parsed
     * by the same deserializer.
     */
    private static synchronized Gson gson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(StringList.class, new StringListDeserializer());
            builder.registerTypeAdapter(Boolean.TYPE, new BooleanDeserializer());
            builder.registerTypeAdapter(Boolean.class, new BooleanDeserializer());
            gson = builder.create();
        }
        return gson;
    }

    /**
     * Uses a plain Gson, not the configured one from gson(), and keeps the argument order; a null
     * argument becomes the string "null".
     */
    public static ArrayList<String> toJsonArrayList(Object... objects) {
        Gson gson = new Gson();
        ArrayList<String> jsonList = new ArrayList<>(objects.length);
        for (Object object : objects) {
            jsonList.add(gson.toJson(object));
        }
        return jsonList;
    }

    /**
     * Each iterator() call starts again at index zero and boxes elements to Integer. A null array
     * iterates as empty, next() past the end throws ArrayIndexOutOfBoundsException, and removal is
     * unsupported.
     */
    public static Iterable iterable(final int[] arr) {
        return new Iterable() {
            public Iterator iterator(){
                return new Iterator() {
                    int pos;
                    public boolean hasNext(){ return arr != null && pos < arr.length; }
                    public Object next() { return arr[pos++]; }
                    public void remove() { throw new UnsupportedOperationException(); }
                };
            }
        };
    }

    /**
     * Same as the int version but boxes to Long; join uses both to hand primitive arrays to
     * TextUtils.join.
     */
    public static Iterable iterable(final long[] arr) {
        return new Iterable() {
            public Iterator iterator(){
                return new Iterator() {
                    int pos;
                    public boolean hasNext(){ return arr != null && pos < arr.length; }
                    public Object next() { return arr[pos++]; }
                    public void remove() { throw new UnsupportedOperationException(); }
                };
            }
        };
    }

    /**
     * The listener removes itself before running, so the runnable runs once, on the first global
     * layout after this call, even if it triggers another layout.
     */
    public static void onNextLayout(final View view, final Runnable runnable) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                removeOnGlobalLayoutListener(view, this);
                runnable.run();
            }
        });
    }

    /**
     * Leaves every callback empty, so subclasses override only the ones they need, as animateWidth
     * does.
     */
    public static class BasicAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

    }

    /**
     * Asks the view for its observer at removal time, which can differ from the observer the
     * listener was added to if the view was reattached meanwhile.
     */
    public static void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
        v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /**
     * A visible view shrinks vertically to scale 0 and becomes GONE when the animation ends; a
     * cancelled animation leaves it visible at its partial scale. An invisible or gone view
     * becomes GONE at once.
     */
    public static void hideYAnimated(final View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.animate().scaleY(0).setListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {}
                @Override public void onAnimationEnd(Animator animation) { view.setVisibility(View.GONE); }
                @Override public void onAnimationCancel(Animator animation) {}
                @Override public void onAnimationRepeat(Animator animation) {}
            });
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Only a GONE view animates: it turns visible when the animation starts and grows back to
     * scale 1, undoing hideYAnimated. A visible or invisible view is just set VISIBLE, and its
     * scale stays as it was.
     */
    public static void showYAnimated(final View view) {
        if (view.getVisibility() == View.GONE) {
            view.animate().scaleY(1).setListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) { view.setVisibility(View.VISIBLE); }
                @Override public void onAnimationEnd(Animator animation) {}
                @Override public void onAnimationCancel(Animator animation) {}
                @Override public void onAnimationRepeat(Animator animation) {}
            });
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void openInput(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, so calling this while the keyboard
        // is open hides it.
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void closeInput(Context context, View anchor) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The anchor only supplies a window token, so it has to be attached to a window for the
        // keyboard to be hidden.
        manager.hideSoftInputFromWindow(anchor.getWindowToken(), 0);
    }

    public static void animateWidth(View view, int width, float weight, int animationDurationMillis) {
        // Each listener is removed from the observer it was added to (a view detached and attached
        // again answers another one), or, where that one was a detached view's and has been merged
        // into the window's, from the view's.
        final ViewTreeObserver observer = view.getViewTreeObserver();
        // First frame: record the current width and weight, then apply the target so that layout
        // runs with it. Returning false cancels this draw, so that intermediate layout is never
        // shown.
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                (observer.isAlive() ? observer : view.getViewTreeObserver()).removeOnPreDrawListener(this);
                final int start = view.getWidth();
                // Requires LinearLayout.LayoutParams; a view in any other parent throws
                // ClassCastException here.
                final float startWeight = ((LinearLayout.LayoutParams)view.getLayoutParams()).weight;

                setNewWidth(view, width, weight);
                final ViewTreeObserver secondObserver = view.getViewTreeObserver();
                secondObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                    // Second frame: rewind to the start width and weight, then animate the width
                    // from start to target, with each update applying the target weight. Widening
                    // from 100 to 300 px sets 100, then steps up to 300 over the duration.
                    // Returning false skips drawing this frame.
                    @Override public boolean onPreDraw() {
                        (secondObserver.isAlive() ? secondObserver : view.getViewTreeObserver()).removeOnPreDrawListener(this);
                        ValueAnimator anim = ValueAnimator.ofInt(start, width);
                        anim.setDuration(animationDurationMillis);
                        anim.addListener(new BasicAnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                        anim.addUpdateListener(animation -> setNewWidth(view, (Integer) animation.getAnimatedValue(), weight));
                        setNewWidth(view, start, startWeight);
                        anim.start();
                        return false;
                    }
                });
                return false;
            }
        });
    }

    /**
     * A negative weight leaves the weight as it is, and params that are not
     * LinearLayout.LayoutParams only get the width. setLayoutParams then asks for a new layout.
     */
    protected static void setNewWidth(View view, int width, float weight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (weight >= 0 && params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams)params).weight = weight;
        }
        params.width = width;
        view.setLayoutParams(params);
    }

    /**
     * Throws NullPointerException if no view with viewId exists under view.
     */
    public static void setText(View view, int viewId, CharSequence text) {
        TextView tv = view.findViewById(viewId);
        tv.setText(text);
    }

    public static void setBackgroundCompat(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * When offline it shows the no-internet dialog with the not-reachable message. It returns the
     * connection state either way, so callers can stop early.
     */
    public static boolean isConnectedElseError(BaseActivity activity) {
        boolean connected = isConnected(activity);
        if(!connected) {
            FragmentUtil.getInstance().displayCustomAlertDialogFragment(new WeakReference<>(activity)
                    , null, R.layout.layout_no_internet, activity.getString(R.string.not_reachable_error_message), null, false, false, true);
        }
        return connected;
    }

    /**
     * From API 28 the active network must offer internet, be validated and not be suspended, so a
     * network behind a captive portal counts as disconnected; with no capabilities, as with no
     * active network, the result is false. Earlier versions accept any available network that is
     * connected or still connecting.
     */
    public static boolean isConnected(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P)
        {
            NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (nc == null)
                return false;
            return (nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                    nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED));
        }
        else
        {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return (activeNetwork != null && activeNetwork.isConnectedOrConnecting() &&
                    activeNetwork.isAvailable());
        }
    }

    /**
     * A null string counts as length 0.
     */
    public static int length(String message) {
        return message != null ? message.length() : 0;
    }

    /**
     * Makes the tag unique per profile: the tag, then "#", then the profile's userIdCrypted, or
     * the bare tag when profile is null.
     */
    public static String getFragmentTag(String tag, ProfileGson profile) {
        return profile != null ? tag + "#" + profile.userIdCrypted : tag;
    }

    /**
     * Null and empty lists both give 0.
     */
    public static <T> int getListSize(List<T> list) {
        return (list == null || list.isEmpty()) ? 0 : list.size();
    }
}
