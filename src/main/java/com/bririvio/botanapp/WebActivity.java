/*
 * Shows one book's page in a full-screen WebView built in code. It takes the title from
 * CurrentInfo.book_author, the screen name from that author and CurrentInfo.class_id, and the page
 * from CurrentInfo.url, so those static fields must be set before this activity starts.
 */
package com.bririvio.botanapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebView;

import com.google.android.gms.analytics.HitBuilders;

/**
 * Shows a web book: the page at CurrentInfo.url, titled with the book's name.
 */
public class WebActivity extends AppCompatActivity {

    /**
     * Package-visible, so tests can read the last loaded URL through its shadow.
     */
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        setTitle(CurrentInfo.book_author);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        Log.i("FragmentActivity", "Setting screen name: " + "Web book" + " Android");
        application.getDefaultTracker().setScreenName(CurrentInfo.book_author + " " + CurrentInfo.class_id + " класс Android");
        application.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().build());

        webView.loadUrl(CurrentInfo.url);
    }
}
