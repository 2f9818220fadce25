/*
 * Goodbye-message screen built on the single-message base. Its arguments come from the five-string
 * bundle, which carries no partner profile. It reports its own tracking name and keeps the
 * send-message button hidden.
 */
package com.elbeVia.fragments.messages;

import android.os.Bundle;

public class RemovePartnerMessageFragment extends SingleMessageFragment {
    public static final String TAG = "RemovePartnerMessageFragment";

    public static RemovePartnerMessageFragment newInstance(String messageText, String messageDate, String messageSubject, String messageTitle, String pictureUrl) {
        Bundle args = SingleMessageFragment.createBundle(messageText, messageDate, messageSubject, messageTitle, pictureUrl);
        RemovePartnerMessageFragment fragment = new RemovePartnerMessageFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getTrackingScreenName() {
        return "Goodbye Message Screen";
    }

    @Override
    boolean showMessageButton() {
        return false;
    }
}
