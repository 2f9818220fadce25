/*
 * Shows a themed AlertDialog built from the argument Bundle: the static factories write the title,
 * message, button labels, error icon, custom body and bottom placement into it, and onCreateDialog
 * reads them back. The positive button reports to this fragment's onClick. That forwards the click
 * to the optional listener set with setActionsListener and, if the hosting activity implements
 * DialogActionListener, to the activity with the fragment tag. Cancel and dismiss reach the
 * activity the same way. show adds and commits the fragment even after state is saved, so callers
 * can use it late in the lifecycle.
 */
package com.elbeVia.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.TypefaceManager;

public class SimpleAlertDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Plain message dialog. No layout key is stored, so onCreateDialog reads 0 for it and shows
     * the message as dialog text. No negative label is stored either, so a second button, if
     * requested, gets the default cancel label.
     */
    public static SimpleAlertDialogFragment newInstance(String title, String message, String positiveButtonText, boolean doubleButtons,
                                                        boolean isError) {
        final SimpleAlertDialogFragment frag = new SimpleAlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("extra_dialog_title", title);
        args.putString("extra_dialog_message", message);
        args.putString("extra_dialog_btn_positive", positiveButtonText);
        args.putBoolean("extra_dialog_two_buttons", doubleButtons);
        args.putBoolean("extra_dialog_is_error", isError);
        args.putBoolean("extra_dialog_show_at_bottom", false);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Same as the first factory but also stores a label for the second button. onCreateDialog uses
     * that label instead of the default cancel text when doubleButtons is true.
     */
    public static SimpleAlertDialogFragment newInstance(String title, String message, String positiveButtonText, boolean doubleButtons,
                                                        boolean isError, String negativeButtonText) {
        final SimpleAlertDialogFragment frag = new SimpleAlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("extra_dialog_title", title);
        args.putString("extra_dialog_message", message);
        args.putString("extra_dialog_btn_positive", positiveButtonText);
        args.putString("extra_dialog_btn_negative", negativeButtonText);
        args.putBoolean("extra_dialog_two_buttons", doubleButtons);
        args.putBoolean("extra_dialog_is_error", isError);
        args.putBoolean("extra_dialog_show_at_bottom", false);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Custom-body dialog without a message. Later only whether resourceLayout is non-zero matters:
     * a non-zero value makes onCreateDialog inflate one of its own two layouts, not the given
     * resource.
     */
    public static SimpleAlertDialogFragment newInstance(String title, int resourceLayout, String positiveButtonText, boolean doubleButtons,
                                                        boolean isError) {
        final SimpleAlertDialogFragment frag = new SimpleAlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("extra_dialog_title", title);
        args.putInt("extra_dialog_layout", resourceLayout);
        args.putString("extra_dialog_btn_positive", positiveButtonText);
        args.putBoolean("extra_dialog_two_buttons", doubleButtons);
        args.putBoolean("extra_dialog_is_error", isError);
        args.putBoolean("extra_dialog_show_at_bottom", false);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Like the previous factory, but bottomDialog true changes the dialog in onCreateDialog. It
     * uses the bottom-anchored layout, drops the positive button and lets a touch outside cancel
     * it.
     */
    public static SimpleAlertDialogFragment newInstance(String title, int resourceLayout, String positiveButtonText, boolean doubleButtons,
                                                        boolean isError, boolean bottomDialog) {
        final SimpleAlertDialogFragment frag = new SimpleAlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("extra_dialog_title", title);
        args.putInt("extra_dialog_layout", resourceLayout);
        args.putString("extra_dialog_btn_positive", positiveButtonText);
        args.putBoolean("extra_dialog_two_buttons", doubleButtons);
        args.putBoolean("extra_dialog_is_error", isError);
        args.putBoolean("extra_dialog_show_at_bottom", bottomDialog);
        frag.setArguments(args);
        return frag;
    }


    /**
     * Combines message and layout. With a non-zero layout the message is never set as dialog text.
     * It appears only when bottomDialog is true, where it fills the layout's text view.
     */
    public static SimpleAlertDialogFragment newInstance(String title, String message, int resourceLayout, String positiveButtonText,
                                                        boolean doubleButtons,
                                                        boolean isError, boolean bottomDialog) {
        final SimpleAlertDialogFragment frag = new SimpleAlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("extra_dialog_title", title);
        args.putString("extra_dialog_message", message);
        args.putInt("extra_dialog_layout", resourceLayout);
        args.putString("extra_dialog_btn_positive", positiveButtonText);
        args.putBoolean("extra_dialog_two_buttons", doubleButtons);
        args.putBoolean("extra_dialog_is_error", isError);
        args.putBoolean("extra_dialog_show_at_bottom", bottomDialog);
        frag.setArguments(args);
        return frag;
    }


    /**
     * Optional click callback, package-visible and null until setActionsListener is called;
     * onClick calls it before notifying the activity.
     */
    DialogInterface.OnClickListener listener;


    /**
     * Receives clicks from the positive button only, since the neutral button is given a null
     * listener. The isAdded check keeps a detached fragment from reaching an activity. The tag
     * lets one activity tell several dialogs apart.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        }
        if (isAdded() && getActivity() instanceof DialogActionListener) {
            ((DialogActionListener) getActivity()).onClick(dialog, which, getTag());
        }
    }

    public void setActionsListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Hosting activities implement this to get click, dismiss and cancel events, each with the tag
     * passed to show.
     */
    public interface DialogActionListener {
        void onClick(DialogInterface dialog, int which, String tag);

        void onDismiss(DialogInterface dialog, String tag);

        void onCancel(DialogInterface dialog, String tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Keeps this fragment instance across configuration changes, so fields such as the
        // listener stay with it.
        setRetainInstance(true);
        Bundle arguments = getArguments();
        final String title = arguments.getString("extra_dialog_title");
        final String message = arguments.getString("extra_dialog_message");
        final String positiveButtonText = arguments.getString("extra_dialog_btn_positive");
        final String negativeButtonText = arguments.getString("extra_dialog_btn_negative");
        final int layoutResId = arguments.getInt("extra_dialog_layout");
        final boolean twoButtons = arguments.getBoolean("extra_dialog_two_buttons");
        final boolean isError = arguments.getBoolean("extra_dialog_is_error", false);
        final boolean bottomDialog = arguments.getBoolean("extra_dialog_show_at_bottom", false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogBaseTheme);
        if (isError)
            builder.setIcon(android.R.drawable.ic_dialog_alert);

        String fontPath = getString(R.string.popup_font);

        builder.setTitle(TypefaceManager.wrap(title, fontPath));

        // Message text is used only when no custom layout was requested. For example, the first
        // factory stores no layout, getInt yields 0, and the message is set.
        if (message != null && layoutResId == 0) {
            builder.setMessage(TypefaceManager.wrap(message, fontPath));
        }

        // layoutResId only works as a switch; its value is never inflated. If the activity is gone
        // or finishing, the body is skipped and the dialog has only a title and buttons.
        if (layoutResId != 0) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                View view;
                if (!bottomDialog) {
                    view = getActivity().getLayoutInflater().inflate(R.layout.layout_smile_dialog, null/*root*/);
                } else {
                    view = getActivity().getLayoutInflater().inflate(R.layout.layout_no_internet, null/*root*/);
                    // Only the bottom layout gets the message, written into its text view; a null
                    // message leaves the layout's own text.
                    if (message != null) {
                        ((TextView) view.findViewById(R.id.textView2)).setText(message);
                    }
                }
                builder.setView(view);
            }
        }

        // Bottom dialogs get no positive button, so they close by cancel or, when twoButtons is
        // set, by the neutral button. Other dialogs fall back to the OK string when the label is
        // null.
        if (!bottomDialog)
            builder.setPositiveButton(TypefaceManager.wrap((positiveButtonText == null) ?
                    getString(R.string.button_ok) : positiveButtonText, fontPath), this);

        // The second button is a neutral button with no listener, so pressing it closes the dialog
        // and fires onDismiss but not onClick.
        if (twoButtons) {
            if (negativeButtonText != null) {
                builder.setNeutralButton(TypefaceManager.wrap(negativeButtonText, fontPath), null);
            } else {
                builder.setNeutralButton(TypefaceManager.wrap(getString(R.string.button_cancel), fontPath), null);
            }
        }

        AlertDialog dialog = builder.create();

        // Gravity is applied to the created dialog's window before the dialog is returned for
        // showing.
        if (bottomDialog) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.setCanceledOnTouchOutside(true);
        } else {
            // None of the factories write this key, and getBoolean returns false when a key is
            // absent. So an outside touch does not cancel unless the key was put into the
            // arguments some other way.
            dialog.setCanceledOnTouchOutside(arguments.getBoolean("extra_dialog_canceled_on_touch_outside"));
        }
        return dialog;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        int id = 0;
        try {
            transaction.add(this, tag);
            id = transaction.commitAllowingStateLoss();
        } catch (IllegalStateException ignore) {
        }
        return id;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs on back press or an outside touch; the activity later also receives onDismiss for
        // the same close.
        super.onCancel(dialog);
        if (isAdded() && getActivity() instanceof DialogActionListener) {
            ((DialogActionListener) getActivity()).onCancel(dialog, getTag());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every close, including after a button click or a cancel, so activities see
        // onDismiss after onClick or onCancel.
        super.onDismiss(dialog);
        if (isAdded() && getActivity() instanceof DialogActionListener) {
            ((DialogActionListener) getActivity()).onDismiss(dialog, getTag());
        }
    }
}
