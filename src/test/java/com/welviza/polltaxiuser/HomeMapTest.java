/*
 * Robolectric tests of the map booking screen, and the helpers the other home tests share. openMap
 * follows the app's real path: it reports a location fix, registers a new user on the Backend
 * server, signs in through the splash screen, taps the home grid's ride tile, and returns the
 * HomeActivity once the map is centred on the fix. Other helpers move the map centre, tap bt_now
 * to fix the pickup and the drop, read the map's layers by index, lay out RecyclerView rows, and
 * run a step with the network cut off by an Ion middleware. Tests cover driver markers, following
 * the device's location, address lookup after a drag, cab types, route price and distance, address
 * search, the steps of the back key, and the map's drawing and pan bounds.
 */
package com.welviza.polltaxiuser;

import static com.welviza.polltaxiuser.Backend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.koushikdutta.async.future.Cancellable;
import com.koushikdutta.async.future.SimpleCancellable;
import com.koushikdutta.async.http.SimpleMiddleware;
import com.koushikdutta.ion.Ion;
import com.welviza.polltaxiuser.utils.Common;
import com.welviza.polltaxiuser.utils.Url;

import java.io.IOException;
import java.util.List;

import org.belrotro.core.LngLat;
import org.belrotro.layers.BelrotroOnlineLayer;
import org.belrotro.layers.VectorElementLayer;
import org.belrotro.styles.MarkerStyle;
import org.belrotro.ui.MapView;
import org.belrotro.vectorelements.Marker;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Booking on the map (HomeActivity, opened from the home grid's ride tile): the map, addresses, cab types, route and back key. */
@RunWith(RobolectricTestRunner.class)
public class HomeMapTest {
    /**
     * Places are {latitude, longitude}, the order every helper here uses; the map's LngLat takes
     * them the other way round.
     */
    static final double[] ENGHELAB = {35.7009, 51.3913}, VANAK = {35.7575, 51.4098}, AZADI = {35.6997, 51.3380}, TAJRISH = {35.8044, 51.4339};

    @Before
    public void setUp() {
        Backend.up();
        // Common.Ratting is static, so it outlives a test unless reset here.
        Common.Ratting = "0"; // a trip completed in an earlier test leaves its rating due
        Context app = RuntimeEnvironment.getApplication();
        // Marks the intro as already seen in its preferences file.
        app.getSharedPreferences("intro", Context.MODE_PRIVATE).edit().putBoolean("is_showed", true).commit();
        // Location permissions are granted up front, so the app can ask for location updates
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    }

    @After
    public void tearDown() {
        // an answer that comes after a test would be handled while the next test is being set up
        Ion.getDefault(RuntimeEnvironment.getApplication()).cancelAll();
    }

    /** The location updates that apps have asked the device for. */
    static List<LocationListener> locationUpdates() {
        // Robolectric's record of the listeners currently registered; it is empty once every
        // listener is removed.
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners();
    }

    /** Waits until all of the screen's requests have answered and their answers have been handled. */
    static void answered(Activity screen) {
        // Ion counts pending requests per context; once they reach zero, idling the main looper
        // runs the answer callbacks posted there.
        until(() -> Ion.getDefault(screen).getPendingRequestCount(screen) == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a step with the app's requests failing, as with no network, and waits for them to end. */
    static void offline(Activity screen, Runnable step) {
        Ion ion = Ion.getDefault(screen);
        // The middleware fails every connection attempt at once with an IOException, so each
        // request ends as with no network and never reaches Backend.
        SimpleMiddleware noNetwork = new SimpleMiddleware() {
            @Override
            public Cancellable getSocket(GetSocketData data) {
                data.connectCallback.onConnectCompleted(new IOException("no network"), null);
                return SimpleCancellable.COMPLETED;
            }
        };
        // Inserting puts the middleware ahead of the client's own socket middleware, so it answers
        // first.
        ion.getHttpClient().insertMiddleware(noNetwork);
        try {
            step.run();
            // Waiting inside the try lets every failure arrive while the network is still cut off.
            answered(screen);
        } finally {
            // Removed in finally so later requests go through even if the step throws.
            ion.getHttpClient().getMiddleware().remove(noNetwork);
        }
    }

    /** The device's location provider reports this fix. */
    static void fix(double[] at) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(at[0]);
        l.setLongitude(at[1]);
        l.setTime(System.currentTimeMillis());
        // Robolectric delivers the fix to the registered listeners, and idling runs anything they
        // post to the main looper.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new user signs in at the start, taps the ride tile of the home grid, and the map opens on the device's fix. */
    static HomeActivity openMap(double[] at) throws Exception {
        // The fix is reported before any screen starts, so the map has a location to open on.
        fix(at);
        String mobile = Backend.newMobile();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Backend.register gives the code that serves as the password.
        prefs.edit().putString("username", mobile).putString("password", Backend.register(mobile, "Sara")).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        until(() -> splash.isFinishing());
        // The splash's started intent builds the grid, just as the app would open it.
        HomeUserInformationActivity grid = Robolectric.buildActivity(HomeUserInformationActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        grid.findViewById(R.id.home_ride).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
        // Exact equality: the map is expected to centre on the fix's very latitude.
        until(() -> center(home)[0] == at[0]);
        return home;
    }

    static double[] center(HomeActivity home) {
        LngLat c = ((MapView) home.findViewById(R.id.map)).getFocalPointPosition();
        // LngLat holds longitude as X and latitude as Y, swapped here into the helpers' order.
        return new double[]{c.getY(), c.getX()};
    }

    /** Sets the map's centre, as the app itself does, and lets the map's events arrive. */
    static void moveTo(HomeActivity home, double[] at) {
        ((MapView) home.findViewById(R.id.map)).setFocalPointPosition(new LngLat(at[1], at[0]), 0);
        // Idling lets the app handle the map's events for the new centre.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The map's layers as HomeActivity adds them: drivers, route markers, (unused), cars, then the base map. */
    static VectorElementLayer layer(HomeActivity home, int i) {
        // Only the vector layers at 0 to 3 can be read this way; index 4 is the base map and fails
        // the cast.
        return (VectorElementLayer) ((MapView) home.findViewById(R.id.map)).getLayers().get(i);
    }

    static double[] position(VectorElementLayer layer, int i) {
        // Elements are taken in the order they were added to the layer.
        LngLat p = layer.getAll().get(i).getGeometry().getCenterPos();
        return new double[]{p.getY(), p.getX()};
    }

    /** Fixes the pickup at one place and the drop at another with bt_now, and waits for the price. */
    static void route(HomeActivity home, double[] pickup, double[] drop) {
        // The first bt_now tap fixes the pickup at the centre, the second fixes the drop.
        moveTo(home, pickup);
        home.findViewById(R.id.bt_now).performClick();
        moveTo(home, drop);
        home.findViewById(R.id.bt_now).performClick();
        // The price appears once the route request answers.
        until(() -> text(home, R.id.txt_trip_price).length() > 0);
    }

    /** Lays out a list that has just been shown until it has row i, and gives that row. */
    static View row(RecyclerView list, int i) {
        until(() -> {
            // Each poll measures the list 480 px wide and up to 800 px tall, then lays it out, so
            // rows appear once the adapter has its data.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 480, list.getMeasuredHeight());
            return list.getChildCount() > i;
        });
        return list.getChildAt(i);
    }

    static String rowText(RecyclerView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.txt_location_name)).getText().toString();
    }

    @Test
    public void theMapOpensOnTheFixWithTheFirstCabTypesDriversAndMyLocationCentresOnTheNextFix() throws Exception {
        HomeActivity home = openMap(ENGHELAB);
        // The test data has one driver near ENGHELAB, reported at its longitude.
        VectorElementLayer drivers = layer(home, 0);
        until(() -> drivers.getAll().size() > 0);
        assertEquals(1, drivers.getAll().size());
        assertEquals(51.3913, position(drivers, 0)[1], 1e-9);

        // Before the map is moved by hand, a new fix recentres it.
        fix(AZADI);
        assertEquals(AZADI[0], center(home)[0], 1e-9);
        moveTo(home, TAJRISH);
        fix(VANAK);
        // Once the map has been moved, a fix no longer moves it: the centre stays at TAJRISH.
        assertEquals(TAJRISH[0], center(home)[0], 1e-9);
        // Tapping the my-location marker makes the map follow fixes again, latitude and longitude
        // both.
        home.findViewById(R.id.home_marker_iv).performClick();
        fix(ENGHELAB);
        assertEquals(ENGHELAB[0], center(home)[0], 1e-9);
        assertEquals(ENGHELAB[1], center(home)[1], 1e-9);
    }

    @Test
    public void myLocationUpdatesStopWhileTheMapIsPausedAndStartAgainWhenItResumes() throws Exception {
        HomeActivity home = openMap(ENGHELAB);
        home.findViewById(R.id.home_marker_iv).performClick();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        // Pausing removes every location listener.
        assertEquals(List.of(), locationUpdates());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        // After resuming, listeners are registered again and the map follows the next fix.
        fix(VANAK);
        assertEquals(VANAK[0], center(home)[0], 1e-9);
    }

    @Test
    public void whenADragEndsTheAddressOfTheNewCentreShows() throws Exception {
        HomeActivity home = openMap(AZADI);
        until(() -> text(home, R.id.txt_trip_time).contains("میدان آزادی"));
        MapView map = home.findViewById(R.id.map);
        long t = SystemClock.uptimeMillis();
        // Dragging 3000 px left on one row pans the map east: the longitude rises past 51.36 from
        // AZADI's 51.3380.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 3200, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 1200, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 200, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(center(home)[1] > 51.36);
        // During the drag the address stays that of the old centre.
        assertTrue(text(home, R.id.txt_trip_time).contains("میدان آزادی"));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 200, 100, 0));
        // Once the finger lifts, the new centre's address is looked up; the shown address leaves
        // out the city name.
        until(() -> text(home, R.id.txt_trip_time).contains("میدان انقلاب"));
        assertFalse(text(home, R.id.txt_trip_time).contains("تهران"));
    }

    @Test
    public void anotherCabTypeFetchesItsDriversAroundTheCentreAndItsPrice() throws Exception {
        HomeActivity home = openMap(VANAK);
        route(home, VANAK, ENGHELAB);
        assertEquals("25000 تومان ", text(home, R.id.txt_trip_price));
        until(() -> layer(home, 0).getAll().size() > 0);
        // The driver of the default cab type is reported at the map centre's latitude.
        assertEquals(VANAK[0], position(layer(home, 0), 0)[0], 1e-9);

        RecyclerView cabs = home.findViewById(R.id.recycle_cab_detail);
        View first = row(cabs, 0), second = row(cabs, 1);
        first.performClick(); // its drivers and price answer only after the next choice
        second.performClick();
        answered(home);
        // Only the second type's answers count: its price is 28000 and its single driver sits at
        // latitude 35.7050.
        assertEquals("28000 تومان ", text(home, R.id.txt_trip_price));
        assertEquals(1, layer(home, 0).getAll().size());
        assertEquals(35.7050, position(layer(home, 0), 0)[0], 1e-9);
    }

    @Test
    public void pickupThenDropAreFixedAtTheCentreWithPriceAndDistanceAndASecondDestinationAddsItsLeg() throws Exception {
        HomeActivity home = openMap(ENGHELAB);
        VectorElementLayer route = layer(home, 1);
        // Tapping the marker fixes the pickup just as bt_now does, and relabels bt_now as drop.
        home.findViewById(R.id.iv_marker).performClick();
        assertEquals(home.getString(R.string.drop), text(home, R.id.bt_now));
        assertEquals(1, route.getAll().size());
        assertEquals(ENGHELAB[0], position(route, 0)[0], 1e-9);

        moveTo(home, VANAK);
        home.findViewById(R.id.bt_now).performClick();
        // The route layer's second marker is the drop, at VANAK.
        assertEquals(VANAK[1], position(route, 1)[1], 1e-9);
        until(() -> text(home, R.id.txt_trip_price).length() > 0);
        assertEquals("25000 تومان ", text(home, R.id.txt_trip_price));
        assertEquals("6.5 کیلومتر ", text(home, R.id.txt_trip_distance));
        // With both ends fixed, the centre marker is hidden.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.iv_marker).getVisibility());

        home.findViewById(R.id.bt_second_path).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_marker).getVisibility());
        moveTo(home, TAJRISH);
        home.findViewById(R.id.iv_marker).performClick();
        // The second destination adds its leg: 25000 becomes 45000 and 6.5 km becomes 12.2 km,
        // with a third marker on the route layer.
        until(() -> text(home, R.id.txt_trip_price).equals("45000 تومان "));
        assertEquals("12.2 کیلومتر ", text(home, R.id.txt_trip_distance));
        assertEquals(3, route.getAll().size());
    }

    @Test
    public void aSecondDestinationWhoseLegCannotBeFetchedLeavesThePrice() throws Exception {
        HomeActivity home = openMap(ENGHELAB);
        route(home, ENGHELAB, VANAK);
        home.findViewById(R.id.bt_second_path).performClick();
        moveTo(home, TAJRISH);
        offline(home, () -> home.findViewById(R.id.iv_marker).performClick());
        // The leg's request failed, so the price stays at the two-point 25000.
        assertEquals("25000 تومان ", text(home, R.id.txt_trip_price));
    }

    @Test
    public void aTypedAddressListsMatchesNearestFirstAndSavedAddressesAreEarlierTripsAndARowMovesTheMap() throws Exception {
        HomeActivity home = openMap(ENGHELAB);
        home.findViewById(R.id.layout_search).performClick();
        assertTrue(home.findViewById(R.id.pick_drop_ll).isShown());
        EditText search = home.findViewById(R.id.edt_pickup_location);
        RecyclerView found = home.findViewById(R.id.recycle_pickup_location);
        search.setText("می");
        // Once typing starts, the drag-to-pick layout is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.layout_pickup_drag_location).getVisibility());
        search.setText("میدان");
        assertEquals("میدان تجریش", rowText(found, 3));
        // Matches are sorted by distance from the centre: the place at ENGHELAB comes first, the
        // one at AZADI second, the one at TAJRISH fourth.
        assertEquals("میدان انقلاب", rowText(found, 0));
        assertEquals("میدان آزادی", rowText(found, 1));
        found.getChildAt(3).performClick();
        // Choosing a row centres the map on that place.
        assertEquals(TAJRISH[0], center(home)[0], 1e-9);
        // Choosing a row puts its name in the box for a moment, which asks the server again: let that answer land.
        until(() -> found.getAdapter().getItemCount() == 1);

        // A booking made on the server, with a pickup and a drop, gives the user saved addresses.
        Backend.post(Url.bookCabUrl, "app_token=" + Common.AppToken + "&taxi_id=70&payment_type=cash&pickup_lat=35.7448&pickup_longs=51.3753&drop_lat=35.6606&drop_longs=51.4006");
        RecyclerView saved = home.findViewById(R.id.recycle_address_location);
        home.findViewById(R.id.img_pickup_location).performClick();
        until(() -> saved.getAdapter() != null);
        // Two saved addresses: the pickup and the drop of that booking.
        assertEquals(2, saved.getAdapter().getItemCount());
        row(saved, 1).performClick();
        assertEquals(35.6606, center(home)[0], 1e-9);
        // Row 1 is the drop at latitude 35.6606; choosing it moves the map and hides the list.
        assertEquals(View.GONE, saved.getVisibility());
    }

    @Test
    public void backClearsTheRouteThenThePickupThenAsksBeforeExit() throws Exception {
        HomeActivity home = openMap(ENGHELAB);
        route(home, ENGHELAB, VANAK);
        home.onBackPressed();
        // The first back clears both route markers, hides the trip details and shows the centre
        // marker again.
        assertEquals(0, layer(home, 1).getAll().size());
        assertEquals(View.GONE, home.findViewById(R.id.path_details_layout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_marker).getVisibility());

        home.findViewById(R.id.bt_now).performClick();
        assertEquals(1, layer(home, 1).getAll().size());
        home.onBackPressed();
        // With only the pickup fixed, back clears it.
        assertEquals(0, layer(home, 1).getAll().size());
        home.findViewById(R.id.bt_now).performClick();
        assertEquals(home.getString(R.string.drop), text(home, R.id.bt_now));
        // Fixed again and relabelled to drop, the pickup is cleared by this back.
        home.onBackPressed();

        // With nothing fixed, back asks before leaving and does not finish yet.
        home.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(home.isFinishing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the positive answer finishes the screen.
        assertTrue(home.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMapSdkKeepsLayersStyledMarkersAndPanBoundsAndDrawsTheMarkers() throws Exception {
        HomeActivity home = openMap(ENGHELAB);
        MapView map = home.findViewById(R.id.map);
        // Five layers, the online base map last.
        assertEquals(5, map.getLayers().size());
        assertTrue(map.getLayers().get(4) instanceof BelrotroOnlineLayer);
        until(() -> layer(home, 0).getAll().size() == 1);
        home.findViewById(R.id.bt_now).performClick();

        MarkerStyle pickup = ((Marker) layer(home, 1).getAll().get(0)).getStyle();
        assertEquals(50f, pickup.getSize(), 0);
        // The pickup marker is size 50, anchored half its height below the point, drawn from
        // pin_origin; driver markers are size 25.
        assertEquals(-0.5f, pickup.getAnchorPointY(), 0);
        assertEquals(BitmapFactory.decodeResource(home.getResources(), R.drawable.pin_origin).getWidth(), pickup.getBitmap().getWidth());
        assertEquals(25f, ((Marker) layer(home, 0).getAll().get(0)).getStyle().getSize(), 0);

        map.layout(0, 0, 480, 800);
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888);
        map.draw(new android.graphics.Canvas(screen));
        // After a 480 by 800 layout, the pixel 25 px above the centre, half the pickup marker's
        // size of 50, differs from a corner pixel, so the marker is drawn there.
        assertNotEquals(screen.getPixel(10, 10), screen.getPixel(240, 400 - 25));

        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, -3000000, 0, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, -3000000, 0, 0));
        // Dragging 3,000,000 px left would pan far east, but the pan bounds hold the centre's
        // longitude at 63.984375.
        assertEquals(63.984375, center(home)[1], 1e-9);
    }
}
