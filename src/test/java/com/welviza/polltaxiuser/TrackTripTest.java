/*
 * Robolectric tests of TrackTruckActivity, the screen that follows a booked trip. Each test signs
 * in and books with TripsTest's helpers, plays the driver's status changes through
 * TripsTest.driver, and opens tracking from the trip list; track() then cancels the screen's
 * polling timer, so later changes can reach it only by socket. Checks read the screen's fields,
 * the map's layers, posted notifications and started intents, while the players list gathers every
 * MediaPlayer created so sounds can be tested. tearDown destroys the tracked screen and closes all
 * open bookings so the drivers are free for the next test.
 */
package com.welviza.polltaxiuser;

import static com.welviza.polltaxiuser.Backend.until;
import static com.welviza.polltaxiuser.TripsTest.book;
import static com.welviza.polltaxiuser.TripsTest.driver;
import static com.welviza.polltaxiuser.TripsTest.row;
import static com.welviza.polltaxiuser.TripsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welviza.polltaxiuser.utils.Common;
import com.welviza.polltaxiuser.utils.Url;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.belrotro.core.LngLat;
import org.belrotro.layers.VectorElementLayer;
import org.belrotro.ui.MapView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TrackTripTest {
    /**
     * Every MediaPlayer created, in creation order, filled by the create listener; tests look at
     * the last one.
     */
    final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Held in a field so tearDown can end the screen's lifecycle even when a test fails midway.
     */
    ActivityController<TrackTruckActivity> tracking;

    @Before
    public void setUp() {
        TripsTest.prepare();
        // Robolectric decodes no sound: give every sound a length (longer than the notice's 2 s animation,
        // which moves the clock) so that MediaPlayer.create works and a started sound is still playing
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Clears any socket left in Common by an earlier test.
        Common.socket = null;
    }

    @After
    public void tearDown() throws Exception {
        if (tracking != null) {
            // Pause, stop and destroy in the order Android uses, which lets the screen release
            // what it started.
            tracking.pause().stop().destroy();
        }
        TripsTest.closeAll();
    }

    /**
     * Signs a new user in, books, lets driver 11 accept near the pickup and opens the trip from the trip
     * list; after the first poll the 15 s polling is stopped, so that later changes come by socket.io only.
     */
    TrackTruckActivity track() throws Exception {
        signIn();
        String id = book();
        // Status 3 with driver 11 and a driver position; that latitude, 35.705, is what the driver
        // marker shows first.
        driver(id, "3", "&driver_id=11&lat=35.705&lng=51.395");
        AllTripActivity trips = TripsTest.openTrips();
        row(trips, 0).performClick();
        // Builds tracking from the intent the row's tap started.
        tracking = Robolectric.buildActivity(TrackTruckActivity.class, shadowOf(trips).getNextStartedActivity()).setup();
        TrackTruckActivity track = tracking.get();
        // Status "3" shown means the first poll has been applied.
        until(() -> track.statebook.equals("3"));
        track.timer.cancel();
        return track;
    }

    /** Plays the driver's part until the screen shows status; repeated, since the socket may not have registered yet. */
    static void move(TrackTruckActivity track, String status, String more, String shown) {
        // An array, because the lambda can only capture effectively final locals but may change an
        // element.
        int[] tick = {0};
        until(() -> {
            // Posts on every 50th check, starting with the first: checks 0, 50, 100 and so on, so
            // a post lost before the socket registered is sent again.
            if (tick[0]++ % 50 == 0) {
                try {
                    driver(track.allTripFeed.getBookingId(), status, more);
                } catch (Exception e) {
                    // The lambda cannot throw a checked exception, so it is rethrown as a test
                    // failure.
                    throw new AssertionError(e);
                }
            }
            return track.txt_trip_status.getText().toString().equals(shown);
        });
    }

    /** The newest start of screen; the trip list left below may open others meanwhile. */
    static Intent started(TrackTruckActivity track, Class<?> screen) {
        // Drains started intents in order and skips any other screen.
        for (Intent next; (next = shadowOf(track).getNextStartedActivity()) != null; ) {
            // Intents with no component, such as the dial intent, are skipped.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not opened");
    }

    static Notification lastNotification(TrackTruckActivity track) {
        NotificationManager manager = track.getSystemService(NotificationManager.class);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // The most recent notification; fails with an index error if none was posted.
        Notification last = all.get(all.size() - 1);
        // The notification's channel must exist, since on Android 8 and later a notification on a
        // missing channel is not shown.
        assertNotNull("no channel " + last.getChannelId(), manager.getNotificationChannel(last.getChannelId()));
        return last;
    }

    static LngLat driverMarker(TrackTruckActivity track) {
        // The map's first layer holds the driver marker, and exactly one element is expected
        // there.
        VectorElementLayer drivers = (VectorElementLayer) ((MapView) track.findViewById(R.id.map)).getLayers().get(0);
        assertEquals(1, drivers.getAll().size());
        // For a point marker the bounds' minimum is the point itself; its Y is the latitude.
        return drivers.getAll().get(0).getBounds().getMin();
    }

    static JsonObject booking(String id) throws Exception {
        String answer = Backend.post(Url.getbook, "app_token=" + Common.AppToken + "&book_id=" + id);
        // getbook answers with an all_trip array whose first element is the booking.
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonArray("all_trip").get(0).getAsJsonObject();
    }

    @Test
    public void trackingShowsTripDriverAndMarkersAndFollowsTheDriverBySocketUntilTheTripIsCompleted() throws Exception {
        TrackTruckActivity track = track();
        // Pickup and drop addresses are the ones book() sends; driver name, car and plate come
        // from driver 11.
        assertEquals("میدان انقلاب", track.txt_pickup_address.getText().toString());
        assertEquals("میدان ونک", track.txt_drop_address.getText().toString());
        assertEquals("علی رضایی", track.txt_driver_name.getText().toString());
        assertEquals("پژو 405-سفید", track.txt_driver_other.getText().toString());
        assertEquals("12", track.car_plate_p1.getText().toString());
        assertEquals("67", track.car_plate_p4.getText().toString());
        // Each check advances the clock 200 ms until the car image's drawable is Picasso's,
        // meaning the image has loaded.
        until(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // Picasso hands its loads on in batches 200 ms apart
            return track.img_drv_car_img.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
        assertEquals(2, track.markerLayer.getAll().size());

        // The driver position set in track().
        assertEquals(35.705, driverMarker(track).getY(), 1e-9);
        // The status colour for an accepted trip.
        assertEquals(Color.parseColor("#ffeb3b"), ((ColorDrawable) track.statuscolor.getBackground()).getColor());

        // Status 7 carries the pickup position, so the marker must move to 35.7009, book()'s
        // pickup latitude.
        move(track, "7", "&lat=35.7009&lng=51.3913", "راننده رسید");
        assertEquals(Color.parseColor("#ad1457"), ((ColorDrawable) track.statuscolor.getBackground()).getColor());
        assertEquals("راننده رسید", lastNotification(track).extras.getString(Notification.EXTRA_TITLE));
        // The marker moves by socket, as polling was stopped in track().
        until(() -> driverMarker(track).getY() == 35.7009);

        move(track, "8", "", "در مسیر مقصد");
        // Status 9 completes the trip and must play a sound, which still plays only because setUp
        // gives every sound 60 s.
        move(track, "9", "", "تکمیل شده");
        assertEquals("تکمیل شده", lastNotification(track).extras.getString(Notification.EXTRA_TITLE));
        assertTrue(players.get(players.size() - 1).isPlaying());
        // Moves the clock 2.5 s, past the completion notice, after which the screen opens
        // HomeActivity and finishes.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        started(track, HomeActivity.class);
        assertTrue(track.isFinishing());
    }

    @Test
    public void callDialsTheDriverAndPayOpensTheTripsPaymentPageWhichLeavesItUnpaid() throws Exception {
        TrackTruckActivity track = track();
        track.findViewById(R.id.layout_contact).performClick();
        Intent dial = shadowOf(track).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09120000011", dial.getDataString());

        track.txt_moreinfo.performClick();
        Intent browser = shadowOf(track).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        Uri page = browser.getData();
        // The payment page is Url.Bookpay with booking and amount query parameters; 85000 is
        // book()'s amount.
        assertTrue(page.toString().startsWith(Url.Bookpay + "?"));
        String id = track.allTripFeed.getBookingId();
        assertEquals(id, page.getQueryParameter("booking"));
        assertEquals("85000", page.getQueryParameter("amount"));
        // Posting the page with pay=1 shows it unpaid, and the server keeps payment_status at "0".
        String shown = Backend.post(page + "&pay=1", "");
        assertTrue(shown, shown.contains("85000") && shown.contains("id=\"unpaid\""));
        assertEquals("0", booking(id).get("payment_status").getAsString());
    }

    @Test
    public void cancellingOnTheTrackingScreenWithAReasonGoesHomeWhichShowsTheCancel() throws Exception {
        TrackTruckActivity track = track();
        track.cancel_trip.performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        // Tap a reason row, then the confirm row that sends the cancel.
        reasons.findViewById(R.id.layout_driver_late).performClick();
        reasons.findViewById(R.id.layout_cancel_ride).performClick();
        // The progress dialog hides once the cancel request has been answered.
        until(() -> !track.ProgressDialog.isShowing());
        JsonObject trip = booking(track.allTripFeed.getBookingId());
        // Status 4 with the chosen reason stored as cancel_msg.
        assertEquals("4", trip.get("status").getAsString());
        assertEquals("راننده دیر کرده است", trip.get("cancel_msg").getAsString());

        // One second on the clock lets the screen start HomeActivity, which is then built to show
        // the cancel notice.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Robolectric.buildActivity(HomeActivity.class, started(track, HomeActivity.class)).setup();
        assertTrue(HomeBookingTest.shown(track.getString(R.string.your_booking_cancel))); // the tracking screen's own notice may come after it
    }

    @Test
    public void moreOptionsSendTheStopNoteReturnFlagAndPickedPointAndClose() throws Exception {
        TrackTruckActivity track = track();
        track.txtMoreOption.performClick();
        HomeMapTest.fix(HomeMapTest.ENGHELAB);
        // Location is denied before the screen is built, so it has to ask; the grant and the
        // result for request code 1001 are then delivered as the system would.
        shadowOf(track.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<BookChangeActivity> screen = Robolectric.buildActivity(BookChangeActivity.class, shadowOf(track).getNextStartedActivity()).setup();
        BookChangeActivity more = screen.get();
        shadowOf(track.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        more.onRequestPermissionsResult(1001, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant the map is set up with five layers.
        assertEquals(5, ((MapView) more.findViewById(R.id.map)).getLayers().size());
        more.home_marker_iv.performClick();
        // While paused the screen requests no location updates; resume restarts them.
        screen.pause();
        assertEquals(List.of(), HomeMapTest.locationUpdates());
        screen.resume();
        // A new fix at Vanak is what the marker tap picks as the extra point.
        HomeMapTest.fix(HomeMapTest.VANAK);
        more.stops.setText("خرید از نانوایی");
        more.checkbox_sweep.performClick();
        more.iv_marker.performClick();
        more.bt_now.performClick();
        until(more::isFinishing);
        JsonObject trip = booking(track.allTripFeed.getBookingId());
        assertEquals("خرید از نانوایی", trip.get("stop").getAsString());
        // The sweep checkbox arrives at the server as checkback "true".
        assertEquals("true", trip.get("checkback").getAsString());
        assertEquals(HomeMapTest.VANAK[0], more.lat, 1e-9);
        // The picked point is stored as Java's string form of each double.
        assertEquals(String.valueOf(more.lat), trip.get("droplat2").getAsString());
        assertEquals(String.valueOf(more.lng), trip.get("droplong2").getAsString());
    }

    @Test
    public void aCancelRefusedOnTheWayKeepsTrackingAndADriverGivingUpShowsTheCancelAndGoesHome() throws Exception {
        TrackTruckActivity track = track();
        // Status 8, on the way to the drop.
        move(track, "8", "", "در مسیر مقصد");
        track.cancel_trip.performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        // A cancel while on the way is refused by the server: the status stays 8 and the screen
        // keeps tracking.
        reasons.findViewById(R.id.layout_another_cab).performClick();
        reasons.findViewById(R.id.layout_cancel_ride).performClick();
        until(() -> !track.ProgressDialog.isShowing());
        assertEquals("8", booking(track.allTripFeed.getBookingId()).get("status").getAsString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(!track.isFinishing());

        // Status 6, the driver giving up, shows the cancelled status text (with its leading
        // space), plays a sound, shows the notice and then goes home.
        move(track, "6", "", " لغو شده");
        assertTrue(players.get(players.size() - 1).isPlaying());
        assertTrue(HomeBookingTest.shown("درخواست شما لغو شده است."));
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        started(track, HomeActivity.class);
        assertTrue(track.isFinishing());
    }
}
