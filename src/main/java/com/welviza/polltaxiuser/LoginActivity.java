/*
 * Drives the phone-number login. On start it asks the SMS endpoint to send a code to Common.Mobile
 * and starts a 60-second resend countdown, and the reply decides whether the name and referral
 * fields appear. The sign-in button checks the fields and posts mobile, numeric password, name and
 * coupon to the login endpoint. On success it writes the user profile into default
 * SharedPreferences and static Common fields, then opens HomeUserInformationActivity.
 * Common.Mobile must already be set, otherwise the screen hands over to RecoverPasswordActivity at
 * once; onDestroy cancels the countdown timer.
 */
package com.welviza.polltaxiuser;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.welviza.polltaxiuser.utils.Common;
import com.welviza.polltaxiuser.utils.Url;
import com.victor.loading.rotate.RotateLoading;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    RotateLoading cusRotateLoading;
    EditText edit_password, edit_username, edit_reagent_code;
    Button bt_signin;
    TextView txt_sign_in_logo, txt_resend_sms;
    RelativeLayout rlMainView;
    TextView tvTitle;
    Dialog ProgressDialog;
    LinearLayout layout_login_main;
    Typeface regularRoboto, Roboto_Bold, OpenSans_Regular, OpenSans_Bold;
    Common common = new Common();
    /**
     * Starts at 59 in resendsms and drops by one on each countdown tick.
     */
    int counter;
    /**
     * Holds the countdown started by the latest resendsms call, so onDestroy can cancel it.
     */
    CountDownTimer timer;
    int statue = 1;
    /**
     * Set to 1 by the SMS reply when the server flags the number as new; only then is a name
     * required on sign-in.
     */
    private int isnewuser = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        rlMainView = findViewById(R.id.rlMainView);
        tvTitle = findViewById(R.id.tvTitle);
        layout_login_main = findViewById(R.id.layout_login_main);
        // Edit Text
        edit_username = findViewById(R.id.edit_username);
        edit_reagent_code = findViewById(R.id.edit_reagent_code);
        edit_password = findViewById(R.id.edit_password);
        // A number input type together with the digits-only key listener limits the field to 0-9,
        // while the transformation masks what is typed.
        edit_password.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        final DigitsKeyListener numberKeyString = DigitsKeyListener.getInstance("1234567890");
        edit_password.setKeyListener(numberKeyString);

        //Button
        bt_signin = findViewById(R.id.btnSignIn);
        Button bt_signup = findViewById(R.id.btnSignUp);

        // TextView
        txt_resend_sms = findViewById(R.id.txt_resend_sms);
        txt_sign_in_logo = findViewById(R.id.txt_sign_in_logo);

        // Everything below relies on Common.Mobile. With no number the screen moves to
        // RecoverPasswordActivity and returns before any listener, dialog or timer is set up.
        if (Common.Mobile.isEmpty()) {
            Intent i = new Intent(getBaseContext(), RecoverPasswordActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.anim_slide_fade_in, R.anim.anim_null);
            finish();
            return;
        }

        // Fires the SMS request before the progress dialog is built below. Its callback uses
        // ProgressDialog and cusRotateLoading, so those assignments must stay in onCreate.
        sendsms();
        try{
        // Asks for fine location only when it is not yet granted, using request code 1001.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1001);
        }
        }catch (Exception e){
            e.printStackTrace();
        }

        //init progress dialog
        ProgressDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        ProgressDialog.setContentView(R.layout.custom_progress_dialog);
        ProgressDialog.setCancelable(false);
        cusRotateLoading = ProgressDialog.findViewById(R.id.rotateloading_register);

        //on click listener
        bt_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure: the name (only for new
                // users), then an empty password, then the password length.
                if (isnewuser == 1 && edit_username.getText().toString().trim().length() == 0) {
                    Common.showMKPanelError(LoginActivity.this, getResources().getString(R.string.please_enter_name), rlMainView, tvTitle, regularRoboto);

                } else if (edit_password.getText().toString().trim().length() == 0) {
                    Common.showMKPanelError(LoginActivity.this, getResources().getString(R.string.please_enter_password), rlMainView, tvTitle, regularRoboto);

                } else if (!(edit_password.getText().toString().trim().length() >= 6 && edit_password.getText().toString().trim().length() <= 32)) {
                    Common.showMKPanelError(LoginActivity.this, getResources().getString(R.string.password_length), rlMainView, tvTitle, regularRoboto);

                } else {
                    if (Common.isNetworkAvailable(LoginActivity.this)) {

                        final String pass = edit_password.getText().toString().trim();
                        // Kept in Common so the success branch below stores exactly the value that
                        // was sent.
                        Common.Password = pass;


                        try {
                            // Sends the form as body parameters. name and keycoupon are sent for
                            // every user, including existing ones whose fields stay hidden.
                            Ion.with(LoginActivity.this)
                                    .load(Url.loginUrl)
                                    .setBodyParameter("username", Common.Mobile)
                                    .setBodyParameter("password", pass)
                                    .setBodyParameter("name", edit_username.getText().toString())
                                    .setBodyParameter("keycoupon", edit_reagent_code.getText().toString().trim())
                                    .setBodyParameter("app_token", Url.token_app)
                                    .setBodyParameter("uuid", Common.UUID)
                                    .asString()
                                    .setCallback(new FutureCallback<String>() {
                                        @Override
                                        public void onCompleted(Exception e, String result) {

                                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);

                                            // A null result and malformed JSON both end in the
                                            // same generic error panel.
                                            if (result != null) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(result);
                                                    // Only "success" and "failed" are acted on; any
                                                    // other status leaves the screen unchanged and shows
                                                    // no message.
                                                    if (jsonObject.getString("status").equals("success")) {
                                                        // cabDetails and user_Detail are read as strings and
                                                        // parsed again here. A missing key throws
                                                        // JSONException, which lands in the catch below.
                                                        Common.CabDetail = new JSONArray(jsonObject.getString("cabDetails"));
                                                        JSONObject UserDetail = new JSONObject(jsonObject.getString("user_Detail"));

                                                        // Each profile value goes into the same default
                                                        // preferences file with commit(), which writes
                                                        // synchronously, so each key is stored before the
                                                        // next step runs.
                                                        SharedPreferences preferencesId = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
                                                        SharedPreferences.Editor editorId = preferencesId.edit();
                                                        editorId.putString("id", UserDetail.getString("id"));
                                                        editorId.commit();

                                                        SharedPreferences preferencesName = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
                                                        SharedPreferences.Editor editorName = preferencesName.edit();
                                                        editorName.putString("name", UserDetail.getString("name"));
                                                        editorName.commit();

                                                        SharedPreferences preferencesPassword = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
                                                        SharedPreferences.Editor editorPassword = preferencesPassword.edit();
                                                        // Stores the trimmed password that was just posted.
                                                        editorPassword.putString("password", Common.Password);
                                                        editorPassword.commit();

                                                        SharedPreferences preferencesUserName = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
                                                        SharedPreferences.Editor editorUserName = preferencesUserName.edit();
                                                        // username is the number held in Common.Mobile,
                                                        // whereas mobile below comes from the server reply.
                                                        editorUserName.putString("username", Common.Mobile);
                                                        editorUserName.commit();

                                                        SharedPreferences preferencesMobile = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
                                                        SharedPreferences.Editor editorMobile = preferencesMobile.edit();
                                                        editorMobile.putString("mobile", UserDetail.getString("mobile"));
                                                        editorMobile.commit();

                                                        SharedPreferences preferencesEmail = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
                                                        SharedPreferences.Editor editorEmail = preferencesEmail.edit();
                                                        editorEmail.putString("email", UserDetail.getString("email"));
                                                        editorEmail.commit();

                                                        SharedPreferences preferencesShareKey = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
                                                        SharedPreferences.Editor editorShareKey = preferencesShareKey.edit();
                                                        editorShareKey.putString("share_key", UserDetail.getString("share_key"));
                                                        editorShareKey.commit();

                                                        SharedPreferences preferencesIsLogin = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
                                                        SharedPreferences.Editor editorIsLogin = preferencesIsLogin.edit();
                                                        // The login flag is stored as the string "1", not as
                                                        // a boolean.
                                                        editorIsLogin.putString("isLogin", "1");
                                                        editorIsLogin.commit();

                                                        SharedPreferences preferencesUserImage = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
                                                        SharedPreferences.Editor editorUserImage = preferencesUserImage.edit();
                                                        editorUserImage.putString("userImage", UserDetail.getString("image"));
                                                        editorUserImage.commit();

                                                        SharedPreferences preferencesDob = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
                                                        SharedPreferences.Editor editorDob = preferencesDob.edit();
                                                        editorDob.putString("date_of_birth", UserDetail.getString("dob"));
                                                        editorDob.commit();

                                                        SharedPreferences preferencesGender = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
                                                        SharedPreferences.Editor editorGender = preferencesGender.edit();
                                                        // Gender is taken from Common.Gender, not from the
                                                        // server reply.
                                                        editorGender.putString("gender", Common.Gender);
                                                        editorGender.commit();

                                                        // getInt throws if wallet_amount is not numeric. The
                                                        // flow then jumps to the catch after the preferences
                                                        // above are already written.
                                                        Common.MoneyAmount = UserDetail.getInt("wallet_amount");
                                                        Common.AppToken = UserDetail.getString("AppToken");
                                                        Common.setDevice_token(LoginActivity.this);

                                                        Toast.makeText(LoginActivity.this, "تبریک می گم ورود با موفقت انجام شده و در حال وارد شدن هستید.", Toast.LENGTH_LONG).show();
                                                        Intent intent = new Intent(LoginActivity.this, HomeUserInformationActivity.class);
                                                        startActivity(intent);
                                                        // Finishing removes login from the back stack, so
                                                        // Back from the home screen does not return here.
                                                        finish();


                                                    } else if (jsonObject.getString("status").equals("failed")) {
                                                        Log.d("signupUrl", "signupUrl status = " + jsonObject.getString("status"));
                                                        Common.showLoginRegisterMkError(LoginActivity.this, jsonObject.getString("message"));
                                                    }

                                                } catch (JSONException jsonException) {
                                                    Log.d("signupUrl", "signupUrl error = " + jsonException.getMessage());
                                                    Common.showLoginRegisterMkError(LoginActivity.this, "خطایی رخ داده است لطفا دوباره امتحان کنید");
                                                    jsonException.printStackTrace();
                                                }
                                            } else {
                                                Common.showLoginRegisterMkError(LoginActivity.this, "خطایی رخ داده است لطفا دوباره امتحان کنید");
                                            }
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("signupUrl", "signupUrl error = " + e.toString());
                        }
                    } else {
                        // When offline, no request is made and only the internet notice is shown.
                        Common.showInternetInfo(LoginActivity.this, "");
                    }
                }
            }
        });

        bt_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens RecoverPasswordActivity without finishing this screen, so Back returns
                // here.
                Intent i = new Intent(getBaseContext(), RecoverPasswordActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.anim_slide_fade_in, R.anim.anim_null);
            }
        });

        txt_resend_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clickable only after the countdown has finished; it restarts both the SMS
                // request and the timer.
                sendsms();
            }
        });

        layout_login_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the background hides rlMainView if it is showing, and does nothing once
                // it is already gone.
                if (rlMainView.getVisibility() == View.VISIBLE) {
                    if (!isFinishing()) {
                        // Slides the view from 0 to -100 times its own height on the Y axis in 10
                        // ms. fillAfter keeps it off-screen until onAnimationEnd sets it GONE.
                        final TranslateAnimation slide_out = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, -100.0f);
                        slide_out.setDuration(10);
                        slide_out.setFillAfter(true);
                        rlMainView.startAnimation(slide_out);
                        slide_out.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                rlMainView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                }
            }
        });

        Common.ValidationGone(this, rlMainView, edit_username);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is still null when onCreate returned early because the mobile was empty, hence the
        // check.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation hooks apply to this activity's
        // views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Restarts the countdown, then posts the mobile with sendtype "user". The reply's newusser
     * flag decides whether the name and referral fields are shown.
     */
    void sendsms() {
        // The SMS gateway makes the verification code and sends it to the mobile
        resendsms();
        Ion.with(this)
                .load(Url.SendSMS)
                .setTimeout(60 * 60 * 1000)
                .setBodyParameter("mobile", Common.Mobile)
                .setBodyParameter("sendtype", "user")
                .setBodyParameter("app_token", Url.token_app)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // do stuff with the result or error
                        Log.e("img_pickup_add", result + "==" + e);

                        // The dialog is closed and the sent toast is shown whether or not the
                        // request failed; the reply is parsed only when e is null.
                        ProgressDialog.cancel();
                        cusRotateLoading.stop();
                        Toast.makeText(LoginActivity.this, "اس ام اس ارسال شد", Toast.LENGTH_SHORT).show();
                        try {
                            if (e == null) {

                            JSONObject jsonobject = new JSONObject(result);
                            Log.e("img_pickup_add", "" + jsonobject);

                            // Only the exact string "1" reveals the extra fields, and once
                            // isnewuser becomes 1 nothing in this class sets it back.
                            if (jsonobject.getString("newusser").equals("1")) {
                                edit_username.setVisibility(View.VISIBLE);
                                edit_reagent_code.setVisibility(View.VISIBLE);
                                isnewuser = 1;
                            }
                        }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    void resendsms() {
        // Replaces timer with a new CountDownTimer each time it is called.
        counter = 59;
        // Runs for 60,000 ms in 1,000 ms ticks. Each tick shows the whole seconds left (for
        // example, 45,000 ms remaining shows 45) and keeps the text unclickable.
        timer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                txt_resend_sms.setClickable(false);

                txt_resend_sms.setText(String.valueOf(counter));
                txt_resend_sms.setText((millisUntilFinished / 1000) + "  ثانیه برای ارسال کد مجدد ");
                counter = counter - 1;

            }

            // On finish the text becomes the resend prompt and is clickable again; the second
            // setText replaces the first.
            public void onFinish() {
                txt_resend_sms.setText("Finished");
                txt_resend_sms.setText("ارسال دوباره کد تایید");
                txt_resend_sms.setClickable(true);
            }

        }.start();
    }

}
