/*
 * Screen where the user picks an amount and is sent to the payment page in an external app, or
 * submits a gift-card code to the server. onCreate wires every view: price labels only fill the
 * custom field, the preset charge buttons pay fixed amounts, and the custom button pays only after
 * validation. Each payment builds a URL with a fresh random order id and the amount, then hands it
 * to ACTION_VIEW. The gift-card reply comes back on an Ion callback and is shown as toasts. A
 * ResideMenu side menu is shared by the menu button and back handling, which closes it before
 * leaving.
 */
package com.welviza.polltaxiuser;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.special.ResideMenu.ResideMenu;
import com.welviza.polltaxiuser.utils.Common;
import com.welviza.polltaxiuser.utils.Url;
import com.victor.loading.rotate.RotateLoading;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.security.SecureRandom;

import org.json.JSONObject;

public class ChargeMoneyActivity extends AppCompatActivity {

    RelativeLayout layout_back_arrow;
    RelativeLayout layout_slidemenu;

    RelativeLayout rlMainView;
    TextView tvTitle;

    ResideMenu resideMenu;

    EditText edit_money_custom;
    EditText edit_gift_card_code;

    Dialog ProgressDialog;
    RotateLoading cusRotateLoading;

    /**
     * Default shared preferences; the "id" entry, or "" when absent, is sent as the user id with
     * gift-card requests.
     */
    SharedPreferences userPref;

    Typeface OpenSans_Bold;
    Typeface OpenSans_Regular;
    Typeface Roboto_Bold;

    TextView txt_charge_money;
    TextView txt_money_20000_title;
    TextView txt_money_30000_title;
    TextView txt_money_40000_title;
    TextView txt_money_50000_title;
    TextView charge_btn_2;
    TextView charge_btn_3;
    TextView charge_btn_4;
    TextView charge_btn_5;
    TextView charge_btn_6;
    TextView gift_card_btn;

    private TextView txtPrice1;
    private TextView txtPrice2;
    private TextView txtPrice3;
    private TextView txtPrice4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_money);

        userPref = PreferenceManager.getDefaultSharedPreferences(ChargeMoneyActivity.this);

        ProgressDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        ProgressDialog.setContentView(R.layout.custom_progress_dialog);
        ProgressDialog.setCancelable(false);
        cusRotateLoading = ProgressDialog.findViewById(R.id.rotateloading_register);

        // ---------------------------- Left Arrow Button And Change Page
        layout_back_arrow = findViewById(R.id.layout_back_arrow);
        // Routed through onBackPressed so the arrow also closes an open side menu before leaving
        // the screen.
        layout_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        // ---------------------------- Left Menu Show
        resideMenu = new ResideMenu(this, R.layout.left_menu, R.layout.left_menu);
        resideMenu.setBackground(R.drawable.background);
        resideMenu.attachToActivity(this);
        // Left swipe is disabled; the menu button opens the menu from the right.
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
        resideMenu.setUse3D(true);

        Common common = new Common();
        common.SlideMenuDesign(resideMenu,ChargeMoneyActivity.this,"charge");

        layout_slidemenu = findViewById(R.id.layout_slidemenu);
        layout_slidemenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the menu, so a second tap closes an open menu instead of reopening it.
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                } else {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
            }
        });

        // Change Font
        OpenSans_Bold = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile.ttf");
        OpenSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile.ttf");
        Roboto_Bold = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile.ttf");

        rlMainView = (RelativeLayout) findViewById(R.id.rlMainView);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        txt_charge_money = (TextView) findViewById(R.id.txt_charge_money);
        txt_money_20000_title = (TextView) findViewById(R.id.txt_money_20000_title);
        txt_money_30000_title = (TextView) findViewById(R.id.txt_money_30000_title);
        txt_money_40000_title = (TextView) findViewById(R.id.txt_money_40000_title);
        txt_money_50000_title = (TextView) findViewById(R.id.txt_money_50000_title);
        charge_btn_2 = (TextView) findViewById(R.id.charge_btn_2);
        charge_btn_3 = (TextView) findViewById(R.id.charge_btn_3);
        charge_btn_4 = (TextView) findViewById(R.id.charge_btn_4);
        charge_btn_5 = (TextView) findViewById(R.id.charge_btn_5);
        charge_btn_6 = (TextView) findViewById(R.id.charge_btn_6);
        gift_card_btn = (TextView) findViewById(R.id.gift_card_btn);
        txtPrice1 = (TextView) findViewById(R.id.txtPrice1);
        txtPrice2 = (TextView) findViewById(R.id.txtPrice2);
        txtPrice3 = (TextView) findViewById(R.id.txtPrice3);
        txtPrice4 = (TextView) findViewById(R.id.txtPrice4);

        edit_money_custom = (EditText) findViewById(R.id.edit_money_custom);
        edit_gift_card_code = (EditText) findViewById(R.id.edit_gift_card_code);


        txt_charge_money.setTypeface(OpenSans_Bold);
        txt_money_20000_title.setTypeface(OpenSans_Regular);
        txt_money_30000_title.setTypeface(OpenSans_Regular);
        txt_money_40000_title.setTypeface(OpenSans_Regular);
        txt_money_50000_title.setTypeface(OpenSans_Regular);
        charge_btn_2.setTypeface(Roboto_Bold);
        charge_btn_3.setTypeface(Roboto_Bold);
        charge_btn_4.setTypeface(Roboto_Bold);
        charge_btn_5.setTypeface(Roboto_Bold);
        charge_btn_6.setTypeface(Roboto_Bold);
        gift_card_btn.setTypeface(Roboto_Bold);
        edit_money_custom.setTypeface(OpenSans_Regular);
        // Number input plus a digits-only key listener keep the field to 0-9, so parsing can fail
        // only on an empty or too-large value.
        edit_money_custom.setInputType(InputType.TYPE_CLASS_NUMBER);
        DigitsKeyListener listener = DigitsKeyListener.getInstance("1234567890");
        edit_money_custom.setKeyListener(listener);
        edit_gift_card_code.setTypeface(OpenSans_Regular);

        // The price labels only fill the custom field; paying that amount still goes through
        // charge_btn_6 and its validation.
        txtPrice1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_money_custom.setText("20000");
            }
        });

        txtPrice2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_money_custom.setText("50000");
            }
        });

        txtPrice3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_money_custom.setText("100000");

            }
        });

        txtPrice4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_money_custom.setText("200000");
            }
        });

        // Preset charge buttons skip validation and pay fixed amounts matching the four price
        // labels.
        charge_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoPayment("20000");
            }
        });

        charge_btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoPayment("50000");
            }
        });

        charge_btn_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoPayment("100000");
            }
        });

        charge_btn_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoPayment("200000");
            }
        });

        charge_btn_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pays the trimmed custom text only when ValidateCustomMoney accepts it.
                if(ValidateCustomMoney()) {
                    GoPayment(edit_money_custom.getText().toString().trim());
                }
            }
        });

        gift_card_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Posts the user id, the code as typed (not trimmed) and the app token as form
                // fields; the reply is handled in the callback.
                Ion.with(ChargeMoneyActivity.this)
                        .load(Url.chargecodeUrl)
                        .setHeader("token", "g")
                        .setBodyParameter("id", userPref.getString("id",""))
                        .setBodyParameter("code", String.valueOf(edit_gift_card_code.getText()))
                        .setBodyParameter("app_token",Common.AppToken)
                        .asString()
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String response) {

                                // A request or transport failure shows a fixed toast and returns
                                // before any parsing.
                                if(e!=null) {
                                    Toast.makeText(ChargeMoneyActivity.this, "\u06a9\u062f \u0634\u0645\u0627 \u0645\u0639\u062a\u0628\u0631 \u0646\u0645\u06cc \u0628\u0627\u0634\u062f", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(response.toString());
                                    Log.d("jsonObject", "jsonObject = " + jsonObject);
                                    // Success needs a "status" field equal to "true" in any letter
                                    // case; it shows a fixed toast, then the server message, while
                                    // any other reply shows only the message.
                                    if (jsonObject.has("status") && jsonObject.getString("status").equalsIgnoreCase("true")) {
                                        Toast.makeText(ChargeMoneyActivity.this, "\u06a9\u062f \u0634\u0627\u0631\u0698 \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u0641\u0639\u0627\u0644 \u0634\u062f", Toast.LENGTH_LONG).show();
                                        Toast.makeText(ChargeMoneyActivity.this, jsonObject.getString("message").toString(), Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(ChargeMoneyActivity.this, jsonObject.getString("message").toString(), Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception ex) {
                                    // A reply that is not JSON, or lacks "message", ends here and
                                    // is only printed, so the user sees no toast.
                                    ex.printStackTrace();
                                }
                            }
                        });

            }
        });
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open side menu; only the next back press finishes the activity.
        if (resideMenu.isOpened()) {
            resideMenu.closeMenu();
        } else {
            finish();

        }
    }

    /**
     * Returns false, shows an error panel and focuses the field when the text is blank or below
     * 3000. A parse failure leaves checkMoney at 0, so "" and values past Integer.MAX_VALUE such
     * as "99999999999" are rejected; "2500" fails and "3000" passes.
     */
    private boolean ValidateCustomMoney() {
        int checkMoney = 0;
        try {
            checkMoney = Integer.parseInt(edit_money_custom.getText().toString());
        } catch (NumberFormatException nFE) {
            System.out.println("Could not parse " + nFE);
        }

        if (edit_money_custom.getText().toString().trim().length() == 0 || checkMoney < 3000) {
            Common.showMKPanelError(ChargeMoneyActivity.this, getResources().getString(R.string.money_custom_warning_message),
                    rlMainView, tvTitle, OpenSans_Regular);
            edit_money_custom.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Builds the payment URL and hands it to whatever app handles ACTION_VIEW, such as a browser;
     * no result comes back to this screen.
     */
    private void GoPayment(String inp_amount) {

        String getUrl = AddParameterToUrl(Url.Payment, inp_amount);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(getUrl));
        startActivity(browserIntent);


    }

    /**
     * Picks len characters uniformly from the 62 letters and digits using SecureRandom; len 0
     * gives "".
     */
    String randomString(int len) {
        final String AB = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        SecureRandom rnd = new SecureRandom();

        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++)
            sb.append(AB.charAt(rnd.nextInt(AB.length())));
        return sb.toString();
    }

    /**
     * Builds current_url + "?orderid=" + five random characters + Common.AppToken + "&amount=" +
     * inp_amount, so amount "20000" ends the URL with "&amount=20000". Each call draws a new order
     * id.
     */
    protected String AddParameterToUrl(String current_url, String inp_amount) {
        String modyfied_url;
        modyfied_url = current_url + "?orderid=" + randomString(5) + Common.AppToken;
        modyfied_url = modyfied_url + "&amount=" + inp_amount ;
        // the app token is left out of the log
        Log.e("ChargeMoneyActivity Url", current_url + "?amount=" + inp_amount);
        return modyfied_url;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so its inflation interceptors reach every view this
        // activity inflates; this has to happen here, before any view is created.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
