/*
 * Runs the rider's main booking screen: the rider sets a pickup, a drop and optionally a second
 * drop by centering a fixed pin on a vector map, sees nearby drivers of the chosen cab type and a
 * server-computed fare, adjusts that fare with stops, a return trip and a coupon, and then books.
 * A location fix first centers the map. Each time the map settles, the center is reverse-geocoded
 * into finaladress, which is copied into the point being fixed. Fixing the drop requests the fare,
 * and the booking sheet posts everything gathered to the booking endpoint. The fare lives in
 * totlePrice, which several listeners change by adding or subtracting SecPrice, Stop_Price,
 * backPrice and discountPrice, so the order of those steps matters. CabId is the current cab type,
 * and late price or driver responses for another type are checked against it.
 */
package com.welviza.polltaxiuser;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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

import kotlin.text.Charsets;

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

import pl.droidsonroids.gif.GifImageView;

/**
 * Positions arrive through the fused client callback and the SmartLocation one-shot fix, so the
 * LocationListener methods below are empty. The two adapter interfaces route cab-chip taps to
 * CarDetailTab and suggestion-row taps to PickupDropClick.
 */
public class HomeActivity extends AppCompatActivity implements
        LocationListener, CabDetailAdapter.OnCabDetailClickListener,PickupDropLocationAdapter.OnDraoppickupClickListener{


    /**
     * Set to "Now" when bt_now opens the booking sheet, and sent as book_create_date_time with the
     * booking.
     */
    String BookingType;
    /**
     * Request code used by getLocationPermission and requestPermissions.
     * onRequestPermissionsResult treats it like any code other than 99: it starts location updates
     * whatever the user answered.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    /**
     * Fallback pickup coordinates. They are the start value of the pickup fields, and they are
     * used again when a fix reports a zero latitude or longitude.
     */
    double deflat = 34.0565659;
    double deflong = 49.6141181;

    // declare some marker params
    //

    VectorElementLayer markerLayer;
    /**
     * markerLayer1 receives pins only from addMarker1. markerLayer receives the pickup, drop and
     * second-drop pins from addMarker and addMarker2. The back-press branches clear both layers
     * together.
     */
    VectorElementLayer markerLayer1;
    VectorElementLayer markercarLayer;

    //---------------------------------
    Handler carAnimHandler;
    /**
     * Posted 60 seconds after a booking tap to hide the car animation. onDestroy removes every
     * pending callback of carAnimHandler, so this runnable cannot touch views after the activity
     * is gone.
     */
    Runnable carAnimRunnable;
    //----------------------------
    Dialog ProgressDialog;
    /**
     * Spinner inside ProgressDialog. onCreate builds the dialog twice, and this field ends up
     * pointing at the second dialog's spinner.
     */
    RotateLoading cusRotateLoading;
    //----------------------------------//
    ArrayList<CabDetails> cabDetailArray;
    //-------------------------------//
    SharedPreferences userPref;

    TextView txt_home;
    ImageView layout_slidemenu;

    TextView txt_car_descriptin;

    RecyclerView recycle_cab_detail;
    CabDetailAdapter cabDetailAdapter;

    TextView txt_car_header;


    /**
     * recycle_pickup_location lists live search results and recycle_address_location lists saved
     * addresses. Both use PickupDropLocationAdapter with this activity as the row-click listener,
     * so both end in PickupDropClick.
     */
    RecyclerView recycle_pickup_location, recycle_address_location;
    LinearLayoutManager pickupDragLayoutManager;
    LinearLayoutManager adressDragLayoutManager;

    PickupDropLocationAdapter pickupDropLocationAdapter;
    PickupDropLocationAdapter addressLocationAdapter;
    /**
     * Panel that wraps the live search results. The pickup text watcher shows it for queries
     * longer than two characters and hides it otherwise.
     */
    RelativeLayout layout_pickup_drag_location;
    RelativeLayout layout_search;
    RelativeLayout path_details_layout;
    RelativeLayout layout_far_breakup;

    /**
     * The map's focal point, refreshed on every move and settle event and read when pins are
     * dropped and addresses are searched. It is built as LatLng(Y, X) because the map's focal Y is
     * latitude and X is longitude.
     */
    private LatLng CurrentLocation;
    /**
     * Set in onCreate and only nulled in onDestroy. The marker handlers use it as a non-null gate
     * before fixing a drop.
     */
    LatLng PickupLarLng;

    LatLng DropLarLng;
    LatLng DropLarLng2;

    /**
     * Only read as a null check in onMapStable, where both branches make the same call.
     */
    public static LatLng startloc;
    /**
     * Pickup coordinates. They start at the defaults, take the first location fix, and are
     * overwritten with the map center when the pickup pin is fixed. Pricing and booking send these
     * values.
     */
    double PickupLatitude;
    double PickupLongtude;

    double DropLatitude;
    double DropLongtude;

    /**
     * Second destination. It stays 0 until a second drop is placed, but pricing and booking always
     * send it.
     */
    double DropLatitude2;
    double DropLongtude2;

    MarkerOptions marker;

    /**
     * Screen width in pixels, read from DisplayMetrics in onCreate.
     */
    int devise_width;
    /**
     * Price before the coupon was subtracted, recorded when a coupon is applied. SendRequest sends
     * it as coupon_amount.
     */
    int totlePricediscount = 0;


    /**
     * The point the user last worked on: "pickeup", "drop" or "drop2". The second-path button acts
     * only in the "drop" state.
     */
    String bothLocationString = "";
    ImageView iv_marker;
    AutoCompleteTextView edt_pickup_location;
    EditText edt_drop_location, edt_desc,stops,edit_discount_code;
    TextView txt_not_found;
    TextView no_location;
    TextView please_check;

    TextView bt_now;
    TextView bt_second_path;

    LinearLayout pick_drop_ll,layout_no_result;
    Spinner spinner_person;

    /**
     * Suggestion rows, each a map with the single key "location name". Its indexes must line up
     * with Jsonlist_address, because a tap reads the coordinates at the same position.
     */
    ArrayList<HashMap<String, String>> locationArray;
    BottomSheetDialog NowDialog;
    Dialog ReservationDialog;

    //=============    TextView
    //=============
    TextView txt_book;
    TextView txt_cancel;
    TextView txt_currency;
    TextView txt_now_trip_price_title;
    TextView txt_now_trip_price_value;
    TextView txt_trip_discount_title;
    TextView txt_trip_discount_value;
    TextView txt_trip_total_price_title;
    TextView txt_trip_total_price_value;

    TextView txt_money_amount_title;
    TextView txt_money_amount;

    TextView txt_trip_distance;
    TextView txt_trip_distance_title;
    TextView txt_trip_time;
    TextView txt_trip_price;

    /**
     * Payment method sent with the booking. The radio group maps child index 0 to "wallet" and
     * index 1 to "cash".
     */
    String PaymentType = "cash";

    String AreaId;
    int CabPositon;
    /**
     * Fixed value sent unchanged as transaction_id with every booking.
     */
    String transaction_id = "2";
    Common common = new Common();


    //
    ImageView home_marker_iv;
    //
    ResideMenu resideMenu;

    /**
     * True from the booking tap until the 60-second runnable runs or back is pressed. While it is
     * true, onBackPressed drops the trip state and opens the trip list instead of stepping back.
     */
    boolean isShowingCarAnim;
    GifImageView cargifImageView;
    Button bt_cancel_trip,discount_code_btn;
    AppCompatCheckBox checkbox_sweep;
    String LanguageCode;


    /**
     * Step flags for pickup, then drop, then second drop. They decide which branch bt_now and
     * iv_marker take. onBackPressed and clearall reset them.
     */
    boolean isFixedPickupMarkerSelected = false;
    boolean isFixedPickupMarkerSelected2 = false;
    boolean isFixedDropMarkerSelected = false;
    boolean isFixedDropMarkerSelected2 = false;
    boolean isFixedDropMarkerSelected3 = false;
    boolean isFixedDropMarkerSelected4 = false;
    /**
     * Google Maps markers that RemoveDriverMarkers removes. The driver pins drawn on the vector
     * map live in userMarkerLayer instead.
     */
    ArrayList<Marker> driverMarkersArray = new ArrayList<Marker>();

//=========
    int discountPrice = 0;

    //
    FusedLocationProviderClient mFusedLocationClient;
    protected String TAG = "HomeActivity";
    /**
     * Fused request timing in milliseconds: updates roughly every 10 seconds and never more often
     * than every 2 seconds.
     */
    private long UPDATE_INTERVAL = 10 * 1000;  /* 10 secs */
    private long FASTEST_INTERVAL = 2000; /* 2 sec */
    Location mLastLocation;
    /**
     * Registered with a null looper from the main thread, so results arrive on the main thread and
     * may touch views directly.
     */
    LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            List<Location> locationList = locationResult.getLocations();
            // A batch can hold several fixes or none; an empty batch changes nothing.
            if (locationList.size() > 0) {
                //The last location in the list is the newest
                Location location = locationList.get(locationList.size() - 1);
                Log.i("MapsActivity", "Location: " + location.getLatitude() + " " + location.getLongitude());
                mLastLocation = location;
                onFusedLocationChanged(location);
            }
        }
    };
    LocationRequest mLocationRequest;
    /**
     * One-shot recenter flag. gotolocation sets it so the next fused fix moves the map, and
     * onFusedLocationChanged clears it so the periodic fixes that follow leave the map where the
     * user dragged it.
     */
    private boolean gtlation;


    /**
     * Copied from the selected cab in CarDetailTab.
     */
    String car_rate;

    /**
     * Request code used by checkLocationPermission. It is the only code onRequestPermissionsResult
     * handles on its own.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    /**
     * Surcharge per stop, loaded from the cab's seat_capacity field and multiplied by the stop
     * count typed into stops.
     */
    private int stopprice = 0;
    /**
     * Return-trip multiplier, loaded from the cab's fix_price field. At 1.0 the return leg costs
     * the same as the outward fare without stops.
     */
    private float backrate = 1.0F;

    /**
     * Raw array from the last search or saved-address response. PickupDropClick reads lat and lon
     * at the tapped row's index.
     */
    JSONArray Jsonlist_address;
    /**
     * Latest reverse-geocoded address of the map center, copied into pickupaddress, dropaddress or
     * drop2address when the matching pin is fixed.
     */
    String finaladress;




    /**
     * The setup order matters here: the map must exist before initMap, the booking-sheet views
     * before their listeners, and the cab list before the first cab's values seed pricing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //=======Dialog
        ProgressDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        ProgressDialog.setContentView(R.layout.custom_progress_dialog);
        ProgressDialog.setCancelable(false);
        cusRotateLoading = (RotateLoading) ProgressDialog.findViewById(R.id.rotateloading_register);
        cusRotateLoading.start();
        //========


        try {
            // On API 23 and up this asks for fine location with request code 1001 when it is
            // missing. The results of the two SmartLocation state queries are discarded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            1001);
                }

                SmartLocation.with(this).location().state().locationServicesEnabled();
                SmartLocation.with(this).location().state().isGpsAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Pickup starts at the defaults so pricing and the map have valid coordinates before any
        // fix arrives.
        try {
            PickupLatitude = deflat;
            PickupLongtude = deflong;
            PickupLarLng = new LatLng(PickupLatitude, PickupLongtude);

            // One-shot fix: a fix with a zero latitude or longitude is replaced by the defaults.
            // Either way the map recenters, Common.lat and Common.lng are set, and drivers of the
            // first cab type are fetched around the pickup. Reading get(0) needs cabDetailArray to
            // hold at least one cab.
            SmartLocation.with(this).location()
                    .oneFix()
                    .start(new OnLocationUpdatedListener() {
                        @Override
                        public void onLocationUpdated(Location location) {
                            if (location.getLatitude()==0.0 || location.getLongitude()==0.0){
                                PickupLatitude = deflat;
                                PickupLongtude = deflong;
                                PickupLarLng = new LatLng(PickupLatitude, PickupLongtude);
                                MoveToHomeCordinate(PickupLatitude, PickupLongtude);
                                cusRotateLoading.stop();
                            }else{
                                PickupLatitude=location.getLatitude();
                                PickupLongtude=location.getLongitude();
                                PickupLarLng = new LatLng(PickupLatitude, PickupLongtude);
                                MoveToHomeCordinate(PickupLatitude, PickupLongtude);
                                cusRotateLoading.stop();
                            }
                            Common.lat=String.valueOf(PickupLatitude);
                            Common.lng=String.valueOf(PickupLongtude);
                            CabId=cabDetailArray.get(0).getId();
                            //
                            GetAroundDrivers(PickupLatitude, PickupLongtude,CabId);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();

        }


        isShowingCarAnim = false;
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Forces the default locale and the base context's configuration before setContentView, so
        // the layout inflates with resources for that configuration.
        Locale locale = new Locale("fa_IR");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.activity_home2);
        LanguageCode = Locale.getDefault().getLanguage();

        //

        cargifImageView = findViewById(R.id.cargifImageView);

        //
        bt_cancel_trip = findViewById(R.id.bt_cancel_trip);
        // The cancel-trip button starts hidden. Its click calls DeleteCab, which restarts this
        // activity.
        bt_cancel_trip.setVisibility(View.GONE);
        bt_cancel_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteCab();
            }
        });

        // Holds the signed-in user's "id", which most requests send; "" is sent when it is absent.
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

        // The no-result panel starts hidden and fully transparent.
        layout_no_result.setVisibility(View.GONE);
        layout_no_result.setAlpha(0);

        img_drop_add=(ImageView) findViewById(R.id.img_drop_add);
        img_pickup_add=(ImageView) findViewById(R.id.img_pickup_add);
        img_list_pickup=(ImageView) findViewById(R.id.img_pickup_location);
        img_list_drop=(ImageView) findViewById(R.id.img_drop_location);



        // Asks for one recenter through gotolocation. The fix arrives later in
        // onFusedLocationChanged, so the spinner start and stop around it both run at once.
        home_marker_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cusRotateLoading.start();
                Toast.makeText(HomeActivity.this, "در حال یافتن موقعیت شما", Toast.LENGTH_SHORT).show();
                gotolocation();
                cusRotateLoading.stop();
            }

        });



        // Acts only after a drop is fixed. It shows the center pin again so the pin's third branch
        // can place the second destination. An identical listener registered later in onCreate
        // replaces this one.
        bt_second_path.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (bothLocationString == "drop") {
                    iv_marker.setVisibility(View.VISIBLE);
                    secpath = 1;
                }
            }
        });

        // Created on the main thread, so the runnables posted to it run on the UI thread.
        carAnimHandler = new Handler();


        // DeleteCab restarts this activity with cancel_booking "1". That flag brings up the
        // cancellation success message.
        String canclebooking = getIntent().getStringExtra("cancel_booking");

        if(canclebooking != null && canclebooking.equals("1")) {

            Common.showMkSucess(HomeActivity.this,getResources().getString(R.string.your_booking_cancel),"yes");
        }

        //-----------------
        ProgressDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        ProgressDialog.setContentView(R.layout.custom_progress_dialog);
        ProgressDialog.setCancelable(false);
        cusRotateLoading = (RotateLoading) ProgressDialog.findViewById(R.id.rotateloading_register);
        //================
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        devise_width = displaymetrics.widthPixels;
        path_details_layout.setVisibility(View.GONE);
        RemoveDriverMarkers();
        //====
        pickupDragLayoutManager = new LinearLayoutManager(HomeActivity.this);
        recycle_pickup_location.setLayoutManager(pickupDragLayoutManager);
//====
        pickupDragLayoutManager = new LinearLayoutManager(HomeActivity.this);
        recycle_pickup_location_save.setLayoutManager(pickupDragLayoutManager);
//====
        adressDragLayoutManager = new LinearLayoutManager(HomeActivity.this);
        recycle_address_location.setLayoutManager(adressDragLayoutManager);
        //==
        if (PickupLongtude != 0 && PickupLatitude != 0) {
            bothLocationString = "pickeup";
            PickupLarLng = new LatLng(PickupLatitude, PickupLongtude);
        }

        // If either pickup coordinate is zero, both are reset to the defaults.
        if (PickupLongtude == 0 || PickupLatitude == 0) {
            PickupLatitude = deflat;
            PickupLongtude = deflong;
            PickupLarLng = new LatLng(PickupLatitude, PickupLongtude);

        }


        // EditorActionListener and AddSetOnClickListener have empty bodies; only
        // AddTextChangeListener attaches behavior to the pickup field.
        EditorActionListener(edt_pickup_location, "pickeup");
        AddTextChangeListener(edt_pickup_location, "pickeup");
        AddSetOnClickListener(edt_pickup_location, "pickeup");

        //=============================
        //=======
        bt_second_path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bothLocationString == "drop") {
                    iv_marker.setVisibility(View.VISIBLE);
                    secpath = 1;
                }

            }
        });
        // Both swipe directions are disabled, so the menu opens only from layout_slidemenu, from
        // the right side.
        resideMenu = new ResideMenu(this, R.layout.left_menu, R.layout.left_menu);
        resideMenu.setBackground(R.drawable.background);
        resideMenu.attachToActivity(this);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
        resideMenu.setUse3D(true);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);

        common.SlideMenuDesign(resideMenu, HomeActivity.this, "home");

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
        //----------------------------------------------
        //-- initialize map view
        map = findViewById(R.id.map);
        initMap();
        //
        //
        NowDialog = new BottomSheetDialog(HomeActivity.this, R.style.BottomSheetDialog);
        NowDialog.setContentView(R.layout.now_dialog_layout2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            NowDialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        NowDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });


        //
        RadioGroup radioGroup = NowDialog.findViewById(R.id.payment_radio_group);
        // check() runs before the listener is attached, so it fires no callback; that is why
        // PaymentType is set by hand to match.
        radioGroup.check(R.id.cash_radio_button);
        PaymentType = "cash";
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The choice is made by child position, not view id, so reordering the radio
                // buttons in the layout swaps the payment methods.
                RadioButton radioButton = (RadioButton) radioGroup.findViewById(checkedId);
                int idx = radioGroup.indexOfChild(radioButton);
                switch (idx) {
                    case 0:
                        PaymentType = "wallet";

                        break;
                    case 1:
                        PaymentType = "cash";
                        break;
                }
            }

        });

        //=============
         txt_car_header = (TextView) NowDialog.findViewById(R.id.txt_car_header);
         txt_currency = (TextView) NowDialog.findViewById(R.id.txt_currency);
         txt_money_amount_title = (TextView) NowDialog.findViewById(R.id.txt_money_amount_title);
         txt_money_amount = (TextView)  NowDialog.findViewById(R.id.txt_money_amount);
         txt_book = (TextView) NowDialog.findViewById(R.id.txt_book);
         txt_cancel = (TextView) NowDialog.findViewById(R.id.txt_cancel);
        //===========
         discount_code_btn = (Button) NowDialog.findViewById(R.id.discount_code_btn);
        //
        Common.setDevice_token(HomeActivity.this);
        //

        layout_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setvis_search();
            }
        });

        checkLocationPermission();

        //
        discount_code_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs a non-empty code and a fare that rounds above zero. Otherwise only a fare
                // of zero or less gets an error; an empty code with a positive fare does nothing.
                if (edit_discount_code.getText().toString().trim().length() > 0 && Math.round(totlePrice) > 0) {
                    ProgressDialog.show();
                    cusRotateLoading.start();

                    // Sends the fare without the current discount. Example: 35000 shown after a
                    // 5000 coupon is sent as 40000.
                    Ion.with(HomeActivity.this)
                            .load(Url.CheckCoupen)
                            .setTimeout(60 * 60 * 1000)
                            .setBodyParameter("app_token", Common.AppToken)
                            .setBodyParameter("user_id", userPref.getString("id", ""))
                            .setBodyParameter("coupen", edit_discount_code.getText().toString())
                            .setBodyParameter("totlePrice", String.valueOf(totlePrice + discountPrice))
                            .asJsonObject().setCallback(new FutureCallback<JsonObject>() {

                        @Override
                        public void onCompleted(Exception e, JsonObject result) {
                            // The spinner is hidden before the response is parsed, whatever the
                            // outcome.
                            ProgressDialog.cancel();
                            cusRotateLoading.stop();
                            if (e == null) {
                                JSONObject obj = null;
                                try {

                                    obj = new JSONObject(result.toString());

                                    // "valid" is compared as a string, and any other value leaves
                                    // the fare unchanged.
                                    if (obj.get("valid").equals("true")) {
                                        // a code applied before is given back, so this one is taken from the full price
                                        totlePrice = totlePrice + discountPrice;
                                        Toast.makeText(HomeActivity.this, "کد تخفیف با موفقیت اعمال شد", Toast.LENGTH_SHORT).show();
                                        //
                                        txt_now_trip_price_value.setText(totlePrice + " تومان ");
                                        txt_trip_discount_value.setText(obj.get("price") + " تومان ");
                                        //

                                        try {
                                            // If the amount fails to parse, discountPrice keeps
                                            // its previous value.
                                            discountPrice = Integer.parseInt(obj.get("price").toString());

                                        } catch (NumberFormatException nfe) {
                                            System.out.println("Could not parse " + nfe);
                                        }
                                        //
                                        NowDialog.findViewById(R.id.ll_discount).setVisibility(View.VISIBLE);
                                        //
                                        if (Math.round(totlePrice) >= discountPrice) {
                                            //
                                            txt_trip_total_price_value.setText((totlePrice - discountPrice) + " تومان ");
                                            totlePricediscount = totlePrice;
                                            totlePrice = totlePrice - discountPrice;
                                        } else {
                                            txt_trip_total_price_value.setText(0 + " تومان ");
                                            //
                                            totlePricediscount = totlePrice;
                                            discountPrice = totlePrice;
                                            totlePrice = 0;
                                        }

                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    //
                    if (totlePrice <= 0) {
                        Common.showMkError(HomeActivity.this, "هزینه سفر شما صفر است!");
                    }
                    //
                }
            }
        });

        //===========
         edit_discount_code = (EditText) NowDialog.findViewById(R.id.edit_discount_code);
        //===========

        //
         checkbox_sweep = (AppCompatCheckBox) NowDialog.findViewById(R.id.checkbox_sweep);

        // Return-trip toggle. Checking adds backPrice = (int)((totlePrice − Stop_Price) ×
        // backrate), so stop surcharges are not doubled; unchecking subtracts that same amount and
        // zeroes it. Example: 52000 with Stop_Price 2000 and backrate 0.5 gives backPrice 25000
        // and a total of 77000; unchecking returns 52000.
        checkbox_sweep.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Overwritten in both branches with "1" or "0", which is the form pricing and
                // booking send.
                checkback = String.valueOf(isChecked);
                if (isChecked) {
                    backPrice = (int) ((totlePrice - Stop_Price) * backrate);

                    totlePrice = totlePrice + backPrice;
                    checkback = "1";
                } else {
                    totlePrice = totlePrice - backPrice;

                    backPrice = 0;
                    checkback = "0";
                }
                txt_now_trip_price_value.setText(totlePrice + " تومان ");
                txt_trip_total_price_value.setText(totlePrice + " تومان ");
            }
        });

         txt_car_descriptin = (TextView) NowDialog.findViewById(R.id.txt_car_descriptin);

         layout_far_breakup = (RelativeLayout) NowDialog.findViewById(R.id.layout_far_breakup);
         stops = (EditText) NowDialog.findViewById(R.id.stops);
         txt_now_trip_price_title = (TextView) NowDialog.findViewById(R.id.txt_now_trip_price_title);
         txt_now_trip_price_value = (TextView) NowDialog.findViewById(R.id.txt_now_trip_price_value);
         txt_trip_discount_title = (TextView) NowDialog.findViewById(R.id.txt_trip_discount_title);
         txt_trip_discount_value = (TextView) NowDialog.findViewById(R.id.txt_trip_discount_value);
         txt_trip_total_price_title = (TextView) NowDialog.findViewById(R.id.txt_trip_total_price_title);
         txt_trip_total_price_value = (TextView) NowDialog.findViewById(R.id.txt_trip_total_price_value);


        //====================================Car List======================

        recycle_cab_detail = (RecyclerView) findViewById(R.id.recycle_cab_detail);
        // Cab types scroll horizontally in a single row.
        final LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recycle_cab_detail.setLayoutManager(manager);
        cabDetailArray = new ArrayList<CabDetails>();
        //======
        RelativeLayout layout_book = (RelativeLayout) NowDialog.findViewById(R.id.layout_book);
        // Confirms the booking: clears the sheet's price texts, closes the sheet, shows the car
        // animation and posts the booking. SendRequest's callback also hides the animation.
        layout_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt_now_trip_price_value.setText("");
                txt_trip_discount_value.setText("");
                txt_trip_total_price_value.setText("");
                NowDialog.cancel();
                cargifImageView.setVisibility(View.VISIBLE);
                isShowingCarAnim = true;
                SendRequest();
                carAnimRunnable = new Runnable() {
                    @Override
                    public void run() {
                        isShowingCarAnim = false;
                        cargifImageView.setVisibility(View.GONE);
                        bt_cancel_trip.setVisibility(View.GONE);
                    }
                };
                // Timeout: 60 seconds later the animation and the cancel button are hidden and
                // isShowingCarAnim is cleared, unless onDestroy removed the runnable first.
                carAnimHandler.postDelayed(carAnimRunnable, 60000);
            }
        });
        //
        RelativeLayout layout_cancle = (RelativeLayout) NowDialog.findViewById(R.id.layout_cancle);
        // Reveals the coupon-entry row of the sheet.
        layout_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NowDialog.findViewById(R.id.ll_discount_code).setVisibility(View.VISIBLE);
            }
        });


        //
        JSONArray cab_detail = Common.CabDetail;
        //========
        if (cab_detail != null) {

            for (int i = 0; i < cab_detail.length(); i++) {
                CabDetails bean = new CabDetails();
                // Every key read with getString must be present. A missing key throws
                // JSONException, and the entry is skipped because add comes last.
                try {
                    JSONObject object = cab_detail.getJSONObject(i);
                    bean.setId(object.getString("cab_id"));
                    bean.setCartype(object.getString("cartype"));
                    bean.setArebicCartype(object.getString("cartype_arabic"));
                    bean.setTransfertype(object.getString("transfertype"));
                    bean.setIntialkm(object.getString("intialkm"));
                    bean.setCarRate(object.getString("car_rate"));
                    bean.setFromintialkm(object.getString("intailrate"));
                    bean.setStandardrate(object.getString("standardrate"));
                    bean.setFromintailrate(object.getString("fromintailrate"));
                    bean.setFromstandardrate(object.getString("fromstandardrate"));
                    bean.setNightFromintialkm(object.getString("night_fromintialkm"));
                    bean.setNightFromintailrate(object.getString("night_fromintailrate"));
                    bean.setIcon(object.getString("icon"));
                    bean.setDescription(object.getString("description"));
                    // The Arabic description is filled from the same "description" key as the
                    // plain one.
                    bean.setArabicDescription(object.getString("description"));
                    bean.setNightIntailrate(object.getString("night_intailrate"));
                    bean.setNightStandardrate(object.getString("night_standardrate"));
                    //
                    bean.setRideTimeRate(object.getString("ride_time_rate"));
                    bean.setNightRideTimeRate(object.getString("night_ride_time_rate"));
                    bean.setSeatCapacity(object.getString("seat_capacity"));


                    //=======================
                  //  fixed price
                    if (object.has("fix_price")) {
                        bean.setFixPrice(object.getString("fix_price"));
                    } else {

                        bean.setFixPrice("");
                    }
                    //
                    //=======================
                    if (object.has("area_id")) {
                        bean.setAreaId(object.getString("area_id"));
                    } else {

                        bean.setAreaId("5");
                    }
                    //=======================

                    if (i == 0) {
                        bean.setIsSelected(true);
                    }else{
                        bean.setIsSelected(false);
                    }

                    cabDetailArray.add(bean);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        //========
        if (cab_detail != null && cab_detail.length() > 0) {

            if (cabDetailArray != null && cabDetailArray.size() > 0) {

                // The first cab seeds the same fields CarDetailTab sets on a tap, so pricing and
                // booking work before the user picks a cab.
                CabDetails detailsBean = cabDetailArray.get(0);
                CarName = detailsBean.getCartype().toUpperCase();
                txt_car_descriptin.setText(detailsBean.getDescription());
                fromintailrate = detailsBean.getFromintailrate();
                if (detailsBean.getRideTimeRate() != null) {
                    ride_time_rate = detailsBean.getRideTimeRate();
                }
                //===========
                //
                FirstKm = Float.parseFloat(detailsBean.getIntialkm());
                truckIcon = detailsBean.getIcon();
                txt_car_header.setText(detailsBean.getCartype().toUpperCase());
                truckType = detailsBean.getCartype();
                truckTypeArb = detailsBean.getArebicCartype();
                CabId = detailsBean.getId();
                AreaId = detailsBean.getAreaId();
                transfertype = detailsBean.getTransfertype();
                //
                //===============
                cabDetailAdapter = new CabDetailAdapter(HomeActivity.this, cabDetailArray);
                recycle_cab_detail.setAdapter(cabDetailAdapter);
                cabDetailAdapter.setOnCabDetailItemClickListener(HomeActivity.this);
                cabDetailAdapter.updateItems();

                //======================
                if (!detailsBean.getSeatCapacity().equals("")) {
                    stopprice = Integer.parseInt(detailsBean.getSeatCapacity());
                }
                //
                if (!detailsBean.getFixPrice().equals("")) {
                    backrate = Float.parseFloat(detailsBean.getFixPrice());
                }

                //=====================

            }
        }
        //=======
        //
        bt_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //
                Log.d("length ","length = "+edt_pickup_location.getText().toString().length());

                // Step one: the pin is drawn at CurrentLocation as of the last map event, while
                // the stored coordinates are read straight from the focal point.
                if (!isFixedPickupMarkerSelected){

                    addMarker(new LngLat(CurrentLocation.longitude, CurrentLocation.latitude), R.drawable.pin_origin);
                    bothLocationString = "pickeup";
                    PickupLatitude = map.getFocalPointPosition().getY() ;
                    PickupLongtude = map.getFocalPointPosition().getX();
                    iv_marker.setImageResource(R.drawable.pin_destination);
                    iv_marker.setEnabled(true);
                    isFixedPickupMarkerSelected = true;
                    bt_now.setText(R.string.drop);
                    pickupaddress=finaladress;
                    //
                }
                else if (!isFixedDropMarkerSelected && PickupLarLng != null){

                    View layout_footer = findViewById(R.id.layout_footer);

                    layout_footer.setAlpha(1);
                    ViewGroup.LayoutParams params = layout_footer.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layout_footer.setLayoutParams(params);
                    //
                    addMarker(new LngLat(CurrentLocation.longitude, CurrentLocation.latitude), R.drawable.pin_destination);
                    bt_now.setText(R.string.addbook);
                    bothLocationString = "drop";
                    DropLatitude = map.getFocalPointPosition().getY();
                    DropLongtude = map.getFocalPointPosition().getX();
                    iv_marker.setVisibility(View.INVISIBLE);
                    iv_marker.setImageResource(R.drawable.pin_destination_second);
                    isFixedDropMarkerSelected = true;
                    path_details_layout.setVisibility(View.VISIBLE);
                    //
                    GetTripDetailsF();


                    // The drop address is whatever findAddress last resolved for the settled map
                    // center.
                    dropaddress=finaladress;
                    //
                    //
                    recycle_cab_detail.setVisibility(View.VISIBLE);
                }
                else if (isFixedDropMarkerSelected && isFixedPickupMarkerSelected) {
                    txt_now_trip_price_value.setText(totlePrice + " تومان ");
                    txt_trip_discount_value.setText(0 + " تومان ");
                    txt_trip_total_price_value.setText(totlePrice + " تومان ");
                    //
                    BookingType = "Now";
                    NowDialog.show();
                    //
                    Ion.with(HomeActivity.this)
                            .load(Url.UserInformation)
                            .setTimeout(60 * 60 * 1000)
                            .setBodyParameter("id", userPref.getString("id", ""))
                            .setBodyParameter("app_token", Common.AppToken)
                            .asJsonObject()
                            .setCallback(new FutureCallback<JsonObject>() {
                                @Override
                                public void onCompleted(Exception e, JsonObject result) {
                                    if (e == null) {
                                        result.getAsJsonObject();
                                        // A null amount is shown as a balance of 0.
                                        if (!result.get("amount").isJsonNull()) {
                                            Common.MoneyAmount = result.get("amount").getAsInt();
                                        } else {
                                            Common.MoneyAmount = 0;
                                        }
                                        //
                                        txt_money_amount.setText(Common.MoneyAmount + " تومان");
                                        //
                                        Common.showMkSucess(HomeActivity.this, getResources().getString(R.string.pay_change_sucess), "yes");
                                    } else {
                                        Common.showMkError(HomeActivity.this, "مشکل در دریافت اطلاعات حساب، دوباره تلاش کنید");
                                        NowDialog.cancel();
                                    }
                                }
                            });

                    //
                }

            }


        });

        //==================================== IMarker OnClick ==========================
        iv_marker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    CurrentLocation = new LatLng(map.getFocalPointPosition().getY(), map.getFocalPointPosition().getX());

                    if (Common.isNetworkAvailable(HomeActivity.this)) {
                        // Pickup step, the same as the first step of bt_now.
                        if (!isFixedPickupMarkerSelected){
                            addMarker(new LngLat(CurrentLocation.longitude, CurrentLocation.latitude), R.drawable.pin_origin);
                            bothLocationString = "pickeup";
                            PickupLatitude = map.getFocalPointPosition().getY() ;
                            PickupLongtude = map.getFocalPointPosition().getX();
                            iv_marker.setImageResource(R.drawable.pin_destination);
                            iv_marker.setEnabled(true);
                            isFixedPickupMarkerSelected = true;
                            bt_now.setText(R.string.drop);
                            pickupaddress=finaladress;
                            //
                            Log.d("pickupaddress",pickupaddress);
                            //
                        }
                        else if (!isFixedDropMarkerSelected && PickupLarLng != null){

                            View layout_footer = findViewById(R.id.layout_footer);

                            layout_footer.setAlpha(1);
                            ViewGroup.LayoutParams params = layout_footer.getLayoutParams();
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            layout_footer.setLayoutParams(params);
                            //
                            addMarker(new LngLat(CurrentLocation.longitude, CurrentLocation.latitude), R.drawable.pin_destination);
                            bt_now.setText(R.string.addbook);
                            bothLocationString = "drop";
                            DropLatitude = map.getFocalPointPosition().getY();
                            DropLongtude = map.getFocalPointPosition().getX();
                            iv_marker.setVisibility(View.INVISIBLE);
                            iv_marker.setImageResource(R.drawable.pin_destination_second);
                            isFixedDropMarkerSelected = true;
                            path_details_layout.setVisibility(View.VISIBLE);
                            //
                            GetTripDetailsF();


                            dropaddress=finaladress;
                            //
                            //
                            recycle_cab_detail.setVisibility(View.VISIBLE);


                        }else if  (!isFixedDropMarkerSelected2 && PickupLarLng != null){
                            // second destination
                            ProgressDialog.show();
                            bothLocationString = "drop2";
                            DropLatitude2 = map.getFocalPointPosition().getY();
                            DropLongtude2 = map.getFocalPointPosition().getX();
                            secpath();
                            //

                            drop2address=finaladress;
                            //
                            addMarker2(new LngLat(CurrentLocation.longitude, CurrentLocation.latitude), R.drawable.pin_destination_second);
                            bt_now.setText(R.string.addbook);
                            iv_marker.setVisibility(View.INVISIBLE);
                            iv_marker.setEnabled(false);
                            isFixedDropMarkerSelected2 = true;
                            ProgressDialog.cancel();
                            //

                        }

                    }

                } catch (Exception e) {
                    Log.e("imarker", e.toString());

                }

            }
        });
        //====

        img_list_pickup.setOnClickListener(new View.OnClickListener() {
            // Shows the user's saved addresses.
            @Override
            public void onClick(View view) {
                //
                getPickupDropAddressIonlist();
            }

        });

        // Searches for any non-empty text, but getPickupDropAddressIon only sends queries of 3 to
        // 16 characters, so other lengths open the panel without new results.
        img_pickup_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String query=edt_pickup_location.getText().toString();
                if (query.length()!=0){
                    layout_pickup_drag_location.setVisibility(View.VISIBLE);
                    getPickupDropAddressIon(query);
                }else{
                    layout_pickup_drag_location.setVisibility(View.GONE);
                }
            }
        });

        //====
        stops.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() != 0) {
                    person = charSequence.toString();
                } else {
                    person = "0";
                }
                // The old Stop_Price must be removed before it is recomputed, or the earlier
                // surcharge would stay inside totlePrice.
                totlePrice = totlePrice - Stop_Price;
                Stop_Price = Integer.parseInt(person) * stopprice;
                totlePrice = totlePrice + Stop_Price;
                txt_trip_total_price_value.setText(totlePrice + " تومان ");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //
        gotolocation();
//
        updateapp();

        //=============================
//=================ratting==============

        Log.d("Common.Ratting",Common.Ratting);
        // Common.Ratting holds the id sent with a rating; "0" means there is nothing to rate, so
        // no dialog is built.
        if (!Common.Ratting.equals("0")) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder( this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.rank_dialog, null);
            dialogBuilder.setView(dialogView);
            rankDialog = dialogBuilder.create();
            rankDialog.setCancelable(true);
            ratingBar = dialogView.findViewById(R.id.dialog_ratingbar);
            TextView text1 = dialogView.findViewById(R.id.rank_dialog_text1);
            Button btn = dialogView.findViewById(R.id.rank_dialog_button);

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The rating is posted before the dialog closes, because PostDriverRate reads
                    // the dialog's views.
                    PostDriverRate(ratingBar);
                    rankDialog.dismiss();
                }
            });
            rankDialog.show();
        }
//=================ratting==============

    }

    //======
    private void CenterMarkers() {
    }

//=============Find Address Nechan====
public void findAddress(double lat, double lng) {
// setsearch is reset to 0 here and set to 1 after a search response is parsed.
setsearch = 0;
    // Ion timeouts are in milliseconds, so 60 * 60 allows 3.6 seconds.
    Ion.with(this)
            .load(Url.server + "api/reverse?lat=" + lat + "&lng=" + lng)
            .setTimeout(60 * 60)
            .setHeader("Api-Key", Url.belrotro)
            .asString(Charsets.UTF_8).setCallback(new FutureCallback<String>() {
        @Override
        public void onCompleted(Exception e, String result) {
            Log.e("img_pickup_add", "" + result);

            JSONObject obj = null;
            try {
                if (e==null && result!=null){
                    obj = new JSONObject(result);
                    // Only a status of "OK" changes anything. The fixed prefix strings are removed
                    // before commas become spaces, because those prefixes contain commas; the
                    // response's own city and state names are removed after that.
                    if (obj.get("status").equals("OK")&& obj.get("formatted_address").toString()!=null) {
                        String firstAddress=obj.get("formatted_address").toString();
                        firstAddress=firstAddress.replace("ایران، کرمانشاه،","");
                        firstAddress=firstAddress.replace("ایران، مرکزی،","");
                        firstAddress=firstAddress.replace("،"," ");
                        firstAddress=firstAddress.replace("ایران","");
                        firstAddress=firstAddress.replace(obj.get("city").toString(),"");
                        firstAddress=firstAddress.replace(obj.get("state").toString(),"");
                        //
                       Log.d("addres",firstAddress);
                        //
                       finaladress=firstAddress;
                        //
                        txt_trip_time.setText(firstAddress);
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    });
}
/**
 * Does the same job through a second reverse-geocoding service that returns address_compact. A
 * missing or null field leaves finaladress unchanged.
 */
public void findAddressmapir(double lat, double lng) {
setsearch = 0;
    Ion.with(this)
            .load("https://map.ir/reverse?lat=" + lat + "&lon=" + lng)
            .setTimeout(60 * 60)
            .setHeader("x-api-key", Url.mapir)
            .asString().setCallback(new FutureCallback<String>() {
        @Override
        public void onCompleted(Exception e, String result) {
            Log.e("img_pickup_add", "" + result);

            JSONObject obj = null;
            try {
                if (e==null && result!=null){
                    obj = new JSONObject(result);
                    if ((!obj.isNull("address_compact")) && obj.get("address_compact").toString() != null) {
                        String firstAddress=obj.get("address_compact").toString();
                        firstAddress=firstAddress.replace("،"," ");
                        firstAddress=firstAddress.replace("ایران، کرمانشاه،","");
                        firstAddress=firstAddress.replace("ایران، مرکزی،","");
                        firstAddress=firstAddress.replace("ایران،","");
                        //
                        finaladress=firstAddress;
                        //
                        txt_trip_time.setText(firstAddress);
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    });
}
    //===================================Delete Cab=====================================
    public void DeleteCab() {
        ProgressDialog.show();
        cusRotateLoading.start();
        Ion.with(this)
                .load(Url.deleteCabUrl)
                .setTimeout(60 * 60)
                .setBodyParameter("app_token", Common.AppToken)
                .setBodyParameter("booking_id", "1")
                .setBodyParameter("uid", userPref.getString("id", ""))
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        ProgressDialog.cancel();
                        cusRotateLoading.stop();
                        // A new instance replaces this one, and finish removes the current screen
                        // from the back stack.
                        Intent intent = new Intent(HomeActivity.this, HomeActivity.class);
                        intent.putExtra("cancel_booking", "1");
                        startActivity(intent);
                        finish();
                    }
                });
    }

    //============ Responce rank======================
    private void PostDriverRate(RatingBar ratingBar) {
        // Builds the review from the suggestion text plus the label of each ticked box. Example:
        // "fine" with the first and third boxes ticked gives "fine ; label1 ; label3"; with an
        // empty suggestion and only the first box it gives " ; label1".
        String yoursugest=((EditText) rankDialog.findViewById(R.id.yoursugest)).getText().toString();
        //
        String review="";

        CheckBox check1 = (CheckBox) rankDialog.findViewById(R.id.checkBox);
        if (check1.isChecked()){
            review = yoursugest + " ;" + " " + check1.getText().toString();

        }else{
            review = yoursugest;
        }
        //
        CheckBox check2 = (CheckBox) rankDialog.findViewById(R.id.checkBox1);
        if (check2.isChecked()){
            review = review + " ;" + " " + check2.getText().toString();
        }
        //

        CheckBox check3 = (CheckBox) rankDialog.findViewById(R.id.checkBox2);
        if (check3.isChecked()){
            review = review + " ;" + " " + check3.getText().toString();
        }
        //

        CheckBox check4 = (CheckBox) rankDialog.findViewById(R.id.checkBox3);
        if (check4.isChecked()){
            review = review + " ;" + " " + check4.getText().toString();
        }
        //

        CheckBox check5 = (CheckBox) rankDialog.findViewById(R.id.checkBox4);
        if (check5.isChecked()){
            review = review + " ;" + " " + check5.getText().toString();
        }
        //
        CheckBox check6 = (CheckBox) rankDialog.findViewById(R.id.checkBox5);
        if (check6.isChecked()){
            review = review + " ;" + " " + check6.getText().toString();
        }
        //
        Log.d("review",review);
        //
        Ion.with(this)
                .load(Url.ratting)
                .setBodyParameter("user_id", userPref.getString("id", ""))
                .setBodyParameter("id", Common.Ratting)
                .setBodyParameter("rate", "" + ratingBar.getRating())
                .setBodyParameter("review", review)
                .setBodyParameter("app_token", Common.AppToken)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // Only a successful post resets Common.Ratting to "0", so the next
                        // onCreate skips the dialog. A failure keeps the id and the dialog comes
                        // back.
                        if (e == null) {
                            Common.Ratting = "0";
                            Log.d("PostDriverRate-E", result);
                            Toast.makeText(HomeActivity.this, "با تشکر از امتیازدهی شما", Toast.LENGTH_SHORT).show();
                        }
                        ProgressDialog.cancel();
                    }


                });
    }

    //=================

    private void initMap() {
        // Asks for permission when neither location permission is granted, but builds the map
        // either way.
        if (ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            getLocationPermission();
        }
        // belrotro map vector element layer initializations

        Log.d("PickupLarLng",PickupLarLng.latitude + " " + PickupLarLng.longitude);
        // The marker layers are created and added before the base map.
        userMarkerLayer = BelrotroServices.createVectorElementLayer();
        markerLayer = BelrotroServices.createVectorElementLayer();
        markerLayer1 = BelrotroServices.createVectorElementLayer();
        markercarLayer = BelrotroServices.createVectorElementLayer();
        map.getLayers().add(userMarkerLayer);
        map.getLayers().add(markerLayer);
        map.getLayers().add(markerLayer1);
        map.getLayers().add(markercarLayer);

//        // Acquiring camera
        final float cameraZoom = 14;
        final float panDuration = 0;
        final float durationInSeconds = 1.0f;
        map.setFocalPointPosition(new LngLat(53.529929, 35.164676),panDuration);
        map.setZoom(cameraZoom, durationInSeconds);

        // Creating a base layer and adding it to the map
        map.getLayers().add(BelrotroServices.createBaseMap(BelrotroMapStyle.STANDARD_DAY));

        //
        map.getOptions().setPanBounds(new Bounds(new LngLat(43.505859,24.647017 ), new LngLat(63.984375,40.178873 )));

        //
        CurrentLocation = new LatLng(map.getFocalPointPosition().getY(), map.getFocalPointPosition().getX());

        map.setMapEventListener(new MapEventListener() {


            @Override
            public void onMapMoved() {
                CurrentLocation =new LatLng(map.getFocalPointPosition().getY(), map.getFocalPointPosition().getX()) ;
            }

            @Override
            public void onMapStable() {
                CurrentLocation =new LatLng(map.getFocalPointPosition().getY(), map.getFocalPointPosition().getX()) ;
                Log.d("onMapStable",map.getFocalPointPosition().getY()+" "+map.getFocalPointPosition().getX());
                if(startloc!=null) {
                    findAddress( CurrentLocation.latitude,CurrentLocation.longitude);
                }else{
                    findAddress( CurrentLocation.latitude,CurrentLocation.longitude);
                }
            }
        });

    }


    //
    private RatingBar ratingBar;
    private AlertDialog rankDialog;
    //----------------------
    private void getLocationPermission() {

        // With Permission
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        // Requests fine location with code 1 when it is missing. The answer comes back in
        // onRequestPermissionsResult.
        int grant = ContextCompat.checkSelfPermission(getApplicationContext(), permission);
        if (grant != PackageManager.PERMISSION_GRANTED) {
            String[] permission_list = new String[1];
            permission_list[0] = permission;
            ActivityCompat.requestPermissions(HomeActivity.this, permission_list, PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
            return;
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        // For code 99, a denial shows a toast and the method returns without starting updates.
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The value this check returns is discarded.
                    ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
                } else {
                    Toast.makeText(HomeActivity.this, "permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached for every request code other than 99, including 1 and 1001, whatever the answer
        // was.
        startLocationUpdates();
    }

    /**
     * Asks for a single recenter on the next fused fix and makes sure updates are running.
     */
    public void gotolocation(){
        gtlation=true;
        startLocationUpdates();
    }
    /**
     * Returns true when fine location is granted. Otherwise it requests it with code 1 and returns
     * false.
     */
    private boolean checkPermissions() {
        int permissionState = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        requestPermissions();
        return false;
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
    }

    /**
     * Called from onCreate through gotolocation, from onResume and from the permission result.
     * Registering the same callback again replaces its earlier request instead of adding a second
     * one.
     */
    protected void startLocationUpdates() {
        // Create the location request to start receiving updates
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);

        // Create LocationSettingsRequest object using location request
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        // Check whether location settings are satisfied
        SettingsClient settingsClient = LocationServices.getSettingsClient(HomeActivity.this);
        // The returned task is not observed, so this check does not affect what follows.
        settingsClient.checkLocationSettings(locationSettingsRequest);

        try {
            // The value the coarse-permission check returns is discarded.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A null looper delivers callbacks on the calling thread's looper, which here is the
            // main thread. Without permission the client throws a SecurityException, which is
            // caught so the screen keeps running without updates.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Recenters only while gtlation is set, then clears it, so one gotolocation call moves the map
     * once.
     */
    public void onFusedLocationChanged(Location location) {

        if (gtlation) {
            MoveToHomeCordinate(location.getLatitude(), location.getLongitude());
            gtlation = false;
        }
    }


    /**
     * Copied from the selected cab. truckType is sent as taxi_type with the booking.
     */
    float FirstKm;
    String truckIcon;
    String truckType;
    String truckTypeArb;
    /**
     * Id of the selected cab type, "" until the first cab is copied. Fare and driver responses are
     * checked against it.
     */
    String CabId = "";

    public void getPickupDropAddressIon(String value) {
        // A new list is assigned before the length check, so a query outside the window leaves an
        // empty list.
        locationArray = new ArrayList<HashMap<String, String>>();
        try {

// Only queries of 3 to 16 characters are sent. Outside that window no request is made.
if (value.length()>2 && value.length()<17) {
setsearch = 0;
    Ion.with(HomeActivity.this)
            .load(Url.searchaddress)
            .setTimeout(60 * 60 * 1000)
            .setBodyParameter("app_token", Common.AppToken)
            .setBodyParameter("address",value)
            .setBodyParameter("lat", String.valueOf(CurrentLocation.latitude))
            .setBodyParameter("lng", String.valueOf(CurrentLocation.longitude))
            .asString()
            .setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String result) {
                    if (e == null && result != null) {

                        Log.d("searchaddress", result);
                        try {
                            JSONObject obj = new JSONObject(result);
                            String status = obj.getString("status").toLowerCase();
                            if (status.equals("ok")) {
                                JSONArray list_address = obj.getJSONArray("res");

                                // The rows are emptied and the adapter told first, so stale
                                // suggestions disappear even if the new list is empty.
                                locationArray.clear();
                                if (pickupDropLocationAdapter != null) {
                                    pickupDropLocationAdapter.updateBlankItems(locationArray);
                                }

                                // Kept so a row tap can read coordinates at the same index.
                                Jsonlist_address = list_address;

                                 if (list_address.length() > 0) {

                                    for (int i = 0; i < list_address.length(); i++) {
                                        Log.e("img_list_drop1", "" + list_address.getJSONObject(i).getString("address"));
                                        HashMap<String, String> hashmap = new HashMap<String, String>();
                                        hashmap.put("location name", list_address.getJSONObject(i).getString("address"));
                                        locationArray.add(hashmap);
                                    }

                                }

                                // The adapter is rebuilt for each non-empty response. An "ok"
                                // response with no rows leaves the recycler's visibility as it
                                // was, now with blank rows.
                                if (locationArray != null && locationArray.size() > 0) {
                                    recycle_pickup_location.setVisibility(View.VISIBLE);
                                    layout_no_result.setVisibility(View.GONE);
                                    pickupDropLocationAdapter = new PickupDropLocationAdapter(HomeActivity.this, locationArray);
                                    recycle_pickup_location.setAdapter(pickupDropLocationAdapter);
                                    pickupDropLocationAdapter.setOnDropPickupClickListener(HomeActivity.this);
                                    pickupDropLocationAdapter.updateItems();
                                }

                            } else {
                                // A status other than "ok" empties the rows and hides the results
                                // list.
                                if (locationArray != null && locationArray.size() > 0) {
                                    locationArray.clear();
                                }
                                recycle_pickup_location.setVisibility(View.GONE);
                                if (pickupDropLocationAdapter != null) {
                                    pickupDropLocationAdapter.updateBlankItems(locationArray);
                                }
                            }


                            setsearch = 1;

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }


                    } else {
                        // The HTTP error message is shown on failure.
                        Common.ShowHttpErrorMessage(HomeActivity.this, e.getMessage());
                    }
                }
            });
}
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Expects a top-level JSON array of objects with "address", plus the "lat" and "lon" that
     * PickupDropClick reads.
     */
    public void getPickupDropAddressIonlist() {
        locationArray = new ArrayList<HashMap<String, String>>();
        //
        Ion.with(this)
                .load(Url.list_address)
                .setTimeout(60 * 60 * 1000)
                .setBodyParameter("user_id", userPref.getString("id", ""))
                .setBodyParameter("app_token", Common.AppToken)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null && result != null) {
                            try {
                                JSONArray list_address = new JSONArray(result);
                                Jsonlist_address = list_address;
                                if (list_address.length() > 0) {
                                    for (int i = 0; i < list_address.length(); i++) {
                                        HashMap<String, String> hashmap = new HashMap<String, String>();
                                        hashmap.put("location name", list_address.getJSONObject(i).getString("address"));
                                        locationArray.add(hashmap);
                                    }
                                    if (locationArray != null && locationArray.size() > 0) {
                                        recycle_address_location.setVisibility(View.VISIBLE);
                                        recycle_address_location.setNestedScrollingEnabled(false);
                                        RelativeLayout layout_address_location = (RelativeLayout) findViewById(R.id.layout_address_location);
                                        layout_address_location.setVisibility(View.VISIBLE);
                                        addressLocationAdapter = new PickupDropLocationAdapter(HomeActivity.this, locationArray);
                                        recycle_address_location.setAdapter(addressLocationAdapter);
                                        addressLocationAdapter.setOnDropPickupClickListener(HomeActivity.this);
                                        addressLocationAdapter.updateItems();
                                        // Set once the saved-address list has been shown.
                                        listaddress = true;
                                    }
                                } else {

                                    Toast.makeText(HomeActivity.this, "لیست آدرس وجود ندارد", Toast.LENGTH_SHORT).show();
                                }


                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                        }
                    }
                });
    }

    /**
     * A tapped cab type becomes the current one: nearby drivers, rates, selection marks, stop
     * surcharge and fare are all refreshed for it.
     */
    @Override
    public void CarDetailTab(int position) {

        CabPositon = position;
        if (cabDetailArray != null && cabDetailArray.size() > 0) {
            CabDetails DetailsBean = cabDetailArray.get(position);

            RemoveDriverMarkers();
            // Drivers are fetched around the current map center, not around the fixed pickup.
            GetAroundDrivers(map.getFocalPointPosition().getY(), map.getFocalPointPosition().getX(),cabDetailArray.get(position).getId());


            car_rate = DetailsBean.getCarRate();

            fromintailrate = DetailsBean.getFromintailrate();
            if (DetailsBean.getRideTimeRate() != null) {
                ride_time_rate = DetailsBean.getRideTimeRate();
            }

            //===============

            txt_car_header.setText(DetailsBean.getCartype().toUpperCase());
            CarName = DetailsBean.getCartype().toUpperCase();
            txt_car_descriptin.setText(DetailsBean.getDescription());
            //
            FirstKm = Float.parseFloat(DetailsBean.getIntialkm());
            truckIcon = DetailsBean.getIcon();
            truckType = DetailsBean.getCartype();
            truckTypeArb = DetailsBean.getArebicCartype();
            CabId = DetailsBean.getId();
            AreaId = DetailsBean.getAreaId();
            transfertype = DetailsBean.getTransfertype();
            //===============
            for (int j = 0; j < cabDetailArray.size(); j++) {
                CabDetails bean = cabDetailArray.get(j);
                if (j == position) {
                    bean.setIsSelected(true);
                } else {
                    bean.setIsSelected(false);
                }
            }
            //
            cabDetailAdapter.notifyDataSetChanged();
            //=====

            if (!DetailsBean.getSeatCapacity().equals("")) {
                stopprice = Integer.parseInt(DetailsBean.getSeatCapacity());
            }
            //
            if (!DetailsBean.getFixPrice().equals("")) {
                backrate = Float.parseFloat(DetailsBean.getFixPrice());
            }
            //
            stops.setText("");
            Stop_Price = 0;
            // Reprices the trip for the new type with the same points.
            totoalpriceserver(cabDetailArray.get(CabPositon).getId());
        }
    }



//==================================== totalpriceserver =======================================

    int totlePrice = 0;
    /**
     * Trip length in kilometres from the server, plus the second leg when one is added.
     */
    float distance = 0.0F;
    String CarName = "";


    /**
     * Ion enqueues the request and returns at once, so the dialog is shown and cancelled straight
     * away and the method returns totlePrice as it was before this request. The callback sets the
     * new value later.
     */
    public int totoalpriceserver(String id) {
        ProgressDialog.show();
        cusRotateLoading.start();
        Ion.with(HomeActivity.this)
                .load(Url.totalpriceserver)
                .setTimeout(60 * 60 * 1000)
                .setBodyParameter("id", userPref.getString("id", "" + 0))
                .setBodyParameter("pickup_lat", String.valueOf(PickupLatitude))
                .setBodyParameter("pickup_longs", String.valueOf(PickupLongtude))
                .setBodyParameter("drop_lat", String.valueOf(DropLatitude))
                .setBodyParameter("drop_longs", String.valueOf(DropLongtude))
                .setBodyParameter("drop_lat2", String.valueOf(DropLatitude2))
                .setBodyParameter("drop_longs2", String.valueOf(DropLongtude2))
                .setBodyParameter("person", person)
                .setBodyParameter("checkback", checkback)
                .setBodyParameter("carid", id)
                .setBodyParameter("app_token", Common.AppToken)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        try {
                            Log.e("totalpriceserver", "totalpriceserver = " + result + "==" + e);
                            Log.e("totalpriceserver", "SecPrice = " + SecPrice + "==" + stopprice);
                            // a price that comes after another cab type was chosen is not that type's
                            if (e==null && id.equals(CabId)) {
                                JSONObject obj = new JSONObject(result);
                                totlePrice = Integer.parseInt(obj.getString("totalpp"));
                                discountPrice = 0;
                                distance = Float.parseFloat(obj.getString("distance"));
                                // Example: totalpp 40000, SecPrice 8000 and Stop_Price 2000 give
                                // 50000. discountPrice is reset because any coupon has to be
                                // applied again to the new fare.
                                totlePrice = totlePrice + SecPrice + Stop_Price ;
                                txt_trip_price.setText(totlePrice + " تومان ");
                                txt_trip_distance.setText(distance + " کیلومتر ");
                                txt_trip_price.setText(totlePrice + " تومان ");
                            }
                        } catch (Exception e1) {
                            Log.e("totalpriceserver", e1.toString());
                        }
                    }

                });
        ProgressDialog.cancel();
        cusRotateLoading.stop();
        return totlePrice;
    }

    /**
     * Each keystroke that leaves more than two characters starts a search. clickText is only
     * logged.
     */
    public  void AddTextChangeListener(final EditText editText, final String clickText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.d("clickText","clickText = "+clickText);

                if (charSequence.length() != 0 && charSequence.length() > 2 ){
                    //
                    layout_pickup_drag_location.setVisibility(View.VISIBLE);
                    //
                    getPickupDropAddressIon(charSequence.toString());
                }
                else {

                    layout_pickup_drag_location.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

    }

    //--------------- onResume Method -------------
    @Override
    public void onResume() {
        // Refreshes the slide menu and restarts the location updates that onPause removed.
        super.onResume();
        common.SlideMenuDesign(resideMenu, HomeActivity.this, "home");
        startLocationUpdates();

    }


    //=================================== getSoftButtonsBarSizePort ==================================
    public static int getSoftButtonsBarSizePort(Activity activity) {
        int result = 0;
        // getRealMetrics is only available with API 17 and +
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            if (realHeight > usableHeight) result = realHeight - usableHeight;
        }
        return result;
    }
    //=============================  Editor Action Listener ===========================
    public void EditorActionListener(EditText editMsg, String editorChange) {
    }
    //----------- hideKeyboard -----------
    public static void  hideKeyboard(Activity activity) {
        // Static so other screens can use it. When nothing has focus, a new View supplies the
        // window token.
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // check if no view has focus:
        View v = activity.getCurrentFocus();
        if (v == null){
            v = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void closeKeyboard() {
        // the view which currently has focus
        View view = this.getCurrentFocus();
        // if nothing is focused there is nothing to hide
        if (view != null) {
            InputMethodManager manager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Never called with data, because updates come from the fused client and SmartLocation.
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
     * Set true once the saved-address list has been shown.
     */
    Boolean listaddress=false;


    /**
     * Coordinates of the last tapped suggestion.
     */
    double lats;
    double longs;

    @Override
    public void PickupDropClick(int position) {
        try {
            if (locationArray != null && locationArray.size() > 0) {
                HashMap<String, String> hashMap = locationArray.get(position);
                Log.d("bothLocationString", "Jsonlist_address = " + Jsonlist_address);
                //
                String lat = Jsonlist_address.getJSONObject(position).getString("lat");
                String lon = Jsonlist_address.getJSONObject(position).getString("lon");

                Log.d("bothLocationString", "Jsonlist_address = " + lat+" "+lon);
                lats = Double.parseDouble(lat);
                longs = Double.parseDouble(lon);
                //
                MoveToHomeCordinate(lats, longs);
                //
                recycle_address_location.setVisibility(View.GONE);
                RelativeLayout layout_address_location = (RelativeLayout) findViewById(R.id.layout_address_location);
                layout_address_location.setVisibility(View.GONE);

                recycle_pickup_location.setVisibility(View.GONE);
                layout_no_result.setVisibility(View.GONE);
                // Setting the address text fires the pickup watcher, which can start a new search;
                // the later setText("") hides the panel again.
                edt_pickup_location.setText(hashMap.get("location name"));
                LocationSelectBox = 1;
            }

            // Runs even when the list was empty. Both arrays are reset so a later tap cannot reuse
            // a stale index.
            locationArray.clear();
            Jsonlist_address = new JSONArray();

            recycle_pickup_location.setVisibility(View.GONE);
            layout_no_result.setVisibility(View.GONE);
            recycle_address_location.setVisibility(View.GONE);
            RelativeLayout layout_address_location = (RelativeLayout) findViewById(R.id.layout_address_location);
            layout_address_location.setVisibility(View.GONE);
            hideKeyboard(HomeActivity.this);
            edt_pickup_location.clearFocus();
            closeKeyboard();
            edt_pickup_location.clearFocus();
            //
            locationArray.clear();
            Jsonlist_address = new JSONArray();
            //
            edt_pickup_location.setText("");
           //
            edt_pickup_location.setText("");
        } catch (JSONException e) {
            // A row without lat or lon throws here, and the rest of the cleanup is skipped.
            e.printStackTrace();
        }
    }


    /**
     * Length and minutes of the second leg, taken from secpath's response.
     */
    double Seckm;
    int Secmin;
    //======================== SetOnClickListener ==================================
    public void AddSetOnClickListener(final EditText editText,final String textClickName){
    }


    /**
     * Reset to 0 by clearall and by the car-animation branch of onBackPressed.
     */
    int imapset = 0;
    int setsearch = 1;

    /**
     * Wraps the base context with ViewPump so its registered interceptors see every view inflated
     * by this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void setvis_search() {
        CardView cardView=findViewById(R.id.pick_drop_llCardView);

        cardView.setVisibility(View.VISIBLE);
        pick_drop_ll.setVisibility(View.VISIBLE);

    }


    /**
     * Price of the second leg. Each later fare response includes it, booking sends it as secprice,
     * and back press resets it.
     */
    int SecPrice = 0;
    /**
     * Current stop surcharge, the stop count times stopprice. It is kept separate so the watcher
     * and the return-trip toggle can take it out of totlePrice.
     */
    int Stop_Price = 0;

    /**
     * Prices the leg from the first drop to the second for the current cab type. On success it
     * adds the leg's price, kilometres and minutes. Example: fare 50000 and 12.5 km, with
     * final_amount 8000 and km 3.2, give 58000 and 15.7 km.
     */
    public void secpath() {
        ProgressDialog.show();
        cusRotateLoading.start();
        Ion.with(HomeActivity.this)
                .load(Url.secpath)
                .setTimeout(60 * 60 * 1000)
                .setBodyParameter("app_token", Common.AppToken)
                .setBodyParameter("cid", CabId)
                .setBodyParameter("flat", Double.toString(DropLatitude))
                .setBodyParameter("flng", Double.toString(DropLongtude))
                .setBodyParameter("tlat", Double.toString(DropLatitude2))
                .setBodyParameter("tlng", Double.toString(DropLongtude2))
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        Log.d("secpath", "" + result);
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(result);
                            // An empty final_amount shows an error and closes the booking sheet;
                            // the totals stay as they were.
                            if (obj.get("final_amount").toString().equals("")) {

                                Common.showMkError(HomeActivity.this, "مشکل در اطلاعات مسیر دوم، دوباره تلاش کنید");
                                NowDialog.cancel();
                            } else {

                                SecPrice = Integer.parseInt(obj.get("final_amount").toString());
                                Seckm = Double.parseDouble(obj.get("km").toString());
                                Secmin = Integer.parseInt(obj.get("atim").toString());
                                totalTime = totalTime + Secmin;

                                totlePrice = totlePrice + SecPrice;

                                distance = (float) (distance + Seckm);
                                //
                                txt_trip_distance.setText(distance + " کیلومتر ");
                                txt_trip_price.setText(totlePrice + " تومان ");
                            }
                        } catch (Exception e1) {
                            // malformed response: keep the current trip values
                        }
                    }

                });
        // The request runs in the background, so the spinner is dismissed as soon as it is
        // enqueued.
        ProgressDialog.cancel();
        cusRotateLoading.stop();
    }

    /**
     * Sent as "purpose" with the booking and copied from the selected cab.
     */
    String transfertype;
    /**
     * Set to 1 after a suggestion is tapped.
     */
    int LocationSelectBox = 0;
    String fromintailrate;
    String ride_time_rate = "0";
    /**
     * Set to 1 by the second-path button.
     */
    int secpath = 0;
    /**
     * "" until the return toggle is touched, then "1" or "0". Pricing and booking both send it.
     */
    String checkback = "";
    int backPrice = 0;
    /**
     * Starts at 0 and adds the minutes of the second leg.
     */
    int totalTime;
    String pickupaddress = "";
    String dropaddress = "";
    String drop2address = "";
    /**
     * Runs after the drop is fixed: defaults CabId to the first cab, clears the stops (the watcher
     * removes any surcharge), requests the fare, shows the path panel and fetches drivers around
     * the pickup.
     */
    public void GetTripDetailsF(){
        try {
            if(CabId.equals("")){
                CabId = cabDetailArray.get(0).getId();
            }

            ProgressDialog.show();
            cusRotateLoading.start();
            stops.setText("");
            totoalpriceserver(CabId);
            ProgressDialog.cancel();
            cusRotateLoading.stop();
            path_details_layout.setVisibility(View.VISIBLE);

            GetAroundDrivers(PickupLatitude, PickupLongtude,CabId);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stop count as typed: "" until stops is edited and "0" when cleared. It is sent as "person".
     */
    String person = "";
    String AstTime = "";
    private void SendRequest() {

        // Common.lat and Common.lng are set to the fixed pickup before the booking goes out.
        Common.lat=String.valueOf(PickupLatitude);
        Common.lng=String.valueOf(PickupLongtude);

        try {


            Ion.with(this)
                    .load(Url.bookCabUrl)
                    .setTimeout(60 * 60 * 1000)
                    .setBodyParameter("description", edt_desc.getText().toString().trim())
                    .setBodyParameter("amount", String.valueOf(totlePrice))
                    .setBodyParameter("km", String.valueOf(distance))
                    .setBodyParameter("pickup_lat", String.valueOf(PickupLatitude))
                    .setBodyParameter("pickup_longs", String.valueOf(PickupLongtude))
                    .setBodyParameter("drop_lat", String.valueOf(DropLatitude))
                    .setBodyParameter("drop_longs", String.valueOf(DropLongtude))
                    .setBodyParameter("drop_lat2", String.valueOf(DropLatitude2))
                    .setBodyParameter("drop_longs2", String.valueOf(DropLongtude2))
                    .setBodyParameter("isdevice", "1")
                    .setBodyParameter("flag", "0")
                    .setBodyParameter("taxi_type", truckType)
                    .setBodyParameter("taxi_id", CabId)
                    .setBodyParameter("area_id", AreaId)
                    .setBodyParameter("backprice", "" + backPrice)
                    .setBodyParameter("stopprice", "" + Stop_Price)
                    .setBodyParameter("secprice", "" + SecPrice)
                    .setBodyParameter("purpose", transfertype)
                    .setBodyParameter("comment", edt_desc.getText().toString().trim())
                    .setBodyParameter("person", person)
                    .setBodyParameter("checkback", checkback)
                    .setBodyParameter("payment_type", PaymentType)
                    .setBodyParameter("book_create_date_time", BookingType)
                    .setBodyParameter("transaction_id", transaction_id)
                    .setBodyParameter("approx_time", AstTime)
                    .setBodyParameter("coupon", edit_discount_code.getText().toString())
                    .setBodyParameter("coupon_amount", String.valueOf(totlePricediscount))
                    .setBodyParameter("app_token", Common.AppToken)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            Log.e("Booking result", "Booking result = " + result + "==" + e);
                            // Whatever the outcome, the spinner, the pick/drop card and the car
                            // animation are hidden.
                            ProgressDialog.cancel();
                            cusRotateLoading.stop();
                            CardView cardView=findViewById(R.id.pick_drop_llCardView);
                            cardView.setVisibility(View.GONE);

                            //
                            cargifImageView.setVisibility(View.GONE);
                            if (e == null) {
                                try {
                                    JSONObject obj = new JSONObject(result);
                                    // "success" leads to the trip list; "fail" and "false" lead to
                                    // the no-driver screen.
                                    if (obj.getString("status").equals("success")) {
                                        //
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent intent = new Intent(HomeActivity.this, AllTripActivity.class);
                                                intent.putExtra("is_waiting_driver", "true");
                                                startActivity(intent);
                                                finish();
                                            }
                                        }, 500);
                                    } else if (obj.getString("status").equals("fail")) {
                                        Intent intent = new Intent(HomeActivity.this, DrivernotfindActivity.class);
                                        startActivity(intent);

                                    } else if (obj.getString("status").equals("false")) {
                                        Intent intent = new Intent(HomeActivity.this, DrivernotfindActivity.class);
                                        startActivity(intent);
                                    } else {
                                        // Any other status shows the response's "error code"
                                        // field.
                                        Common.showMkError(HomeActivity.this, obj.getString("error code"));
                                    }


                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            } else {
                                Common.ShowHttpErrorMessage(HomeActivity.this, e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }

    }



    /**
     * Resets the selection state to choosing a pickup. The icon is set twice and the last call
     * wins, so the pin ends as the origin icon.
     */
    private void clearall(){
        isFixedDropMarkerSelected = false;
        isFixedDropMarkerSelected2 = false;
        isFixedDropMarkerSelected3 = false;
        isFixedDropMarkerSelected4 = false;
        edt_pickup_location.setFocusable(false);
        edt_drop_location.setFocusable(false);
        imapset = 0;
        markerLayer1.clear();
        markerLayer.clear();
        iv_marker.setImageResource(R.drawable.pin_destination);
        iv_marker.setVisibility(View.VISIBLE);
        iv_marker.setEnabled(true);
        path_details_layout.setVisibility(View.GONE);
        recycle_cab_detail.setVisibility(View.VISIBLE);
        iv_marker.setImageResource(R.drawable.pin_origin);
        isFixedPickupMarkerSelected = false;
        isFixedPickupMarkerSelected2 = false;
        isShowingCarAnim = false;
        markerLayer.clear();


    }

//==================================== GetAroundDrivers =======================================
    private void GetAroundDrivers(double lats, double longs,String CabType) {

        // Cleared before the request, so the old type's pins disappear even if the request fails.
        userMarkerLayer.clear();
        //
        Ion.with(this)
                .load(Url.aroundDriversUrl)
                .setTimeout(60 * 60 * 1000)
                .setBodyParameter("lat", String.valueOf(lats))
                .setBodyParameter("lng", String.valueOf(longs))
                .setBodyParameter("cartype", CabType)
                .setBodyParameter("app_token", Common.AppToken)
                .asJsonArray()
                .setCallback(new FutureCallback<JsonArray>() {

                    @Override
                    public void onCompleted(Exception e, JsonArray result) {
                        ProgressDialog.cancel();
                        Log.e("aroundDriversUrl",String.valueOf(result));
                        try {
                            cusRotateLoading.stop();
                            if (e == null) {
                                JsonArray driver_list = result.getAsJsonArray();

                                if(driver_list != null){
                                    // an answer that comes after another cab type was chosen draws nothing
                                    for (int i = 0; i < driver_list.size() && CabType.equals(CabId); i++) {
                                        double lat = Double.parseDouble(driver_list.get(i).getAsJsonObject().get("lat").toString());
                                        double lng = Double.parseDouble(driver_list.get(i).getAsJsonObject().get("lng").toString());
                                        //
                                        createMarker(lat, lng,  CabType);
                                        //
                                    }
                                }else{
                                    Common.showMkError(HomeActivity.this, "error code");
                                }
                            } else {
                                Common.ShowHttpErrorMessage(HomeActivity.this, e.getMessage());
                            }
                        } catch (Exception ex) {
                            Log.d("e", ex.toString());
                        }
                    }
                });
    }

    /**
     * Zooms to 17 and pans over 0.25 seconds. LngLat takes longitude first.
     */
    private void MoveToHomeCordinate(double lat, double lngs) {

        float cameraZoom = 17;
        float panDuration = 0.25f;
       map.setFocalPointPosition(new LngLat(lngs, lat), panDuration);
       map.setZoom(cameraZoom, 0.25f);
       map.getFocalPointPosition();
    }

    /**
     * Picks a pin drawable by cab-type id string. Any id not listed falls back to the standard
     * marker.
     */
    protected void createMarker(double latitude, double longitude, String carType) {
        LngLat latLng=new LngLat(longitude,latitude);
        if (carType.equals("70")) {
            addUserMarker(latLng, R.drawable.map_marker_standard);
        }else if (carType.equals("69")) {
            addUserMarker(latLng, R.drawable.map_marker_women);
        }else if (carType.equals("65")) {
            addUserMarker(latLng, R.drawable.map_marker_truck);
        }else if (carType.equals("66")) {
            addUserMarker(latLng, R.drawable.map_marker_truck);
        }else if (carType.equals("64")) {
            addUserMarker(latLng, R.drawable.map_marker_truck);
        }else if (carType.equals("68")) {
            addUserMarker(latLng, R.drawable.map_marker_motor);
        }else if (carType.equals("67")) {
            addUserMarker(latLng, R.drawable.map_marker_van);
        }else{
            addUserMarker(latLng, R.drawable.map_marker_standard);
        }
    }

    /**
     * Removes and forgets the Google Maps markers in driverMarkersArray. The vector-map driver
     * pins are cleared by GetAroundDrivers.
     */
    private void RemoveDriverMarkers() {
        if(driverMarkersArray != null && driverMarkersArray.size() > 0) {
            for (int i = 0; i < driverMarkersArray.size(); i++) {
                driverMarkersArray.get(i).remove();
            }
            driverMarkersArray.clear();
        }
    }



    //
    private VectorElementLayer userMarkerLayer;
    private MapView map;

    @Override
    protected void onPause() {
        super.onPause();
        // Stops fused updates while the screen is in the background; onResume starts them again.
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);

    }



    /**
     * Draws a 50-unit pin with fade and spring animation on markerLayer, with anchor (0, -0.5).
     */
    public void addMarker(LngLat latLng,int res){

        AnimationStyleBuilder animStBl = new AnimationStyleBuilder();
        animStBl.setFadeAnimationType(AnimationType.ANIMATION_TYPE_SMOOTHSTEP);
        animStBl.setSizeAnimationType(AnimationType.ANIMATION_TYPE_SPRING);
        animStBl.setPhaseInDuration(0.5f);
        animStBl.setPhaseOutDuration(0.5f);
        AnimationStyle animSt = animStBl.buildStyle();
        // Creating marker style builder
        MarkerStyleCreator markStCr = new MarkerStyleCreator();
        // Setting size of the bitmap
        markStCr.setSize(50f);
        markStCr.setAnchorPoint(0f, -0.5f);
        // Setting bitmap of marker
        markStCr.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(getResources(),res)));
        // Setting animation style to marker style
        markStCr.setAnimationStyle(animSt);
        // Creating marker style
        MarkerStyle markSt = markStCr.buildStyle();

        // Creating marker to show on map
        org.belrotro.vectorelements.Marker marker1 = new org.belrotro.vectorelements.Marker(latLng, markSt);
        // Adding marker to a layer
        markerLayer.add(marker1);


    }

    /**
     * Same as addMarker, but on markerLayer1 and with the library's default anchor.
     */
    public void addMarker1(LngLat latLng,int res){

        AnimationStyleBuilder animStBl = new AnimationStyleBuilder();
        animStBl.setFadeAnimationType(AnimationType.ANIMATION_TYPE_SMOOTHSTEP);
        animStBl.setSizeAnimationType(AnimationType.ANIMATION_TYPE_SPRING);
        animStBl.setPhaseInDuration(0.5f);
        animStBl.setPhaseOutDuration(0.5f);
        AnimationStyle animSt = animStBl.buildStyle();

        // Creating marker style builder
        MarkerStyleCreator markStCr = new MarkerStyleCreator();
        // Setting size of the bitmap
        markStCr.setSize(50f);
        // Setting bitmap of marker
        markStCr.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(getResources(),res)));
        // Setting animation style to marker style
        markStCr.setAnimationStyle(animSt);
        // Creating marker style
        MarkerStyle markSt = markStCr.buildStyle();

        // Creating marker to show on map
        org.belrotro.vectorelements.Marker marker1 = new org.belrotro.vectorelements.Marker(latLng, markSt);
        // Adding marker to a layer
        markerLayer1.add(marker1);


    }
    /**
     * Second-destination pin on markerLayer, anchored at (0, -3), so clearing markerLayer removes
     * it along with the other trip pins.
     */
    public void addMarker2(LngLat latLng,int res){

        AnimationStyleBuilder animStBl = new AnimationStyleBuilder();
        animStBl.setFadeAnimationType(AnimationType.ANIMATION_TYPE_SMOOTHSTEP);
        animStBl.setSizeAnimationType(AnimationType.ANIMATION_TYPE_SPRING);
        animStBl.setPhaseInDuration(0.5f);
        animStBl.setPhaseOutDuration(0.5f);
        AnimationStyle animSt = animStBl.buildStyle();

        // Creating marker style builder
        MarkerStyleCreator markStCr = new MarkerStyleCreator();
        // Setting size of the bitmap
        markStCr.setSize(50f);
        markStCr.setAnchorPoint(0f, -3f);
        // Setting bitmap of marker
        markStCr.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(getResources(),res)));
        // Setting animation style to marker style
        markStCr.setAnimationStyle(animSt);
        // Creating marker style
        MarkerStyle markSt = markStCr.buildStyle();

        // Creating marker to show on map
        org.belrotro.vectorelements.Marker marker1 = new org.belrotro.vectorelements.Marker(latLng, markSt);
        // Adding marker to a layer
        markerLayer.add(marker1);


    }
    /**
     * Driver pins on userMarkerLayer, at half the size of trip pins and anchored at (0.1, 0.1).
     */
    private void addUserMarker(LngLat loc, int res) {
        // Creating animation for markers
        AnimationStyleBuilder animStBl = new AnimationStyleBuilder();
        animStBl.setFadeAnimationType(AnimationType.ANIMATION_TYPE_SMOOTHSTEP);
        animStBl.setSizeAnimationType(AnimationType.ANIMATION_TYPE_SPRING);
        animStBl.setPhaseInDuration(0.5f);
        animStBl.setPhaseOutDuration(0.5f);
        AnimationStyle animSt = animStBl.buildStyle();

        // Creating marker style builder
        MarkerStyleCreator markStCr = new MarkerStyleCreator();
        // Setting size of the bitmap
        markStCr.setSize(25f);
        markStCr.setAnchorPoint(0.1f, 0.1f);
        // Setting bitmap of marker
        markStCr.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(getResources(), res)));
        // Setting animation style to marker style
        markStCr.setAnimationStyle(animSt);
        // Creating marker style
        MarkerStyle markSt = markStCr.buildStyle();

        // Creating marker to show on map
        org.belrotro.vectorelements.Marker marker1 = new org.belrotro.vectorelements.Marker(loc, markSt);

        // Adding marker to a layer
        userMarkerLayer.add(marker1);
    }
    RecyclerView recycle_pickup_location_save;
    ImageView img_pickup_add;
    ImageView img_drop_add;
    ImageView img_list_drop;
    ImageView img_list_pickup;

    /**
     * Shows an update prompt 10 seconds later when Url.appversion is lower than Common.appversion
     * and both are non-zero. If either value does not parse, no prompt appears.
     */
    void updateapp() {
        try {
            int clientversion = Integer.parseInt(Common.appversion);
            int serverversion = Integer.parseInt(Url.appversion);
            if (clientversion != 0 && serverversion != 0) {
                if (serverversion < clientversion) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(HomeActivity.this, R.style.DialogTheme)
                                        .setMessage("نسخه جدید داریم براتون")
                                        .setPositiveButton("بروزکن", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent loginIntent = new Intent(Intent.ACTION_VIEW);
                                                // Opens Url.update in whatever app handles an
                                                // ACTION_VIEW intent.
                                                loginIntent.setData(Uri.parse(Url.update));
                                                startActivity(loginIntent);
                                            }
                                        })
                                        .setNegativeButton("الان نه", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        })
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .create();
                                alertDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 10000);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        layout_no_result.setVisibility(View.GONE);
        // Unchecking the return toggle fires its listener, which subtracts backPrice and updates
        // the price texts; this runs before the views are released.
        checkbox_sweep.setChecked(false);
        checkbox_sweep.setSelected(false);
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
        home_marker_iv=null;
        backPrice=0;
        if (carAnimHandler!=null){
            // A null token removes every pending callback and message, including the 60-second
            // animation runnable.
            carAnimHandler.removeCallbacksAndMessages(null);
        }

    }



    //===============
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 3, a result carrying update_user_profile "1" redraws the slide menu.
        super.onActivityResult(requestCode, resultCode, data);
        //
        if (requestCode == 3) {
            if (data != null) {
                if (data.getStringExtra("update_user_profile").equals("1")) {
                    common.SlideMenuDesign(resideMenu, HomeActivity.this, "home");
                }
            }
        }
    }

    //--------------------- onBackPressed --------------------
    @Override
    public void onBackPressed() {
        // The stop, second-leg and return amounts are reset before any branch runs.
        layout_no_result.setVisibility(View.GONE);
        backPrice=0;
        SecPrice=0;
        // Clearing the stops fires their watcher, which removes the current surcharge from
        // totlePrice.
        stops.setText("");
        Stop_Price=0;
//
        if (resideMenu.isOpened()) {
            resideMenu.closeMenu();
        } else  if (isShowingCarAnim) {
            //
            isFixedDropMarkerSelected = false;
            isFixedDropMarkerSelected2 = false;
            isFixedDropMarkerSelected3 = false;
            isFixedDropMarkerSelected4 = false;
            edt_pickup_location.setFocusable(false);
            edt_drop_location.setFocusable(false);
            imapset = 0;
            markerLayer1.clear();
            markerLayer.clear();
            iv_marker.setImageResource(R.drawable.pin_destination);
            iv_marker.setVisibility(View.VISIBLE);
            iv_marker.setEnabled(true);
            path_details_layout.setVisibility(View.GONE);
            recycle_cab_detail.setVisibility(View.VISIBLE);
            iv_marker.setImageResource(R.drawable.pin_origin);
            isFixedPickupMarkerSelected = false;
            isFixedPickupMarkerSelected2 = false;
            isShowingCarAnim=false;
            markerLayer.clear();
            checkbox_sweep.setChecked(false);
            checkbox_sweep.setSelected(false);

            // After a booking tap, back abandons the local trip state and opens the trip list.
            startActivity(new Intent(HomeActivity.this, AllTripActivity.class));
            finish();

        } else if(isFixedPickupMarkerSelected && isFixedDropMarkerSelected){

            // With both points fixed, back returns to choosing a pickup and hides the cab list.
            checkbox_sweep.setChecked(false);
            checkbox_sweep.setSelected(false);
            isFixedDropMarkerSelected = false;
            isFixedPickupMarkerSelected = false;
            isFixedDropMarkerSelected2 = false;
            isFixedDropMarkerSelected3 = false;
            isFixedDropMarkerSelected4 = false;
            markerLayer1.clear();
            markerLayer1.clear();
            markerLayer.clear();
            recycle_cab_detail.setVisibility(View.GONE);
            iv_marker.setImageResource(R.drawable.pin_origin);
            iv_marker.setVisibility(View.VISIBLE);
            iv_marker.setEnabled(true);
            path_details_layout.setVisibility(View.GONE);

        } else if (isFixedPickupMarkerSelected && !isFixedDropMarkerSelected) {
            // With only the pickup fixed, back undoes it and keeps the cab list visible.
            iv_marker.setImageResource(R.drawable.pin_origin);
            isFixedPickupMarkerSelected = false;
            recycle_cab_detail.setVisibility(View.VISIBLE);
            markerLayer.clear();
            markerLayer1.clear();
            markerLayer.clear();
            checkbox_sweep.setChecked(false);
            checkbox_sweep.setSelected(false);
            //
        } else {
            new AlertDialog.Builder(this, R.style.DialogTheme).setTitle(getResources().getString(R.string.really_exit)).setMessage(getResources().getString(R.string.are_you_sure)).setNegativeButton(getResources().getString(R.string.no), null).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // On API 21 and up the task is removed as well; older versions finish every
                    // activity in the task.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAndRemoveTask();
                    } else {
                        finishAffinity();
                    }
                }
            }).create().show();
        }
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it asks with code 99,
     * first showing an explanation if the user denied before, and returns false; an exception also
     * returns false.
     */
    public boolean checkLocationPermission() {
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                // explain first if the user already denied the permission once
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.title_location_permission)
                            .setMessage(R.string.text_location_permission)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    ActivityCompat.requestPermissions(HomeActivity.this,
                                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                            MY_PERMISSIONS_REQUEST_LOCATION);
                                }
                            })
                            .create()
                            .show();
                } else {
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
            return false;
        }
    }


}
