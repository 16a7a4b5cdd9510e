package com.welviza.polltaxiuser;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import com.welviza.polltaxiuser.utils.Url;

import org.belrotro.core.LngLat;
import org.belrotro.layers.Layer;
import org.belrotro.layers.VectorElementLayer;
import org.belrotro.ui.MapView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its users do, at the launcher SplashActivity, with Robolectric as the device.
 * It starts the backend stand-in on this machine unless one is running, prints the screen it
 * reaches and what it shows (and the address of what it opens outside the app), writes
 * target/screen.png, then reads lines from standard input:
 * "type ID TEXT", "click ID [N]" (the Nth view of that id, e.g. a list row), "drag ID DX DY" (the
 * map), "fix LAT LNG" (the device's location), "back", "wait" (the clock runs on), "start" (the
 * launcher icon again, with what the app saved), "quit". The device starts with a fix in
 * Tehran, where the backend stand-in's places are, and a notification sound; its clock runs while
 * the app settles. What the app hands to other apps (share, dial, browser) is printed, as is the
 * address each web view loads. A screen that another covers is paused, and resumed when it shows again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    Activity activity;
    ActivityController<? extends Activity> controller;
    List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Test
    public void start() throws Exception {
        try {
            BackendServer.start(URI.create(Url.server).getPort());
        } catch (RuntimeException alreadyRunning) {
            System.out.println("Using the backend that is running at " + Url.server);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        fix("35.70", "51.40");
        // Robolectric decodes no sound: give each a length, so that MediaPlayer.create works
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        activity = controller.get();
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            String[] word = line.trim().split(" ", 3);
            View view = word.length > 1 ? find(word[1], word[0].equals("click") && word.length > 2 ? Integer.parseInt(word[2]) : 1) : null;
            if (word[0].equals("type") && view instanceof RatingBar) {
                ((RatingBar) view).setRating(Float.parseFloat(word[2]));
            } else if (word[0].equals("type") && view instanceof TextView) {
                ((TextView) view).setText(word.length > 2 ? word[2] : "");
            } else if (word[0].equals("click") && view != null) {
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
            } else if (word[0].equals("drag") && view != null && word.length > 2) {
                String[] by = word[2].split(" ");
                for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                    float f = action == MotionEvent.ACTION_DOWN ? 0 : 1;
                    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, f * Float.parseFloat(by[0]), f * Float.parseFloat(by[1]), 0));
                }
            } else if (word[0].equals("fix") && word.length > 2) {
                fix(word[1], word[2]);
            } else if (word[0].equals("back")) {
                activity.onBackPressed();
            } else if (word[0].equals("start")) {
                screens.add(controller.pause());
                controller = Robolectric.buildActivity(SplashActivity.class).setup();
                activity = controller.get();
            } else if (!word[0].equals("wait")) {
                System.out.println("? " + line);
                continue;
            }
            settle();
        }
    }

    /** The device's location provider reports this fix. */
    static void fix(String lat, String lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(lat));
        fix.setLongitude(Double.parseDouble(lng));
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** The nth shown view of this id (the app's, else the platform's), in the showing dialogs (newest first), then on the screen. */
    View find(String name, int nth) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        id = id != 0 ? id : activity.getResources().getIdentifier(name, "id", "android");
        List<View> found = new ArrayList<>();
        for (Dialog dialog : dialogs()) {
            collect(dialog.getWindow().getDecorView(), id, found);
        }
        collect(activity.getWindow().getDecorView(), id, found);
        return found.size() >= nth ? found.get(nth - 1) : null;
    }

    /** The screen's dialogs that are showing, newest first. */
    List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && owner != activity) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && owner == activity && !showing.contains(dialog)) showing.add(0, dialog);
        }
        return showing;
    }

    void collect(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** Runs the main looper and the device's clock for a few seconds, following each screen that is opened. */
    void settle() throws Exception {
        int dialogsBefore = ShadowDialog.getShownDialogs().size();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                started.add(0, next);
            }
            for (Intent next : started) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                    Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    screens.add(controller.pause());
                    controller = Robolectric.buildActivity(screen, next).setup();
                    activity = controller.get();
                    i = 0;
                } else {
                    Intent shown = next.hasExtra(Intent.EXTRA_INTENT) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
                    System.out.println("  (opens outside the app) " + shown.getAction() + " "
                            + (shown.getData() != null ? shown.getData() : shown.getStringExtra(Intent.EXTRA_TEXT)));
                }
            }
            while (activity.isFinishing() && !screens.isEmpty()) {
                controller = screens.remove(screens.size() - 1);
                activity = controller.get();
                if (!activity.isFinishing()) {
                    controller.resume();
                }
            }
            Thread.sleep(100);
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        for (Dialog dialog : dialogs()) {
            System.out.println("  (dialog)");
            print(dialog.getWindow().getDecorView());
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (Dialog dialog : shown.subList(Math.min(dialogsBefore, shown.size()), shown.size())) {
            if (!dialog.isShowing() && dialog.findViewById(R.id.subtitle) != null) {
                System.out.println("  (message, closed since) " + ((TextView) dialog.findViewById(R.id.subtitle)).getText());
            }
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
        if (view instanceof MapView) {
            LngLat centre = ((MapView) view).getFocalPointPosition();
            int markers = 0;
            for (int i = 0; i < ((MapView) view).getLayers().size(); i++) {
                Layer layer = ((MapView) view).getLayers().get(i);
                markers += layer instanceof VectorElementLayer ? ((VectorElementLayer) layer).getAll().size() : 0;
            }
            System.out.println("  MapView map: centre " + centre.getY() + ", " + centre.getX() + ", " + markers + " markers");
        }
        if (view instanceof TextView && (((TextView) view).length() > 0 || view instanceof EditText)) {
            String id = view.getId() > 0 ? activity.getResources().getResourceEntryName(view.getId()) : "";
            String checked = view instanceof CompoundButton && ((CompoundButton) view).isChecked() ? " (checked)" : "";
            System.out.println("  " + view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText() + checked);
        }
        if (view instanceof WebView) {
            System.out.println("  WebView " + activity.getResources().getResourceEntryName(view.getId()) + ": " + ((WebView) view).getUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
