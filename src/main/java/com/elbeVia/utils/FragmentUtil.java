/*
 * Shows SimpleAlertDialogFragment instances for an activity that is held through a weak reference,
 * using a lazily created singleton. Each display method resolves the activity and gives up
 * silently if it is gone or finishing. It then builds one transaction that removes any fragment
 * under the dialog's tag, and posts the show call to the main looper so that it runs on the UI
 * thread. The shorter overloads only fill in the shared alert tag and delegate. The custom-layout
 * method always uses that same tag, so it and a default-tagged simple alert replace each other
 * rather than stack.
 */
package com.elbeVia.utils;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.elbeVia.fragments.SimpleAlertDialogFragment;
import com.elbeVia.profile.ProfileEmailChangeActivity;

import java.lang.ref.WeakReference;

public class FragmentUtil {

    /**
     * Private so that the only instance is the one the holder creates.
     */
    private FragmentUtil() {

    }

    /**
     * Holder idiom: the JVM creates INSTANCE when this nested class is first loaded, which is on
     * the first getInstance call, and class initialization makes that happen once even across
     * threads.
     */
    private static class FragmentUtilHolder {

        public static final FragmentUtil INSTANCE = new FragmentUtil();

    }

    public static FragmentUtil getInstance() {
        return FragmentUtilHolder.INSTANCE;
    }

    /**
     * Display SimpleAlertDialogFragment
     *
     * @param activityRef Reference to Activity
     * @param title Alert dialog's title
     * @param message Alert dialog's message
     * @param positiveButton Alert dialog's button text
     * @param actionsListener Alert Dialog's positive button click listener
     * @param cancelableBack Boolean to indicate if dialog is cancelable on back presses
     * @param canceledOnTouchOutside Boolean to indicate if dialog is cancelable on touch outside dialog
     */
    public void displaySimpleAlertDialogFragment(WeakReference<FragmentActivity> activityRef, String title,
                                                 String message, String positiveButton,
                                                 DialogInterface.OnClickListener actionsListener,
                                                 boolean cancelableBack, boolean canceledOnTouchOutside) {

        // Delegates with the shared alert tag, so a new call replaces any dialog still shown under
        // that tag.
        displaySimpleAlertDialogFragment(activityRef, title, message, positiveButton, actionsListener,
                cancelableBack, canceledOnTouchOutside, FragmentConstants.FRAGMENT_SIMPLE_ALERT_DIALOG);

    }

    /**
     * Same flow as displaySimpleAlertDialogFragment, but for a reference typed to
     * ProfileEmailChangeActivity; it delegates with the shared alert tag.
     */
    public void displaySimpleAlertDialogAction(WeakReference<ProfileEmailChangeActivity> activityRef, String title,
                                                      String message, String positiveButton,
                                                      DialogInterface.OnClickListener actionsListener,
                                                      boolean cancelableBack, boolean canceledOnTouchOutside) {

        displaySimpleAlertDialogAction(activityRef, title, message, positiveButton, actionsListener,
                cancelableBack, canceledOnTouchOutside, FragmentConstants.FRAGMENT_SIMPLE_ALERT_DIALOG);

    }

    public void displaySimpleAlertDialogAction(WeakReference<ProfileEmailChangeActivity> activityRef, String title,
                                                String message, String positiveButton,
                                                DialogInterface.OnClickListener actionsListener,
                                                boolean cancelableBack, boolean canceledOnTouchOutside,
                                                String fragmentTag) {


        FragmentActivity fragmentActivity = null;
        // A null reference is handled like a collected activity: both lead to the early return
        // below.
        if (null != activityRef) {
            fragmentActivity = activityRef.get();
        }

        // Returns without showing anything when the activity has been collected or is finishing;
        // the caller gets no signal in either case.
        if (null == fragmentActivity || fragmentActivity.isFinishing()) {
            return;
        }
        // Final copy so the posted lambda can capture it, since lambdas only capture effectively
        // final locals and fragmentActivity is assigned twice.
        final FragmentActivity activity = fragmentActivity;

        //Open new fragment and remove the existing if any
        final FragmentTransaction fragmentTransaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        // The lookup happens at call time, not when the posted task runs, so the removal and the
        // new show go into the same transaction and the dialog replaces the old one in one step.
        Fragment existingFragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (null != existingFragment) {
            fragmentTransaction.remove(existingFragment);
        }
        final SimpleAlertDialogFragment fragment = SimpleAlertDialogFragment.newInstance(title, message, positiveButton, cancelableBack, canceledOnTouchOutside);

        if (null != actionsListener) {
            fragment.setActionsListener(actionsListener);
        }

        // Posting to the main looper makes the show run on the UI thread even when this is called
        // from another thread, and always after the current message has finished.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // show adds the dialog to the prepared transaction and commits it;
                // executePendingTransactions then applies it at once, so a findFragmentByTag on
                // the next call finds it.
                fragment.show(fragmentTransaction, fragmentTag);
                activity.getSupportFragmentManager().executePendingTransactions();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Main implementation for FragmentActivity callers; fragmentTag lets callers keep several
     * dialogs apart, because only a fragment with the same tag is removed.
     */
    public void displaySimpleAlertDialogFragment(WeakReference<FragmentActivity> activityRef, String title,
                                                 String message, String positiveButton,
                                                 DialogInterface.OnClickListener actionsListener,
                                                 boolean cancelableBack, boolean canceledOnTouchOutside,
                                                 String fragmentTag) {


        FragmentActivity fragmentActivity = null;
        if (null != activityRef) {
            fragmentActivity = activityRef.get();
        }

        if (null == fragmentActivity || fragmentActivity.isFinishing()) {
            return;
        }
        final FragmentActivity activity = fragmentActivity;

        //Open new fragment and remove the existing if any
        final FragmentTransaction fragmentTransaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        Fragment existingFragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (null != existingFragment) {
            fragmentTransaction.remove(existingFragment);
        }
        final SimpleAlertDialogFragment fragment = SimpleAlertDialogFragment.newInstance(title, message, positiveButton, cancelableBack, canceledOnTouchOutside);

        if (null != actionsListener) {
            fragment.setActionsListener(actionsListener);
        }

        // As in the overload above, the transaction is begun on the calling thread but is only
        // committed inside the posted task.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                fragment.show(fragmentTransaction, fragmentTag);
                activity.getSupportFragmentManager().executePendingTransactions();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Builds the dialog from a layout resource and an error flag instead of button text, and
     * always uses the shared alert tag rather than taking one from the caller.
     */
    public void displayCustomAlertDialogFragment(WeakReference<FragmentActivity> activityRef, String title, int layoutRes,
                                                 String message, DialogInterface.OnClickListener actionsListener,
                                                 boolean cancelableBack, boolean canceledOnTouchOutside,
                                                 boolean isError) {

        FragmentActivity fragmentActivity = null;
        if (null != activityRef) {
            fragmentActivity = activityRef.get();
        }

        if (null == fragmentActivity || fragmentActivity.isFinishing()) {
            return;
        }
        final FragmentActivity activity = fragmentActivity;

        //Open new fragment and remove the existing if any
        final FragmentTransaction fragmentTransaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        Fragment existingFragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag(FragmentConstants.FRAGMENT_SIMPLE_ALERT_DIALOG);
        if (null != existingFragment) {
            fragmentTransaction.remove(existingFragment);
        }
        // Uses the layout-based factory; unlike the simple variant, no positive button text is
        // passed.
        final SimpleAlertDialogFragment fragment = SimpleAlertDialogFragment.newInstance(title, layoutRes, message, cancelableBack, canceledOnTouchOutside, isError);

        if (null != actionsListener) {
            fragment.setActionsListener(actionsListener);
        }

        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                fragment.show(fragmentTransaction, FragmentConstants.FRAGMENT_SIMPLE_ALERT_DIALOG);
                activity.getSupportFragmentManager().executePendingTransactions();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        });

    }
}
