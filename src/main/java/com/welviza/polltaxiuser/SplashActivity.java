/*
 * Runs the app's start-up login check. It reveals a reload button when there is no network, then
 * calls Initialize, which either sends the user to RecoverPasswordActivity when no credentials are
 * saved, or posts the saved username and password to the login URL with Ion. A successful reply is
 * written into the default shared preferences and static Common fields before
 * HomeUserInformationActivity opens. Initialize runs again from onActivityResult, and onResume
 * swaps an empty Common.device_token for Common.device_refresh_token.
 */
package com.welviza.polltaxiuser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.welviza.polltaxiuser.utils.Common;
import com.welviza.polltaxiuser.utils.Url;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * Default shared preferences that hold the saved credentials and, after a successful login,
     * the user details the callback writes back.
     */
    SharedPreferences userPref;

    TextView txt_loading;
    TextView txt_brand;
    ImageView img_location;

    Common common = new Common();
    Typeface Roboto_Bold;
    Button bt_reload;
    private ImageView buildingIV;
    private boolean gps_enabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // The font is loaded once and applied to both the loading and brand labels.
        Roboto_Bold = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile.ttf");

        img_location = findViewById(R.id.img_location);
        txt_loading = findViewById(R.id.txt_loading);
        txt_loading.setTypeface(Roboto_Bold);

        txt_brand = findViewById(R.id.txt_brand);
        bt_reload = findViewById(R.id.bt_reload);

        txt_brand.setTypeface(Roboto_Bold);

        userPref = PreferenceManager.getDefaultSharedPreferences(this);

        // The reload button only becomes visible here, and Initialize still runs below, so the
        // login request is tried even when offline.
        if (!Common.isNetworkAvailable(SplashActivity.this)) {

            bt_reload.setVisibility(View.VISIBLE);
        }

        // Initialize runs before the intro check, so on a first start with no saved credentials
        // RecoverPasswordActivity is started first and the intro after it.
        Initialize();

        // The intro shows once, on the first start, over the first screen.
        if (!getSharedPreferences("intro", Context.MODE_PRIVATE).getBoolean("is_showed", false)) {
            IntroActivity.sendIntent(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check comes first so equals is never called on null, and a null token is left
        // unchanged; only an empty string is replaced.
        if (Common.device_token != null && Common.device_token.equals("")) {
            Common.device_token = Common.device_refresh_token;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-runs the whole login check when any started activity returns, whatever the request or
        // result code.
        Initialize();

    }

    private void Initialize() {

        // A missing key reads as "", so an absent or empty username or password counts as logged
        // out, and finish keeps the splash off the back stack.
        if (userPref.getString("username", "").isEmpty() || userPref.getString("password", "").isEmpty()) {
            final Intent i = new Intent(this, RecoverPasswordActivity.class);
            startActivity(i);
            finish();
        } else {
            // The password is cached in Common before the request so the success branch can write
            // it back into the preferences.
            Common.Password = userPref.getString("password", "");
            Ion.with(this)
                    .load(Url.loginUrl)
                    .setBodyParameter("username", userPref.getString("username", ""))
                    .setBodyParameter("password", userPref.getString("password", ""))
                    .setBodyParameter("app_token", Url.token_app)
                    .setBodyParameter("uuid", Common.UUID)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception eError, String resultWS) {

                            // When ShowHttpErrorMessage returns false, the callback does nothing
                            // more and the splash stays on screen.
                            boolean isCallbackOK = Common.ShowHttpErrorMessage(SplashActivity.this, resultWS);

                            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);

                            if (isCallbackOK) {

                                try {

                                    JSONObject response_data_json = new JSONObject(resultWS);

                                    Log.d("signupUrl", "signupUrl= " + response_data_json.optString("status"));

                                    // appversion is optional, and Common.appversion keeps its old
                                    // value when the key is absent.
                                    if (response_data_json.has("appversion")) {

                                            Common.appversion = response_data_json.getString("appversion");
                                    }

                                    // A status other than "success" or "failed" matches neither
                                    // branch and leads to no navigation.
                                    if (response_data_json.getString("status").equals("success")) {

                                        String cabdetails = response_data_json.getString("cabDetails");
                                        // The cabDetails text is parsed into a JSONArray and kept
                                        // in the static Common.CabDetail.
                                        Common.CabDetail = new JSONArray(cabdetails);

                                        String strDetail = response_data_json.getString("user_Detail");
                                        JSONObject json = new JSONObject(strDetail);

                                        // Each key gets its own synchronous commit, and getString
                                        // throws when a key is missing, so keys written before a
                                        // missing one stay saved while the later ones and the
                                        // navigation are skipped in favour of the catch block.
                                        SharedPreferences.Editor editor = pref.edit();
                                        editor.putString("id", json.getString("id"));
                                        editor.commit();

                                        editor = pref.edit();
                                        editor.putString("name", json.getString("name"));
                                        editor.commit();

                                        editor = pref.edit();
                                        editor.putString("password", Common.Password);
                                        editor.commit();

                                        editor = pref.edit();
                                        editor.putString("username", json.getString("username"));
                                        editor.commit();

                                        editor = pref.edit();
                                        editor.putString("mobile", json.getString("mobile"));
                                        editor.commit();

                                        editor = pref.edit();
                                        editor.putString("share_key", json.getString("share_key"));
                                        editor.commit();

                                        editor = pref.edit();
                                        // The login flag is stored as the string "1", not as a
                                        // boolean.
                                        editor.putString("isLogin", "1");
                                        editor.commit();

                                        editor = pref.edit();
                                        editor.putString("userImage", json.getString("image"));
                                        editor.commit();

                                        // wallet_amount must convert to an int, or the catch block
                                        // runs and Common.AppToken is not set.
                                        Common.MoneyAmount = json.getInt("wallet_amount");

                                        Common.AppToken = json.getString("AppToken");


                                        SplashActivity.this.startActivity(new Intent(SplashActivity.this, HomeUserInformationActivity.class));
                                        // Finishing keeps the splash off the back stack once the
                                        // home screen opens.
                                        SplashActivity.this.finish();

                                    } else if (response_data_json.getString("status").equals("failed")) {


                                        // The server message is shown and recovery opens, but the
                                        // splash is not finished, so Back returns to it.
                                        Common.showLoginRegisterMkError(SplashActivity.this, response_data_json.getString("message"));
                                        SplashActivity.this.startActivity(new Intent(SplashActivity.this, RecoverPasswordActivity.class));


                                    }
                                } catch (JSONException e) {

                                    // A reply that is not valid JSON, or lacks a required key,
                                    // also opens recovery without finishing the splash.
                                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, RecoverPasswordActivity.class));

                                }

                            }

                        }
                    });


        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump routes this activity's view inflation through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
