/*
 * Shows a screen with a call button and a home button, inside a ResideMenu side menu that opens
 * from the right. onCreate builds the menu, binds the views, applies typefaces loaded from the
 * app's assets and wires the clicks. The call button opens the dialer with the number from
 * Url.phone, the home button starts HomeActivity, and the back arrow finishes the screen. The back
 * key and the menu button both check the menu's open state first, so an open menu is closed before
 * the screen can be left.
 */
package com.welviza.polltaxiuser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.special.ResideMenu.ResideMenu;
import com.welviza.polltaxiuser.utils.Common;
import com.welviza.polltaxiuser.utils.Url;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class DrivernotfindActivity extends AppCompatActivity {
    TextView txt_about_us_name, txt_about_us_code;
    ResideMenu resideMenu;
    RelativeLayout layout_back_arrow, layout_slidemenu;
    /**
     * Read once, when the activity object is created. The call button puts "tel:" in front of it,
     * so a value of 12345 dials tel:12345.
     */
    String phone = Url.phone;
    Button call_button, home_button;

    Typeface OpenSans_Bold;
    Typeface OpenSans_Regular;
    Typeface Roboto_Bold;
    private TextView txt_name, txt_phone, txt_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_not_find);



        // The menu must be attached before Common fills it and before the toggle can open it. Left
        // swipes are disabled, so the menu opens only from the right, by swipe or by
        // layout_slidemenu.
        resideMenu = new ResideMenu(this, R.layout.left_menu, R.layout.left_menu);
        resideMenu.setBackground(R.drawable.background);
        resideMenu.attachToActivity(this);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
        resideMenu.setUse3D(true);

        layout_back_arrow = (RelativeLayout) findViewById(R.id.layout_back_arrow);
        layout_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        new Common().SlideMenuDesign(resideMenu, this, "about us");

        layout_slidemenu = (RelativeLayout) findViewById(R.id.layout_slidemenu);
        layout_slidemenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works as a toggle: a tap while the menu is open closes it rather than reopening
                // it.
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();

                } else {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);


                }
            }
        });


        // createFromAsset throws if the asset file is missing, so onCreate fails at this point
        // rather than falling back to a default font.
        OpenSans_Bold = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile.ttf");
        OpenSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile.ttf");
        Roboto_Bold = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile.ttf");

        txt_about_us_name = (TextView) findViewById(R.id.txt_about_us_email);
        txt_about_us_code = (TextView) findViewById(R.id.txt_about_us_code);
        call_button = (Button) findViewById(R.id.call_dnotf);
        home_button = (Button) findViewById(R.id.home_button);
        txt_address=findViewById(R.id.txt_address);
        txt_phone=findViewById(R.id.txt_phone);
        txt_name=findViewById(R.id.txt_name);


        txt_about_us_name.setTypeface(OpenSans_Regular);
        txt_about_us_code.setTypeface(OpenSans_Regular);
        call_button.setTypeface(Roboto_Bold);
        home_button.setTypeface(Roboto_Bold);
        call_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                try {
                    // ACTION_DIAL only fills the number into the dialer and leaves placing the
                    // call to the user, so no call permission is needed. If no app handles the
                    // intent, startActivity throws; the catch only logs it and the screen stays as
                    // it is.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:"+phone));
                    startActivity(callIntent);
                } catch (Exception e)
                {
                    Log.e("e",e.toString());
                }

            }
        });

        home_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish is not called, so this screen stays behind the new HomeActivity.
                Intent i=new Intent(DrivernotfindActivity.this,HomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open menu. Only a second press, with the menu shut, leaves the
        // screen.
        if (resideMenu.isOpened()) {
            resideMenu.closeMenu();

        } else {
            finish();
        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate. Wrapping the context here lets the app's
        // ViewPump interceptors act on every view this activity inflates, including the layout set
        // in onCreate.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
