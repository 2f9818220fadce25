/*
 * Base dialog fragment offering an attached-and-not-finishing check to subclasses.
 */
package com.elbeVia.fragments.base;

import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {

    protected boolean isActive() {
        return isAdded() && !getActivity().isFinishing();
    }
}
