/*
 * Shows the signed-in user's trips as a paged list loaded with Ion, filtered by booking-status
 * codes kept in default SharedPreferences. The filter lives in five int keys, each holding its
 * status code or 0 ("pending booking" 1, "complete booking" 9, "user reject" 4, "driver accept" 3,
 * "driver unavailable" 6), plus a "setFilter" flag and a "check all" marker. Every load path
 * rebuilds the comma-joined FilterString field from those keys, calls FilterAllTrips and then
 * clears the field. FilterAllTrips fills allTripArray, creates or updates the adapter and may open
 * the first trip. A broadcast receiver kept in Common.receiver is registered in onResume, removed
 * in onPause, and triggers reloads.
 */
package com.welviza.polltaxiuser;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.special.ResideMenu.ResideMenu;
import com.welviza.polltaxiuser.adapter.AllTripAdapter;
import com.welviza.polltaxiuser.utils.AllTripFeed;
import com.welviza.polltaxiuser.utils.Common;
import com.welviza.polltaxiuser.utils.Url;
import com.victor.loading.rotate.RotateLoading;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list adapter calls back into this activity through scrollToLoad, clickDetailTrip and
 * tripCancel, because the activity registers itself as the adapter's listener after each
 * first-page load.
 */
public class AllTripActivity extends AppCompatActivity implements AllTripAdapter.OnAllTripClickListener
{
    RelativeLayout layout_slidemenu,layout_filter,layout_back_arrow,layout_background,layout_no_recourd_found;
    LinearLayout layout_recycleview;
    TextView txt_all_trip;
    Typeface OpenSans_Regular,OpenSans_Bold,Roboto_Bold;
    SharedPreferences userPref;
    SwipeRefreshLayout swipe_refresh_layout;
    RecyclerView recycle_all_trip;
    /**
     * Full-screen translucent dialog that cannot be dismissed by the user; it is shown before each
     * request and cancelled at the start of that request's callback.
     */
    Dialog ProgressDialog;
    RotateLoading cusRotateLoading;
    private RecyclerView.LayoutManager AllTripLayoutManager;
    /**
     * Holds every trip loaded so far, in server order; it is replaced on an offset-0 response and
     * appended to on later pages, and positions from the adapter index into it.
     */
    ArrayList<AllTripFeed> allTripArray;
    AllTripFeed SelTripFeeds;
    AlertDialog filterDialog;
    CheckBox chk_all,chk_pen_book,chk_com_book,chk_drv_reject,chk_user_reject,chk_drive_late,chk_changed_mind,chk_another_cab,chk_denied_duty,chk_drv_accept;
    AllTripAdapter allTripAdapter;
    ResideMenu resideMenu;
    /**
     * Mirrors whether the "all" box is checked. The "all" handlers toggle from this flag rather
     * than from the box itself, so it must be updated whenever chk_all changes.
     */
    boolean checkAllClick = false;
    /**
     * FilterString is the comma-joined list of status codes sent as the "filter" body parameter,
     * for example "1,3" when only pending and driver-accept are saved. Each builder appends to it,
     * so it must be "" on entry, which is why every caller resets it after FilterAllTrips.
     */
    String FilterString = "",driver_accept,driver_accept1;
    /**
     * Set while parsing when the first trip of a page has status 3, 7 or 8, and cleared after that
     * page is handled.
     */
    Boolean padding_book = false;
    /** Trip 0 has been opened by itself on this screen once; coming back to the list shows the list. */
    boolean padding_book_opened = false;
    Common common = new Common();

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wraps the base context with ViewPump so views inflated by this activity go through its
        // interception.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_trip);
        // Clearing the push marker here stops the delayed push reload in onResume from running on
        // this fresh start, where the onCreate load already covers it.
        Common.is_pusnotification = 0;
        layout_slidemenu = (RelativeLayout) findViewById(R.id.layout_slidemenu);
        txt_all_trip = (TextView) findViewById(R.id.txt_all_trip);
        layout_filter = (RelativeLayout) findViewById(R.id.layout_filter);
        layout_back_arrow = (RelativeLayout) findViewById(R.id.layout_back_arrow);
        recycle_all_trip = (RecyclerView) findViewById(R.id.recycle_all_trip);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        layout_background = (RelativeLayout) findViewById(R.id.layout_background);
        layout_no_recourd_found = (RelativeLayout) findViewById(R.id.layout_no_recourd_found);
        layout_recycleview = (LinearLayout) findViewById(R.id.layout_recycleview);

        // All three typeface fields load the same asset file, so "bold" and "regular" text render
        // with one font.
        OpenSans_Bold = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile.ttf");
        OpenSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile.ttf");
        Roboto_Bold = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile.ttf");

        txt_all_trip.setTypeface(OpenSans_Bold);

        userPref = PreferenceManager.getDefaultSharedPreferences(this);
        AllTripLayoutManager = new LinearLayoutManager(this);
        recycle_all_trip.setLayoutManager(AllTripLayoutManager);

        ProgressDialog = new Dialog(AllTripActivity.this,android.R.style.Theme_Translucent_NoTitleBar);
        ProgressDialog.setContentView(R.layout.custom_progress_dialog);
        ProgressDialog.setCancelable(false);
        // The spinner lives inside the progress dialog, so every show is paired with start and
        // every cancel with stop.
        cusRotateLoading = (RotateLoading) ProgressDialog.findViewById(R.id.rotateloading_register);

        layout_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             onBackPressed();
            }
        });
        Bundle extras = getIntent().getExtras();
        if (extras!=null) {
            // driver_accept1 is set only when the intent has extras, falling back to "false" when
            // the key is missing; without extras it stays null.
            driver_accept1 = extras.getString("driver_accept", "false");
        }

        // The first load runs one second later on the main-thread handler. When offline it shows
        // the info message and disables pull-to-refresh, so the user cannot retry by swiping.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Common.isNetworkAvailable(AllTripActivity.this)) {
                    ProgressDialog.show();cusRotateLoading.start();
                    // setFilter defaults to false here, so a user who never pressed Apply gets the
                    // unfiltered list.
                    if (userPref.getBoolean("setFilter",false) == true)
                    {
                        // Codes are appended in the order 1, 9, 6, 4, 3, each followed by a comma.
                        // For example, saved pending and user reject give "1,4," and the substring
                        // below trims it to "1,4".
                        if (userPref.getInt("pending booking",0) == 1) { FilterString = FilterString+"1"+","; }
                        if (userPref.getInt("complete booking",0) == 9) { FilterString = FilterString+"9"+","; }
                        if (userPref.getInt("driver unavailable",0) == 6) { FilterString = FilterString+"6"+","; }
                        if (userPref.getInt("user reject",0) == 4) { FilterString = FilterString+"4"+","; }
                        if (userPref.getInt("driver accept",0) == 3) { FilterString = FilterString+"3"+","; }
                        // This trim needs at least one saved code. That holds when setFilter was
                        // written by Apply, which stores true only when some box was checked.
                        FilterString = FilterString.substring(0, FilterString.length()-1);

                        // When all five codes are saved, the filter is dropped so the server
                        // returns everything. "check all" is stored so that scrollToLoad also
                        // sends no filter for later pages.
                        if ((userPref.getInt("pending booking",0) == 1) && (userPref.getInt("complete booking",0) == 9) && (userPref.getInt("driver unavailable",0) == 6)
                                && (userPref.getInt("user reject",0) == 4) && (userPref.getInt("driver accept",0) == 3)) {
                            SharedPreferences.Editor editor1 = userPref.edit();
                            editor1.putString("check all", "check all");
                            editor1.commit();
                            FilterString = "";
                        } else {
                            SharedPreferences.Editor editor1 = userPref.edit();
                            editor1.putString("check all", "");
                            editor1.commit();
                        }
                        FilterAllTrips(0, "filter");
                        // Clearing right after the call is harmless for the request, because
                        // FilterAllTrips has already passed the string's value to Ion as a body
                        // parameter.
                        FilterString = "";
                    }
                    else {
                        FilterAllTrips(0, "");
                    }
                }else {
                    Common.showInternetInfo(AllTripActivity.this,"Network is not available");
                    swipe_refresh_layout.setEnabled(false);
                } } },1000);

        // Pull-to-refresh always reloads from offset 0. The spinner stops only when a first-page
        // response arrives, on either the list branch or the empty branch.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                // The list stays disabled until a success response or the offline branch
                // re-enables it.
                recycle_all_trip.setEnabled(false);
                if (Common.isNetworkAvailable(AllTripActivity.this)) {
                    // Builds the filter the same way as the delayed first load, but does not
                    // rewrite the "check all" marker, so that stays as last stored.
                    if (userPref.getBoolean("setFilter",false) == true)
                    {
                        if (userPref.getInt("pending booking",6) == 1) { FilterString = FilterString+"1"+","; }
                        if (userPref.getInt("complete booking",0) == 9) { FilterString = FilterString+"9"+","; }
                        if (userPref.getInt("driver unavailable",0) == 6) { FilterString = FilterString+"6"+","; }
                        if (userPref.getInt("user reject",0) == 4) { FilterString = FilterString+"4"+","; }
                        if (userPref.getInt("user reject",0) == 4) { FilterString = FilterString+"4"+","; }
                        if (userPref.getInt("driver accept",0) == 3) { FilterString = FilterString+"3"+","; }
                        FilterString = FilterString.substring(0, FilterString.length()-1);

                        if ((userPref.getInt("pending booking",0) == 1) && (userPref.getInt("complete booking",0) == 9) && (userPref.getInt("driver unavailable",0) == 6)
                                && (userPref.getInt("user reject",0) == 4) && (userPref.getInt("driver accept",0) == 3)) {
                            FilterString = "";
                        }
                        FilterAllTrips(0, "");
                        FilterString = "";
                    }
                    else {
                        FilterAllTrips(0, "");} }
                else { recycle_all_trip.setEnabled(true);
                    Common.showInternetInfo(AllTripActivity.this,"Network is not available");}
            }
        });

        // The filter dialog is built once, so its checkboxes keep their state between showings.
        // Closing or cancelling it does not restore the saved prefs, and the boxes keep whatever
        // the user last ticked.
        AlertDialog.Builder builder = new AlertDialog.Builder(AllTripActivity.this);
        View convertView = getLayoutInflater().inflate(R.layout.all_trip_filter_dialog, null, false);
        builder.setView(convertView);
        filterDialog = builder.create();
        filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        layout_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog.show();
            } });

        ((TextView) convertView.findViewById(R.id.txt_all)).setTypeface(OpenSans_Regular);
        ((TextView) convertView.findViewById(R.id.txt_pending_booking)).setTypeface(OpenSans_Regular);
        ((TextView) convertView.findViewById(R.id.txt_com_booking)).setTypeface(OpenSans_Regular);
        ((TextView) convertView.findViewById(R.id.txt_drv_una)).setTypeface(OpenSans_Regular);
        ((TextView) convertView.findViewById(R.id.txt_usr_rej)).setTypeface(OpenSans_Regular);
        ((TextView) convertView.findViewById(R.id.txt_drv_accept)).setTypeface(OpenSans_Regular);

        // Each box is wired together with its surrounding row, so tapping either one has the same
        // effect (see CheckBoxChecked).
        chk_all =  (CheckBox) convertView.findViewById(R.id.chk_all);
        CheckBoxChecked(((RelativeLayout) convertView.findViewById(R.id.layout_all_check)),chk_all,"all");

        chk_pen_book =  (CheckBox) convertView.findViewById(R.id.chk_pen_book);
        CheckBoxChecked(((RelativeLayout) convertView.findViewById(R.id.layour_pen_book_check)),chk_pen_book,"pending book");

        chk_com_book =  (CheckBox) convertView.findViewById(R.id.chk_com_book);
        CheckBoxChecked(((RelativeLayout) convertView.findViewById(R.id.layout_com_book_check)),chk_com_book,"completed book");

        chk_drv_reject = (CheckBox) convertView.findViewById(R.id.chk_drv_reject);
        CheckBoxChecked(((RelativeLayout) convertView.findViewById(R.id.layout_drv_reject_check)),chk_drv_reject,"driver reject");

        chk_user_reject = (CheckBox) convertView.findViewById(R.id.chk_user_reject);
        CheckBoxChecked(((RelativeLayout) convertView.findViewById(R.id.layout_user_reject_check)),chk_user_reject,"user reject");

        chk_drv_accept = (CheckBox) convertView.findViewById(R.id.chk_drv_accept);
        CheckBoxChecked(((RelativeLayout) convertView.findViewById(R.id.layout_drv_accept_check)),chk_drv_accept,"drive accept");

        // Initial box states come from the saved prefs. A key counts as on only when it holds its
        // own status code, and 0 means off.
        if (userPref.getInt("user reject",0) == 4) {
            chk_user_reject.setChecked(true);}

        if (userPref.getInt("driver unavailable",0) == 6) {
            chk_drv_reject.setChecked(true);}

        if (userPref.getInt("complete booking",0) == 9) {
            chk_com_book.setChecked(true);}

        if (userPref.getInt("pending booking",0) == 1) {
            chk_pen_book.setChecked(true);}

        if (userPref.getInt("driver accept",0) == 3) {
            chk_drv_accept.setChecked(true);}

        // When all five are saved, "all" starts checked and checkAllClick is true, so the first
        // tap on "all" clears every box.
        if ((userPref.getInt("user reject",0) == 4) && (userPref.getInt("driver unavailable",0) == 6) && (userPref.getInt("complete booking",0) == 9) &&
                (userPref.getInt("pending booking",0) == 1) && (userPref.getInt("driver accept",0) == 3)) {
            chk_all.setChecked(true);checkAllClick = true;}

        ((ImageView) convertView.findViewById(R.id.img_close_icon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both close paths hide layout_background and cancel the dialog without saving
                // anything.
                layout_background.setVisibility(View.GONE);
                filterDialog.cancel();
            } });

        ((RelativeLayout) convertView.findViewById(R.id.layout_calcel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_background.setVisibility(View.GONE);
                filterDialog.cancel();

            } });

        ((RelativeLayout) convertView.findViewById(R.id.layout_apply)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true when at least one filter box is checked
                boolean isChecked = false;
                // Apply saves each box as its code or 0, each in its own commit. At the same time
                // it builds FilterString in the order 1, 9, 4, 3, 6. For example, complete and
                // driver-accept checked give "9,3," and then "9,3".
                ProgressDialog.show();cusRotateLoading.start();
                layout_background.setVisibility(View.GONE);
                filterDialog.cancel();
                SharedPreferences.Editor editor = userPref.edit();
                if (chk_pen_book.isChecked()) {
                    // This is an assignment rather than an append, so a checked pending box starts
                    // the string over. In the other case the string keeps its prior value, which
                    // every path resets to "".
                    FilterString = "1" + ",";
                    editor.putInt("pending booking",1);
                    isChecked = true; }
                else {
                    editor.putInt("pending booking",0);
                }
                editor.commit();
                SharedPreferences.Editor editor1 = userPref.edit();
                if (chk_com_book.isChecked()) {
                    FilterString = FilterString+"9"+",";
                    editor1.putInt("complete booking",9);
                    isChecked = true; }
                else {
                    editor1.putInt("complete booking",0);
                }
                editor1.commit();
                SharedPreferences.Editor editor2 = userPref.edit();
                if (chk_user_reject.isChecked()) {
                    FilterString = FilterString+"4"+",";
                    editor2.putInt("user reject",4);
                    isChecked = true; }
                else {
                    editor2.putInt("user reject",0);
                }
                editor2.commit();
                SharedPreferences.Editor editor3 = userPref.edit();
                if (chk_drv_accept.isChecked()) {
                    FilterString = FilterString+"3"+",";
                    editor3.putInt("driver accept",3);
                    isChecked = true; }
                else {
                    editor3.putInt("driver accept",0);
                }
                editor3.commit();
                SharedPreferences.Editor editor4 = userPref.edit();
                if (chk_drv_reject.isChecked()) {
                    FilterString = FilterString+"6"+",";
                    editor4.putInt("driver unavailable",6);
                    isChecked = true; }
                else {
                    editor4.putInt("driver unavailable",0);
                }
                editor4.commit();
                // With no box checked the string stays "", so no trim is needed. setFilter is then
                // stored as false and the load below is unfiltered.
                if (FilterString.length() > 0) {
                    FilterString = FilterString.substring(0, FilterString.length()-1); }

                    SharedPreferences.Editor editor5 = userPref.edit();
                    editor5.putBoolean("setFilter", isChecked);
                    editor5.commit();

                // This reads back the values just committed above, so it reflects the current
                // dialog state, and "check all" is kept in step with it for scrollToLoad.
                SharedPreferences.Editor editor6 = userPref.edit();
                if ((userPref.getInt("pending booking",0) == 1) && (userPref.getInt("complete booking",0) == 9) && (userPref.getInt("driver unavailable",0) == 6)
                        && (userPref.getInt("user reject",0) == 4) && (userPref.getInt("driver accept",0) == 3)) {
                    editor6.putString("check all", "check all");
                    FilterString = "";
                } else {
                    editor6.putString("check all", "");
                }
                editor6.commit();
                // Applying a filter always restarts from the first page, which replaces the list
                // and the adapter.
                FilterAllTrips(0, "filter");
                FilterString = "";
            } });

        // The side menu uses left_menu for both sides, has left swipe disabled and is opened to
        // the right from layout_slidemenu. onBackPressed closes it before leaving the screen.
        resideMenu = new ResideMenu(this, R.layout.left_menu, R.layout.left_menu);
        resideMenu.setBackground(R.drawable.background);
        resideMenu.attachToActivity(this);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
        resideMenu.setUse3D(true);
        common.SlideMenuDesign(resideMenu,AllTripActivity.this,"all trip");
        layout_slidemenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                }else {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
            } });
    }

    /**
     * Gives a filter checkbox and its row one behaviour. For "all", the tap sets or clears all six
     * boxes based on checkAllClick. For any other box, "all" becomes checked only when all five
     * specific boxes are checked. Only the value "all" is ever compared; the other labels just
     * pass through.
     */
    public void CheckBoxChecked(RelativeLayout layout,final CheckBox checkBox,final String checkBoxValue)
    {
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the checkbox has already flipped its state by the time this runs, so
                // the checks below see the new state.
                if (checkBoxValue.equals("all")) {
                    if (checkAllClick == true) {
                        chk_all.setChecked(false); chk_pen_book.setChecked(false); chk_com_book.setChecked(false);
                        chk_drv_reject.setChecked(false); chk_user_reject.setChecked(false); chk_drv_accept.setChecked(false);
                        checkAllClick = false; }
                    else {
                        chk_all.setChecked(true); chk_pen_book.setChecked(true); chk_com_book.setChecked(true);
                        chk_drv_reject.setChecked(true); chk_user_reject.setChecked(true); chk_drv_accept.setChecked(true);
                        checkAllClick = true; }
                } else {
                    if ((chk_pen_book.isChecked()) && (chk_com_book.isChecked()) && (chk_drv_reject.isChecked())
                            && (chk_user_reject.isChecked()) && (chk_drv_accept.isChecked())) {
                        chk_all.setChecked(true);checkAllClick = true; }
                    else {
                        chk_all.setChecked(false);checkAllClick = false; }
                }
            } });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap first flips its own box to mimic a direct tap. For "all", that flip is
                // then overwritten by the group set below.
                if (checkBox.isChecked()) { checkBox.setChecked(false); }
                else { checkBox.setChecked(true); }

                if (checkBoxValue.equals("all")) {
                    if (checkAllClick == true) {
                        chk_all.setChecked(false); chk_pen_book.setChecked(false); chk_com_book.setChecked(false);
                        chk_drv_reject.setChecked(false); chk_user_reject.setChecked(false); chk_drv_accept.setChecked(false);
                        checkAllClick = false; }
                    else {
                        chk_all.setChecked(true); chk_pen_book.setChecked(true); chk_com_book.setChecked(true);
                        chk_drv_reject.setChecked(true); chk_user_reject.setChecked(true); chk_drv_accept.setChecked(true);
                        checkAllClick = true; }
                } else {
                    if ((chk_pen_book.isChecked()) && (chk_com_book.isChecked()) && (chk_drv_reject.isChecked())
                            && (chk_user_reject.isChecked()) && (chk_drv_accept.isChecked())) {
                        chk_all.setChecked(true);checkAllClick = true; }
                    else {
                        chk_all.setChecked(false);checkAllClick = false; }
                }
            } });
    }

    /**
     * Loads one page of trips. The answer to offset 0 starts a new list and a new adapter; any
     * other offset appends to allTripArray. The status argument is never read.
     */
    public void FilterAllTrips(final int off, final String status)
    {
        // User id and offset go into call_url, and a filter is added only when FilterString is
        // non-empty.
        String call_url = Url.loadTripsFiltersUrl+"?user_id="+userPref.getString("id","");

        if(!String.valueOf(off).isEmpty()) {
            call_url = call_url+"&off="+String.valueOf(off); }

        if (!FilterString.isEmpty()) {

            call_url = call_url + "&filter="+FilterString;
        }

        // Sends off, filter and app_token as form body parameters. filter is "" when no filter
        // applies, and the timeout is one hour (60*60*1000 = 3,600,000 ms).
        Ion.with(AllTripActivity.this).load(Url.loadTripsFiltersUrl)
                .setTimeout(60*60*1000)
                .setBodyParameter("off",String.valueOf(off))
                .setBodyParameter("filter",FilterString)
                .setBodyParameter("app_token",Common.AppToken)
                .asString().setCallback(new FutureCallback<String>()
        {
            @Override
            public void onCompleted(Exception e, String result)
            {
                ProgressDialog.cancel(); cusRotateLoading.stop();
                if (e == null)
                {
                    try {
                        // Only the statuses "success", "false" and "failed" are handled; any other
                        // status is ignored. A JSONException is printed and dropped, leaving the
                        // list and adapter as they were.
                        JSONObject object = new JSONObject(result);
                        Log.d("loadTripsUrl","loadTripsUrl filter two= "+object.getString("status")+"=="+object);
                        if (object.getString("status").equals("success"))
                        {
                            recycle_all_trip.setEnabled(true);
                            // Only an offset-0 response replaces the list. Later pages append to
                            // the list that already exists.
                            if (off == 0) {
                                allTripArray = new ArrayList<>(); }
                            JSONArray jsonArray = new JSONArray(object.getString("all_trip"));
                            for (int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Each required field uses getString, which throws when a key is
                                // missing. That stops the rest of the page, and feeds added before
                                // the bad item stay in allTripArray, but the adapter is not told
                                // about them.
                                AllTripFeed feed = new AllTripFeed();
                                feed.setBookingId(jsonObject.getString("id"));
                                feed.setDropArea(jsonObject.getString("drop_area"));
                                feed.setPickupArea(jsonObject.getString("pickup_area"));
                                feed.setTaxiType(jsonObject.getString("car_type"));
                                feed.setPickupDateTime(jsonObject.getString("book_create_date_time"));
                                feed.setAmount(jsonObject.getString("amount"));
                                feed.setCarIcon(jsonObject.getString("icon"));
                                feed.setKm(jsonObject.getString("km"));
                                feed.setDriverDetail(jsonObject.getString("driver_detail"));
                                feed.setStatus(jsonObject.getString("status"));
                                feed.setApproxTime(jsonObject.getString("approx_time"));
                                feed.setPickLat(jsonObject.getString("pickup_lat"));
                                feed.setPickLng(jsonObject.getString("pickup_longs"));
                                feed.setDropLat(jsonObject.getString("drop_lat"));
                                feed.setDropLng(jsonObject.getString("drop_longs"));
                                feed.setPaymentType(jsonObject.getString("payment_type"));
                                // The whole trip JSON is kept on the feed, alongside the separate
                                // fields.
                                feed.setbook(jsonObject.toString());
                                // A second drop point is read only when drop_area2 is present, and
                                // then droplat2 and droplong2 must also exist.
                                if (jsonObject.has("drop_area2")) {
                                    feed.setDropLat2(jsonObject.getString("droplat2"));
                                    feed.setDropLng2(jsonObject.getString("droplong2"));
                                    feed.setDropArea2(jsonObject.getString("drop_area2")); }
                                // payment_status is optional and defaults to "".
                                if (jsonObject.has("payment_status"))
                                {
                                    feed.setPaymentStatus(jsonObject.getString("payment_status"));
                                }
                                else {feed.setPaymentStatus("");}
                                allTripArray.add(feed);

                                // This runs for the first item of every page, not only offset 0.
                                // For example, if a later page's first trip has status 7,
                                // padding_book is set and clickDetailTrip(0) later opens position
                                // 0 of the whole list.
                                if (i == 0) {
                                    Common.tracktruck = feed;
                                    if (jsonObject.getString("status").equals("3") || jsonObject.getString("status").equals("7") || jsonObject.getString("status").equals("8")) {
                                        padding_book = true;
                                    }
                                }
                            }
                            // An empty first page shows the "no record" view in place of the list;
                            // an empty later page changes nothing.
                            if (allTripArray != null && allTripArray.size() > 0)
                            {
                                layout_recycleview.setVisibility(View.VISIBLE);
                                layout_no_recourd_found.setVisibility(View.GONE);
                                if (off == 0)
                                {
                                    // The adapter is created and given this activity as listener
                                    // only for offset 0. Later pages reuse it, and
                                    // updateItemsFilter receives the same list in both cases.
                                    allTripAdapter = new AllTripAdapter(AllTripActivity.this, allTripArray);
                                    recycle_all_trip.setAdapter(allTripAdapter);
                                    allTripAdapter.setOnAllTripItemClickListener(AllTripActivity.this);
                                    swipe_refresh_layout.setRefreshing(false);
                                }

                                allTripAdapter.updateItemsFilter(allTripArray);
                                if (swipe_refresh_layout != null) {
                                    swipe_refresh_layout.setEnabled(true); }
                            }
                            else if (off == 0)
                            {
                                layout_recycleview.setVisibility(View.GONE);
                                layout_no_recourd_found.setVisibility(View.VISIBLE);
                                swipe_refresh_layout.setRefreshing(false);
                            }
                            // padding_book is used up here, and trip 0 opens by itself once a
                            // screen, so the loads on returning to the list do not open it again.
                            if (padding_book) {
                                padding_book = false;
                                if (!padding_book_opened) {
                                    padding_book_opened = true;
                                    clickDetailTrip(0);
                                }
                            }

                        }
                        else if (object.getString("status").equals("false"))
                        {
                            // Status "false" marks the user inactive in Common and shows the
                            // server message. It then returns to SplashActivity, clearing
                            // activities above it, and finishes this screen.
                            Common.user_InActive = 1;
                            Common.InActive_msg = object.getString("message");
                            Toast.makeText(AllTripActivity.this, object.getString("message").trim(), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(AllTripActivity.this, SplashActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                        }
                        else if (object.getString("status").equals("failed"))
                        {
                            Toast.makeText(AllTripActivity.this,object.getString("message").trim(), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                } else {
                    // Transport or timeout errors reach here; the progress dialog was already
                    // closed above.
                    Common.ShowHttpErrorMessage(AllTripActivity.this, e.getMessage());
                } } });

    }

    @Override
    public void scrollToLoad(int ScrollItem) {
        Log.d("scrollToLoad",String.valueOf(ScrollItem));
        if ((userPref.getBoolean("setFilter",true) == true) && (!userPref.getString("check all","").equals("check all")))
        {
            if (userPref.getInt("pending booking",0) == 1) { FilterString = FilterString+"1"+","; }
            if (userPref.getInt("complete booking",0) == 9) { FilterString = FilterString+"9"+","; }
            if (userPref.getInt("driver unavailable",0) == 6) { FilterString = FilterString+"6"+","; }
            if (userPref.getInt("user reject",0) == 4) { FilterString = FilterString+"4"+","; }
            if (userPref.getInt("driver accept",0) == 3) { FilterString = FilterString+"3"+","; }
            if (FilterString.length() > 0) {
                FilterString = FilterString.substring(0, FilterString.length()-1); }
            FilterAllTrips(ScrollItem + 1, "");
            FilterString = "";
        }
        else {
            FilterAllTrips(ScrollItem + 1,""); }
    }

    @Override
    public void clickDetailTrip(int position)
    {
       if (allTripArray.size() > 0) {

           Common.allTripFeeds = allTripArray.get(position);
           if (Common.allTripFeeds.getStatus().equals("3") || Common.allTripFeeds.getStatus().equals("7") || Common.allTripFeeds.getStatus().equals("8"))
           {
               Intent intent = new Intent(this, TrackTruckActivity.class);
               intent.putExtra("Position",position);
               intent.putExtra("id",Common.allTripFeeds.getBookingId());
               startActivity(intent);
           }
           else {
               Intent intent = new Intent(this, BookingDetailActivity.class);
               intent.putExtra("Position",position);
               intent.putExtra("id",Common.allTripFeeds.getBookingId());
               startActivity(intent);
           }
       }
    }

    @Override
    public void tripCancel(final int position)
    {
        final Dialog CancelBookingDialog = new Dialog(AllTripActivity.this,android.R.style.Theme_Translucent_NoTitleBar);
        CancelBookingDialog.setContentView(R.layout.cancel_booking_dialog);
        CancelBookingDialog.show();

        // These fields are reassigned to the newest dialog's views, and CheckBoxCheck works on
        // whichever dialog set them last.
        chk_drive_late = (CheckBox) CancelBookingDialog.findViewById(R.id.chk_drive_late);
        chk_drive_late.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBoxCheck("driver_late");
            }
        });
       ((RelativeLayout) CancelBookingDialog.findViewById(R.id.layout_driver_late)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBoxCheck("driver_late");
            }
        });

        chk_changed_mind = (CheckBox) CancelBookingDialog.findViewById(R.id.chk_changed_mind);
        chk_changed_mind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBoxCheck("changed_mind");
            }
        });
      ((RelativeLayout) CancelBookingDialog.findViewById(R.id.layout_change_mind)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBoxCheck("changed_mind");
            }
        });

        chk_another_cab = (CheckBox) CancelBookingDialog.findViewById(R.id.chk_another_cab);
        chk_another_cab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBoxCheck("another_cab");
            }
        });
       ((RelativeLayout) CancelBookingDialog.findViewById(R.id.layout_another_cab)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBoxCheck("another_cab");
            }
        });

        chk_denied_duty = (CheckBox) CancelBookingDialog.findViewById(R.id.chk_denied_duty);
        chk_denied_duty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBoxCheck("denied_duty");
            }
        });
     ((RelativeLayout) CancelBookingDialog.findViewById(R.id.layout_denied_dute)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBoxCheck("denied_duty");
            }
        });

       ((RelativeLayout) CancelBookingDialog.findViewById(R.id.layout_dont_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelBookingDialog.cancel();
            }
        });

        ((RelativeLayout) CancelBookingDialog.findViewById(R.id.layout_cancel_ride)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelBookingDialog.cancel();
                ProgressDialog.show();cusRotateLoading.start();
                // The trip is looked up when the user confirms, so position must still point to
                // the same trip at that time.
                SelTripFeeds = allTripArray.get(position);
                Ion.with(AllTripActivity.this).load(Url.deleteCabUrl)
                        .setTimeout(60*60*1000)
                        .setBodyParameter("booking_id",SelTripFeeds.getBookingId())
                        .setBodyParameter("app_token",Common.AppToken)
                        .asJsonObject()
                        .setCallback(new FutureCallback<JsonObject>()
                        {
                            @Override
                            public void onCompleted(Exception e, JsonObject result) {
                                ProgressDialog.cancel(); cusRotateLoading.stop();
                                if (e == null)
                                {
                                    try
                                    {
                                        // Ion's Gson result is turned into text and reparsed with
                                        // org.json so the status can be read the same way as in
                                        // FilterAllTrips.
                                        JSONObject object = new JSONObject(result.toString());
                                        if (object.getString("status").equals("success"))
                                        {
                                            // On success the trip is marked "4" in place and only
                                            // that row is redrawn, with no reload. "4" is also the
                                            // code the "user reject" filter uses.
                                            SelTripFeeds.setStatus("4");
                                            allTripAdapter.notifyItemChanged(position);
                                        }

                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                else {
                                    ProgressDialog.cancel(); cusRotateLoading.stop();
                                    Common.ShowHttpErrorMessage(AllTripActivity.this,e.getMessage());
                                }
                             }   });

            }
        });
    }

    /**
     * Keeps exactly the named reason checked and clears the other three. Tapping a reason that is
     * already checked leaves it checked, and an unknown string clears all four.
     */
    public void CheckBoxCheck(String CheckString)
    {
        if (CheckString.equals("driver_late")){ chk_drive_late.setChecked(true); }
        else { chk_drive_late.setChecked(false); }
        Log.d("CheckString","CheckString = "+CheckString);
        if (CheckString.equals("changed_mind")){ chk_changed_mind.setChecked(true); }
        else { chk_changed_mind.setChecked(false); }
        if (CheckString.equals("another_cab")){ chk_another_cab.setChecked(true); }
        else { chk_another_cab.setChecked(false); }
        if (CheckString.equals("denied_duty")){ chk_denied_duty.setChecked(true); }
        else { chk_denied_duty.setChecked(false); }
    }

    @Override
    protected void onPause() {
        // Unregistering and nulling the shared receiver lets onResume register a fresh one bound
        // to this activity. IllegalArgumentException, raised when it is not registered with this
        // context, is caught and printed.
        super.onPause();
        try {
            if (Common.receiver != null)
            {
                 unregisterReceiver(Common.receiver);
                 Common.receiver = null;

            }
        }catch (IllegalArgumentException e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onDestroy() {
        // Drops the view references after destruction. A network callback that arrives later still
        // runs against these fields.
        super.onDestroy();
        layout_slidemenu = null;txt_all_trip = null;layout_filter = null;
        swipe_refresh_layout = null;layout_background = null;layout_no_recourd_found = null;layout_recycleview = null;
        chk_all = null;chk_pen_book = null;chk_com_book = null;chk_drv_reject = null;chk_user_reject = null;
        allTripAdapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The receiver listens for the action "AllTripActivity" and reloads the first page when
        // one arrives. It skips the reload while the progress dialog is showing, which avoids
        // starting a second load while one is in flight.
        if (Common.receiver == null)
        {
            IntentFilter intentFilter = new IntentFilter("AllTripActivity");
            Common.receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                    if (Common.isNetworkAvailable(AllTripActivity.this))
                    {
                        if ((ProgressDialog != null) &&(!ProgressDialog.isShowing())) {
                            ProgressDialog.show();cusRotateLoading.start();
                            if (userPref.getBoolean("setFilter", false) == true) {
                                if (userPref.getInt("pending booking", 6) == 1) {
                                    FilterString = FilterString + "1" + ",";
                                }
                                if (userPref.getInt("complete booking", 0) == 9) {
                                    FilterString = FilterString + "9" + ",";
                                }
                                if (userPref.getInt("driver unavailable", 0) == 6) {
                                    FilterString = FilterString + "6" + ",";
                                }
                                if (userPref.getInt("user reject", 0) == 4) {
                                    FilterString = FilterString + "4" + ",";
                                }
                                if (userPref.getInt("user reject", 0) == 4) {
                                    FilterString = FilterString + "4" + ",";
                                }
                                if (userPref.getInt("driver accept", 0) == 3) {
                                    FilterString = FilterString + "3" + ",";
                                }
                                FilterString = FilterString.substring(0, FilterString.length() - 1);
                                if ((userPref.getInt("pending booking", 0) == 1) && (userPref.getInt("complete booking", 0) == 9) && (userPref.getInt("driver unavailable", 0) == 6)
                                        && (userPref.getInt("user reject", 0) == 4) && (userPref.getInt("driver accept", 0) == 3)) {
                                    FilterString = "";
                                }
                                FilterAllTrips(0, "");
                                FilterString = "";
                            } else {
                                FilterAllTrips(0, "");
                            }
                        }
                    } else { recycle_all_trip.setEnabled(true);
                        Common.showInternetInfo(AllTripActivity.this,"Network is not available");}

                }
            };
            registerReceiver(Common.receiver, intentFilter);
        }

        System.out.println("Push Notification1 >>>" +Common.is_pusnotification );
        // Common.is_pusnotification is read here as a push marker. When it is 1, it is reset and
        // the first page reloads after 500 ms, building the filter and writing "check all" the
        // same way the onCreate load does.
        if (Common.is_pusnotification == 1)
        {
            Common.is_pusnotification = 0;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.out.println("Payment Procedure >>>PushNotification");
                    if (Common.isNetworkAvailable(AllTripActivity.this))
                    {
                        if ((ProgressDialog != null) &&(!ProgressDialog.isShowing())) {
                            ProgressDialog.show();cusRotateLoading.start();
                            if (userPref.getBoolean("setFilter", false) == true) {
                                if (userPref.getInt("pending booking", 0) == 1) {
                                    FilterString = FilterString + "1" + ",";
                                }
                                if (userPref.getInt("complete booking", 0) == 9) {
                                    FilterString = FilterString + "9" + ",";
                                }
                                if (userPref.getInt("driver unavailable", 0) == 6) {
                                    FilterString = FilterString + "6" + ",";
                                }
                                if (userPref.getInt("user reject", 0) == 4) {
                                    FilterString = FilterString + "4" + ",";
                                }
                                if (userPref.getInt("driver accept", 0) == 3) {
                                    FilterString = FilterString + "3" + ",";
                                }
                                FilterString = FilterString.substring(0, FilterString.length() - 1);

                                if ((userPref.getInt("pending booking", 0) == 1) && (userPref.getInt("complete booking", 0) == 9) && (userPref.getInt("driver unavailable", 0) == 6)
                                        && (userPref.getInt("user reject", 0) == 4) && (userPref.getInt("driver accept", 0) == 3)) {
                                    SharedPreferences.Editor editor1 = userPref.edit();
                                    editor1.putString("check all", "check all");
                                    editor1.commit();
                                    FilterString = "";
                                } else {
                                    SharedPreferences.Editor editor1 = userPref.edit();
                                    editor1.putString("check all", "");
                                    editor1.commit();
                                }
                                FilterAllTrips(0, "filter");
                                FilterString = "";
                            } else {
                                FilterAllTrips(0, "");
                            }
                        }
                    }
                    else {
                        Common.showInternetInfo(AllTripActivity.this,"Network is not available");
                        swipe_refresh_layout.setEnabled(false);}

                }
            }, 500);  }
        System.out.println("Push Notification2 >>>" +Common.is_pusnotification);

        // The side menu is rebuilt on every resume with the same "all trip" label used in
        // onCreate.
        common.SlideMenuDesign(resideMenu,AllTripActivity.this,"all trip");
        // onResume always reloads the first page with the saved filter, built as scrollToLoad
        // builds it (-1 asks for off 0), and this also runs on first start, alongside the delayed
        // load from onCreate.
        scrollToLoad(-1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result to the superclass; this screen does not read any result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        // Back closes an open side menu first, and only leaves the screen when the menu is already
        // closed.
        if (resideMenu.isOpened()) {
            resideMenu.closeMenu();
        }
        else {
            super.onBackPressed();
        }
    }

}
