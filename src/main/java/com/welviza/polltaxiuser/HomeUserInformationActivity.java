/*
 * Drives the home screen: a grid of tiles, two slide images, a side menu that opens from the
 * right, and a balance counter. onCreate first asks for fine location permission. It then builds a
 * progress dialog that cannot be cancelled, builds the menu and binds the tiles. Most tiles open
 * Support with a page address built from Url.portal; ride opens HomeActivity, wallet opens
 * ChargeMoneyActivity, and bar opens Support with no address. Picasso loads the two slide images
 * from Url.portal. The balance is read from Common.MoneyAmount and counted up from zero by
 * setBounce, both at the end of onCreate and again in onResume.
 */
package com.welviza.polltaxiuser;

import android.Manifest;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.special.ResideMenu.ResideMenu;
import com.squareup.picasso.Picasso;
import com.welviza.polltaxiuser.utils.Common;
import com.welviza.polltaxiuser.utils.Url;
import com.victor.loading.rotate.RotateLoading;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;

public class HomeUserInformationActivity extends AppCompatActivity {
    /**
     * Only getLocationPermission uses this code. onRequestPermissionsResult has no case for it, so
     * a result with this code goes to the default branch and is ignored.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    /**
     * Both request paths in checkLocationPermission use this code, and it is the only code
     * onRequestPermissionsResult acts on.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    LinearLayout ride;
    ResideMenu resideMenu;
    RelativeLayout layout_slidemenu;
    Common common = new Common();
    TextView txt_bounce;
    SharedPreferences userPref;
    CardView wallet;
    /**
     * Built in onCreate as a full-screen translucent dialog that back presses and outside taps
     * cannot dismiss. cusRotateLoading is looked up inside this dialog, not in the activity
     * layout.
     */
    Dialog ProgressDialog;
    RotateLoading cusRotateLoading;
    LinearLayout taxilist,train,hotel,bus,service,mart,food,bar,air,send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_user_information);
        // Its boolean result is ignored here, so the screen is built whether or not permission is
        // granted. The user's answer arrives later, in onRequestPermissionsResult.
        checkLocationPermission();

        userPref = PreferenceManager.getDefaultSharedPreferences(this);

        ProgressDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        ProgressDialog.setContentView(R.layout.custom_progress_dialog);
        ProgressDialog.setCancelable(false);
        cusRotateLoading = ProgressDialog.findViewById(R.id.rotateloading_register);

        // Left swipes are disabled, so the menu opens only from the right, either by swipe or
        // through layout_slidemenu.
        resideMenu = new ResideMenu(this, R.layout.left_menu, R.layout.left_menu);
        resideMenu.setBackground(R.drawable.background);
        resideMenu.attachToActivity(this);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
        resideMenu.setUse3D(true);

        common.SlideMenuDesign(resideMenu, this, "home");
        layout_slidemenu = findViewById(R.id.layout_slidemenu);
        layout_slidemenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();

                } else {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);


                }
            }
        });



        txt_bounce = findViewById(R.id.txt_bounce_home);
        taxilist=findViewById(R.id.home_taxilist);
        ride = findViewById(R.id.home_ride);
        wallet=findViewById(R.id.wallet);
        send=findViewById(R.id.home_send);
        LinearLayout bime=findViewById(R.id.home_bime);
        food=findViewById(R.id.home_food);
        mart=findViewById(R.id.home_mart);
        bar=findViewById(R.id.home_bar);
        service=findViewById(R.id.home_service);
        air=findViewById(R.id.home_air);
        train=findViewById(R.id.home_train);
        bus=findViewById(R.id.home_bus);
        hotel=findViewById(R.id.home_hotel);



        // Every Support tile passes its page address in the "url" extra.
        hotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url=Url.portal + "sharj/";

                    Intent i = new Intent(HomeUserInformationActivity.this, Support.class);
                    i.putExtra("url",url);
                    startActivity(i);
            }
        });
        bime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url=Url.portal + "bime/";
                    Intent i = new Intent(HomeUserInformationActivity.this, Support.class);
                    i.putExtra("url",url);
                    startActivity(i);
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String url=Url.portal + "addhome";
                    Intent i = new Intent(HomeUserInformationActivity.this, Support.class);
                    i.putExtra("url",url);
                    startActivity(i);
            }
        });
        food.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url=Url.portal + "market";
                    Intent i = new Intent(HomeUserInformationActivity.this, Support.class);
                    i.putExtra("url",url);
                    startActivity(i);
            }
        });
        bus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url=Url.portal + "ghabz";
                    Intent i = new Intent(HomeUserInformationActivity.this, Support.class);
                    i.putExtra("url",url);
                    startActivity(i);

            }
        });
        train.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Train and air both open the portal root itself, with no path added after it.
                String url=Url.portal;
                    Intent i = new Intent(HomeUserInformationActivity.this, Support.class);
                    i.putExtra("url",url);
                    startActivity(i);

            }
        });
        taxilist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url=Url.portal + "addhaml";
                    Intent i = new Intent(HomeUserInformationActivity.this, Support.class);
                    i.putExtra("url",url);
                    startActivity(i);
            }
        });
        // The only tile that opens HomeActivity. It passes no extras, and this screen stays
        // beneath it.
        ride.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(HomeUserInformationActivity.this, HomeActivity.class);
                    startActivity(i);
                }
            });

        wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(HomeUserInformationActivity.this,ChargeMoneyActivity.class);
                startActivity(i);
            }
        });
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Unlike the other Support tiles, this one adds no "url" extra, so Support starts
                // without a page address.
                Intent i=new Intent(HomeUserInformationActivity.this, Support.class);
                startActivity(i);
            }
        });
        air.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url=Url.portal;
                    Intent i = new Intent(HomeUserInformationActivity.this, Support.class);
                    i.putExtra("url",url);
                    startActivity(i);
            }
        });
        mart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url=Url.portal + "food";
                    Intent i = new Intent(HomeUserInformationActivity.this, Support.class);
                    i.putExtra("url",url);
                    startActivity(i);
            }
        });
        service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
            }
        });

        ImageView imgslide=findViewById(R.id.slide1);
        ImageView imgslide2=findViewById(R.id.slide2);


        // Picasso loads the image asynchronously and shows truck_icon until it arrives. No error
        // drawable is set, so if the download fails the placeholder stays in place.
        Picasso.with(this)
                .load(Uri.parse(Url.portal + "slide1.jpg"))
                .placeholder(R.drawable.truck_icon)
                .into(imgslide);
        // The tap target is the slider container, not the image. It opens portal + "slide1", which
        // has no ".jpg" extension, unlike the image address above.
        findViewById(R.id.home_slider).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String url=Url.portal + "slide1";
                    Intent i = new Intent(HomeUserInformationActivity.this, Support.class);
                    i.putExtra("url",url);
                    startActivity(i);
            }
        });




        Picasso.with(this)
                .load(Uri.parse(Url.portal + "slide2.jpg"))
                .placeholder(R.drawable.truck_icon)
                .into(imgslide2);
        findViewById(R.id.home_slider2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String url=Url.portal + "slide2";
                    Intent i = new Intent(HomeUserInformationActivity.this, Support.class);
                    i.putExtra("url",url);
                    startActivity(i);
            }
        });

        // Fills the balance once the layout is built. onResume, which runs right after onCreate,
        // calls it as well.
        GetUserInformation();
    }


    private void getLocationPermission() {
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }



    /**
     * Returns true only when fine location is already granted. Otherwise it starts a request and
     * returns false at once, before the user answers; any exception is printed and also gives
     * false. When Android reports that a rationale should be shown, usually after an earlier
     * denial, the request waits until the user taps OK in the explanation dialog. Dismissing that
     * dialog any other way sends no request.
     */
    public boolean checkLocationPermission() {
        try {

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
                    {
                        // Explain why the permission is needed, then ask again from the dialog
                        new android.app.AlertDialog.Builder(this)
                                .setTitle(R.string.title_location_permission)
                                .setMessage(R.string.text_location_permission)
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        ActivityCompat.requestPermissions(HomeUserInformationActivity.this,
                                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                                MY_PERMISSIONS_REQUEST_LOCATION);
                                    }
                                })
                                .create()
                                .show();


                    } else {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                MY_PERMISSIONS_REQUEST_LOCATION);
                    }
                    return false;
                } else {

                    return true;
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION:
            {

                // An empty grantResults array means the request was interrupted. It is handled
                // like a denial, so the fixed message from Common.showMkSucess is shown in both
                // cases.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
                {

                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION);
                }  else {
                    Common.showMkSucess(this, "\u0628\u0631\u0627\u06cc \u0627\u062c\u0631\u0627\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 \u0644\u0627\u0632\u0645 \u0627\u0633\u062a \u0628\u0647 \u062c\u06cc \u067e\u06cc \u0627\u0633 \u0634\u0645\u0627 \u062f\u0631\u0633\u062a\u0631\u06cc \u06a9\u0627\u0645\u0644\u06cc \u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u06cc\u0645", "yes");
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An open menu is closed first; the screen finishes only when the menu is already shut.
        if (resideMenu.isOpened()) {
            resideMenu.closeMenu();

        } else
            finish();
    }

    /**
     * Converts Common.MoneyAmount to text with String.valueOf, so the counter shows whatever that
     * shared value holds at call time. Nothing is fetched here.
     */
    private void GetUserInformation() {
                    setBounce(String.valueOf(Common.MoneyAmount));
    }

    /**
     * Parses the text back into an int. If it does not parse, for example a decimal such as 1500.5
     * or a value beyond the int range, the method returns and txt_bounce keeps its previous text.
     */
    private void setBounce(String amount) {
        final int value;
        try {
            value = Integer.parseInt(amount);

        } catch (Exception exception) {
            return;
        }
        StringBuilder factorStuff = new StringBuilder();
        for (int i = 0; i < amount.length(); i++)
            factorStuff.append("0");
        DecimalFormat factor = new DecimalFormat(factorStuff.toString());

        // Count the balance up from zero
        final ValueAnimator val = new ValueAnimator();
        // Animates from 0 to the parsed value, using the Integer evaluator set below. A negative
        // balance counts down from 0 instead of up.
        val.setObjectValues(0, value);
        val.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the current whole number followed by a fixed suffix string,
                // replacing the previous frame's text.
                txt_bounce.setText(animation.getAnimatedValue()+ " تومان ");

            }
        });
        val.setEvaluator(new TypeEvaluator<Integer>() {
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                // Linear interpolation, rounded to the nearest int. From 0 to 1500 at fraction 0.5
                // this returns round(0 + 1500 * 0.5) = 750. No interpolator is set, so
                // ValueAnimator's default accelerate-decelerate curve shapes the fraction: the
                // count starts slowly, speeds up, and slows again near the end.
                return Math.round(startValue + (endValue - startValue) * fraction);
            }
        });
        // Two seconds whatever the amount, so larger balances change by more per frame.
        val.setDuration(2000);
        val.start();
    }

    /**
     * The menu is rebuilt under the "home" label and the balance is refreshed on every
     * return to the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        common.SlideMenuDesign(resideMenu, this, "home");
        GetUserInformation();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate. Wrapping here lets the app's ViewPump
        // interceptors act on the views inflated by setContentView.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
