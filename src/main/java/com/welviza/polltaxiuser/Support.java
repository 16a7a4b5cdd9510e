/*
 * Shows a web page inside the app, under a slide menu and a back arrow. The address starts as
 * Url.site, is replaced by Common.url when that is non-empty, and is replaced again by an intent
 * extra "url" when one is supplied. Load errors and page starts are reported with toasts.
 */
package com.welviza.polltaxiuser;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.special.ResideMenu.ResideMenu;
import com.welviza.polltaxiuser.utils.Common;
import com.welviza.polltaxiuser.utils.Url;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class Support extends AppCompatActivity {


    RelativeLayout layout_slidemenu, layout_back_arrow;
    ResideMenu resideMenu;

    private WebView mWebview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        String mainLink = Url.site;

        // A non-empty Common.url takes priority over the built-in site address.
        if (!Common.url.equals("")) {

            mainLink = Common.url;
        }

        Bundle bundle = getIntent().getExtras();

        String ContentLink = mainLink;

        if (bundle != null) {
            // The "url" extra wins over both earlier choices, and getString falls back to mainLink
            // when the extra is missing.
            ContentLink = bundle.getString("url", mainLink);
        }


        mWebview = findViewById(R.id.web_view);

        layout_back_arrow = findViewById(R.id.layout_back_arrow);
        layout_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Support.this.onBackPressed();
            }
        });

        // The menu uses left_menu for both sides, turns off left swipes and is opened from the
        // right by the menu button.
        resideMenu = new ResideMenu(this, R.layout.left_menu, R.layout.left_menu);
        resideMenu.setBackground(R.drawable.background);
        resideMenu.attachToActivity(this);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
        resideMenu.setUse3D(true);

        Common mCommon = new Common();
        mCommon.SlideMenuDesign(resideMenu, this, "support");

        layout_slidemenu = findViewById(R.id.layout_slidemenu);
        layout_slidemenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The menu button toggles the menu, closing it when it is open.
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                } else {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
            }
        });



        final Activity activity = this;
        mWebview.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to deprecated method
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // This toast appears on every page start, including links followed inside the
                // page.
                Toast.makeText(Support.this, "در حال لود...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        mWebview.loadUrl(ContentLink);
        // JavaScript and DOM storage are enabled so pages that rely on scripts and local storage
        // can run.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setSupportZoom(true);
        mWebview.getSettings().setBuiltInZoomControls(true);
        mWebview.getSettings().setDisplayZoomControls(true);
        mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebview.getSettings().setLoadsImagesAutomatically(true);
        mWebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes each load fetch the page from the network instead of the cache.
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        RelativeLayout mbackBtn = findViewById(R.id.layout_back_arrow);
        // This is the same view as layout_back_arrow, so this listener replaces the earlier one
        // and the arrow finishes the activity directly, even when the menu is open.
        mbackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {

        // Back closes an open menu first and only leaves the page when the menu is already closed.
        if (resideMenu.isOpened()) {
            resideMenu.closeMenu();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so inflated views pass through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
