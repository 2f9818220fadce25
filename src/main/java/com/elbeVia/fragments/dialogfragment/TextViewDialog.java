/*
 * Dialog fragment whose only behaviour is to supply its content view from the dialog_partners
 * layout resource.
 */
package com.elbeVia.fragments.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.elbeVia.R;

 public class TextViewDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The two-argument inflate also attaches the layout to a non-null container.
        View view = inflater.inflate(R.layout.dialog_partners,container);
        return view;
    }
}
