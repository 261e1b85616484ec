/*
 * Shows the privacy policy page in a WebView with JavaScript and both scroll bars enabled; the
 * dashboard opens this screen only when online. Before loading, the thread policy is replaced with
 * one that permits all operations, and any exception during setup is only logged.
 */
package com.valdario.laxmi.goddess;

import android.os.Bundle;
import android.os.StrictMode;
import android.webkit.WebView;

import com.fbs.lwp.goddess.laxmimata.diwali.R;

public class PrivacyPolicyActivity extends BaseActivity {
    String policyUrl = "https://sites.google.com/view/example-privacy-page";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            WebView webView = findViewById(R.id.webview);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setVerticalScrollBarEnabled(true);
            webView.setHorizontalScrollBarEnabled(true);
            webView.loadUrl(this.policyUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
