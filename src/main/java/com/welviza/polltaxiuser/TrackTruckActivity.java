/*
 * Shows the live state of one booking that an earlier screen stored in Common.tracktruck: its
 * pickup, drop and optional second drop pins on a vector map, the driver and car details, the
 * payment amount, and a status label with a colored strip. onCreate reads the shared booking,
 * fills the views, and wires the buttons and the cancel dialog. It then starts two refresh paths
 * that both end in getbookinfo: a Timer that polls every 15 seconds and a shared socket whose
 * "senduser" event triggers an immediate fetch. getbookinfo merges the server's answer back into
 * the same AllTripFeed and Common.tracktruck and moves the position marker. When the status code
 * changes, it updates the label, posts a notification and, for codes 4, 5, 6 and 9, returns to
 * HomeActivity after a delay. onDestroy stops the timer, disconnects and clears the shared socket,
 * and releases the sound player.
 */
package com.welviza.polltaxiuser;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.multidex.MultiDex;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.special.ResideMenu.ResideMenu;
import com.squareup.picasso.Picasso;
import com.welviza.polltaxiuser.utils.AllTripFeed;
import com.welviza.polltaxiuser.utils.CircleTransform;
import com.welviza.polltaxiuser.utils.Common;
import com.welviza.polltaxiuser.utils.Url;
import com.victor.loading.rotate.RotateLoading;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.belrotro.core.Bounds;
import org.belrotro.core.LngLat;
import org.belrotro.layers.VectorElementLayer;
import org.belrotro.services.BelrotroMapStyle;
import org.belrotro.services.BelrotroServices;
import org.belrotro.styles.AnimationStyle;
import org.belrotro.styles.AnimationStyleBuilder;
import org.belrotro.styles.AnimationType;
import org.belrotro.styles.MarkerStyle;
import org.belrotro.styles.MarkerStyleCreator;
import org.belrotro.ui.MapEventListener;
import org.belrotro.ui.MapView;
import org.belrotro.utils.BitmapUtils;

public class TrackTruckActivity extends FragmentActivity {
    ImageView img_drv_car_img,img_drv_img;
    LinearLayout layout_booking_detail;
    RelativeLayout layout_dirvier_car;
    RelativeLayout  layout_contact,layout_cancel;
    TextView txt_driver_name, txt_driver_other,txt_mob_num, txt_car_name, txt_car_model, txt_number_plate;
    TextView txt_pickup_address;
    TextView txt_drop_address,txt_drop2_address;
    TextView txt_contact,txt_share_eta;
    TextView txt_cancel;
    TextView car_plate_p1, car_plate_p2, car_plate_p3, car_plate_p4;
    TextView txtMoreOption;
    RelativeLayout layout_back_arrow;
    TextView txt_covered,txt_covered_val,txt_total_km,txt_total_km_val;
    TextView txt_remaining;
    TextView txt_track_truck,txt_month,txt_date,txt_locaton,txt_point_val,txt_trip_status,txt_remaining_val,txt_moreinfo;
    LinearLayout layout_footer;
    CardView cancel_trip;

    /**
     * Played once when a poll sees code 4, 5, 6 or 9; onDestroy releases it and sets it to null.
     */
    private MediaPlayer soundPlayer;

    RelativeLayout layout_slidemenu;
    ResideMenu resideMenu;

    LinearLayout layout_driver_detail;

    AllTripFeed allTripFeed;

    /**
     * Reason text sent by DeleteCab. It holds whichever reason row or checkbox was tapped last in
     * the cancel dialog, so tapping a second reason replaces the first.
     */
    private String cancelresan;

    /**
     * These are bound only when the cancel dialog is built in the cancel_trip handler, so
     * CheckBoxCheck may run only after that dialog has been created.
     */
    CheckBox chk_drive_late, chk_changed_mind, chk_another_cab, chk_denied_duty;

    private MapView map;

    /**
     * Records which footer background is showing: true means track_truck_footer_bg is set, false
     * means no background. The driver card click flips it, and the contact and driver detail
     * handlers force it back to true.
     */
    boolean animationStart=true;

    boolean MapLayoutClick=false;
    boolean FooterMapLayoutClick=false;

    /**
     * Taken from the driver JSON's user_name field. The contact row and the driver detail row both
     * dial it; it stays empty when the booking carries no driver detail.
     */
    String DriverPhNo="";

    LinearLayout layout_main_linear;

    RelativeLayout layout_share;

    RelativeLayout layout_white_main;

    /**
     * Driver id from the driver JSON, sent by getdriverinfo; it stays 0 when the booking has no
     * driver detail.
     */
    int driver_id = 0;

    Marker DriverMarker;
    MarkerOptions DriverMarkerOption;

    /**
     * Holds the booking pins (pickup, drop, second drop). MarkerAdd clears it before rebuilding,
     * while addMarker only appends.
     */
    VectorElementLayer markerLayer;
    VectorElementLayer markerLayer1;
    VectorElementLayer markercarLayer;
    MarkerOptions markerOption;
    /**
     * Holds at most one marker, the latest position, because addUserMarker clears this layer
     * before each add.
     */
    private VectorElementLayer userMarkerLayer;

    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    private boolean mLocationPermissionGranted;
    /**
     * Latitude and longitude of the map's focal point; it starts at the pickup and the listener in
     * initMap keeps it current.
     */
    private LatLng CurrentLocation;
    public static LatLng startloc;

    /**
     * Polling timer created in onCreate. It is cancelled and nulled on code 9 and in onDestroy,
     * and the null checks there keep a cancelled timer from being touched again.
     */
    Timer timer;

    RotateLoading cusRotateLoading;
    Dialog ProgressDialog;

    BroadcastReceiver receiver;

    SharedPreferences userPref;

    /**
     * Last status code handled by getbookinfo. It starts empty, so the first successful poll
     * always counts as a change; later polls with the same code skip the label, color,
     * notification and exit logic.
     */
    String statebook="";

    /**
     * Counts distance requests made by getdriverinfo. getdistance runs only while this is 0, so it
     * runs at most once per activity instance.
     */
    private int getlocation = 0;

    int devise_height;


    /**
     * Card whose background color getbookinfo sets for codes 7, 3, 8 and 9; the other codes leave
     * its color unchanged.
     */
    CardView statuscolor;

    @Override
    protected void attachBaseContext(Context newBase) {

        // MultiDex.install must run here, before onCreate, so that classes in secondary dex files
        // can load on platforms without built-in multidex support.
        super.attachBaseContext(newBase);
        MultiDex.install(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_truck);

        // Default preferences supply the user "id" that is sent in the socket registration and in
        // the cancel request; if the key is missing, an empty string is sent.
        userPref = PreferenceManager.getDefaultSharedPreferences(this);

        statuscolor=findViewById(R.id.statuscolor);

        txtMoreOption = (TextView) findViewById(R.id.txtMoreOption);

        txt_track_truck = (TextView) findViewById(R.id.txt_track_truck);
        txt_month=(TextView)findViewById(R.id.txt_month);
        txt_date = (TextView) findViewById(R.id.txt_date);
        txt_locaton=(TextView)findViewById(R.id.txt_locaton);
        txt_point_val=(TextView)findViewById(R.id.txt_point_val);
        txt_trip_status=(TextView)findViewById(R.id.txt_trip_status);
        txt_remaining_val=(TextView)findViewById(R.id.txt_remaining_val);
        cancel_trip=(CardView)findViewById(R.id.cancel_trip);


        layout_slidemenu = (RelativeLayout) findViewById(R.id.layout_slidemenu);
        // Both swipe directions are disabled below, so the menu opens only through
        // layout_slidemenu's click handler, which opens it from the right and closes it if it is
        // already open.
        resideMenu = new ResideMenu(this, R.layout.left_menu, R.layout.left_menu);
        resideMenu.setBackground(R.drawable.background);
        resideMenu.attachToActivity(this);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
        resideMenu.setUse3D(true);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);

        new Common().SlideMenuDesign(resideMenu, this, "all trip");

        layout_slidemenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                } else {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
            }
        });

        try {
            // Common.tracktruck is the booking handed over by the previous screen. If it is null,
            // getBookingId throws, and the catch sends the user to AllTripActivity with a cleared
            // task and returns, so none of the setup below runs.
            allTripFeed = Common.tracktruck;

            Common.book_id = allTripFeed.getBookingId();

        } catch (Exception e) {
            Intent in = new Intent(TrackTruckActivity.this, AllTripActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(in);
            finish();
            e.printStackTrace();
            return;
        }

        try {
            // Common.lat and Common.lng are set to the pickup point before initMap, which centers
            // the map on them. A null or non-numeric coordinate makes parseDouble throw, and the
            // catch below then skips the remaining view lookups in this try block.
            Common.lat = allTripFeed.getPickLat();
            Common.lng = allTripFeed.getPickLng();


            map = (MapView) findViewById(R.id.map);
            initMap();

            soundPlayer = MediaPlayer.create(this, R.raw.noti);
            soundPlayer.setLooping(false);

            txt_covered_val=(TextView)findViewById(R.id.txt_covered_val);
            // Covered distance starts at zero followed by the localized kilometre unit.
            txt_covered_val.setText("0 "+getResources().getString(R.string.km));

            txt_total_km_val=(TextView)findViewById(R.id.txt_total_km_val);




            //============== Footer Section ==================//
            layout_white_main=(RelativeLayout)findViewById(R.id.layout_white_main);
            layout_footer=(LinearLayout)findViewById(R.id.layout_footer);
            layout_dirvier_car = (RelativeLayout) findViewById(R.id.layout_dirvier_car);


            //============== driver info ==================//
            txt_driver_other = (TextView) findViewById(R.id.txt_driver_other);
            txt_driver_name = (TextView) findViewById(R.id.txt_driver_name);
            txt_mob_num = (TextView) findViewById(R.id.txt_mob_num);
            txt_car_name = (TextView) findViewById(R.id.txt_car_name);
            txt_car_model = (TextView) findViewById(R.id.txt_car_model);
            txt_number_plate = (TextView) findViewById(R.id.txt_number_plate);
            //============== trip info ==================//
            txt_pickup_address = (TextView) findViewById(R.id.txt_pickup_address);
            txt_drop_address = (TextView) findViewById(R.id.txt_drop_address);
            txt_drop2_address = (TextView) findViewById(R.id.txt_drop2_address);

            //============== button ==================//

            txt_contact=(TextView)findViewById(R.id.txt_contact);
            txt_share_eta = (TextView) findViewById(R.id.txt_share_eta);
            txt_moreinfo = (TextView) findViewById(R.id.txt_moreinfo);
            txt_cancel = (TextView) findViewById(R.id.txt_cancel);
            car_plate_p1 = (TextView) findViewById(R.id.car_plate_p1);
            car_plate_p2 = (TextView) findViewById(R.id.car_plate_p2);
            car_plate_p3 = (TextView) findViewById(R.id.car_plate_p3);
            car_plate_p4 = (TextView) findViewById(R.id.car_plate_p4);

            img_drv_car_img = (ImageView) findViewById(R.id.img_drv_car_img);
            img_drv_img = (ImageView) findViewById(R.id.img_drv_img);


            layout_back_arrow = (RelativeLayout) findViewById(R.id.layout_back_arrow);

            layout_main_linear=(LinearLayout)findViewById(R.id.layout_main_linear);

            layout_contact=(RelativeLayout) findViewById(R.id.layout_contact);
            layout_share=(RelativeLayout) findViewById(R.id.layout_share);
            layout_cancel=(RelativeLayout) findViewById(R.id.layout_cancel);
            allTripFeed = Common.tracktruck;
            Common.book_id = allTripFeed.getBookingId();




            // One translucent dialog that cannot be dismissed with back is reused by DeleteCab, so
            // every outcome of that request has to close it and stop the spinner.
            ProgressDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            ProgressDialog.setContentView(R.layout.custom_progress_dialog);
            ProgressDialog.setCancelable(false);
            cusRotateLoading = (RotateLoading) ProgressDialog.findViewById(R.id.rotateloading_register);


            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Screen height in pixels for the default display, read once here.
            devise_height = displayMetrics.heightPixels;




            // The player made above is released before it is replaced.
            soundPlayer.release();
            soundPlayer = MediaPlayer.create(this, R.raw.noti);
            soundPlayer.setLooping(false);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        try {
            // At this point only codes 7, 3, 9, 1 and 6 set the label; any other code keeps the
            // layout's default text until the first poll writes book_status into it.
            if (allTripFeed.getStatus() != null) {

                if(allTripFeed.getStatus().equals("7")){
                    txt_trip_status.setText("راننده رسید");
                }
                if(allTripFeed.getStatus().equals("3")){
                    txt_trip_status.setText("قبول کرده");
                }if(allTripFeed.getStatus().equals("9")){
                    txt_trip_status.setText("تکمیل شده");
                }if(allTripFeed.getStatus().equals("1")){
                    txt_trip_status.setText(" معلق شده");
                }if(allTripFeed.getStatus().equals("6")){
                    txt_trip_status.setText(" لغو شده");
                }


                // txt_locaton repeats the drop area that also appears in the drop address row.
                txt_locaton.setText(allTripFeed.getDropArea());
                txt_pickup_address.setText(allTripFeed.getPickupArea());
                txt_drop_address.setText(allTripFeed.getDropArea());

                txt_car_name.setText(allTripFeed.getTaxiType());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {

            // Driver details arrive as a JSON string. Bookings whose string is null or empty skip
            // the name, phone, driver_id, plate and photo, and those keep their defaults.
            if (allTripFeed != null && allTripFeed.getDriverDetail() != null && !allTripFeed.getDriverDetail().equals("")) {
                JSONObject json = new JSONObject(allTripFeed.getDriverDetail());

                txt_driver_name.setText(json.getString("name"));
                // Model and color are joined with a dash, for example a model and color of "X" and
                // "white" show as "X-white"; a missing key throws and ends the driver block.
                txt_driver_other.setText(json.getString("Car_Model") + "-" + json.getString("carcolor"));
                DriverPhNo = json.getString("user_name");
                txt_mob_num.setText(DriverPhNo);

                driver_id = json.getInt("id");
                // A plate stored as four dash-separated parts, such as "12-A-345-67", fills the
                // four plate views in order. Any other shape, such as "ABC123", goes whole into
                // the first view. A JSON null or the literal text "null" leaves all four views
                // untouched, and this inner catch keeps a plate error from skipping the photo
                // load.
                try {
                    if (!json.isNull("license_plate")) {
                        if (!json.getString("license_plate").toLowerCase().equals("null")) {
                            String[] car_plate = json.getString("license_plate").split("-");
                            if (car_plate.length == 4) {
                                car_plate_p1.setText(car_plate[0]);
                                car_plate_p2.setText(car_plate[1]);
                                car_plate_p3.setText(car_plate[2]);
                                car_plate_p4.setText(car_plate[3]);
                            } else {
                                car_plate_p1.setText(json.getString("license_plate"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // The photo URL is DriverImageUrl followed by the image field. CircleTransform
                // crops the image to a circle, and the placeholder shows while the load runs.
                Picasso.with(this)
                        .load(Uri.parse(Url.DriverImageUrl + json.getString("image")))
                        .placeholder(R.drawable.avatar_placeholder)
                        .transform(new CircleTransform())
                        .into(img_drv_car_img);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Opens the dialer with the driver number prefilled. ACTION_DIAL does not place the call
        // itself, so no call permission is involved. After the two assignments animationStart is
        // true, which matches the footer background that is set next.
        layout_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FooterMapLayoutClick=true;

                animationStart = false;
                animationStart = true;
                layout_dirvier_car.setBackgroundResource(R.drawable.track_truck_footer_bg);
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + DriverPhNo));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



        // Each tap builds a fresh dialog and rebinds the four checkbox fields to its views. Every
        // reason has two targets, the checkbox and its row, and both set the same cancelresan text
        // and CheckBoxCheck key, so the selection looks the same whichever one is tapped.
        cancel_trip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final Dialog CancelBookingDialog = new Dialog(TrackTruckActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                CancelBookingDialog.setContentView(R.layout.cancel_booking_dialog);
                CancelBookingDialog.show();
                chk_drive_late = (CheckBox) CancelBookingDialog.findViewById(R.id.chk_drive_late);
                chk_drive_late.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelresan = "راننده دیر کرده است";
                        CheckBoxCheck("driver_late");
                    }
                });

                RelativeLayout layout_driver_late = (RelativeLayout) CancelBookingDialog.findViewById(R.id.layout_driver_late);
                layout_driver_late.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelresan = "راننده دیر کرده است";
                        CheckBoxCheck("driver_late");
                    }
                });

                chk_changed_mind = (CheckBox) CancelBookingDialog.findViewById(R.id.chk_changed_mind);
                chk_changed_mind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelresan = "نظرم عوض شد";
                        CheckBoxCheck("changed_mind");
                    }
                });

                RelativeLayout layout_change_mind = (RelativeLayout) CancelBookingDialog.findViewById(R.id.layout_change_mind);
                layout_change_mind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelresan = "نظرم عوض شد";
                        CheckBoxCheck("changed_mind");
                    }
                });

                chk_another_cab = (CheckBox) CancelBookingDialog.findViewById(R.id.chk_another_cab);
                chk_another_cab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelresan = "درخواست  دیگر";
                        CheckBoxCheck("another_cab");
                    }
                });

                RelativeLayout layout_another_cab = (RelativeLayout) CancelBookingDialog.findViewById(R.id.layout_another_cab);
                layout_another_cab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelresan = "درخواست  دیگر";
                        CheckBoxCheck("another_cab");
                    }
                });

                chk_denied_duty = (CheckBox) CancelBookingDialog.findViewById(R.id.chk_denied_duty);
                chk_denied_duty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelresan = "راننده کار را رد کرد.";
                        CheckBoxCheck("denied_duty");
                    }
                });

                RelativeLayout layout_denied_dute = (RelativeLayout) CancelBookingDialog.findViewById(R.id.layout_denied_dute);
                layout_denied_dute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelresan = "راننده کار را رد کرد.";
                        CheckBoxCheck("denied_duty");
                    }
                });


                // Closes the dialog without sending anything; cancelresan keeps any reason chosen
                // so far.
                RelativeLayout layout_dont_cancel = (RelativeLayout) CancelBookingDialog.findViewById(R.id.layout_dont_cancel);

                layout_dont_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CancelBookingDialog.cancel();
                    }
                });

                // The dialog closes before DeleteCab starts, so the progress dialog is the only
                // one on screen during the request.
                RelativeLayout layout_cancel_ride = (RelativeLayout) CancelBookingDialog.findViewById(R.id.layout_cancel_ride);
                layout_cancel_ride.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CancelBookingDialog.cancel();
                        DeleteCab();
                    }
                });
            }
        });


        layout_driver_detail = (LinearLayout) findViewById(R.id.layout_driver_detail);


        // Same dialing path as the contact row. A failure to start the dialer, such as no app
        // handling ACTION_DIAL, is logged instead of ending the activity.
        layout_driver_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    FooterMapLayoutClick=true;

                    animationStart = false;
                    animationStart = true;
                    layout_dirvier_car.setBackgroundResource(R.drawable.track_truck_footer_bg);

                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + DriverPhNo));
                    startActivity(intent);
                }
                catch (Exception ex)
                {
                    Log.d("call e",ex.toString());
                }
            }
        });

        // Payment type is compared in lower case, so "Cash" and "CASH" get the cash prefix. An
        // empty or any other type gets the second prefix. Both show the amount followed by the
        // currency word, and getbookinfo rewrites this label on every poll by the same rule.
        if(!allTripFeed.getPaymentType().toLowerCase().equals("") && allTripFeed.getPaymentType().toLowerCase().equals("cash")) {
            txt_moreinfo.setText("نقدی:" + allTripFeed.getAmount() +" تومان " );
        }
        else
        {
            txt_moreinfo.setText("کیف پول:"+allTripFeed.getAmount()+" تومان ");
        }

        // Tapping the amount opens the payment page through GoPayment with the amount currently
        // held in allTripFeed.
        txt_moreinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GoPayment();
            }
        });
        /**
         * back arrow button click event
         */
        layout_back_arrow.setOnTouchListener(new View.OnTouchListener() {
            // Returning false leaves the touch unconsumed, so the click listener below still
            // receives the tap and finishes the activity.
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                MapLayoutClick = false;

                return false;
            }
        });
        layout_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // Opens BookChangeActivity on top of this screen; when it closes, onResume rebuilds the
        // pins from allTripFeed.
        txtMoreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(TrackTruckActivity.this, BookChangeActivity.class);
                startActivity(in);
            }
        });



        // Returning false again lets the click listener below handle the same tap.
        layout_dirvier_car.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FooterMapLayoutClick = false;

                return false;
            }
        });

        /**
         * driver detail click event
         */
        layout_dirvier_car.setOnClickListener(new View.OnClickListener() {
            // Example: on the first tap animationStart is true, so the background is removed and
            // the flag becomes false; the second tap restores track_truck_footer_bg and sets it
            // back to true.
            @Override
            public void onClick(View v) {


                // Both views are disabled while the background is switched and enabled again
                // below, so the next click toggles it back.
                layout_white_main.setEnabled(false);
                layout_dirvier_car.setEnabled(false);

                if (animationStart) {
                    animationStart = false;
                    layout_dirvier_car.setBackgroundResource(0);

                } else {
                    animationStart = true;
                    layout_dirvier_car.setBackgroundResource(R.drawable.track_truck_footer_bg);
                }
                layout_white_main.setEnabled(true);
                layout_dirvier_car.setEnabled(true);
            }
        });


        try {
            // poll the booking every 15 seconds, starting after 500 ms
            final Handler handler = new Handler();
            timer = new Timer();
            TimerTask trackdriver = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                getbookinfo();
                            } catch (Exception ex) {
                            }
                        }
                    });
                }
            };
            timer.schedule(trackdriver, 500, 15000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        /**
         * get book information and set on footer layout
         */
        try {
            // The socket lives in Common and is shared between screens. It is created, wired and
            // connected only when none exists; otherwise the current one is left as it is and only
            // its connected state is logged.
            if (Common.socket == null) {
                Common.socket = IO.socket(Url.socket_url);
                Common.socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        // The registration payload carries the server token, the app token and the
                        // user id from preferences. A JSONException while filling it is printed,
                        // and the object is emitted with whatever was put before the failure.
                        JSONObject obj = new JSONObject();
                        try {
                            String uid = userPref.getString("id", "");
                            obj.put("server_token", Url.NodeToken);
                            obj.put("driver_token", Common.AppToken);
                            obj.put("driver_id", uid);
                            Log.e("Driver Status >>>", "socket emit " + Common.socket + " mSocket " + Common.socket + " mSocket.connected() " + Common.socket.connect());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Common.socket.emit("New User Register", obj);

                        Log.e("emitobj", "New User Register emitted");

                        // This listener is attached inside the connect handler, after the
                        // registration emit. Each "senduser" payload is logged and then
                        // getbookinfo runs, whatever the payload contains, so the screen refreshes
                        // without waiting for the next timer tick.
                        Common.socket.on("senduser", new Emitter.Listener() {
                            @Override
                            public void call(Object... args) {
                                JSONObject obj = (JSONObject) args[0];
                                Log.e("emitobj", obj.toString());
                                getbookinfo();
                            }
                        });

                    }
                }).on("event", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {

                    }
                }).on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {

                    }
                });
                Common.socket.connect();

            } else {
                Log.d("node disconet", String.valueOf(Common.socket.connected()));
            }
        } catch (Exception e) {
            Log.d("Exception node", e.toString());
        }

    }

    /**
     * Asks the matrixdistance endpoint for the distance between the given point and the booking's
     * pickup, and writes the server's "distance_text" into the distance view. Coordinates are sent
     * as the strings received. A network error or a null body leaves the view unchanged, and a
     * body without distance_text is only printed by the JSONException catch.
     */
    public void getdistance(String lat,String lng)
    {
        try {
            Ion.with(TrackTruckActivity.this)
                    .load(Url.matrixdistance)
                    .setBodyParameter("app_token", Common.AppToken)
                    .setBodyParameter("booking_id", allTripFeed.getBookingId())
                    .setBodyParameter("lat", lat)
                    .setBodyParameter("lng", lng)
                    .setBodyParameter("plat", allTripFeed.getPickLat())
                    .setBodyParameter("plng", allTripFeed.getPickLng())
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String response) {


                            if (e == null && response != null) {

                                Log.e("GetTrips", String.valueOf(response));


                                JSONObject jsonObj = null;
                                try {
                                    jsonObj = new JSONObject(response);

                                    TextView distance=(TextView)findViewById(R.id.distance);
                                    distance.setText(jsonObj.getString("distance_text"));
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    });

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Pins are rebuilt on every resume, which also covers the first start because onResume follows
     * onCreate. MarkerAdd clears markerLayer first, so pins do not pile up across resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        MarkerAdd();
    }


    /**
     * If the permission is already held, the flag is set to true. Otherwise a request with code 1
     * is started; its answer arrives later, so the flag stays false for now.
     */
    private void getLocationPermission() {
        /*
         * Request the fine location permission if it has not been granted yet.
         */
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;

        } else {
            ActivityCompat.requestPermissions(TrackTruckActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Runs from onCreate after Common.lat and Common.lng are set. Permission is requested only
     * when neither fine nor coarse location is granted, and the map is built in either case. Four
     * vector layers are added first and the base map after them. The map is then centered on the
     * pickup at zoom 14 and panning is limited to a fixed box.
     */
    private void initMap() {

        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
            Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
        getLocationPermission();
    }

        userMarkerLayer = BelrotroServices.createVectorElementLayer();

        markerLayer = BelrotroServices.createVectorElementLayer();
        markerLayer1 = BelrotroServices.createVectorElementLayer();

        markercarLayer = BelrotroServices.createVectorElementLayer();

        map.getLayers().add(userMarkerLayer);
        map.getLayers().add(markerLayer);
        map.getLayers().add(markerLayer1);
        map.getLayers().add(markercarLayer);

        // LngLat takes longitude first, so Common.lng comes before Common.lat. A duration of 0
        // moves the camera without animation, while the zoom below animates over 1.
        map.setFocalPointPosition(new LngLat(Double.parseDouble(Common.lng),Double.parseDouble(Common.lat)), 0);
        map.setZoom(14, 1);
        map.getLayers().add(BelrotroServices.createBaseMap(BelrotroMapStyle.STANDARD_DAY));
        // The bounds take their corners as (longitude, latitude) pairs, the smaller pair first and
        // the larger pair second.
        map.getOptions().setPanBounds(new Bounds(new LngLat(43.505859, 24.647017), new LngLat(63.984375,40.178873)));
        CurrentLocation = new LatLng(Double.parseDouble(Common.lat), Double.parseDouble(Common.lng));
        // The focal point's Y is latitude and its X is longitude, so the LatLng is built as (y,
        // x), the reverse of LngLat's order.
        map.setMapEventListener(new MapEventListener() {
            @Override
            public void onMapMoved() {
                CurrentLocation = new LatLng(map.getFocalPointPosition().getY(), map.getFocalPointPosition().getX());          //keep the camera focal point
            }

            @Override
            public void onMapStable() {
                CurrentLocation = new LatLng(map.getFocalPointPosition().getY(), map.getFocalPointPosition().getX());          //keep the camera focal point
                Log.d("onMapStable", map.getFocalPointPosition().getY() + " " + map.getFocalPointPosition().getX());

            }
        });
    }


    /**
     * Makes the four reason checkboxes act like a radio group: only the box that matches the key
     * is checked and the other three are cleared. For example, "another_cab" leaves only
     * chk_another_cab checked, and an unknown key clears all four. Tapping a box that is already
     * checked toggles it off first, but this then checks it again, so a reason cannot be
     * deselected by tapping it twice.
     */
    public void CheckBoxCheck(String CheckString) {
        if (CheckString.equals("driver_late")) {
            chk_drive_late.setChecked(true);
        } else {
            chk_drive_late.setChecked(false);
        }

        Log.d("CheckString", "CheckString = " + CheckString);

        if (CheckString.equals("changed_mind")) {
            chk_changed_mind.setChecked(true);
        } else {
            chk_changed_mind.setChecked(false);
        }

        if (CheckString.equals("another_cab")) {
            chk_another_cab.setChecked(true);
        } else {
            chk_another_cab.setChecked(false);
        }

        if (CheckString.equals("denied_duty")) {
            chk_denied_duty.setChecked(true);
        } else {
            chk_denied_duty.setChecked(false);
        }
    }


    /**
     * Sends the cancel request with the booking id, the chosen reason and the user id from
     * preferences; the timeout of 60*60*1000 ms is one hour. The progress dialog is closed on both
     * the success and the network error path. Only a JSON status of "success" moves on, after 1000
     * ms, to HomeActivity; any other status or a network error shows an error message and the user
     * stays here.
     */
    public void DeleteCab() {
        ProgressDialog.show();
        cusRotateLoading.start();
        Ion.with(this)
                .load(Url.deleteCabUrl)
                .setTimeout(60 * 60 * 1000)
                .setBodyParameter("app_token", Common.AppToken)
                .setBodyParameter("booking_id", allTripFeed.getBookingId())
                .setBodyParameter("msg", cancelresan)
                .setBodyParameter("uid", userPref.getString("id", ""))
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String response) {

                        Log.d("deleteCabUrl", response + "==" + e);

                        if (e == null) {

                            ProgressDialog.cancel();
                            cusRotateLoading.stop();

                            try {
                                // A body that is not JSON or has no "status" key is only printed,
                                // so the user sees no message in that case.
                                JSONObject json = new JSONObject(response);
                                String status = json.getString("status");

                                if (status.equals("success")) {

                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            // The task is cleared so back cannot return to this
                                            // booking, and the cancel_booking extra "1" tells
                                            // HomeActivity the screen was left through a
                                            // cancellation.
                                            Intent in = new Intent(TrackTruckActivity.this, HomeActivity.class);
                                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                            in.putExtra("cancel_booking", "1");

                                            startActivity(in);

                                            finish();

                                        }
                                    }, 1000);
                                } else {
                                    Common.ShowHttpErrorMessage(TrackTruckActivity.this, "درخواست لغو شما قبول نشده است");
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            ProgressDialog.cancel();
                            cusRotateLoading.stop();
                            Common.ShowHttpErrorMessage(TrackTruckActivity.this, "درخواست لغو شما قبول نشده است");
                        }

                    }
                });

    }

    /**
     * Rebuilds the booking pins. The pickup and drop pins are added when their coordinates are
     * non-null, and the second drop pin only when its area text is also non-empty, which also
     * reveals the second address row and its divider image. Coordinates are strings read with
     * parseDouble; a bad value throws, and the catch logs it, so pins after that value are not
     * drawn.
     */
    public void MarkerAdd() {
        markerLayer.clear();
        try {
            Log.d("getPickupLarLng", allTripFeed.getPickLng());
            if (allTripFeed.getPickLat() != null && allTripFeed.getPickLng() != null) {
                addMarker(new LngLat(Double.parseDouble(allTripFeed.getPickLng()), Double.parseDouble(allTripFeed.getPickLat())), R.drawable.pin_origin);
            }

            if (allTripFeed.getDropLat() != null  && allTripFeed.getDropLng() != null) {
                Log.d("checkReady", "getDropLarLng = ");
                addMarker(new LngLat(Double.parseDouble(allTripFeed.getDropLng()), Double.parseDouble(allTripFeed.getDropLat())), R.drawable.pin_destination);
            }
            if (allTripFeed.getDropLat2() != null  && allTripFeed.getDropLng2() != null && !allTripFeed.getDropArea2().equals("")) {
                Log.d("checkReady", "getDrop2LarLng = ");
                txt_drop2_address.setText(allTripFeed.getDropArea2());
                txt_drop2_address.setVisibility(View.VISIBLE);
                findViewById(R.id.img_address_line1).setVisibility(View.VISIBLE);
                addMarker(new LngLat(Double.parseDouble(allTripFeed.getDropLng2()), Double.parseDouble(allTripFeed.getDropLat2())), R.drawable.pin_destination_second);

            }
        } catch (Exception e) {
            Log.d("e",e.toString());
        }

    }


    /**
     * Fetches the driver's position by driver_id and moves the single position marker there. Only
     * a non-null "lat" triggers the update, and "lon" is read beside it. The first such answer
     * also asks getdistance for the distance to the pickup; later answers skip that because
     * getlocation is 1 by then.
     */
    public void getdriverinfo() {
        Ion.with(this)
                .load(Url.get_driver_location_v2)
                .setTimeout(60 * 60 * 1000)
                .setBodyParameter("app_token", Common.AppToken)
                .setBodyParameter("driver_id", String.valueOf(driver_id))
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String response) {


                        // Only a null response marks a failure here; the exception argument is not
                        // inspected.
                        if (response != null) {
                            try {
                                Log.d("get_driver_location", response);
                                if (DriverMarker != null) {
                                    DriverMarker.remove();
                                }
                                JSONObject jsonObject = new JSONObject(response);

                                if (!jsonObject.isNull("lat")) {
                                    String lat = jsonObject.get("lat").toString();
                                    String lon = jsonObject.get("lon").toString();

                                    addUserMarker(new LngLat(Double.parseDouble(lon), Double.parseDouble(lat)), R.drawable.map_marker);

                                    if(getlocation==0) {
                                        getdistance(lat, lon);
                                        getlocation++;
                                    }

                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                        }
                    }
                });

    }

    /**
     * Reloads the booking by id and merges its amount, km, status, payment type, the raw JSON and
     * an optional second drop into the shared AllTripFeed, then publishes it again as
     * Common.tracktruck. Any missing key or malformed value throws and is printed by the outer
     * catch, which ends this poll with the screen as it was.
     */
    public void getbookinfo() {
        Ion.with(this)
                .load(Url.getbook)
                .setTimeout(60 * 60 * 1000)
                .setBodyParameter("book_id", allTripFeed.getBookingId())
                .setBodyParameter("app_token", Common.AppToken)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String response) {


                        if (response != null) {
                            try {
                                Log.d("get_driver_location", response);
                                JSONObject jsonObject = new JSONObject(response);

                                // The "all_trip" value is read as text and parsed again as an
                                // array; its first element is the booking, and an empty array
                                // throws at getJSONObject(0).
                                JSONArray bookdetail = new JSONArray(jsonObject.getString("all_trip"));

                                jsonObject = bookdetail.getJSONObject(0);

                                allTripFeed.setAmount(jsonObject.getString("amount"));
                                allTripFeed.setKm(jsonObject.getString("km"));
                                allTripFeed.setStatus(jsonObject.getString("status"));
                                allTripFeed.setPaymentType(jsonObject.getString("payment_type"));
                                allTripFeed.setbook(jsonObject.toString());
                                // The second drop is copied only when all three keys are present,
                                // and its pin is added on top of the pins already in markerLayer.
                                if (jsonObject.has("drop_area2") && jsonObject.has("droplat2") && jsonObject.has("droplong2")) {
                                    allTripFeed.setDropLat2(jsonObject.getString("droplat2"));
                                    allTripFeed.setDropLng2(jsonObject.getString("droplong2"));
                                    allTripFeed.setDropArea2(jsonObject.getString("drop_area2"));

                                    if (allTripFeed.getDropLat2() != null && allTripFeed.getDropLng2() != null && !allTripFeed.getDropArea2().equals("")) {
                                        findViewById(R.id.img_address_line1).setVisibility(View.VISIBLE);
                                        txt_drop2_address.setText(allTripFeed.getDropArea2());
                                        txt_drop2_address.setVisibility(View.VISIBLE);
                                        addMarker(new LngLat(Double.parseDouble(allTripFeed.getDropLng2()), Double.parseDouble(allTripFeed.getDropLat2())), R.drawable.pin_destination_second);
                                    }
                                }

                                // The booking's lat and lng move the position marker, and
                                // addUserMarker clears the previous marker, so only the newest
                                // position shows.
                                if (jsonObject.has("lat")) {
                                    if (DriverMarker != null) {
                                        DriverMarker.remove();
                                    }

                                    String lat = jsonObject.get("lat").toString();
                                    String lon = jsonObject.get("lng").toString();

                                    addUserMarker(new LngLat(Double.parseDouble(lon), Double.parseDouble(lat)), R.drawable.map_marker);
                                }
                                // payment_status falls back to empty when absent, so the feed
                                // never keeps a value from an earlier poll.
                                if (jsonObject.has("payment_status"))
                                    allTripFeed.setPaymentStatus(jsonObject.getString("payment_status"));
                                else
                                    allTripFeed.setPaymentStatus("");

                                // Republishing the same object keeps Common.tracktruck in step for
                                // screens opened from here, such as the payment page or
                                // BookChangeActivity.
                                Common.tracktruck = allTripFeed;

                                // Every poll first shows the server's book_status text. The block
                                // below replaces it only when the status code differs from the
                                // last one handled.
                                txt_trip_status.setText(jsonObject.get("book_status").toString());
                                if(!allTripFeed.getPaymentType().toLowerCase().equals("") && allTripFeed.getPaymentType().toLowerCase().equals("cash")) {

                                    txt_moreinfo.setText("نقدی:" + allTripFeed.getAmount()+ " تومان ");

                                }
                                else
                                {
                                    txt_moreinfo.setText("کیف پول:" + allTripFeed.getAmount()+ " تومان ");
                                }



                                // Example: polls returning "3", "3", "7" run this block on the
                                // first "3" because statebook was empty, skip it on the second,
                                // and run it again on "7". Each run ends with sendpush, so a
                                // notification is posted only on a change.
                                String status=jsonObject.getString("status");
                                if(!statebook.equals(status)) {

                                    statebook=status;


                                    if(status.equals("7")){
                                        Log.d("getStatus",allTripFeed.getStatus());
                                        txt_trip_status.setText("راننده رسید");
                                        // Codes 7, 3, 8 and 9 each set a strip color, with 8 and 9
                                        // sharing one; code 1 changes only the text.
                                        statuscolor.setBackgroundColor(Color.parseColor("#ad1457"));

                                    }
                                    if(status.equals("3")){
                                        txt_trip_status.setText("قبول کرده");
                                        statuscolor.setBackgroundColor(Color.parseColor("#ffeb3b"));
                                    }
                                    if(status.equals("8")){
                                        txt_trip_status.setText("در مسیر مقصد");
                                        statuscolor.setBackgroundColor(Color.parseColor("#90cc00"));
                                    }
                                    if(status.equals("9")){
                                        txt_trip_status.setText("تکمیل شده");
                                        statuscolor.setBackgroundColor(Color.parseColor("#90cc00"));
                                    }if(status.equals("1")){
                                    txt_trip_status.setText(" معلق شده");
                                }if(status.equals("6") || status.equals("5") || status.equals("4")){
                                    // Codes 4, 5 and 6 play the sound once, show a message and,
                                    // after 2500 ms, go to HomeActivity with a cleared task. The
                                    // polling timer keeps running until onDestroy cancels it.
                                    txt_trip_status.setText(" لغو شده");
                                    soundPlayer.start();

                                    Common.showMkSucess(TrackTruckActivity.this, "درخواست شما لغو شده است.", "yes");
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            Intent in = new Intent(TrackTruckActivity.this, HomeActivity.class);
                                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(in);
                                            finish();

                                        }
                                    }, 2500);

                                }
                                // On code 9 the polling timer is stopped before the delayed exit,
                                // so no further requests are sent while the 2500 ms delay runs.
                                // The trip is kept for the map screen's rating dialog.
                                if(status.equals("9")){
                                    Common.Ratting = allTripFeed.getBookingId();

                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                    // The sound starts after the timer is stopped, and the 2500 ms
                                    // delay gives it time to play before the screen closes.
                                    soundPlayer.start();

                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            Intent in = new Intent(TrackTruckActivity.this, HomeActivity.class);
                                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(in);
                                            finish();

                                        }
                                    }, 2500);

                                }
                                 // Runs for every status change, including those that leave the
                                 // screen, and uses the label set just above as the notification
                                 // title.
                                 sendpush();
                                }

                                }catch(Exception ex){
                                    ex.printStackTrace();
                                }



                        }
                    }

});

    }


    /**
     * Builds a notification titled with the current status text. On Android O and later it also
     * creates the channel "statusbook" that the builder names.
     */
    void sendpush() {
        try {

            // The title is whatever the status label shows at this moment, so the label must be
            // set before this is called.
            String title=(String)txt_trip_status.getText();
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(getApplicationContext(), "statusbook")
                            .setSmallIcon(R.drawable.car_vector)
                            .setContentTitle(title)
                            .setContentText("وضعیت جدید درخواست شما:"+title)
                            .setPriority(NotificationCompat.PRIORITY_HIGH).setSound(Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.booking_approved))
                            .setCategory(NotificationCompat.CATEGORY_CALL);

            builder.build();

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        "statusbook",
                        "statusbook",
                        NotificationManager.IMPORTANCE_DEFAULT);
                // Creating a channel whose id already exists leaves it unchanged, so this runs on
                // every call without adding channels.
                notificationManager.createNotificationChannel(channel);
            }
            // The notification id is fixed at 0, so each new status notification replaces the
            // previous one instead of stacking.
            notificationManager.notify(0, builder.build());

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    @Override
    public void onDestroy()
    {

        // Views are cleared, polling stops, and then the shared socket is disconnected and
        // Common.socket set to null, so the next screen that checks it builds and registers a new
        // connection. The sound player is released last.
        super.onDestroy();
        txt_track_truck=null;
        txt_month=null;
        txt_date=null;
        txt_locaton=null;
        txt_point_val=null;
        txt_remaining_val=null;
        txt_covered=null;
        txt_covered_val=null;
        txt_total_km=null;
        txt_total_km_val=null;
        layout_footer=null;
        layout_dirvier_car=null;
        layout_booking_detail=null;
        txt_driver_name=null;
        txt_driver_other=null;
        txt_mob_num=null;
        txt_car_name=null;
        txt_car_model=null;
        txt_number_plate=null;
        txt_pickup_address=null;
        txt_drop_address=null;
        txt_drop2_address=null;
        txt_contact=null;
        txt_share_eta=null;
        txt_cancel=null;
        layout_back_arrow=null;

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if(Common.socket!=null){
            Common.socket.disconnect();
            Common.socket = null;
        }

        if (soundPlayer != null) {
            soundPlayer.release();
            soundPlayer = null;
        }
    }
    /**
     * Opens the payment URL in whatever app handles ACTION_VIEW for it, passing the amount
     * currently stored in allTripFeed.
     */
    private void GoPayment(){
        String address = AddParameterToUrl(Url.Bookpay, String.valueOf(allTripFeed.getAmount()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(address));
        startActivity(intent);
    }
    /**
     * Builds a string of len characters, each drawn uniformly by SecureRandom from the 62 letters
     * and digits in AB; a len of 0 gives an empty string.
     */
    String randomString(int len) {
        final String AB = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        SecureRandom rnd = new SecureRandom();

        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            sb.append(AB.charAt(rnd.nextInt(AB.length())));
        }

        return sb.toString();
    }

    /**
     * Appends a query to addres, which therefore must not already carry one, since the first
     * parameter starts with "?". orderid is five random characters followed directly by
     * Common.AppToken, so with rand "aB3xQ" and token T the result reads
     * addres?orderid=aB3xQT&amount=val&booking=id.
     */
    protected String AddParameterToUrl(String addres, String val) {
        String rand = randomString(5);

        addres += "?orderid=" + rand + Common.AppToken;
        addres += "&amount=" + val;

        addres += "&booking=" + allTripFeed.getBookingId();


        return addres;
    }

    /**
     * Appends one pin of size 50 to markerLayer without removing existing ones. It uses a
     * smoothstep fade and a spring size animation, each phasing in and out over 0.5. The bitmap is
     * decoded from the drawable resource on every call.
     */
    public void addMarker(LngLat location, int ico) {

        AnimationStyleBuilder animStBl = new AnimationStyleBuilder();
        animStBl.setFadeAnimationType(AnimationType.ANIMATION_TYPE_SMOOTHSTEP);
        animStBl.setSizeAnimationType(AnimationType.ANIMATION_TYPE_SPRING);
        animStBl.setPhaseInDuration(0.5f);
        animStBl.setPhaseOutDuration(0.5f);
        AnimationStyle animSt = animStBl.buildStyle();
        MarkerStyleCreator markStCr = new MarkerStyleCreator();
        markStCr.setSize(50f);
        markStCr.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(getResources(), ico)));
        markStCr.setAnimationStyle(animSt);

        MarkerStyle markSt = markStCr.buildStyle();

        markerLayer.add(new org.belrotro.vectorelements.Marker(location, markSt));

    }

    /**
     * Replaces the position marker: the layer is cleared, then a smaller marker of size 25,
     * anchored at (0.1, 0.1), is added with the same animation as addMarker.
     */
    private void addUserMarker(LngLat loc, int ico) {

        userMarkerLayer.clear();

        AnimationStyleBuilder animStBl = new AnimationStyleBuilder();
        animStBl.setFadeAnimationType(AnimationType.ANIMATION_TYPE_SMOOTHSTEP);
        animStBl.setSizeAnimationType(AnimationType.ANIMATION_TYPE_SPRING);
        animStBl.setPhaseInDuration(0.5f);
        animStBl.setPhaseOutDuration(0.5f);
        AnimationStyle animSt = animStBl.buildStyle();
        MarkerStyleCreator markStCr = new MarkerStyleCreator();
        markStCr.setSize(25f);
        markStCr.setAnchorPoint(0.1f,0.1f);
        markStCr.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(getResources(), ico)));

        markStCr.setAnimationStyle(animSt);

        MarkerStyle markSt = markStCr.buildStyle();

        userMarkerLayer.add(new org.belrotro.vectorelements.Marker(loc, markSt));
    }



    /**
     * Animates the camera to the given point at zoom 17, with both moves taking 0.25. Latitude and
     * longitude are swapped into LngLat order here.
     */
    private void MoveToHomeCordinate(double lat, double lng) {



        map.setFocalPointPosition(new LngLat(lng, lat), 0.25f);
        map.setZoom(17, 0.25f);
        map.getFocalPointPosition();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that returns to this screen, whatever its request or result code, triggers an
        // immediate booking refresh instead of waiting for the next timer tick.
        super.onActivityResult(requestCode, resultCode, data);
        getbookinfo();
    }
}
