/*
 * Shared helpers and process-wide state for the rider app. Static fields hold the session, user
 * profile, device token, location and trip data, and any screen reads and writes them directly.
 * The static helpers show timed slide-up message panels, inline validation panels, error dialogs
 * and connectivity hints, and work out fares, price formatting, permissions and the device-token
 * upload. One instance method wires the right-hand slide menu, keeping its rows in instance fields
 * and using the default SharedPreferences for profile values and for logout. Every panel and
 * dialog helper takes the current Activity and must be called on the UI thread.
 */
package com.welviza.polltaxiuser.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.special.ResideMenu.ResideMenu;
import com.squareup.picasso.Picasso;
import com.welviza.polltaxiuser.AboutUsActivity;
import com.welviza.polltaxiuser.AllTripActivity;
import com.welviza.polltaxiuser.ChargeMoneyActivity;
import com.welviza.polltaxiuser.HomeActivity;
import com.welviza.polltaxiuser.MessagesActivity;
import com.welviza.polltaxiuser.Support;
import com.welviza.polltaxiuser.R;
import com.welviza.polltaxiuser.RecoverPasswordActivity;
import com.welviza.polltaxiuser.UserInformationActivity;
import com.welviza.polltaxiuser.UserProfileActivity;
import com.welviza.polltaxiuser.gpsLocation.GPSTracker;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;

/**
 * Mostly static members, so the fields act as one set of globals for the whole process. Only the
 * menu layout fields, SlideMenuDesign and intentMessageTelegram need an instance.
 */
public class Common {
    public static String appversion = "1";
    public static String url = "";
    public static Integer min_price = 250;
    public static double back_price = 0.8;
    /**
     * Name of the last menu entry chosen. Each SlideMenuDesign row handler except sharing, help
     * and the profile header overwrites it before navigating.
     */
    public static String ActiveActivity="book my trips";
    public static int is_pusnotification = 0;
    public static int user_InActive = 0;
    public static String UUID = "";
    public static String InActive_msg = "";

    /**
     * Push token for this device. setDevice_token and the CallDeviceTaken constructor both
     * overwrite it, and setDevice_token uploads it together with AppToken.
     */
    public static String device_token = "";
    public static String device_refresh_token = "";
    public static BroadcastReceiver receiver;
    public static String Ratting= "0";
    public static String Country = "";
    public static Socket socket;
    public static double RegLattude,RegLontude;

    public static String Name = "";
    public static String UserName = "";
    public static String Password = "";
    public static String Mobile = "";
    public static String CountryCode = "";
    public static String Email = "";
    public static String DateOfBirth = "";
    public static String Gender = "";
    public static String lat = "";
    public static String lng = "";
    public static String UserImage = "";
    public static String FacebookId = "";
    public static String TwitterId = "";
    /**
     * Session token sent as "app_token" by setDevice_token. It must be set before that call, or
     * the empty default is posted.
     */
    public static String AppToken = "";
    public static String book_id = "";
    public static int MoneyAmount;
    public static String Currency = "";
    public static GPSTracker gpsTracker;
    public static AllTripFeed allTripFeeds,tracktruck;
    public static JSONArray CabDetail;
    /**
     * Menu rows filled by SlideMenuDesign on this instance. They stay null until that method has
     * run.
     */
    RelativeLayout layout_book_my_trip, layout_my_trip, layout_cahnge_password, layout_footer_logout, layout_cahnge_mobile,
            layout_about_us, layout_support, layout_learning,layout_invite_friends,layout_user_information,layout_charge,layout_messages;


    /**
     * Shows msg in the shared info panel layout, slid up from the bottom, and closes it after 2
     * seconds. Nothing is shown if the activity is already finishing, since a dialog cannot attach
     * to a dying window.
     */
    public static void showLoginRegisterMkError(Activity act, final String msg) {
        if (!act.isFinishing()) {
            final Dialog mkInfoPanelDialog = new Dialog(act, android.R.style.Theme_Translucent_NoTitleBar);
            mkInfoPanelDialog.setContentView(R.layout.mkinfopanel);
            mkInfoPanelDialog.show();
            Animation slideUpAnimation = AnimationUtils.loadAnimation(act.getApplicationContext(), R.anim.slide_up_map);
            RelativeLayout layout_info_panel = mkInfoPanelDialog.findViewById(R.id.layout_info_panel);
            layout_info_panel.startAnimation(slideUpAnimation);
            TextView subtitle = mkInfoPanelDialog.findViewById(R.id.subtitle);
            subtitle.setText(msg);
            // new Handler() binds to the calling thread's Looper. The method must therefore run on
            // a thread with a Looper, normally the main thread, or the constructor throws.
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        // When the delay ends, the user may have dismissed the dialog or the
                        // activity may be closing. Both are checked so that cancel does not touch
                        // a window that is gone, and any other failure is only logged.
                        if (mkInfoPanelDialog.isShowing()) {
                            if (!act.isFinishing()) {
                                mkInfoPanelDialog.cancel();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            handler.postDelayed(runnable, 2000);
        }
    }

    /**
     * Shows a login-failure dialog with two wording variants chosen by Code. It does not check
     * isFinishing, so it must only be called while the activity is alive.
     */
    public static void LoginMkError(Activity act, String title, String Code) {
        // The same asset font is loaded twice, once for the title and once for the message.
        // Typeface.createFromAsset throws if the font file is missing from assets.
        Typeface titleFace = Typeface.createFromAsset(act.getAssets(), "fonts/IRANSansMobile.ttf");
        Typeface messageFace = Typeface.createFromAsset(act.getAssets(), "fonts/IRANSansMobile.ttf");
        final AlertDialog.Builder builder = new AlertDialog.Builder(act);
        LayoutInflater inflater = act.getLayoutInflater();
        View view = inflater.inflate(R.layout.login_error_dialog, null);

        builder.setView(view);
        final AlertDialog LoginErrorDialog = builder.create();
        // getWindow can be null before the dialog is attached. The transparent background and the
        // slide animation are only applied when a window exists.
        if (LoginErrorDialog.getWindow() != null) {
            LoginErrorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LoginErrorDialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideAnimation; //style id
        }

        TextView txt_invalid_ligin = view.findViewById(R.id.txt_invalid_login);
        TextView txt_error_msg = view.findViewById(R.id.txt_error_msg);
        Log.d("code", "code = " + Code);

        // The match ignores case, so "Invalid Login" and "INVALID LOGIN" both pick the
        // invalid-login strings. Any other value, including an empty string, picks the
        // recheck-details strings. A null Code throws here.
        if (Code.toLowerCase().equals("invalid login")) {
            txt_invalid_ligin.setText(act.getResources().getString(R.string.invalid_login));
            txt_error_msg.setText(act.getResources().getString(R.string.correct_login_detail));
        } else {
            txt_invalid_ligin.setText(act.getResources().getString(R.string.recheck_your_login_detail_title));
            txt_error_msg.setText(act.getResources().getString(R.string.recheck_your_login_detail));
        }

        txt_invalid_ligin.setTypeface(titleFace);
        txt_error_msg.setTypeface(messageFace);

        TextView txtOk = view.findViewById(R.id.txtOk);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginErrorDialog.cancel();
            }
        });
        // The OK click listener is set before show, and it cancels only this dialog instance.
        LoginErrorDialog.show();
    }

    /**
     * Maps a server error code to a localized message and shows it in the timed panel for 2
     * seconds. Codes "1" and "5" also end the session once the panel closes.
     */
    public static void showMkError(Activity act, final String error_code) {
        if (!act.isFinishing()) {
            String msg = "";
            Log.d("error_code", "error_code = " + error_code);
            // Only the listed codes have strings, and "15" and "16" share one. For example "7"
            // shows the email/username/mobile string, while "99" or "Request Timeout" is shown as
            // the raw text.
            if (error_code.equals("2")) {
                msg = act.getResources().getString(R.string.enter_correct_login_detail);
            } else if (error_code.equals("7")) {
                msg = act.getResources().getString(R.string.email_username_mobile_exit);
            } else if (error_code.equals("8")) {
                msg = act.getResources().getString(R.string.email_username_exit);
            } else if (error_code.equals("9")) {
                msg = act.getResources().getString(R.string.email_mobile_exit);
            } else if (error_code.equals("10")) {
                msg = act.getResources().getString(R.string.mobile_username_exit);
            } else if (error_code.equals("11")) {
                msg = act.getResources().getString(R.string.email_exit);
            } else if (error_code.equals("12")) {
                msg = act.getResources().getString(R.string.user_exit);
            } else if (error_code.equals("13")) {
                msg = act.getResources().getString(R.string.mobile_exit);
            } else if (error_code.equals("14")) {
                msg = act.getResources().getString(R.string.somthing_worng);
            } else if (error_code.equals("15") || error_code.equals("16")) {
                msg = act.getResources().getString(R.string.data_not_found);
            } else if (error_code.equals("19")) {
                msg = act.getResources().getString(R.string.vehicle_numbet_exits);
            } else if (error_code.equals("20")) {
                msg = act.getResources().getString(R.string.license_numbet_exits);
            } else if (error_code.equals("22")) {
                msg = act.getResources().getString(R.string.dublicate_booking);
            } else {
                // Unknown codes are displayed verbatim. This lets ShowHttpErrorMessage pass plain
                // phrases through this method.
                msg = error_code;
            }
            // The preferences are read here, outside the runnable, so the delayed logout step can
            // clear them without looking them up again.
            SharedPreferences userPref = PreferenceManager.getDefaultSharedPreferences(act);
            final Dialog mkInfoPanelDialog = new Dialog(act, android.R.style.Theme_Translucent_NoTitleBar);
            mkInfoPanelDialog.setContentView(R.layout.mkinfopanel);
            mkInfoPanelDialog.show();
            Animation slideUpAnimation = AnimationUtils.loadAnimation(act.getApplicationContext(), R.anim.slide_up_map);
            RelativeLayout layout_info_panel = mkInfoPanelDialog.findViewById(R.id.layout_info_panel);
            layout_info_panel.startAnimation(slideUpAnimation);
            // The panel is resized to height_40 with a top margin of height_50. This differs from
            // showLoginRegisterMkError, which keeps the layout's own size.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) act.getResources().getDimension(R.dimen.height_40));
            layoutParams.setMargins(0, (int) act.getResources().getDimension(R.dimen.height_50), 0, 0);
            layout_info_panel.setLayoutParams(layoutParams);

            TextView subtitle = mkInfoPanelDialog.findViewById(R.id.subtitle);
            subtitle.setText(msg);
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        if (mkInfoPanelDialog.isShowing()) {
                            if (!act.isFinishing()) {
                                mkInfoPanelDialog.cancel();
                            }
                        }
                        // Codes "1" and "5" have no message mapping, so the raw code is shown
                        // first. Two seconds later all stored preferences are wiped and the app
                        // jumps to RecoverPasswordActivity. CLEAR_TOP plus NEW_TASK lets the start
                        // work from this delayed callback and drops activities above it.
                        if(error_code.equals("1")||error_code.equals("5")){
                            SharedPreferences.Editor editor = userPref.edit();
                            editor.clear();
                            // commit writes synchronously, so the cleared preferences are on disk
                            // before the next screen reads them.
                            editor.commit();
                            Intent intent = new Intent(act, RecoverPasswordActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            act.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            handler.postDelayed(runnable, 2000);
        }
    }

    /**
     * Success version of the timed panel, using the success colour. full_height must be non-null,
     * and only the exact value "yes" applies the taller height_50 layout with a height_50 top
     * margin.
     */
    public static void showMkSucess(Activity act, String msg, String full_height) {
        if (!act.isFinishing()) {
            final Dialog mkInfoPanelDialog = new Dialog(act, android.R.style.Theme_Translucent_NoTitleBar);
            mkInfoPanelDialog.setContentView(R.layout.mkinfopanel);
            mkInfoPanelDialog.show();
            Animation slideUpAnimation = AnimationUtils.loadAnimation(act.getApplicationContext(), R.anim.slide_up_map);
            // setDuration(2000) overrides the duration in the animation resource, so the slide
            // takes the same 2 seconds as the auto-close. setFillAfter keeps the panel at its end
            // position once the slide finishes.
            slideUpAnimation.setFillAfter(true);
            slideUpAnimation.setDuration(2000);
            RelativeLayout layout_info_panel = mkInfoPanelDialog.findViewById(R.id.layout_info_panel);
            layout_info_panel.setBackgroundResource(R.color.sucess_color);
            layout_info_panel.startAnimation(slideUpAnimation);
            if (full_height.equals("yes")) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) act.getResources().getDimension(R.dimen.height_50));
                layoutParams.setMargins(0, (int) act.getResources().getDimension(R.dimen.height_50), 0, 0);
                layout_info_panel.setLayoutParams(layoutParams);
            }
            TextView subtitle = mkInfoPanelDialog.findViewById(R.id.subtitle);
            subtitle.setText(msg);
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        if (mkInfoPanelDialog.isShowing()) {
                            if (!act.isFinishing()) {
                                mkInfoPanelDialog.cancel();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            handler.postDelayed(runnable, 2000);
        }
    }

    /**
     * Returns true only when an active network exists and reports connected. No active network, as
     * in airplane mode, gives false. The app needs network-state permission for this call.
     */
    public static boolean isNetworkAvailable(Activity act) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // must come first.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows the no-internet panel with msg and a 2000 passed to InternetInfoPanel. Its own OK
     * button closes it only while it is showing and the activity is not finishing.
     */
    public static void showInternetInfo(Activity act, String msg) {
        if (!act.isFinishing()) {
            final InternetInfoPanel mk = new InternetInfoPanel(act, InternetInfoPanel.InternetInfoPanelType.MKInfoPanelTypeInfo, "SUCCESS!", msg, 2000);
            mk.show();
            mk.getIv_ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (mk.isShowing()) {
                            if (!act.isFinishing()) {
                                mk.cancel();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Sorts an HTTP error text into known cases and shows the matching UI. Returns true only for a
     * non-empty message that matches none of the four phrases, which tells the caller to handle it
     * itself. Null or empty gives a toast and false.
     */
    public static boolean ShowHttpErrorMessage(Activity act, String errorMessage) {
        boolean returnResult = false;
        Log.d("ErrorMessage", "ErrorMessage = " + errorMessage);
        if (errorMessage != null && !errorMessage.equals("")) {
            // contains is case-sensitive, so "Connect to" does not match "failed to connect to".
            // The two branches therefore catch different texts: the first shows the panel with an
            // empty message, the second with "network not available".
            if (errorMessage.contains("Connect to")) {
                showInternetInfo(act, "");
            } else if (errorMessage.contains("failed to connect to")) {
                showInternetInfo(act, "network not available");
            } else if (errorMessage.contains("Internal Server Error")) {
                // "Internal Server Error" and "Request Timeout" have no code mapping in
                // showMkError, so the phrase itself is displayed.
                showMkError(act, "Internal Server Error");
            } else if (errorMessage.contains("Request Timeout")) {
                showMkError(act, "Request Timeout");
            } else {
                returnResult = true;
            }
        } else {
            // A null or empty error text is treated as a timeout. It is reported with a long toast
            // instead of the panel.
            Toast.makeText(act, "Server Time Out", Toast.LENGTH_LONG).show();
        }
        return returnResult;
    }

    /**
     * Notice version of the timed panel with a yellow background and the default panel size. It
     * closes after 2 seconds under the same guards as the other panels.
     */
    public static void showMkHitMessage(Activity act, String msg) {
        if (!act.isFinishing()) {
            final Dialog mkInfoPanelDialog = new Dialog(act, android.R.style.Theme_Translucent_NoTitleBar);
            mkInfoPanelDialog.setContentView(R.layout.mkinfopanel);
            mkInfoPanelDialog.show();
            Animation slideUpAnimation = AnimationUtils.loadAnimation(act.getApplicationContext(), R.anim.slide_up_map);
            RelativeLayout layout_info_panel = mkInfoPanelDialog.findViewById(R.id.layout_info_panel);
            layout_info_panel.startAnimation(slideUpAnimation);
            layout_info_panel.setBackgroundResource(R.color.yellow);
            TextView subtitle = mkInfoPanelDialog.findViewById(R.id.subtitle);
            subtitle.setText(msg);
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        if (mkInfoPanelDialog.isShowing()) {
                            if (!act.isFinishing()) {
                                mkInfoPanelDialog.cancel();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            handler.postDelayed(runnable, 2000);
        }
    }


    /**
     * Fare is the base Min plus KmPrice per unit of (EndKm - FirstKm) when a forward distance
     * exists, then rounded up to a whole thousand. Example: Min "3000", FirstKm 2, EndKm 5.5,
     * KmPrice "1200" gives 3.5 × 1200 = 4200, total 7200, result 8000. Min_price and TotalTime are
     * only logged.
     */
    public static Float getTotalPrice(String Min, float FirstKm, Float EndKm, String KmPrice, String Min_price, int
            TotalTime) {
        Float Totalprice;
        // Min must be a numeric string, or parseFloat throws NumberFormatException. The same holds
        // for a non-empty KmPrice.
        Float minPrice = Float.parseFloat(Min);
        Float BasePrice = null;
        Log.d("fromintailrate", "fromintailrate FirstKm= " + FirstKm + "==" + EndKm);
        // EndKm is unboxed here, so it must not be null. A zero EndKm or FirstKm >= EndKm skips
        // the distance part. With Min "2500" and EndKm 0, the total is 2500 and the result is
        // 3000.
        if (EndKm != 0 && FirstKm < EndKm) {
            Float distrance = EndKm - FirstKm;
            Log.d("fromintailrate", "fromintailrate distance= " + KmPrice + "==" + distrance);
            // An empty KmPrice becomes "0", so the distance part adds nothing instead of failing
            // to parse.
            if(KmPrice.equals("")){
                KmPrice="0";
            }
            BasePrice = Float.parseFloat(KmPrice) * distrance;
            Log.d("total price", "total price = " + EndKm + "==" + FirstKm + "==" + distrance);
        }

        Log.d("totalTime", "totalTime = " + TotalTime + "==" + Min_price);
        // BasePrice stays null when the distance branch was skipped. It must be checked before
        // adding, because unboxing null would throw.
        if (BasePrice != null) {
            Totalprice = minPrice + BasePrice + 0;
        } else {
            Totalprice = minPrice + 0;
        }
        // Dividing by 1000.0 and taking Math.ceil rounds partial thousands upward. An exact 7000
        // stays 7000, while 7001 becomes 8000. Negative totals round toward zero, so -1500 becomes
        // -1000.
        float num = Totalprice;
        // round up to the next thousand
        double Price = 1000 * Math.ceil((num / 1000.0));
        return (float) Price;
    }


    /**
     * Width in physical pixels of the activity's default display, as filled into DisplayMetrics by
     * the window manager.
     */
    public static int getDisplayWidth(Activity act) {
        DisplayMetrics metrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Shows an inline error banner inside the caller's own layout instead of a dialog. It acts
     * only while rlMainView is GONE, so a second error is ignored while a banner is visible.
     * ValidationGone hides the banner again when the user types.
     */
    public static void showMKPanelError(Activity act, String ErrorMessage, RelativeLayout rlMainView, TextView tExView, Typeface face) {
        if (!act.isFinishing() && rlMainView.getVisibility() == View.GONE) {
            Log.d("rlMainView", "rlMainView = " + rlMainView.getVisibility() + "==" + View.GONE);
            if (rlMainView.getVisibility() == View.GONE) {
                rlMainView.setVisibility(View.VISIBLE);
            }
            // The error colour, text and font are set before the slide-up starts, so the banner
            // appears already styled.
            rlMainView.setBackgroundResource(R.color.dialog_error_color);
            tExView.setText(ErrorMessage);
            tExView.setTypeface(face);
            Animation animation = AnimationUtils.loadAnimation(act.getApplicationContext(), R.anim.slide_up_map);
            rlMainView.startAnimation(animation);
        }
    }

    /**
     * Reads the current push token into device_token and posts it with AppToken to
     * Url.subscribeUrl. The call runs asynchronously through Ion and returns at once.
     */
    public static void setDevice_token(final Activity act) {
        device_token = FirebaseInstanceId.getInstance().getToken();
        // 60 * 60 * 1000 ms is a one-hour request timeout. The callback only logs the result or
        // the exception, and nothing is retried or stored.
        Ion.with(act).load(Url.subscribeUrl).setTimeout(60 * 60 * 1000).setBodyParameter("app_token", AppToken).setBodyParameter("token", device_token)
                .asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                Log.e("subscribeUrl", result + "==" + e);
            }
        });
    }

    /**
     * Wires the right-hand menu of slidingMenu: fonts, profile header, avatar and one click
     * handler per row. NameClickPage names the current screen, so choosing the row for that same
     * screen only toggles the menu. The row fields of this instance are assigned here.
     */
    public void SlideMenuDesign(final ResideMenu slidingMenu, final Activity act, final String NameClickPage) {
        SharedPreferences userPref;
        userPref = PreferenceManager.getDefaultSharedPreferences(act);
        // All lookups below search the right menu view, so the menu layout must contain every id
        // used, or setTypeface or setOnClickListener throws on a null view.
        View view = slidingMenu.getRightMenuView();
        final Typeface userFace = Typeface.createFromAsset(act.getAssets(), "fonts/IRANSansMobile.ttf");
        Typeface menuFace = Typeface.createFromAsset(act.getAssets(), "fonts/IRANSansMobile.ttf");

        TextView txt_user_name = view.findViewById(R.id.txt_user_name);
        txt_user_name.setTypeface(userFace);
        // The "name" preference is shown here, and the "username" preference is shown in
        // txt_user_money. Both default to empty text when not stored.
        txt_user_name.setText(userPref.getString("name", ""));


        TextView txt_user_money = view.findViewById(R.id.txt_user_money);
        txt_user_money.setTypeface(userFace);
        txt_user_money.setText(userPref.getString("username", ""));


        TextView txt_book_my_trip = view.findViewById(R.id.txt_book_my_trip);
        txt_book_my_trip.setTypeface(menuFace);

        TextView txt_my_trip = view.findViewById(R.id.txt_my_trip);
        txt_my_trip.setTypeface(menuFace);

        TextView txt_cahnge_password = view.findViewById(R.id.txt_cahnge_password);
        txt_cahnge_password.setTypeface(menuFace);

        TextView txt_sign_out = view.findViewById(R.id.txt_sign_out);
        txt_sign_out.setTypeface(menuFace);

        TextView txt_cahnge_mobile = view.findViewById(R.id.txt_cahnge_mobile);
        txt_cahnge_mobile.setTypeface(menuFace);

        TextView txt_about_us = view.findViewById(R.id.txt_about_us);
        txt_about_us.setTypeface(menuFace);

        TextView txt_support = view.findViewById(R.id.txt_support);
        txt_support.setTypeface(menuFace);

        TextView txt_invite_friends = view.findViewById(R.id.txt_invite_friends);
        txt_invite_friends.setTypeface(menuFace);

        TextView txt_user_information = view.findViewById(R.id.txt_user_information);
        txt_user_information.setTypeface(menuFace);

        TextView txt_charge = view.findViewById(R.id.txt_charge);
        txt_charge.setTypeface(menuFace);

        TextView txt_messages = view.findViewById(R.id.txt_messages);
        txt_messages.setTypeface(menuFace);

        layout_book_my_trip = view.findViewById(R.id.layout_book_my_trip);
        layout_my_trip = view.findViewById(R.id.layout_my_trip);
        layout_cahnge_password = view.findViewById(R.id.layout_cahnge_password);
        layout_footer_logout = view.findViewById(R.id.layout_footer_logout);
        layout_cahnge_mobile = view.findViewById(R.id.layout_cahnge_mobile);
        layout_about_us = view.findViewById(R.id.layout_about_us);
        layout_support = view.findViewById(R.id.layout_support);
        layout_learning = view.findViewById(R.id.layout_learning);
        layout_invite_friends = view.findViewById(R.id.layout_invite_friends);
        layout_user_information = view.findViewById(R.id.layout_user_information);
        layout_charge = view.findViewById(R.id.layout_charge);
        layout_messages = view.findViewById(R.id.layout_messages);
        final RelativeLayout layout = view.findViewById(R.id.layout_user);

        // Each row handler first toggles the menu, closing it if open and opening it on the right
        // otherwise, and then navigates.
        layout_book_my_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slidingMenu.isOpened()) {
                    slidingMenu.closeMenu();
                } else {
                    slidingMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                ActiveActivity="book my trips";
                // Unlike the other rows, leaving for home also finishes the current activity, so
                // Back does not return to the screen the menu was opened from.
                if (!NameClickPage.equals("home")) {
                    Intent intent = new Intent(act, HomeActivity.class);
                    act.startActivity(intent);
                    act.finish();
                }
            }
        });

        // The share-trip row is looked up locally and stored in no field. Its share runs unless
        // the current page is "help".
        RelativeLayout layout_sharetrip = view.findViewById(R.id.layout_sharetrip);
        layout_sharetrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slidingMenu.isOpened()) {
                    slidingMenu.closeMenu();
                } else {
                    slidingMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                if (!NameClickPage.equals("help")) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String trip_share_text;
                    // The shared link is Url.ShareTrip with a key query built from fixed text
                    // around the stored "share_key". With no stored key, only the fixed parts
                    // remain.
                    trip_share_text=Url.ShareTrip + "?key=XvpuMis"+userPref.getString("share_key", "") +"RnE5se6Des";

                    trip_share_text =  " لینک ناظر سفر من. "
                            + " \n   : " + trip_share_text;
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "تاکسی کیو");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, trip_share_text);
                                 act.startActivity(Intent.createChooser(shareIntent, "ناظر سفر"));
                }
            }
        });

        // Tapping this row toggles the menu and records "change mobile number" as ActiveActivity.
        // It does not start another screen.
        layout_cahnge_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (slidingMenu.isOpened()) {
                    slidingMenu.closeMenu();
                } else {
                    slidingMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                ActiveActivity="change mobile number";
                if (!NameClickPage.equals("change mobile number")) {
                }
            }
        });

        layout_about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slidingMenu.isOpened()) {
                    slidingMenu.closeMenu();
                } else {
                    slidingMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                ActiveActivity="about us";
                if(!NameClickPage.equals("about us")){
                    Intent intent = new Intent(act, AboutUsActivity.class);
                    act.startActivity(intent);
                }
            }
        });

        layout_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slidingMenu.isOpened()) {
                    slidingMenu.closeMenu();
                } else {
                    slidingMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                ActiveActivity="support";
                if(!NameClickPage.equals("support")){
                    Intent intent = new Intent(act, Support.class);
                    act.startActivity(intent);
                }
            }
        });

        // Opens Url.help in whatever app handles ACTION_VIEW. If no app can handle it, or the Uri
        // is invalid, the exception is swallowed and only the menu toggle happens.
        layout_learning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slidingMenu.isOpened()) {
                    slidingMenu.closeMenu();
                } else {
                    slidingMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Url.help));
                    act.startActivity(browserIntent);
                }catch(Exception e){

                }
            }
        });

        layout_invite_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slidingMenu.isOpened()) {
                    slidingMenu.closeMenu();
                } else {
                    slidingMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                ActiveActivity="invite";
                // The invite text embeds the stored "share_key" and is sent through the system
                // chooser, with the invite_friends string as the chooser title.
                if(!NameClickPage.equals("invite")){
                    String message = "tbtaxi سامانه درخواست آنلاین خودرو است. با معرفی اپلیکیشن به دوستان خود با نصب و کار در آن از  تخفیف سایت استفاده کنید.   \n   کد شما: "+ userPref.getString("share_key", "") +"\n لینک دانلود مستقیم اپلیکیشن مسافر : https://cafebazaar.ir/app/com.welviza.polltaxiuser";
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, "tbtaxi");
                    share.putExtra(Intent.EXTRA_TEXT, message);
                    act.startActivity(Intent.createChooser(share, act.getResources().getString(R.string.invite_friends)));
                }
            }
        });

        layout_user_information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slidingMenu.isOpened()) {
                    slidingMenu.closeMenu();
                } else {
                    slidingMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                ActiveActivity="user information";
                if(!NameClickPage.equals("user information")){
                    Intent intent = new Intent(act, UserInformationActivity.class);
                    act.startActivity(intent);
                }
            }
        });
        layout_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slidingMenu.isOpened()) {
                    slidingMenu.closeMenu();
                } else {
                    slidingMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                ActiveActivity="charge";
                if(!NameClickPage.equals("charge")){
                    Intent intent = new Intent(act, ChargeMoneyActivity.class);
                    act.startActivity(intent);
                }
            }
        });

        layout_my_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slidingMenu.isOpened()) {
                    slidingMenu.closeMenu();
                } else {
                    slidingMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                ActiveActivity="my trips";
                if (!NameClickPage.equals("all trip")) {
                    Intent intent = new Intent(act, AllTripActivity.class);
                    act.startActivity(intent);
                }
            }
        });

        // This row sets ActiveActivity before toggling the menu, while the other rows set it
        // afterwards. Both happen in the same click, so the order has no effect on what is shown.
        layout_messages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActiveActivity="messages";
                if (slidingMenu.isOpened()) {
                    slidingMenu.closeMenu();
                } else {
                    slidingMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                if (!NameClickPage.equals("messages")) {
                    Intent intent = new Intent(act, MessagesActivity.class);
                    act.startActivity(intent);
                }
            }
        });


        // The password screen is reused with extra "ActivityName" set to "ChangePassword". The
        // logout and forced-logout paths start the same activity without this extra.
        layout_cahnge_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slidingMenu.isOpened()) {
                    slidingMenu.closeMenu();
                } else {
                    slidingMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                ActiveActivity="change password";
                if (!NameClickPage.equals("change password")) {
                    Intent intent = new Intent(act, RecoverPasswordActivity.class);
                    intent.putExtra("ActivityName", "ChangePassword");
                    act.startActivity(intent);
                }
            }
        });

        // Logout is confirmed first. Cancel only closes the dialog, while OK clears every stored
        // preference, opens RecoverPasswordActivity with CLEAR_TOP and NEW_TASK, and finishes the
        // current activity.
        layout_footer_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slidingMenu.isOpened()) {
                    slidingMenu.closeMenu();
                } else {
                    slidingMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                new AlertDialog.Builder(act, R.style.DialogTheme).setMessage(act.getResources().getString(R.string.are_you_sure_logout)).setPositiveButton(act.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences.Editor editor = userPref.edit();
                        editor.clear();
                        // apply writes in the background. The in-memory preferences are already
                        // empty when the next activity reads them.
                        editor.apply();
                        Intent intent = new Intent(act, RecoverPasswordActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        act.startActivity(intent);
                        act.finish();
                    }
                }).setNegativeButton(act.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).create().show();
            }
        });


        // The profile header always opens UserProfileActivity, with no check against
        // NameClickPage.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slidingMenu.isOpened()) {
                    slidingMenu.closeMenu();
                } else {
                    slidingMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                Intent intent = new Intent(act, UserProfileActivity.class);
                act.startActivity(intent);
            }
        });

        ImageView img_user = view.findViewById(R.id.img_user);
        Uri Picurl;
        // The avatar URL is Url.userImageUrl plus the stored "userImage" file name. The
        // placeholder shows while loading, and CircleTransform shapes the loaded bitmap.
        Picurl = Uri.parse(Url.userImageUrl + userPref.getString("userImage", ""));
        Picasso.with(act).load(Picurl).transform(new CircleTransform()).placeholder(R.drawable.mail_defoult).into(img_user);
    }

    /**
     * Hides a banner shown by showMKPanelError as soon as edName receives text. The listener stays
     * registered, so each later change runs the same check, and it does nothing while the banner
     * is GONE.
     */
    public static void ValidationGone(final Activity act,final RelativeLayout rlMainView,EditText edName){
        edName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.d("charSequence", "charSequence = " + charSequence.length() + "==" + rlMainView.getVisibility() + "==" + View.VISIBLE);
                // Deleting text down to empty does not hide the banner; only a non-empty field
                // does.
                if (charSequence.length() > 0 && rlMainView.getVisibility() == View.VISIBLE) {
                    if (!act.isFinishing()) {
                        // The upward move is 100 times the banner's own height over 10 ms, which
                        // takes it off screen almost at once. setFillAfter keeps it there until
                        // onAnimationEnd sets it GONE.
                        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, -100.0f);
                        animation.setDuration(10);  // animation duration
                        animation.setFillAfter(true);
                        rlMainView.startAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Setting GONE also removes the banner from layout, and it
                                // restores the state that showMKPanelError waits for before it can
                                // show the banner again.
                                rlMainView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * AsyncTask that records a device token. Constructing it already overwrites the static
     * device_token, so the token changes even if the task is never executed.
     */
    public static class CallDeviceTaken extends AsyncTask<String, Void, String> {
        private SharedPreferences userPref;
        String DeviceToken;
        public CallDeviceTaken(Activity act, String devicetoken) {
            DeviceToken = devicetoken;
            userPref = PreferenceManager.getDefaultSharedPreferences(act);
            device_token = DeviceToken;
        }

        @Override
        protected String doInBackground(String... strings) {
            // No network work happens in the background step. It hands the static device_token to
            // onPostExecute.
            return device_token;
        }


        @Override
        protected void onPostExecute(String result) {
            // "id_device_token" is stored as "1" only when the result contains the given status
            // text. Otherwise the preference is left as it was.
            if (result.contains("HTTP/1.1 200 OK")) {

                SharedPreferences.Editor editor = userPref.edit();
                editor.putString("id_device_token", "1");
                editor.commit();
            }
        }
    }

    /**
     * Checks fine and coarse location and returns true only when both are granted. Otherwise it
     * requests just the missing ones with request code 3 and returns false. The user's answer
     * arrives later in the activity's onRequestPermissionsResult.
     */
    public static boolean checkAndRequestPermissions(Activity act) {
        int permissionLocation = ContextCompat.checkSelfPermission(act, android.Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCourseLocation = ContextCompat.checkSelfPermission(act, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (permissionCourseLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // The list is turned into an array sized to its entries, so one or both permissions
            // are requested in one system dialog.
            ActivityCompat.requestPermissions(act, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 3);
            return false;
        }
        return true;
    }

    /**
     * Shares Msg as plain text limited to the package checked by isAppAvailable, through a
     * chooser. When that package is absent, a short toast is shown instead.
     */
    void intentMessageTelegram(Activity act, String Msg) {
        if (isAppAvailable(act.getApplicationContext(), "org.telegram.messenger")) {

            Intent Telegram = new Intent(Intent.ACTION_SEND);
            Telegram.setType("text/plain");
            Telegram.setPackage("org.telegram.messenger");
            Telegram.putExtra(Intent.EXTRA_TEXT, Msg);
            act.startActivity(Intent.createChooser(Telegram, "Share with"));
        } else {
            Toast.makeText(act, "Telegram not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when the package manager has an entry for the package name app. The lookup
     * throws NameNotFoundException for unknown packages, and that case is the only path that gives
     * false.
     */
    public static boolean isAppAvailable(Context context, String app) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(app, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }
    /**
     * Formats a plain decimal number with commas between groups of three integer digits, keeping
     * the sign and fraction. Example: "1234567.89" becomes "1,234,567.89" and "-123456" becomes
     * "-123,456". Null gives "", and input that is not plain numeric, such as "1e5" or "12,000",
     * is returned unchanged.
     */
    public static String splitPrice(String number) {

        int decimalCounter = 0;
        String int_part = "";
        String dec_part = "";
        String result = "";
        if (number == null)
            return "";

        if (!isNumeric(number))
            return number;

        // isNumeric has already allowed at most one dot with digits on both sides. The tokenizer
        // therefore yields either one token, or an integer part and a fraction part.
        StringTokenizer str = new StringTokenizer(number, ".");

        if (str.countTokens() > 1) {
            int_part = str.nextToken();
            dec_part = str.nextToken();
        } else {
            int_part = number;
        }

        // position starts at the last integer character. The loop walks back to index 0, and
        // decimalCounter counts the characters placed since the last comma.
        int position = int_part.length() - 1;
        if (int_part.length() != 0) {
            if (int_part.charAt(int_part.length() - 1) == '.') {
                position--;
                result = ".";
            }
        }

        // Walks from the last integer digit to the first, adding a comma before every fourth digit
        // from the right. Example: "1234" becomes "1,234", and "123" or "-123" gets no comma.
        for (int i = position; i >= 0; i--) {
            // A comma is never placed before a leading '-'. This is why "-123" stays "-123" and
            // does not become "-,123".
            if (decimalCounter == 3 && int_part.charAt(i) != '-') {
                result = "," + result;
                decimalCounter = 0;
            }
            result = int_part.charAt(i) + result;
            decimalCounter++;
        }
        // The fraction is attached unchanged, with no grouping inside it. "1000.5000" becomes
        // "1,000.5000".
        if (dec_part.length() > 0) {
            result = result + "." + dec_part;
        }
        return result;
    }
    /**
     * Accepts an optional leading minus, one or more digits and an optional dot followed by at
     * least one digit. "+5", ".5", "5." and "" are rejected, and null returns false before
     * matching.
     */
    public static boolean isNumeric(String number) {
        if (number == null)
            return false;
        // matches tests the whole string, so surrounding spaces, as in " 12", also make the input
        // non-numeric.
        return number.matches("-?\\d+(\\.\\d+)?");
    }
}
