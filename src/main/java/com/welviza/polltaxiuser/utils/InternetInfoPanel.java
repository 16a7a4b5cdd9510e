package com.welviza.polltaxiuser.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welviza.polltaxiuser.R;

/**
 * A panel at the top of the screen with a title, a message and an ok image. The caller wires the
 * ok image (getIv_ok); when a duration above 0 ms is given, the panel also closes itself that long
 * after show().
 */
public class InternetInfoPanel extends Dialog {

    /** The kind of panel; only the information kind is used. */
    public enum InternetInfoPanelType {
        MKInfoPanelTypeInfo
    }

    private final Activity activity;
    private final int duration;
    private final View iv_ok;

    public InternetInfoPanel(Activity act, InternetInfoPanelType type, String title, String msg, int ms) {
        super(act);
        activity = act;
        duration = ms;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.info_panel);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) findViewById(R.id.info_panel_title)).setText(title);
        ((TextView) findViewById(R.id.info_panel_message)).setText(msg);
        iv_ok = findViewById(R.id.info_panel_ok);
    }

    public View getIv_ok() {
        return iv_ok;
    }

    @Override
    public void show() {
        super.show();
        if (duration > 0) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Closes only a panel still showing over a live activity, so the delayed close
                    // never touches a window that is already gone.
                    if (isShowing() && !activity.isFinishing()) {
                        cancel();
                    }
                }
            }, duration);
        }
    }
}
