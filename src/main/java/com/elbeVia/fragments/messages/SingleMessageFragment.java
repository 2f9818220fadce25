/*
 * Abstract base for screens that show one message: subject, date, text and a picture, with the
 * message title in the action bar. The two `createBundle` overloads write the same keys, and one
 * of them also adds the partner profile as JSON. `onCreate` reads these keys and restores the
 * profile only when it is present. Subclasses decide through `showMessageButton` whether a button
 * that opens the chat with that partner is shown.
 */
package com.elbeVia.fragments.messages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elbeVia.R;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.gsonModels.userModule.ProfileGson;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.widgets.CenteredButton;
import com.elbeVia.utils.widgets.EciftNetworkImageView;
import com.elbeVia.utils.widgets.RobotoTextView;
import com.elbeVia.volley.EciftImageLoader;
import com.elbeVia.volley.VolleyInstance;

public abstract class SingleMessageFragment extends BaseFragment {

    public static final String TAG = "CommentMessageFragment";
    private String messageText;
    private String messageDate;
    private String messageSubject;
    private String messageTitle;
    private String pictureUrl;
    private EciftImageLoader imageLoader;
    private EciftNetworkImageView subjectPhoto;
    private RobotoTextView dateMessageTextView;
    private RobotoTextView subjectTextView;
    private RobotoTextView messageTextView;
    private CenteredButton btnSendMessage;
    private ProfileGson partnerProfile;

    /**
     * With this bundle, `partnerProfile` stays null, and that null is what the send-message button
     * would pass to the chat screen.
     */
    public static Bundle createBundle(String messageText, String messageDate, String messageSubject, String messageTitle, String pictureUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("message_text", messageText);
        bundle.putString("message_date", messageDate);
        bundle.putString("message_subject", messageSubject);
        bundle.putString("message_title", messageTitle);
        bundle.putString("picture_url", pictureUrl);
        return bundle;
    }

    public static Bundle createBundle(
            ProfileGson partnerProfile,
            String messageText,
            String messageDate,
            String messageSubject,
            String messageTitle,
            String pictureUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("message_text", messageText);
        bundle.putString("message_date", messageDate);
        bundle.putString("message_subject", messageSubject);
        bundle.putString("message_title", messageTitle);
        bundle.putString("picture_url", pictureUrl);
        bundle.putString("profile", Util.toJson(partnerProfile));
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        messageText = bundle.getString("message_text");
        messageDate = bundle.getString("message_date");
        messageSubject = bundle.getString("message_subject");
        messageTitle = bundle.getString("message_title");
        pictureUrl = bundle.getString("picture_url");

        // Checking for the key tells the two bundle forms apart; without the profile,
        // `partnerProfile` stays null.
        if(bundle.containsKey("profile")) {
            partnerProfile = Util.fromJson(bundle.getString("profile"), ProfileGson.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_single_message, container, false);
        dateMessageTextView = (RobotoTextView) v.findViewById(R.id.tv_time);
        subjectTextView = (RobotoTextView) v.findViewById(R.id.tv_title);
        messageTextView = (RobotoTextView) v.findViewById(R.id.tv_message);
        subjectPhoto = (EciftNetworkImageView) v.findViewById(R.id.img_profile);

        // `btnSendMessage` is only found here, and the later check relies on the same answer, so
        // `showMessageButton` must return the same value both times.
        if(showMessageButton()) {
            btnSendMessage = (CenteredButton) v.findViewById(R.id.btn_send_message);
            btnSendMessage.setVisibility(View.VISIBLE);
        }

        // Needs an attached activity; the loader is used below for picture URLs.
        imageLoader = VolleyInstance.getInstance(getActivity().getApplicationContext()).getAuthenticatingImageLoader();

        subjectTextView.setText(messageSubject);
        dateMessageTextView.setText(messageDate);
        messageTextView.setText(messageText);
        messageTextView.setVisibility(View.VISIBLE);
        messageTextView.setPadding(0, Util.dpToPx(20), Util.dpToPx(10), Util.dpToPx(10));
        // "man" / "woman" stand for a missing picture of that gender
        if (pictureUrl.equals("man")) {
            subjectPhoto.setDefaultImageResId(R.drawable.image_not_found_man);
        } else if (pictureUrl.equals("woman")) {
            subjectPhoto.setDefaultImageResId(R.drawable.image_not_found_woman);
        } else {
            subjectPhoto.setImageUrl(pictureUrl, imageLoader);
        }

        if(showMessageButton()) {
            btnSendMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // go to the chat screen.
                    getBaseActivity().launchChatFragment(partnerProfile);
                }
            });
        }

        return v;
    }

    @Override
    public void getActionBarOptions(Context ctx, ActionBarOptions opts) {
        opts.navigationDrawerEnabled = false;
        // The action bar title is the "message_title" argument read in `onCreate`.
        opts.title = messageTitle;
    }

    @Override
    public String getTrackingScreenName() {
        return "Comment Message Screen";
    }

    /**
     * Declared package-private, so only classes in this package can implement it.
     */
    abstract boolean showMessageButton();
}
