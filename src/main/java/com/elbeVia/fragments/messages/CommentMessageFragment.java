/*
 * A SingleMessageFragment variant built from the shared argument bundle; it reports "Comment
 * Message Screen" for tracking and returns true from showMessageButton.
 */
package com.elbeVia.fragments.messages;

import android.os.Bundle;

import com.elbeVia.gsonModels.userModule.ProfileGson;

public class CommentMessageFragment extends SingleMessageFragment {

    public static final String TAG = "CommentMessageFragment";

    /**
     * Arguments are packed by SingleMessageFragment.createBundle, so they use the keys the base
     * class defines.
     */
    public static CommentMessageFragment newInstance(ProfileGson profileGson, String text, String image, String url, String count, String date) {
        Bundle bundle = SingleMessageFragment.createBundle(profileGson, text, image, url, count, date);
        CommentMessageFragment fragment = new CommentMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTrackingScreenName() {
        return "Comment Message Screen";
    }

    @Override
    boolean showMessageButton() {
        return true;
    }

}
