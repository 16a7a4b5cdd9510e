/*
 * Robolectric tests of AllTripActivity, the trip list, with static helpers that TrackTripTest
 * imports. Helpers prepare the device, sign a new user in through SplashActivity, book rides over
 * HTTP with Backend.post, play the driver's status changes and read a booking's status. Every
 * booking id goes into the shared booked list, and closeAll sets each one to status 6 after the
 * test and tears down HomeMapTest's state. List helpers open the screen from the home grid, scroll
 * rows into view, tap filter rows and call the pull-to-refresh listener directly. Tests cover
 * newest-first order, loading the next page, saved filters, cancelling from a row and where a
 * row's tap leads.
 */
package com.welviza.polltaxiuser;

import static com.welviza.polltaxiuser.Backend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonParser;
import com.welviza.polltaxiuser.utils.Common;
import com.welviza.polltaxiuser.utils.Url;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TripsTest {
    /** Bookings made by the test; any still open are closed after it, so the drivers are free again. */
    static final List<String> booked = new ArrayList<>();

    @Before
    public void setUp() {
        prepare();
    }

    /**
     * Runs even after a failed test, so no booking stays open to hold a driver.
     */
    @After
    public void closeTrips() throws Exception {
        closeAll();
    }

    /** The backend stand-in up, the intro seen and location allowed, as on a phone that has used the app. */
    static void prepare() {
        // Cleared so no rating prompt from an earlier completed trip gets in the way.
        Common.Ratting = "0"; // a trip completed in an earlier test leaves its rating due
        Backend.up();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("intro", Context.MODE_PRIVATE).edit().putBoolean("is_showed", true).commit();
        // Both location permissions are granted up front, so no screen stops to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    }

    static void closeAll() throws Exception {
        for (String id : booked) {
            // Status 6 closes each booking whatever state it reached.
            driver(id, "6", "");
        }
        // Cleared so the next test does not close the same bookings again.
        booked.clear();
        // A new HomeMapTest instance is enough to run its teardown.
        new HomeMapTest().tearDown();
    }

    /** A new user, registered and signed in by the app's start with the saved login. */
    static void signIn() throws Exception {
        String mobile = Backend.newMobile();
        String code = Backend.register(mobile, "Sara");
        // Saved as the login SplashActivity signs in with.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("username", mobile).putString("password", code).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Finishing means sign-in is done, leaving Common.AppToken for book() and status().
        until(splash::isFinishing);
    }

    /** Books a ride from Enghelab to Vanak square with the fields HomeActivity.SendRequest sends; gives its id. */
    static String book() throws Exception {
        // A fixed ride: pickup 35.7009, 51.3913; drop 35.7575, 51.4098; amount 85000, cash, no
        // second drop point.
        String answer = Backend.post(Url.bookCabUrl, "app_token=" + Common.AppToken + "&taxi_id=70&taxi_type=&amount=85000&km=6.3"
                + "&approx_time=13&pickup_lat=35.7009&pickup_longs=51.3913&drop_lat=35.7575&drop_longs=51.4098&drop_lat2=0.0"
                + "&drop_longs2=0.0&payment_type=cash&isdevice=1&flag=0&book_create_date_time=now&description=&checkback=");
        // The answer's booking_id, recorded in booked so closeAll ends it.
        String id = JsonParser.parseString(answer).getAsJsonObject().get("booking_id").getAsString();
        booked.add(id);
        return id;
    }

    /** The driver's part, played on the stand-in: status 3, 6, 7, 8 or 9 (more: e.g. "&lat=..&lng=.."). */
    static String driver(String booking, String status, String more) throws Exception {
        // The driver's status endpoint; more is appended unchanged, so it must start with "&".
        return Backend.post(Url.server + "driver/status", "booking_id=" + booking + "&status=" + status + more);
    }

    /** The booking's status as the server keeps it. */
    static String status(String booking) throws Exception {
        String answer = Backend.post(Url.getbook, "app_token=" + Common.AppToken + "&book_id=" + booking);
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonArray("all_trip").get(0).getAsJsonObject().get("status").getAsString();
    }

    /** Opens the trip list as the home grid's menu does and waits for its first page. */
    static AllTripActivity openTrips() {
        // A fresh home grid whose my-trips item starts the trip list.
        HomeUserInformationActivity home = Robolectric.buildActivity(HomeUserInformationActivity.class).setup().get();
        home.findViewById(R.id.layout_my_trip).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        AllTripActivity trips = Robolectric.buildActivity(AllTripActivity.class, intent).setup().get();
        // The adapter is set once the first page has been answered.
        until(() -> trips.allTripAdapter != null);
        return trips;
    }

    static View row(AllTripActivity trips, int position) {
        RecyclerView list = trips.findViewById(R.id.recycle_all_trip);
        // RecyclerView binds only visible rows, so the row is scrolled in and awaited before its
        // view holder is read.
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A new user with three closed trips, oldest first: driver unavailable (6), cancelled (4), completed (9). */
    static List<String> threeTrips() throws Exception {
        signIn();
        String unavailable = book();
        driver(unavailable, "6", "");
        String cancelled = book();
        // Cancelled by the user through deleteCabUrl, which gives status 4.
        Backend.post(Url.deleteCabUrl, "app_token=" + Common.AppToken + "&booking_id=" + cancelled);
        String completed = book();
        // Accepted, then completed.
        driver(completed, "3", "");
        driver(completed, "9", "");
        return List.of(unavailable, cancelled, completed);
    }

    /** Taps the filter dialog's rows and applies them. */
    static void filter(AllTripActivity trips, int... rows) {
        trips.findViewById(R.id.layout_filter).performClick();
        for (int id : rows) {
            // Each tap toggles that row's checkbox; apply sends the chosen statuses and saves
            // them.
            trips.filterDialog.findViewById(id).performClick();
        }
        trips.filterDialog.findViewById(R.id.layout_apply).performClick();
    }

    /** Pulls the list down: what SwipeRefreshLayout calls at the end of the gesture. */
    static void pull(AllTripActivity trips) throws Exception {
        // Reads the private mListener field by reflection, so this depends on that field's name in
        // the library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(trips.findViewById(R.id.swipe_refresh_layout))).onRefresh();
    }

    @Test
    public void theListShowsTheNewestTripsFirstLoadsTheNextPageAtItsEndReloadsOnPullAndPagesKeepANarrowedFilter() throws Exception {
        signIn();
        List<String> ids = new ArrayList<>();
        // Eleven closed trips; the newest, ids[10], must head the list.
        for (int i = 0; i < 11; i++) {
            ids.add(book());
            driver(ids.get(i), "6", "");
        }
        AllTripActivity trips = openTrips();
        View first = row(trips, 0);
        assertEquals(ids.get(10), trips.allTripArray.get(0).getBookingId());
        assertEquals("میدان انقلاب", text(first, R.id.txt_pickup_address));
        assertEquals("میدان ونک", text(first, R.id.txt_drop_address));
        assertEquals(trips.getString(R.string.trip_status_driver_unavailable), text(first, R.id.txt_trip_status));

        // Reaching row 9 at the end of the first page loads the next, which brings the count to 11
        // with the oldest last.
        row(trips, 9);
        until(() -> trips.allTripArray.size() == 11);
        assertEquals(ids.get(0), trips.allTripArray.get(10).getBookingId());

        // A new booking is pending, so after the pull it heads the list with the pending status
        // text.
        String added = book();
        pull(trips);
        until(() -> !trips.allTripArray.isEmpty() && trips.allTripArray.get(0).getBookingId().equals(added));
        assertEquals(trips.getString(R.string.trip_status_pending), text(row(trips, 0), R.id.txt_trip_status));

        // Choosing all checks every status and saves that choice for the next visit.
        filter(trips, R.id.layout_all_check);
        AllTripActivity again = openTrips();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the delayed first load, with all five saved
        until(() -> !again.ProgressDialog.isShowing());
        // Unchecking pending leaves the statuses of the 11 closed trips; paging under that
        // narrowed filter must still reach all 11.
        filter(again, R.id.layour_pen_book_check); // all but pending: the 11 closed trips
        until(() -> again.allTripArray.get(0).getBookingId().equals(ids.get(10)));
        row(again, 9);
        until(() -> again.allTripArray.size() >= 11);
        assertEquals(11, again.allTripArray.size());
        assertEquals(ids.get(0), again.allTripArray.get(10).getBookingId());
    }

    @Test
    public void theFilterAsksTheServerForTheChosenStatusesIsKeptForTheNextVisitAndAnEmptyAnswerShowsNoTrips() throws Exception {
        List<String> ids = threeTrips();
        AllTripActivity trips = openTrips();
        until(() -> trips.allTripArray.size() == 3);

        // Completed and driver-unavailable, newest first: ids[2] then ids[0].
        filter(trips, R.id.layout_com_book_check, R.id.layout_drv_reject_check);
        until(() -> trips.allTripArray.size() == 2);
        assertEquals(ids.get(2), trips.allTripArray.get(0).getBookingId());
        assertEquals(ids.get(0), trips.allTripArray.get(1).getBookingId());

        AllTripActivity again = openTrips();
        // The saved filter is restored as checked boxes, and the list loads only those two trips.
        assertTrue(again.chk_com_book.isChecked());
        assertTrue(again.chk_drv_reject.isChecked());
        assertFalse(again.chk_user_reject.isChecked());
        assertEquals(2, again.allTripArray.size());

        // Unchecks both and checks pending, which none of the three closed trips is, so the empty
        // answer swaps the list for the no-record layout.
        filter(again, R.id.layout_com_book_check, R.id.layout_drv_reject_check, R.id.layour_pen_book_check);
        until(() -> again.allTripArray.isEmpty());
        assertEquals(View.VISIBLE, again.layout_no_recourd_found.getVisibility());
        assertEquals(View.GONE, again.layout_recycleview.getVisibility());
    }

    @Test
    public void aPullKeepsTheSavedFilterAndChoosingAllAsksForEveryTrip() throws Exception {
        List<String> ids = threeTrips();
        AllTripActivity trips = openTrips();
        until(() -> trips.allTripArray.size() == 3);
        // User-cancelled (4) and driver-unavailable (6): ids[1] then ids[0].
        filter(trips, R.id.layout_user_reject_check, R.id.layout_drv_reject_check);
        until(() -> trips.allTripArray.size() == 2);

        // Kept so the wait can tell a newly loaded list from the old one.
        List<?> before = trips.allTripArray;
        pull(trips);
        until(() -> trips.allTripArray != before && !trips.allTripArray.isEmpty());
        assertEquals(2, trips.allTripArray.size());
        assertEquals(ids.get(1), trips.allTripArray.get(0).getBookingId());
        assertEquals(ids.get(0), trips.allTripArray.get(1).getBookingId());

        // All checks every box, and the list returns to all three trips.
        filter(trips, R.id.layout_all_check);
        assertTrue(trips.chk_pen_book.isChecked() && trips.chk_com_book.isChecked() && trips.chk_drv_accept.isChecked());
        until(() -> trips.allTripArray.size() == 3);
    }

    @Test
    public void cancellingAPendingTripFromTheListWithAReasonMarksItCancelled() throws Exception {
        signIn();
        String id = book();
        AllTripActivity trips = openTrips();
        row(trips, 0).findViewById(R.id.txt_cancel_trip).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        // Tapping the reason row checks its box; the cancel row then sends it.
        reasons.findViewById(R.id.layout_change_mind).performClick();
        assertTrue(((CheckBox) reasons.findViewById(R.id.chk_changed_mind)).isChecked());
        reasons.findViewById(R.id.layout_cancel_ride).performClick();
        until(() -> text(row(trips, 0), R.id.txt_trip_status).equals(trips.getString(R.string.trip_status_cancelled)));
        // A cancelled row no longer offers cancel, and the server holds status 4.
        assertEquals(View.GONE, row(trips, 0).findViewById(R.id.txt_cancel_trip).getVisibility());
        assertEquals("4", status(id));
    }

    @Test
    public void anActiveTripOpensTrackingOnceAndAnyOtherTheBookingDetail() throws Exception {
        signIn();
        String closed = book();
        driver(closed, "6", "");
        String active = book();
        driver(active, "3", "");
        AllTripActivity trips = openTrips();
        until(() -> trips.allTripArray.size() == 2);
        // Loading a list with an active trip (status 3) opens tracking by itself, with the trip's
        // id as the extra.
        assertEquals(active, shadowOf(trips).getNextStartedActivity().getStringExtra("id"));
        pull(trips);
        // The list turns enabled again when the reload is done.
        until(() -> trips.findViewById(R.id.recycle_all_trip).isEnabled());
        Intent started;
        while ((started = shadowOf(trips).getNextStartedActivity()) != null) {
            // tracking is not opened again when the list loads again while the trip goes on
            assertNotEquals(TrackTruckActivity.class.getName(), started.getComponent().getClassName());
        }

        // The active trip, the newer one, is row 0, and its tap opens tracking for that id.
        row(trips, 0).performClick();
        Intent track = shadowOf(trips).getNextStartedActivity();
        assertEquals(TrackTruckActivity.class.getName(), track.getComponent().getClassName());
        assertEquals(active, track.getStringExtra("id"));

        // The closed trip opens the booking detail, which shows its id, both addresses and the
        // amount.
        row(trips, 1).performClick();
        Intent detail = shadowOf(trips).getNextStartedActivity();
        assertEquals(BookingDetailActivity.class.getName(), detail.getComponent().getClassName());
        BookingDetailActivity screen = Robolectric.buildActivity(BookingDetailActivity.class, detail).setup().get();
        String shown = text(screen.getWindow().getDecorView(), R.id.txt_booking_detail);
        assertTrue(shown, shown.contains(closed) && shown.contains("میدان انقلاب") && shown.contains("میدان ونک") && shown.contains("85000"));
    }
}
