/*
 * Shows the logged-in user's account summary. onCreate builds a slide menu and a full-screen
 * progress dialog, fills every label with placeholders and starts GetUserInformation. That method
 * posts the stored user id and Common.AppToken with Ion and fills the labels from the JSON reply,
 * also updating Common.MoneyAmount. The charge button opens ChargeMoneyActivity, the share button
 * sends a text with the stored share key, and tapping the code label copies it to the clipboard.
 */
package com.welviza.polltaxiuser;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.special.ResideMenu.ResideMenu;
import com.welviza.polltaxiuser.utils.Common;
import com.welviza.polltaxiuser.utils.Url;
import com.victor.loading.rotate.RotateLoading;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class UserInformationActivity extends AppCompatActivity {


    /**
     * The value labels are filled from the server reply, and the title labels only receive the
     * typeface.
     */
    TextView txt_user_information, txt_travel_number_value, txt_travel_number_title,
            txt_travel_distance_value, txt_travel_distance_title, txt_score_value, txt_score_title,
            txt_discount_value, txt_discount_title, txt_money_value, txt_reagent_code_title, txt_reagent_code_value;



    RelativeLayout layout_slidemenu, layout_back_arrow;

    Typeface OpenSans_Bold, OpenSans_Regular;
    /**
     * A plain Dialog with a translucent, title-less theme works as a blocking overlay, and its
     * RotateLoading spinner is started and stopped alongside it.
     */
    Dialog ProgressDialog;
    RotateLoading cusRotateLoading;
    Button charge_btn, share_app_btn;
    SharedPreferences userPref;

    ResideMenu resideMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_information);

        userPref = PreferenceManager.getDefaultSharedPreferences(this);

        ProgressDialog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar);

        ProgressDialog.setContentView(R.layout.custom_progress_dialog);
        // The dialog cannot be dismissed by the user; only the request callback cancels it.
        ProgressDialog.setCancelable(false);

        cusRotateLoading = ProgressDialog.findViewById(R.id.rotateloading_register);

        layout_back_arrow = findViewById(R.id.layout_back_arrow);

        // The menu uses left_menu for both sides, turns off left swipes and is opened from the
        // right by the menu button.
        resideMenu = new ResideMenu(this, R.layout.left_menu, R.layout.left_menu);
        resideMenu.setBackground(R.drawable.background);
        resideMenu.attachToActivity(this);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
        resideMenu.setUse3D(true);

        Common mCommon = new Common();
        mCommon.SlideMenuDesign(resideMenu,this,"user information");

        layout_slidemenu = findViewById(R.id.layout_slidemenu);
        layout_slidemenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (resideMenu.isOpened()){
                    resideMenu.closeMenu();
                }else {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
            }
        });

        layout_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both typefaces come from the same font file, so "bold" and "regular" labels look the
        // same.
        OpenSans_Bold = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile.ttf");
        OpenSans_Regular= Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile.ttf");

        txt_user_information = findViewById(R.id.txt_user_information);
        txt_travel_number_value = findViewById(R.id.txt_travel_number_value);
        txt_travel_number_title = findViewById(R.id.txt_travel_number_title);
        txt_travel_distance_value = findViewById(R.id.txt_travel_distance_value);
        txt_travel_distance_title = findViewById(R.id.txt_travel_distance_title);
        txt_score_value = findViewById(R.id.txt_score_value);
        txt_score_title = findViewById(R.id.txt_score_title);
        txt_discount_value = findViewById(R.id.txt_discount_value);
        txt_discount_title = findViewById(R.id.txt_discount_title);
        txt_travel_distance_title = findViewById(R.id.txt_travel_distance_title);
        charge_btn = findViewById(R.id.charge_btn);
        share_app_btn = findViewById(R.id.share_app_btn);

        txt_money_value = findViewById(R.id.txt_money_value);
        txt_reagent_code_value = findViewById(R.id.txt_reagent_code_value);
        txt_reagent_code_title = findViewById(R.id.txt_reagent_code_title);

        txt_user_information.setTypeface(OpenSans_Bold);
        txt_travel_number_value.setTypeface(OpenSans_Regular);
        txt_travel_number_title.setTypeface(OpenSans_Bold);
        txt_travel_distance_value.setTypeface(OpenSans_Regular);
        txt_travel_distance_title.setTypeface(OpenSans_Bold);
        txt_score_value.setTypeface(OpenSans_Regular);
        txt_score_title.setTypeface(OpenSans_Bold);
        txt_discount_value.setTypeface(OpenSans_Regular);
        txt_discount_title.setTypeface(OpenSans_Bold);
        txt_travel_distance_title.setTypeface(OpenSans_Bold);
        charge_btn.setTypeface(OpenSans_Bold);
        share_app_btn.setTypeface(OpenSans_Bold);

        txt_reagent_code_value.setTypeface(OpenSans_Bold);
        txt_reagent_code_title.setTypeface(OpenSans_Bold);


        charge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInformationActivity.this , ChargeMoneyActivity.class);
                startActivity(intent);


            }
        });

        share_app_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the reply arrives the code label is "", so sharing does nothing; after it
                // the label holds the key or "-", and either one allows sharing.
                if(txt_reagent_code_value.getText().toString().trim().length() != 0) {

                    // The shared text uses share_key from preferences, which the login flow
                    // stored, not the text shown in the label.
                    String shareBody = "tbtaxi سامانه درخواست آنلاین خودرو است  با معرفی اپلیکیشن به دوستان خود با نصب و کار در آن از تخفیف سایت استفاده کنید.   \n" +
                            "   کد قرعه کشی و تخفیف شما: " + userPref.getString("share_key","") + "\n" +
                            " لینک دانلود :https://cafebazaar.ir/app/com.welviza.polltaxiuser\n";

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "tbtaxi");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // The chooser lets the user pick the app that receives the plain-text share.
                    startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_ctapp_reagent_code)));
                }
            }
        });

        txt_reagent_code_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same non-empty check applies, so a "-" shown for a null key is also copied.
                if (txt_reagent_code_value.getText().toString().trim().length() != 0) {

                    setClipboard(txt_reagent_code_value.getText().toString());
                }

            }
        });


        // These placeholders stay visible if the request fails.
        txt_travel_number_value.setText("0 عدد ");
        txt_travel_distance_value.setText("0 کیلومتر ");
        txt_score_value.setText("0");
        txt_discount_value.setText("0");
        // The balance first shows the cached Common.MoneyAmount, which the login flow set from
        // wallet_amount, until the reply replaces it.
        txt_money_value.setText(Common.MoneyAmount + " تومان ");
        txt_reagent_code_value.setText("");

        // The request is asynchronous, so showing the dialog right after starting it still covers
        // the wait.
        GetUserInformation();
        ProgressDialog.show();
        cusRotateLoading.start();


    }

    @Override
    public void onBackPressed() {
        // Back closes an open menu first; otherwise it finishes the activity.
        if (resideMenu.isOpened()){
            resideMenu.closeMenu();
        }
        else {
            finish();
        }

    }

    private void GetUserInformation() {

        // The id written by the login flow is used, or "" if none was saved.
        String userId = userPref.getString("id","");

        Log.e("UserInformation", "UserInformation UserID = " + userId);

        Ion.with(UserInformationActivity.this)
                .load(Url.UserInformation)
                .setTimeout(60 * 1000)
                .setBodyParameter("id", userId)
                .setBodyParameter("app_token", Common.AppToken)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {

                        Log.e("UserInformation", "UserInformation = " + result + "==" + e);

                        // The dialog and spinner are stopped for both success and failure, before
                        // the result is checked.
                        ProgressDialog.cancel();
                        cusRotateLoading.stop();

                        if (e == null) {

                            Log.e("UserInformation", "UserInformation JSON = " + result);

                            // A JSON null amount resets the cached balance to 0; otherwise the
                            // server value replaces Common.MoneyAmount, which the money label
                            // shows a few lines below.
                            if (!result.get("amount").isJsonNull()) {

                                Common.MoneyAmount = result.get("amount").getAsInt();
                            }else{
                                Common.MoneyAmount = 0;
                            }

                            // A null distance shows as "0 کیلومتر", the same as the placeholder.
                            if (!result.get("distance").isJsonNull()) {

                                txt_travel_distance_value.setText(result.get("distance").getAsString() + " کیلومتر ");
                            } else {

                                txt_travel_distance_value.setText("0 کیلومتر ");
                            }
                            txt_travel_number_value.setText(result.get("complete_travel").getAsString() + " عدد ");
                            // The score label receives final_amount with a toman suffix, and the
                            // discount label receives cancel_travel as a count.
                            txt_score_value.setText(result.get("final_amount").getAsString() + " تومان ");
                            txt_discount_value.setText(result.get("cancel_travel").getAsString() + " عدد ");
                            txt_money_value.setText(Common.MoneyAmount + " تومان ");
                            // A null share key shows as "-" rather than staying empty.
                            if (!result.get("share_user_key").isJsonNull()) {

                                txt_reagent_code_value.setText(result.get("share_user_key").getAsString());
                            }else{

                                txt_reagent_code_value.setText("-");

                            }

                        } else {

                            // On a request error only a message is shown, and the placeholders set
                            // in onCreate remain.
                            Common.showMkError(UserInformationActivity.this, getResources().getString(R.string.server_error));

                        }
                    }

                });

    }

    @SuppressWarnings("deprecation")
    private void setClipboard(String text) {
        // Below Honeycomb the older text clipboard API is used; from Honeycomb on, a plain-text
        // ClipData labelled "Copied Text" is set. Both paths show the same toast.
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);

            Toast.makeText(getApplicationContext(),  getResources().getString(R.string.code_copied), Toast.LENGTH_SHORT).show();
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);

            Toast.makeText(getApplicationContext(), getResources().getString(R.string.code_copied), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so this activity's inflated views pass through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
