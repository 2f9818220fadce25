package com.elbeVia.fragments.messages

import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import com.elbeVia.R
import com.elbeVia.retrofit.RestClient
import com.elbeVia.utils.SessionManager
import com.elbeVia.utils.Util
import kotlinx.coroutines.launch

/**
 * Stateless singleton; TAG is its only field.
 */
object ConductCodeAlertDialog {

	val TAG = ConductCodeAlertDialog::class.simpleName

	/**
	 * Checks whether the user still has to confirm the [R.string.message_popup_conduct_code_title] popup.
	 *
	 * If so shows the popup.
	 *
	 * @param activity [FragmentActivity] to show the popup for.
	 */
	@JvmStatic
	fun showIfNotAlreadyConfirmed(activity: FragmentActivity) {
		val user = SessionManager.getUserProfile()
		// The flag is true while the user still has to confirm; when false no popup is shown and
		// no request is sent.
		if (!user.isConductCodeShowConfirm) {
			Log.v(TAG, "chat_fragment_focus_input_conduct_code_already_confirmed")
			return
		}

		if (!Util.isActivityAlive(activity)) return
		// Not cancelable and with only a positive button, so the popup closes only through that
		// button.
		AlertDialog.Builder(activity, R.style.AlertDialogBaseTheme)
			.setTitle(R.string.message_popup_conduct_code_title)
			.setMessage(R.string.message_popup_conduct_code_text)
			.setCancelable(false)
			.setPositiveButton(R.string.message_popup_conduct_code_button) { _, _ ->
				Log.v(TAG, "chat_fragment_focus_input_conduct_code_confirmed")
				// Tied to the activity's lifecycle: if the activity is destroyed before the reply
				// arrives, the coroutine is cancelled and the flag is not saved.
				activity.lifecycle.coroutineScope.launch {
					// A thrown exception, a null response or a non-success status all count as not
					// confirmed. The flag then stays true, so the popup shows again on the next
					// call.
					val hasConfirmed = try {
						val response = RestClient.api().acceptConductCode()

						// success status of the request
						response?.response?.isSuccess == true
					} catch (ex: Exception) {
						false
					}

					// check for success
					if (hasConfirmed) {
						// save 'must confirm flag' to local store
						SessionManager.setUserProfile(
							SessionManager.getUserProfile().apply { isConductCodeShowConfirm = false })

					} else if (Util.isActivityAlive(activity)) {
						// The toast is shown only on failure, and only while the activity is still
						// alive.
						activity.runOnUiThread {
							Util.showToast(activity, R.string.remove_contact_error_failed, true)
						}
					}
				}
			}.create().show()
	}

}
