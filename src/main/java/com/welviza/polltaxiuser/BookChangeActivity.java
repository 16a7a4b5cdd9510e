/*
 * Runs a map screen where the rider picks a point and then sends extra trip options (stop text,
 * return-trip flag and that point's coordinates) for an existing booking. onCreate shows a
 * progress dialog, asks for location permission and inflates the views. It centers the map on the
 * device through two routes: a single SmartLocation fix, and fused location updates gated by the
 * gtlation flag. Tapping the center pin copies the map focal point into lat and lng and drops a
 * marker. The send button posts lat, lng, the stops text and checkback to Url.tripMoreOption, and
 * closes the screen only when the server replies with success.
 */
package com.welviza.polltaxiuser;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.special.ResideMenu.ResideMenu;
import com.welviza.polltaxiuser.adapter.CabDetailAdapter;
import com.welviza.polltaxiuser.adapter.PickupDropLocationAdapter;
import com.welviza.polltaxiuser.utils.CabDetails;
import com.welviza.polltaxiuser.utils.Common;
import com.welviza.polltaxiuser.utils.Url;
import com.victor.loading.rotate.RotateLoading;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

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
import org.belrotro.styles.MarkerStyleCreator;
import org.belrotro.ui.MapEventListener;
import org.belrotro.ui.MapView;
import org.belrotro.utils.BitmapUtils;

import pl.droidsonroids.gif.GifImageView;

public class BookChangeActivity extends AppCompatActivity implements LocationListener {
    protected String TAG = "HomeActivity";
    /**
     * Static and shared by every instance; the only read in this class is the null check in
     * onMapStable, and nothing shown here assigns it.
     */
    public static LatLng startloc;
    /**
     * Keeps the newest fix of each batch in mLastLocation and hands it to onFusedLocationChanged;
     * startLocationUpdates registers this callback and onPause passes it to removeLocationUpdates.
     */
    LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            List<android.location.Location> locationList = locationResult.getLocations();
            // An empty batch is ignored, so mLastLocation keeps its previous value, which is null
            // until the first non-empty batch.
            if (locationList.size() > 0) {
                //The last location in the list is the newest
                Location location = locationList.get(locationList.size() - 1);
                Log.i("MapsActivity", "Location: " + location.getLatitude() + " " + location.getLongitude());
                mLastLocation = location;
                onFusedLocationChanged(location);
            }
        }
    };
    /*-------------------------- Left Menu Parameters ----------------*/
    ResideMenu resideMenu;
    ImageView layout_slidemenu;
    /*-------------------------- Common Parameters -------------------*/
    SharedPreferences userPref;
    /**
     * Instance used by onResume and onActivityResult to rebuild the slide menu.
     */
    Common common = new Common();
    /**
     * Full-screen translucent dialog that cannot be cancelled and hosts the RotateLoading spinner;
     * onCreate builds it twice.
     */
    Dialog ProgressDialog;
    RotateLoading cusRotateLoading;
    private MapView map;
    String truckIcon, truckTypeArb, truckType;
    GifImageView cargifImageView;
    /**
     * Fallback pickup coordinates, used when no fix is available or a fix reports an exact zero
     * latitude or longitude.
     */
    double deflat=34.0565659;
    double deflong=49.6141181;
    private boolean mLocationPermissionGranted;
    /**
     * Armed by gotolocation and cleared by onFusedLocationChanged, so only the first fused update
     * after each request moves the map.
     */
    private boolean gtlation;
    boolean isShowingCarAnim;
    Runnable carAnimRunnable;
    Handler carAnimHandler;
    RelativeLayout path_details_layout;
    Button discount_code_btn;
    /**
     * Fused request intervals are in milliseconds: a normal update about every 10 s, but never
     * faster than one every 2 s.
     */
    private long UPDATE_INTERVAL = 10000;  /* 10 secs */
    private long FASTEST_INTERVAL = 2000; /* 2 sec */
    /**
     * Together with markerLayer, markerLayer1 and markercarLayer, this is created and added to the
     * map in initMap.
     */
    private VectorElementLayer userMarkerLayer;

    Location mLastLocation;

     FusedLocationProviderClient mFusedLocationClient;
    /*--------------- Variable Parameters ---------------------------*/
    String LanguageCode;
    TextView txt_home;
    Boolean listaddress = false;
    /*------------Add List pickup & drop parameters-----------------------*/
    ArrayList<HashMap<String, String>> locationArray;
    ArrayList<HashMap<String, String>> FixRateArray;
    RecyclerView recycle_pickup_location,recycle_pickup_location_save,
            recycle_address_location;
    LinearLayout layout_no_result,pick_drop_ll;
    RelativeLayout layout_pickup_drag_location, layout_search;
    LinearLayoutManager pickupDragLayoutManager, adressDragLayoutManager;
    PickupDropLocationAdapter pickupDropLocationAdapter, addressLocationAdapter;
    AutoCompleteTextView edt_pickup_location;
    EditText edt_drop_location, edt_desc;
    TextView txt_not_found,no_location,please_check;
    ImageView img_pickup_add, img_drop_add,img_list_pickup,img_list_drop;
    TextView txt_trip_distance, txt_trip_price,txt_trip_price_title;
    TextView txt_trip_time, bt_now,bt_second_path;
    ImageView iv_marker, home_marker_iv;

    /* --------------- Booking Detail Parameters ---------------------*/
    String BookingType,AreaId;
    LatLng PickupLarLng, DropLarLng, DropLarLng2; double lats, longs;
    double PickupLatitude, PickupLongtude;
    double DropLatitude, DropLongtude;
    double DropLatitude2, DropLongtude2;
    String pickupaddress = "";
    String dropaddress = "";
    String drop2address = "";
    /*---------Current Location Parameters ---------------*/
    private LatLng  CurrentLocation;
    /*---------Reservation Dialog Parameters -------------*/
    Dialog ReservationDialog;
    /*---------No Dailog Parameters --------------------*/
    BottomSheetDialog NowDialog;
    RecyclerView recycle_cab_detail;
    ArrayList<CabDetails> cabDetailArray;
    CabDetailAdapter cabDetailAdapter;
    int CabPositon;
    /*------------Cab detail parametes -----------------*/
    TextView txt_car_header, txt_car_descriptin;
    TextView txt_trip_distance_title, txt_trip_time_title,txt_trip_discount_title,
    txt_trip_discount_value,txt_trip_total_price_title,txt_trip_total_price_value,
                txt_now_trip_price_title,txt_now_trip_price_value;
    /*----------------cancel trip dialog-----------------------*/
    private AlertDialog rankDialog;

    Button bt_cancel_trip;
    private RatingBar ratingBar;
    private LocationRequest mmLocationRequest;
    LocationRequest mLocationRequest;

    TextView txt_book, txt_cancel;

    String transfertype;
    /*---------payment and booking parameter ------------*/
    TextView txt_currency;
    TextView txt_money_amount, txt_money_amount_title;


    int devise_width;
    String finaladress, totalpp;
    double Seckm;
    String fromintailrate;
    float FirstKm;

    /*------------Change parameters-----------------------*/
    EditText stops,edit_discount_code;
    /**
     * Return-trip checkbox in the activity layout; its state reaches the server only through
     * checkback.
     */
    AppCompatCheckBox checkbox_sweep;
    Spinner spinner_person;
    JSONArray Jsonlist_address;
    VectorElementLayer markerLayer,markerLayer1;
    VectorElementLayer markercarLayer;
    MarkerOptions marker;
    RelativeLayout layout_far_breakup;
    int totalTime, Secmin;
    float distance = 0;
    int StopPrice = 0;
    int backPrice = 0;
    int SecPrice = 0;
    int imapset = 0;
    int setsearch = 1;
    String person = "";
    /**
     * Holds "true" or "false" after the checkbox is first toggled; until then it stays empty, and
     * an empty "back" parameter is sent.
     */
    String checkback = "";
    String ride_time_rate = "0";
    String car_rate;
    String CabId = "";
    int totlePrice = 0,totlePricediscount = 0;
    String CarName = "";

    String AstTime = "";
    int secpath=0;
    /**
     * Mode string set to "pickeup" by onCreate and by a pin tap; the second-path button reacts
     * only when it holds "drop".
     */
    int LocationSelectBox = 0; String bothLocationString = "";
    String PaymentType = "cash", transaction_id = "2";

    /**
     * Becomes true after the first accepted pin tap, and nothing in this class resets it, so a
     * pickup can be picked only once per activity instance.
     */
    boolean isFixedPickupMarkerSelected=false;
    /**
     * Google Maps markers that RemoveDriverMarkers removes and forgets; the list starts empty.
     */
    ArrayList<Marker> driverMarkersArray = new ArrayList<>();
    int discountPrice = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Built and started before the layout is set, so the spinner runs while the first location
        // fix is awaited.
        ProgressDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        ProgressDialog.setContentView(R.layout.custom_progress_dialog);
        ProgressDialog.setCancelable(false);
        cusRotateLoading = (RotateLoading) ProgressDialog.findViewById(R.id.rotateloading_register);
        cusRotateLoading.start();

        try {
            // Runtime permissions exist only from API 23; request code 1001 matches no case in
            // onRequestPermissionsResult, so its answer falls through to startLocationUpdates.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            1001);    // An callback method, you will get the response if the permission is granted or not.
                }
                SmartLocation.with(this).location().state().locationServicesEnabled();

                SmartLocation.with(this).location().state().isGpsAvailable();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {

            // Seeds the pickup with the defaults before the asynchronous fix arrives, because
            // initMap logs PickupLarLng and would fail on null.
            PickupLatitude=deflat;
            PickupLongtude=deflong;
            PickupLarLng = new LatLng(PickupLatitude,PickupLongtude);

            // Asks SmartLocation for one fix; both branches recenter the map and stop the spinner,
            // and they differ only in which coordinates they use.
            SmartLocation.with(this).location()
                    .oneFix()
                    .start(new OnLocationUpdatedListener() {
                        @Override
                        public void onLocationUpdated(Location location) {
                            // Either coordinate being exactly zero counts as no fix: a reading of
                            // latitude 35.7 and longitude 0.0 takes the else branch and uses the
                            // defaults.
                            if (location.getLatitude()!=0 && location.getLongitude()!=0){
                                PickupLatitude = location.getLatitude();
                                PickupLongtude = location.getLongitude();
                                PickupLarLng = new LatLng(PickupLatitude,PickupLongtude);
                                MoveToHomeCordinate(PickupLatitude,PickupLongtude);
                                cusRotateLoading.stop();
                            }
                            else {
                                PickupLatitude=deflat;
                                PickupLongtude=deflong;
                                PickupLarLng = new LatLng(PickupLatitude,PickupLongtude);
                                MoveToHomeCordinate(PickupLatitude,PickupLongtude);
                                cusRotateLoading.stop();
                            }


                        }
                    });

        }
        catch (Exception e){
            e.printStackTrace();
        }


        isShowingCarAnim = false;
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // The default locale and resource configuration are replaced before setContentView, so the
        // layout is inflated with this locale, and LanguageCode reads it back afterwards.
        Locale locale = new Locale("fa_IR");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        // Must run before every findViewById below; until the content view is set those lookups
        // return null.
        setContentView(R.layout.activity_bookchange);
        LanguageCode = Locale.getDefault().getLanguage();

        cargifImageView = (GifImageView) findViewById(R.id.cargifImageView);
        bt_cancel_trip = (Button) findViewById(R.id.bt_cancel_trip);
        bt_cancel_trip.setVisibility(View.GONE);
        userPref = PreferenceManager.getDefaultSharedPreferences(this);
        txt_home = (TextView) findViewById(R.id.txt_home);
        layout_slidemenu = (ImageView) findViewById(R.id.layout_slidemenu);
        edt_pickup_location = (AutoCompleteTextView) findViewById(R.id.edt_pickup_location);
        edt_drop_location = (EditText) findViewById(R.id.edt_drop_location);
        recycle_pickup_location = (RecyclerView) findViewById(R.id.recycle_pickup_location);
        recycle_pickup_location_save = (RecyclerView) findViewById(R.id.recycle_pickup_location_save);
        recycle_address_location = (RecyclerView) findViewById(R.id.recycle_address_location);
        layout_pickup_drag_location = (RelativeLayout) findViewById(R.id.layout_pickup_drag_location);
        layout_search = (RelativeLayout) findViewById(R.id.layout_search);
        layout_no_result = (LinearLayout) findViewById(R.id.layout_no_result);
        pick_drop_ll = (LinearLayout) findViewById(R.id.pick_drop_ll);
        txt_not_found = (TextView) findViewById(R.id.txt_not_found);
        no_location = (TextView) findViewById(R.id.no_location);
        please_check = (TextView) findViewById(R.id.please_check);
        iv_marker = (ImageView) findViewById(R.id.iv_marker);
        edt_desc = (EditText) findViewById(R.id.edt_desc);
        txt_trip_distance = (TextView) findViewById(R.id.txt_trip_distance);
        txt_trip_distance_title = (TextView) findViewById(R.id.txt_trip_distance_title);
        txt_trip_price = (TextView) findViewById(R.id.txt_trip_price);
        path_details_layout = (RelativeLayout) findViewById(R.id.path_details_layout);
        txt_trip_time = (TextView) findViewById(R.id.txt_trip_time);
        bt_now = (TextView) findViewById(R.id.bt_now);
        bt_second_path = (TextView) findViewById(R.id.bt_second_path);
        home_marker_iv = (ImageView) findViewById(R.id.home_marker_iv);
        layout_no_result.setVisibility(View.GONE);
        layout_no_result.setAlpha(0);
        img_drop_add = (ImageView) findViewById(R.id.img_drop_add);
        img_pickup_add = (ImageView) findViewById(R.id.img_pickup_add);
        img_list_pickup = (ImageView) findViewById(R.id.img_pickup_location);
        img_list_drop = (ImageView) findViewById(R.id.img_drop_location);
        // gotolocation only re-arms the flag and registers for updates, then returns without
        // waiting, so the spinner is stopped right after it starts and the map moves later, when a
        // fix arrives.
        home_marker_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cusRotateLoading.start();
                Toast.makeText(BookChangeActivity.this, "در حال یافتن موقعیت شما", Toast.LENGTH_SHORT).show();
                gotolocation();
                 cusRotateLoading.stop();

            }
        });
        // When the mode is "drop", shows the center pin again and marks a second path with secpath
        // = 1; in any other mode the tap does nothing.
        bt_second_path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bothLocationString=="drop"){
                     iv_marker.setVisibility(View.VISIBLE);
                     secpath=1;
                }
            }
        });

        carAnimHandler = new Handler();

        // Set to "1" by whichever screen opened this one after a cancel; a missing extra is null
        // and shows nothing.
        String cancel_booking = getIntent().getStringExtra("cancel_booking");
        if (cancel_booking != null && cancel_booking.equals("1")) {
            Common.showMkSucess(this, getResources().getString(R.string.your_booking_cancel), "yes");
        }

        // Replaces the dialog and spinner built at the top of onCreate; from here cusRotateLoading
        // points at the new spinner, which is not started.
        ProgressDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        ProgressDialog.setContentView(R.layout.custom_progress_dialog);
        ProgressDialog.setCancelable(false);
        cusRotateLoading = (RotateLoading) ProgressDialog.findViewById(R.id.rotateloading_register);

        // Screen width in pixels, stored in devise_width.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        devise_width = dm.widthPixels;

        /* ---------------cab detail design ---------------------------------*/
        path_details_layout.setVisibility(View.GONE);
        // Clears any driver markers; at this point the list is still empty, so the call does
        // nothing.
        RemoveDriverMarkers();

        // Each RecyclerView needs its own layout manager, so a fresh one is made per list; the
        // pickupDragLayoutManager field ends up holding the second one.
        pickupDragLayoutManager = new LinearLayoutManager(this);
        recycle_pickup_location.setLayoutManager(pickupDragLayoutManager);
        pickupDragLayoutManager = new LinearLayoutManager(this);
        recycle_pickup_location_save.setLayoutManager(pickupDragLayoutManager);
        adressDragLayoutManager = new LinearLayoutManager(this);
        recycle_address_location.setLayoutManager(adressDragLayoutManager);

        // Pickup coordinates are already seeded here, so the screen starts in "pickeup" mode.
        if (PickupLongtude != 0 && PickupLatitude != 0) {
            bothLocationString = "pickeup";
            PickupLarLng = new LatLng(PickupLatitude, PickupLongtude);
        }
        // fall back to the default location when no pickup coordinate is known
        if (PickupLongtude == 0 || PickupLatitude == 0) {
            PickupLatitude = deflat;
            PickupLongtude = deflong;
            PickupLarLng = new LatLng(PickupLatitude, PickupLongtude);
        }

        // setOnClickListener keeps one listener per view, so this replaces the identical listener
        // set earlier.
        bt_second_path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bothLocationString=="drop"){
                     iv_marker.setVisibility(View.VISIBLE);
                     secpath=1;
                }
            }
        });

        // Both swipe directions are disabled, so the menu never opens by gesture; the menu button
        // below closes this screen instead.
        resideMenu = new ResideMenu(this, R.layout.left_menu, R.layout.left_menu);

        resideMenu.setBackground(R.drawable.background);
        resideMenu.attachToActivity(this);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
        resideMenu.setUse3D(true);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);

        layout_slidemenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // map must be assigned before initMap, which adds layers to it and sets its focal point.
        map = (MapView) findViewById(R.id.map);
        initMap();

        /* -------------- No Dialog Design --------------------*/
        NowDialog = new BottomSheetDialog(this,R.style.BottomSheetDialog);
        NowDialog.setContentView(R.layout.now_dialog_layout2);
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            NowDialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        NowDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });

        // May show a rationale dialog or the system prompt; the answer comes back under request
        // code 99.
        checkLocationPermission();
        edit_discount_code = (EditText) NowDialog.findViewById(R.id.edit_discount_code);


        checkbox_sweep = (AppCompatCheckBox) findViewById(R.id.checkbox_sweep);
        // Turns the checkbox state into the string stored in checkback.
        checkbox_sweep.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {

                    checkback = String.valueOf(true);

                } else {

                    checkback = String.valueOf(false);

                }


            }
        });

        txt_car_descriptin = (TextView) NowDialog.findViewById(R.id.txt_car_descriptin);
        spinner_person = (Spinner) NowDialog.findViewById(R.id.spinner_person);
        layout_far_breakup = (RelativeLayout) NowDialog.findViewById(R.id.layout_far_breakup);
        // Stop text comes from the activity layout and is sent exactly as typed.
        stops = (EditText) findViewById(R.id.stops);
        // Posts the booking id with the chosen point and options; lat and lng stay 0 until the pin
        // is tapped, so an early press sends "0.0" for both.
        bt_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Ion.with(BookChangeActivity.this)
                        .load(Url.tripMoreOption)
                        .setBodyParameter("app_token", Common.AppToken)
                        .setBodyParameter("id", Common.book_id)
                        .setBodyParameter("stop", stops.getText().toString())
                        .setBodyParameter("lat", String.valueOf(lat))
                        .setBodyParameter("lng", String.valueOf(lng))
                        .setBodyParameter("back", String.valueOf(checkback))
                        .asString()
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                Log.i(TAG, "submit result : " + result);
                                try {
                                    // Only a response without an exception and with a body is
                                    // parsed; a network failure just logs and the screen stays
                                    // open.
                                    if (e == null && result != null) {
                                        JSONObject resultObj = new JSONObject(result);
                                        // getString throws JSONException when "status" is missing,
                                        // which the catch below logs; any status other than
                                        // "success" leaves the screen open.
                                        if (resultObj.getString("status").equals("success")) {
                                            finish();

                                        } else {
                                            Log.i(TAG, "submit error 3 : ");

                                        }
                                    } else {
                                        Log.i(TAG, "submit error 2 : " + e.getMessage());

                                    }
                                } catch (JSONException e1) {
                                    Log.i(TAG, "submit error 1 : " + e1.getMessage());
                                    e1.printStackTrace();
                                }

                            }
                        });
            }
        });
        // Turns the current map center into the chosen point, but only when a network is available
        // and no point has been chosen yet.
        iv_marker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // LngLat keeps longitude in X and latitude in Y, so the two are swapped into
                    // LatLng order.
                    CurrentLocation = new LatLng( map.getFocalPointPosition().getY(), map.getFocalPointPosition().getX());
                    if(Common.isNetworkAvailable(BookChangeActivity.this)) {
                        if (isFixedPickupMarkerSelected == false){

                            // addMarker adds the pin image to markerLayer at the map center, so
                            // the chosen point stays visible after the center pin is hidden.
                            addMarker(new LngLat(CurrentLocation.longitude, CurrentLocation.latitude), R.drawable.pin_destination_second);
                            bothLocationString="pickeup";
                            PickupLatitude = map.getFocalPointPosition().getY();
                            PickupLongtude = map.getFocalPointPosition().getX();
                            // lat and lng are the values the send button posts; PickupLatitude and
                            // PickupLongtude get the same point but are not sent.
                            lat= map.getFocalPointPosition().getY();
                            lng=map.getFocalPointPosition().getX();

                            iv_marker.setImageResource(R.drawable.pin_destination_second);
                            iv_marker.setEnabled(true);
                            isFixedPickupMarkerSelected=true;
                            // The later setEnabled(false) overrides the setEnabled(true) above, so
                            // the hidden pin cannot be tapped again until the second-path button
                            // shows it.
                            iv_marker.setVisibility(View.INVISIBLE);
                            iv_marker.setEnabled(false);
                            // Copies whatever address finaladress holds at tap time; nothing in
                            // this class assigns it.
                            pickupaddress = finaladress;
                            Log.d("pickupaddress", pickupaddress);


                        }
                    }


                } catch (Exception e) {
                    Log.e("imarker", e.toString());
                }

            }
        });

        // Arms gtlation so the first fused update recenters the map after startup.
        gotolocation();
    }

    private void initMap() {
        // Only asks for permission; the map is built either way, and the answer arrives later
        // through onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            getLocationPermission();
        }
        // Needs PickupLarLng to be non-null, which the seeding in onCreate guarantees.
        Log.d("PickupLarLng", PickupLarLng.latitude + " " + PickupLarLng.longitude);

        // Creating a vector layer for user marker. This layer will keep our user marker and will be used to show
        // marker on map.
        userMarkerLayer = BelrotroServices.createVectorElementLayer();
        // Each marker group has its own layer; addMarker draws only into markerLayer.
        markerLayer = BelrotroServices.createVectorElementLayer();
        markerLayer1= BelrotroServices.createVectorElementLayer();
        markercarLayer = BelrotroServices.createVectorElementLayer();
        map.getLayers().add(userMarkerLayer);
        map.getLayers().add(markerLayer);
        map.getLayers().add(markerLayer1);
        map.getLayers().add(markercarLayer);
         // Starting view shown until a location fix calls MoveToHomeCordinate, which switches to
         // zoom 17.
         map.setFocalPointPosition(new LngLat(53.529929, 35.164676), 0);
         // zoom to intended zoom level
         map.setZoom(14, 1);
        map.getLayers().add(BelrotroServices.createBaseMap(BelrotroMapStyle.STANDARD_DAY));

        // The first corner is the south-west and the second the north-east, both as longitude then
        // latitude; panning cannot move the focal point outside this box.
        Bounds bounds = new Bounds(new LngLat(43.505859,24.647017), new LngLat(63.984375, 40.178873));
        map.getOptions().setPanBounds(bounds);
        // CurrentLocation always mirrors the map center; the two listener methods below keep it
        // current during and after a pan.
        CurrentLocation = new LatLng( map.getFocalPointPosition().getY(), map.getFocalPointPosition().getX());

        map.setMapEventListener(new MapEventListener() {

            @Override
            public void onMapMoved() {
                CurrentLocation = new LatLng( map.getFocalPointPosition().getY(), map.getFocalPointPosition().getX());
            }

            @Override
            public void onMapStable() {
                CurrentLocation = new LatLng( map.getFocalPointPosition().getY(), map.getFocalPointPosition().getX());
                Log.d("onMapStable",map.getFocalPointPosition().getY()+" "+map.getFocalPointPosition().getX());
                if (startloc != null) {

                }
            }

        });


    }

    /**
     * Sets mLocationPermissionGranted only when fine location is already granted; otherwise it
     * requests with code 1, whose answer leads to startLocationUpdates.
     */
    private void getLocationPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }

    }
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    /**
     * Code 99 returns from inside the case; codes 1 and 1001 reach startLocationUpdates, which
     * registers again the updates that failed before the permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                try {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        }
                    }
                    else
                    {
                        // Reached when the prompt was denied or dismissed, in which case
                        // grantResults is empty.
                        Toast.makeText(this,"permission denied",Toast.LENGTH_LONG).show();
                    }

                    return;
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        startLocationUpdates();


    }

    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    /**
     * Arms the recenter flag and then starts a new fused location request.
     */
    public void gotolocation() {
        gtlation = true;
        startLocationUpdates();

    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
    }

    /**
     * Builds a high-accuracy request and checks location settings; the permission check here has
     * no branch, so permission is not enforced before registering.
     */
    @SuppressLint("MissingPermission")
    protected void startLocationUpdates() {
        // Create the location request
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        // Create LocationSettingsRequest object using location request
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        // Check whether location settings are satisfied
        SettingsClient settingsClient = LocationServices.getSettingsClient(BookChangeActivity.this);
        settingsClient.checkLocationSettings(locationSettingsRequest);
        try {
             if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            }
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            // Each call registers mLocationCallback again, replacing its earlier request, with a null
            // Looper, so results arrive on the calling thread's looper.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Moves the map only while gtlation is set and then clears it; later updates are ignored until
     * gotolocation runs again.
     */
    public void onFusedLocationChanged(android.location.Location location) {
        if(gtlation) {
            MoveToHomeCordinate(location.getLatitude(),location.getLongitude());
            gtlation = false;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the slide menu on every resume, marking "home" as the current entry.
        common.SlideMenuDesign(resideMenu, this, "home");
        // Requests again the location updates that onPause removed.
        startLocationUpdates();
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, while the view still exists; the references below are
        // nulled afterwards, and any pending carAnimHandler work is removed so it cannot run after
        // destruction.
        layout_no_result.setVisibility(View.GONE);
        super.onDestroy();

        txt_home = null;
        layout_slidemenu = null;
        edt_pickup_location = null;
        edt_drop_location = null;
        bt_now = null;
        cabDetailArray = null;
        marker = null;
        PickupLarLng = null;
        DropLarLng = null;
        DropLarLng2 = null;
        NowDialog = null;
        ReservationDialog = null;
        cabDetailAdapter = null;
        txt_car_header = null;
        txt_car_descriptin = null;
        home_marker_iv = null;
        if (carAnimHandler!=null){
            carAnimHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 with the extra "update_user_profile" set to "1" rebuilds the menu; a null
        // intent is skipped.
        if (requestCode == 3) {
            if (data != null && data.getStringExtra("update_user_profile").equals("1")) {
                common.SlideMenuDesign(resideMenu, this, "home");
            }

        }

    }

    /**
     * Returns true only when fine location is already granted; otherwise it asks (after a
     * rationale dialog when the system says one should be shown) with code 99 and returns false,
     * and any exception also returns false.
     */
    public boolean checkLocationPermission() {
        try {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {

                    // Show an explanation to the user *asynchronously* -- don't block
                    // this thread waiting for the user's response! After the user
                    // sees the explanation, try again to request the permission.

                    new AlertDialog.Builder(this)
                            .setTitle(R.string.title_location_permission)
                            .setMessage(R.string.text_location_permission)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    //Prompt the user once explanation has been shown
                                    ActivityCompat.requestPermissions(BookChangeActivity.this,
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
    /**
     * Takes latitude first but builds LngLat longitude first; both the pan and the zoom to 17
     * animate over 0.25 s.
     */
    private void MoveToHomeCordinate(double lat , double lng) {
        map.setFocalPointPosition(new LngLat(lng, lat), 0.25f);
        map.setZoom(17, 0.25f);
        map.getFocalPointPosition();

    }

    /**
     * Removes each marker from its map first, then empties the list so later calls find nothing.
     */
    private void RemoveDriverMarkers() {

        if (driverMarkersArray != null && driverMarkersArray.size() > 0) {


            for (int i = 0; i < driverMarkersArray.size(); i++) {
                driverMarkersArray.get(i).remove();

            }

            driverMarkersArray.clear();
        }


    }
    @Override
    protected void onPause() {
        super.onPause();
         // Stops the updates that startLocationUpdates registered; onResume requests them again.
         mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation in this activity passes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Hooks required by LocationListener; location data reaches this screen through the fused and
     * SmartLocation callbacks instead.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Point chosen with the center pin; it holds 0 until the first accepted tap and is read by the
     * send button.
     */
    double lat = 0;
    double lng = 0;

    /**
     * Each call adds one more marker to markerLayer and never removes earlier ones. The marker is
     * 50 units in size, drawn from the given drawable, and fades in and out over 0.5 s with a
     * spring size animation.
     */
    public void addMarker(LngLat loc, int samiedrawableres) {


        // creat an animation with arised property
        AnimationStyleBuilder animStBl = new AnimationStyleBuilder();
        animStBl.setFadeAnimationType(AnimationType.ANIMATION_TYPE_SMOOTHSTEP);
        animStBl.setSizeAnimationType(AnimationType.ANIMATION_TYPE_SPRING);
        animStBl.setPhaseInDuration(0.5f);
        animStBl.setPhaseOutDuration(0.5f);
        AnimationStyle animSt = animStBl.buildStyle();

        // creat marker style
        MarkerStyleCreator markStCr = new MarkerStyleCreator();
        markStCr.setSize(50f);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), samiedrawableres);

        markStCr.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(bitmap));
        markStCr.setAnimationStyle(animSt);

        // add marker to the marker layer
        markerLayer.add(new org.belrotro.vectorelements.Marker(loc, markStCr.buildStyle()));


    }

}
