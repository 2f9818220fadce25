/*
 * Shows one of the app's legal pages in the inherited web view, choosing the page from the
 * "content_type" argument and using the "title" argument as the action-bar title. newInstance
 * stores both strings in the fragment's arguments, and onViewCreated, getActionBarOptions and
 * getTrackingScreenName each read them back, so the fragment must be created through newInstance
 * or be given the same keys.
 */
package com.elbeVia.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.elbeVia.fragments.WebViewFragment;
import com.elbeVia.fragments.base.BaseFragment;

public class LegalFragment extends WebViewFragment {

    ProgressBar progress;
    WebView     webView;

    public static LegalFragment newInstance(String title, String content_type) {
        LegalFragment fragment = new LegalFragment();

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content_type", content_type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Up navigation is switched on only while an activity is attached, is not finishing, and
        // exposes an action bar.
        if (getActivity() != null && !getActivity().isFinishing() && getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected boolean canGoBack() {
        return super.canGoBack();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        String content_type = getArguments().getString("content_type");
        String page;
        // Switching on a null String throws NullPointerException, so content_type must be set.
        // "tac" maps to terms, "pp" to privacy, and "imprint" or any other value to imprint.
        switch (content_type) {
            case "tac":
                page = "terms";
                break;
            case "pp":
                page = "privacy";
                break;
            case "imprint":
                page = "imprint";
                break;
            default:
                page = "imprint";
        }

        setUrl(String.format("https://www.app-domain.example/legal/%s.html", page), true);
    }

    @Override
    public void getActionBarOptions(Context context, BaseFragment.ActionBarOptions actionBarOptions) {
        actionBarOptions.title = getArguments().getString("title");
        actionBarOptions.navigationDrawerEnabled = false;
    }

    @Override
    public String getTrackingScreenName() {
        // For example, content_type "pp" is tracked as "Legal Screen pp".
        return "Legal Screen " + getArguments().getString("content_type");
    }

    @Override
    public void updateUI() {

    }

}
