/*
 * Shows the backend's registration page inside a WebView. onCreateView inflates the layout,
 * prepares a styled progress dialog with the loading message, installs a WebViewClient and passes
 * the register URL to display, which configures the WebView and then loads the page.
 */
package com.soltara.fragment;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.soltara.R;

public class Register extends Fragment {
    View view;
    ProgressDialog pg;
    WebView web_view;
    String url = "";


    public Register() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_register, container, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());

        }
        pg.setMessage(getString(R.string.Loading));
        url = "https://backend.example/" + "User/register";
        Log.d("urlis", "https://backend.example/User/register");

        web_view = view.findViewById(R.id.web_view);

        // Returning false from shouldOverrideUrlLoading keeps every link the page follows inside
        // this WebView instead of handing it to another app.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        display(url);


        return view;
    }


    public void display(String url) {
        // JavaScript is enabled so the page's scripts run. Wide viewport with overview mode fits
        // the page width to the screen. Pinch zoom stays available while the on-screen zoom
        // buttons are hidden.
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setLoadWithOverviewMode(true);
        web_view.getSettings().setUseWideViewPort(true);
        web_view.getSettings().setBuiltInZoomControls(true);
        web_view.getSettings().setSupportZoom(true);
        web_view.getSettings().setBuiltInZoomControls(true);
        web_view.getSettings().setDisplayZoomControls(false);
        // Scrollbars are drawn over the content and, with fading turned off below, stay visible.
        web_view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        web_view.setScrollbarFadingEnabled(false);

        // Settings are applied before loadUrl so the first page load already uses them.
        web_view.loadUrl(url);
    }

}
