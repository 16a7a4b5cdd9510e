/*
 * All the work happens in the send button's listener, set up once in onCreate after the views are
 * found. The number passes to the next screen through the static Common.Mobile rather than through
 * the intent.
 */
package com.welviza.polltaxiuser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welviza.polltaxiuser.utils.Common;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The mobile-number screen: the typed number becomes Common.Mobile and LoginActivity opens to
 * send it the SMS code. An empty number is refused in the error panel.
 */
public class RecoverPasswordActivity extends AppCompatActivity {
    EditText edit_mobile;
    Button bt_send_mobile;
    RelativeLayout rlMainView;
    TextView tvTitle;
    /**
     * Holds the typeface loaded from fonts/IRANSansMobile.ttf, used only when the error panel is
     * shown.
     */
    Typeface Roboto_Bold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_password);
        Roboto_Bold = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile.ttf");
        rlMainView = findViewById(R.id.rlMainView);
        tvTitle = findViewById(R.id.tvTitle);
        edit_mobile = findViewById(R.id.edit_mobile);
        bt_send_mobile = findViewById(R.id.bt_send_mobile);
        Common.ValidationGone(this, rlMainView, edit_mobile);

        bt_send_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a number of only spaces count as empty, and the stored number
                // carries no surrounding spaces.
                String mobile = edit_mobile.getText().toString().trim();
                if (mobile.length() == 0) {
                    Common.showMKPanelError(RecoverPasswordActivity.this, getResources().getString(R.string.please_enter_mobile), rlMainView, tvTitle, Roboto_Bold);
                } else {
                    // Set before startActivity so that LoginActivity can read the number when it
                    // is created.
                    Common.Mobile = mobile;
                    startActivity(new Intent(RecoverPasswordActivity.this, LoginActivity.class));
                    // Finishing removes this screen from the back stack, so going back from
                    // LoginActivity does not return here.
                    finish();
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
