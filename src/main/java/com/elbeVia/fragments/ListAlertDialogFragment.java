/*
 * Shows a titled list dialog and reports item taps, dismissal and cancellation to the hosting
 * activity. The two factories put the title, labels, preselected position and single-choice flag
 * into the arguments. The MenuItem factory also stores a parallel array of action ids.
 * onCreateDialog rebuilds the dialog from those arguments and routes every tap to onClick.
 * onClick, onDismiss and onCancel forward to the activity only when it implements
 * SimpleAlertDialogFragment.DialogActionListener, passing this fragment's tag so the host can tell
 * its dialogs apart.
 */
package com.elbeVia.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.elbeVia.R;
import com.elbeVia.utils.widgets.TypefaceManager;

public class ListAlertDialogFragment extends DialogFragment implements DialogInterface.OnClickListener{

	/**
	 * Argument key for the action id array. Only the MenuItem factory stores it, so when it is
	 * absent onClick reports raw list positions.
	 */
	private static final String EXTRA_DIALOG_ITEM_ACTION_IDS = "action_ids";

	/**
	 * No action ids are stored here, so a tap reports the clicked position itself. checkedItem
	 * only has an effect when isSingleChoice is true.
	 */
	public static ListAlertDialogFragment newInstance(String title, String[] menuItems,
			int checkedItem, boolean isSingleChoice) {
		ListAlertDialogFragment f = new ListAlertDialogFragment();
		Bundle args = new Bundle();
		args.putString("extra_dialog_title", title);
		args.putStringArray("extra_dialog_items", menuItems);
		args.putInt("extra_dialog_list_position", checkedItem);
		args.putBoolean("extra_dialog_is_single_choice", isSingleChoice);
		f.setArguments(args);
		return f;
	}

	/**
	 * Each label is resolved from its string resource now, so the arguments hold plain text. Index
	 * i of both arrays belongs to the same item: items (7, R.string.a) and (9, R.string.b) give
	 * ids {7, 9}.
	 */
	public static ListAlertDialogFragment newInstance(Context context, String title,
			MenuItem[] menuItems, int checkedItem, boolean isSingleChoice) {
		ListAlertDialogFragment f = new ListAlertDialogFragment();
		Bundle args = new Bundle();
		args.putString("extra_dialog_title", title);
		String[] menuItemStrings = new String[menuItems.length];
		int[] menuItemActionIds = new int[menuItems.length];
		for(int i = 0; i<menuItems.length; i++) {
			menuItemStrings[i] = context.getString(menuItems[i].stringId);
			menuItemActionIds[i] = menuItems[i].actionId;
		}
		args.putStringArray("extra_dialog_items", menuItemStrings);
		args.putIntArray(EXTRA_DIALOG_ITEM_ACTION_IDS, menuItemActionIds);
		args.putInt("extra_dialog_list_position", checkedItem);
		args.putBoolean("extra_dialog_is_single_choice", isSingleChoice);
		f.setArguments(args);
		return f;
	}

	/** Creates simple list alert dialog
	 *  to handle response, implement SimpleAlertDialogFragment.DialogActionListener and set tag
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Keeps this fragment instance across configuration changes, so the same arguments and tag
		// survive rotation.
		setRetainInstance(true);
		String title = getArguments().getString("extra_dialog_title");
		String[] items = getArguments().getStringArray("extra_dialog_items");
		int checkedItem = getArguments().getInt("extra_dialog_list_position");
		// A missing flag falls back to a plain list with no radio selection.
		boolean isSingleChoice = getArguments().getBoolean("extra_dialog_is_single_choice", false);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogBaseTheme);

		// The title and every label are wrapped by TypefaceManager with the font name from the
		// popup_font resource before they reach the builder.
		CharSequence[] prettyFonts = new CharSequence[items.length];
		String fontName = getString(R.string.popup_font);
		for(int i = 0; i<items.length; i++) {
			prettyFonts[i] = TypefaceManager.wrap(items[i], fontName);
		}
		builder.setTitle(TypefaceManager.wrap(title, fontName));
		// Single-choice mode shows checkedItem as preselected. In both modes taps go to onClick on
		// this fragment.
		if(isSingleChoice) {
			builder.setSingleChoiceItems(prettyFonts, checkedItem, this);
		} else {
			builder.setItems(prettyFonts, this);	
		}
		AlertDialog dialog = builder.create();
		// A tap outside the dialog cancels it, which reaches onCancel below.
		dialog.setCanceledOnTouchOutside(true);

		return dialog;
	}

	@Override
	public int show(FragmentTransaction ft, String tag) {
		// Committing while allowing state loss lets the dialog be shown even after the host has
		// saved its state, but that transaction can be lost if the state is later restored.
		ft.add(this, tag);
		return ft.commitAllowingStateLoss();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With no listener on the host activity, a tap only closes the dialog.
		if (getActivity() instanceof SimpleAlertDialogFragment.DialogActionListener) {
			int[] itemActionIds = getArguments().getIntArray(EXTRA_DIALOG_ITEM_ACTION_IDS);
			// Maps a position to its action id. With ids {7, 9}, which = 1 reports 9; with no ids,
			// which = 1 reports 1.
			int actionId = itemActionIds != null ? itemActionIds[which] : which;
			((SimpleAlertDialogFragment.DialogActionListener) getActivity()).onClick(dialog, actionId, getTag());
		}
		// Needed for single-choice mode, where selecting an item does not close the dialog by
		// itself.
		dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (getActivity() instanceof SimpleAlertDialogFragment.DialogActionListener) {
			((SimpleAlertDialogFragment.DialogActionListener) getActivity()).onDismiss(dialog, getTag());
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (getActivity() instanceof SimpleAlertDialogFragment.DialogActionListener) {
			((SimpleAlertDialogFragment.DialogActionListener) getActivity()).onCancel(dialog, getTag());
		}
	}

	/**
	 * Pairs the id reported to the listener with the string resource used as the item's label.
	 */
	public static class MenuItem {
		final int actionId;
		final int stringId;

		public MenuItem(int action, int stringId) {
			this.actionId = action;
			this.stringId = stringId;
		}
	}
}
