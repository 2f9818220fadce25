/*
 * Base for screens that show a web page in a WebView with back and forward menu items. Subclasses
 * load a page through setUrl and may override shouldOverrideUrlLoading and onPageFinished. Every
 * load made here, the first page and followed links alike, carries the headers from getHeaders.
 * Page titles become the action bar title, and each menu item shows only while the WebView has
 * history in that direction. The binding made in onCreateView serves the lifecycle methods until
 * onDestroy destroys the WebView.
 */
package com.elbeVia.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.webkit.WebViewClientCompat;

import com.elbeVia.R;
import com.elbeVia.databinding.FragmentWebviewBinding;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.utils.ApiConfiguration;

import java.util.Map;

public abstract class WebViewFragment extends BaseFragment implements BaseActivity.OnBackKeyListener {

    private static final String TAG = WebViewFragment.class.getSimpleName();

    private FragmentWebviewBinding binding;
    private MenuItem backButton;
    private MenuItem forwardButton;
    protected boolean canGoBack;
    /**
     * True between onCreateView and onDestroyView; getWebView returns null outside that span.
     */
    private boolean mIsWebViewAvailable;

    /**
     * Builds a new immutable map on each call. Map.of rejects null values, so the language string
     * resource and USER_AGENT must not be null.
     */
    protected static Map<String, String> getHeaders(Context context) {
        return Map.of(
                "Accept-Language", context.getString(R.string.acceptlanguage_header),
                "X-Accept-Language", context.getString(R.string.acceptlanguage_header),
                "X-User-Agent", ApiConfiguration.USER_AGENT,
                "X-Web-View-Request", "1",
                "X-Client-Type", "AndroidApp",
                "X-Client-Id", "com.ecift.android",
                "X-Client-Version", "1.2.26"
                );
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the back and forward items never
        // exist.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_webview, menu);
        backButton = menu.findItem(R.id.back);
        forwardButton = menu.findItem(R.id.forward);
        // Sets each item's visibility to match the current history as soon as the menu exists.
        updateButtons();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.back) {
            if (canGoBack()) {
                binding.webview.goBack();
            }
        } else if (item.getItemId() == R.id.forward) {
            if (canGoForward()) {
                binding.webview.goForward();
            }
        }
        // Returns true for every item, so the selection is treated as handled even for ids other
        // than back and forward.
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWebviewBinding.inflate(getLayoutInflater(), container, false);

        // The same USER_AGENT value is also sent in the X-User-Agent header.
        binding.webview.getSettings().setUserAgentString(ApiConfiguration.USER_AGENT);
        binding.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });

        binding.webview.setWebViewClient(new WebViewClientCompat() {

            @Override
            public boolean shouldOverrideUrlLoading(@NonNull WebView view, String url) {
                Log.v(TAG, "shouldOverrideUrlLoading:" + url);
                // Links are routed to the fragment method, whose default reloads the URL with the
                // extra headers.
                return WebViewFragment.this.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                Log.v(TAG, "onLoadResource:" + url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.v(TAG, "onPageFinished:" + url);
                WebViewFragment.this.onPageFinished(view, url);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.v(TAG, "shouldInterceptRequest:" + url);
                return super.shouldInterceptRequest(view, url);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Log.v(TAG, "shouldInterceptRequest:" + request.getUrl());
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.v(TAG, "onPageStarted:" + url);
                // History changes when a page starts, so the menu items are refreshed here.
                WebViewFragment.this.updateButtons();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // The menu may not be created yet at this point; updateButtons skips items that are still
        // null.
        updateButtons();

        mIsWebViewAvailable = true;
        return binding.getRoot();
    }

    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView's own load of the link; the explicit loadUrl here is
        // what adds the headers.
        view.loadUrl(url, getHeaders(getContext()));
        return true;
    }

    protected void updateButtons() {
        // Menu items are changed on the UI thread through the activity, so getActivity must be
        // non-null when this runs.
        getActivity().runOnUiThread(() -> {
            if (backButton != null)
                backButton.setVisible(canGoBack());
            if (forwardButton != null)
                forwardButton.setVisible(canGoForward());
        });
    }

    protected boolean canGoForward() {
        return binding.webview.canGoForward();
    }

    protected boolean canGoBack() {
        return binding.webview.canGoBack();
    }

    protected void onPageFinished(WebView view, String url) {
        //NOOP
    }

    public void updateUI() {
        //NOOP
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.webview.onPause();
    }

    @Override
    public void onResume() {
        // The WebView resumes before the base class does, mirroring onPause, where it pauses
        // after.
        binding.webview.onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Only marks the view as gone; the WebView itself is destroyed in onDestroy.
        mIsWebViewAvailable = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The null checks cover a fragment destroyed before onCreateView created the binding.
        if (binding != null && binding.webview != null)
            binding.webview.destroy();
        super.onDestroy();
    }

    public WebView getWebView() {
        return mIsWebViewAvailable ? binding.webview : null;
    }

    protected void setTitle(int titleResId) {
        ((BaseActivity) getActivity()).setActionBarTitle(getString(titleResId));
    }

    protected void setTitle(String title) {
        ((BaseActivity) getActivity()).setActionBarTitle(title);
    }

    /**
     * JavaScript is switched on or off before loading, so the setting applies to this page.
     */
    protected void setUrl(String url, boolean javaScriptEnabled) {
        binding.webview.getSettings().setJavaScriptEnabled(javaScriptEnabled);
        binding.webview.loadUrl(url, getHeaders(getContext()));
    }

    @Override
    public boolean onBackKeyPressed() {
        // Consumes the back key while the WebView has history; returning false lets the activity
        // handle it.
        if (canGoBack()) {
            binding.webview.goBack();
            return true;
        }
        return false;
    }
}
