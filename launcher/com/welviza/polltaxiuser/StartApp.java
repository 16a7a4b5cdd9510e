package com.welviza.polltaxiuser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import com.welviza.polltaxiuser.utils.Url;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its users do, at the launcher SplashActivity, with Robolectric as the device.
 * It starts the backend stand-in on this machine unless one is running, prints the screen it
 * reaches and what it shows (and the address of what it opens outside the app, such as a browser
 * page), writes target/screen.png, then reads lines from standard input:
 * "type ID TEXT", "click ID", "back", "quit".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    Activity activity;
    List<Activity> screens = new ArrayList<>();

    @Test
    public void start() throws Exception {
        try {
            BackendServer.start(URI.create(Url.server).getPort());
        } catch (RuntimeException alreadyRunning) {
            System.out.println("Using the backend that is running at " + Url.server);
        }
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            String[] word = line.trim().split(" ", 3);
            View view = word.length > 1 ? activity.findViewById(activity.getResources().getIdentifier(word[1], "id", activity.getPackageName())) : null;
            if (word[0].equals("type") && view instanceof TextView) {
                ((TextView) view).setText(word.length > 2 ? word[2] : "");
            } else if (word[0].equals("click") && view != null) {
                view.performClick();
            } else if (word[0].equals("back")) {
                activity.onBackPressed();
            } else {
                System.out.println("? " + line);
                continue;
            }
            settle();
        }
    }

    /** Runs the main looper for a few seconds, following each screen that is opened. */
    void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                started.add(0, next);
            }
            for (Intent next : started) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                    Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    screens.add(activity);
                    activity = Robolectric.buildActivity(screen, next).setup().get();
                    i = 0;
                } else if (next.getData() != null) {
                    System.out.println("  (opens outside the app) " + next.getAction() + " " + next.getData());
                }
            }
            while (activity.isFinishing() && !screens.isEmpty()) {
                activity = screens.remove(screens.size() - 1);
            }
            Thread.sleep(100);
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  (dialog)");
            print(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  (last toast) " + ShadowToast.getTextOfLatestToast());
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && (((TextView) view).length() > 0 || view instanceof EditText)) {
            String id = view.getId() > 0 ? activity.getResources().getResourceEntryName(view.getId()) : "";
            System.out.println("  " + view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
