/*
 * Robolectric tests of the booking step on the map screen: the booking sheet that opens once a
 * route is fixed, its prices and discount, placing a booking and the screen that follows, refusals
 * from the server, the rating asked for after a completed trip, and the update offer at login.
 * Each test signs in a new user through HomeMapTest.openMap against the Backend test server.
 * Results are read back from the app's views and dialogs, or from the server's trip list through
 * lastBooking. setUp and tearDown reuse HomeMapTest's, so the intro flag, location permissions and
 * the rating flag are reset and pending Ion requests are cancelled between tests.
 */
package com.welviza.polltaxiuser;

import static com.welviza.polltaxiuser.Backend.until;
import static com.welviza.polltaxiuser.HomeMapTest.ENGHELAB;
import static com.welviza.polltaxiuser.HomeMapTest.TAJRISH;
import static com.welviza.polltaxiuser.HomeMapTest.VANAK;
import static com.welviza.polltaxiuser.HomeMapTest.openMap;
import static com.welviza.polltaxiuser.HomeMapTest.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welviza.polltaxiuser.utils.Common;
import com.welviza.polltaxiuser.utils.Url;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The booking sheet of the map, the request, the rating after a trip and the update offer. */
@RunWith(RobolectricTestRunner.class)
public class HomeBookingTest {

    @Before
    public void setUp() {
        // A throwaway HomeMapTest instance is enough, since it keeps no instance fields and its
        // setup acts only on shared, static state.
        new HomeMapTest().setUp();
    }

    @After
    public void tearDown() {
        // Cancelling here keeps an answer to this test's requests from reaching the next test.
        new HomeMapTest().tearDown();
    }

    /** Like Backend.until, letting the device's clock run too, for what the app posts with a delay. */
    static void later(BooleanSupplier done) {
        // Each poll first advances the main looper's clock by 100 ms and runs whatever became due,
        // so callbacks the app posted with a delay can run between checks.
        until(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    /** Waits, the clock running, for the app to start a screen of this class, and gives its intent. */
    static Intent started(Class<?> screen) {
        // A one-element array lets the lambda store its match, since a lambda can only capture
        // effectively final locals.
        Intent[] found = new Intent[1];
        later(() -> {
            // Every poll drains the queue of started activities, so intents for other classes are
            // consumed and dropped; if several match, the last one is kept.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Whether a message panel (Common.showMkError) with this text has been shown; it closes itself soon after. */
    static boolean shown(String message) {
        // The shown-dialogs list keeps dialogs that have since been dismissed, so a panel that
        // already closed itself still counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs without a subtitle view are skipped, so the TextView cast inside text cannot
            // fail on them.
            if (d.findViewById(R.id.subtitle) != null && text(d, R.id.subtitle).equals(message)) return true;
        }
        return false;
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Fixes the route and taps bt_now a third time, which opens the booking sheet. */
    static Dialog sheet(HomeActivity home, double[] pickup, double[] drop) {
        route(home, pickup, drop);
        home.findViewById(R.id.bt_now).performClick();
        // Fails at once if the sheet did not open, rather than handing back a hidden dialog.
        assertTrue(home.NowDialog.isShowing());
        return home.NowDialog;
    }

    /** The user's newest booking as the server keeps it. */
    static JSONObject lastBooking() throws Exception {
        // Takes the first entry of all_trip as the newest booking; this needs the user's token to
        // be set by a sign-in.
        return new JSONObject(Backend.post(Url.loadTripsFiltersUrl, "app_token=" + Common.AppToken)).getJSONArray("all_trip").getJSONObject(0);
    }

    @Test
    public void theSheetShowsTheWalletAndPricesStopsReturnTripAndAValidDiscountButRefusesAnEmptyCode() throws Exception {
        HomeActivity home = openMap(ENGHELAB);
        // Funding comes before the sheet opens, so the balance the sheet loads is 30000.
        Backend.fund(Common.AppToken, 30000);
        Dialog sheet = sheet(home, ENGHELAB, VANAK);
        // The balance arrives by request, hence the wait; cash is the payment chosen by default.
        until(() -> text(sheet, R.id.txt_money_amount).equals("30000 تومان"));
        assertTrue(((RadioButton) sheet.findViewById(R.id.cash_radio_button)).isChecked());
        // The base price for ENGHELAB to VANAK is 25000; prices are shown with a trailing space.
        assertEquals("25000 تومان ", text(sheet, R.id.txt_trip_total_price_value));

        ((EditText) sheet.findViewById(R.id.stops)).setText("2");
        // Two stops add 10000: 25000 becomes 35000.
        assertEquals("35000 تومان ", text(sheet, R.id.txt_trip_total_price_value));
        sheet.findViewById(R.id.checkbox_sweep).performClick();
        // The return-trip checkbox adds 20000 more: 35000 becomes 55000.
        assertEquals("55000 تومان ", text(sheet, R.id.txt_trip_total_price_value));

        sheet.findViewById(R.id.layout_cancle).performClick();
        // layout_cancle is what reveals the discount code row.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_discount_code).getVisibility());
        sheet.findViewById(R.id.discount_code_btn).performClick();
        // With an empty code the tap shows no progress dialog, so no request is made.
        assertFalse(home.ProgressDialog.isShowing());
        ((EditText) sheet.findViewById(R.id.edit_discount_code)).setText("OFF10");
        sheet.findViewById(R.id.discount_code_btn).performClick();
        // OFF10 takes 10000 off: 55000 becomes 45000.
        until(() -> text(sheet, R.id.txt_trip_total_price_value).equals("45000 تومان "));
        assertEquals("10000 تومان ", text(sheet, R.id.txt_trip_discount_value));
        // A second tap with the same code does send a request, shown by the progress dialog, but
        // the total stays at 45000, so the discount is not applied twice.
        sheet.findViewById(R.id.discount_code_btn).performClick();
        until(() -> !home.ProgressDialog.isShowing());
        assertEquals("45000 تومان ", text(sheet, R.id.txt_trip_total_price_value));
    }

    @Test
    public void aBookingIsStoredAndOpensTheTripListOrWithNoDriverAroundTheDriverNotFoundScreen() throws Exception {
        HomeActivity home = openMap(ENGHELAB);
        ((EditText) home.findViewById(R.id.edt_desc)).setText("درب شمالی");
        sheet(home, ENGHELAB, VANAK).findViewById(R.id.layout_book).performClick();
        Intent list = started(AllTripActivity.class);
        // Booking finishes the map screen, and the trip list is told as a string extra that it
        // waits for a driver.
        assertTrue(home.isFinishing());
        assertEquals("true", list.getStringExtra("is_waiting_driver"));
        JSONObject booking = lastBooking();
        // Status 1 is stored when a driver is near; km 6.5 matches the route distance the map
        // shows for this trip.
        assertEquals("1", booking.getString("status"));
        assertEquals("25000", booking.getString("amount"));
        assertEquals("6.5", booking.getString("km"));
        assertEquals("میدان ونک", booking.getString("drop_area"));
        assertEquals("درب شمالی", booking.getString("description"));

        // From TAJRISH there is no driver near in the test data, so the booking is stored with
        // status 6 and the driver-not-found screen opens.
        HomeActivity far = openMap(TAJRISH);
        sheet(far, TAJRISH, VANAK).findViewById(R.id.layout_book).performClick();
        started(DrivernotfindActivity.class);
        assertEquals("6", lastBooking().getString("status"));
    }

    @Test
    public void refusedBookingsShowTheServersErrorMessage() throws Exception {
        HomeActivity home = openMap(ENGHELAB);
        Dialog sheet = sheet(home, ENGHELAB, VANAK);
        // A new user's wallet is empty, so paying by wallet is refused with the server's message.
        sheet.findViewById(R.id.wallet_radio_button).performClick();
        sheet.findViewById(R.id.layout_book).performClick();
        until(() -> shown("موجودی کیف پول کافی نیست"));

        // Books straight on the server for the same user, so the app's next request is a
        // duplicate.
        Backend.post(Url.bookCabUrl, "app_token=" + Common.AppToken + "&taxi_id=70&payment_type=cash&pickup_lat=35.7&pickup_longs=51.4");
        // With the route still fixed, bt_now reopens the same NowDialog, which the earlier sheet
        // reference still points to.
        home.findViewById(R.id.bt_now).performClick();
        // Cash is chosen again so the only reason left for a refusal is the duplicate.
        sheet.findViewById(R.id.cash_radio_button).performClick();
        sheet.findViewById(R.id.layout_book).performClick();
        until(() -> shown(home.getString(R.string.dublicate_booking)));
    }

    @Test
    public void afterATripCompletesTheMapAsksOnceForARatingThatIsKeptOnTheBooking() throws Exception {
        HomeActivity home = openMap(VANAK);
        sheet(home, VANAK, ENGHELAB).findViewById(R.id.layout_book).performClick();
        Intent list = started(AllTripActivity.class);
        String id = lastBooking().getString("id");
        // Moving the booking to status 3 on the server makes the trip list open the tracking
        // screen for it.
        Backend.post(Url.server + "driver/status", "booking_id=" + id + "&status=3");
        AllTripActivity trips = Robolectric.buildActivity(AllTripActivity.class, list).setup().get();
        Intent follow = started(TrackTruckActivity.class);
        // Robolectric's media player needs media info registered for each data source it is given,
        // here the notification sound the tracking screen plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + trips.getPackageName() + "/" + R.raw.noti), new ShadowMediaPlayer.MediaInfo());
        Robolectric.buildActivity(TrackTruckActivity.class, follow).setup();
        // Status 9 makes the tracking screen start HomeActivity, which shows the rating dialog.
        Backend.post(Url.server + "driver/status", "booking_id=" + id + "&status=9");
        Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup();
        AlertDialog rank = (AlertDialog) ratingDialogs().get(0);
        assertTrue(rank.isShowing());
        ((RatingBar) rank.findViewById(R.id.dialog_ratingbar)).setRating(4);
        CheckBox reason = rank.findViewById(R.id.checkBox1);
        reason.setChecked(true);
        ((EditText) rank.findViewById(R.id.yoursugest)).setText("خوب بود");
        rank.findViewById(R.id.rank_dialog_button).performClick();
        // Common.Ratting going back to "0" marks the rating as sent.
        until(() -> Common.Ratting.equals("0"));
        JSONObject booking = lastBooking();
        assertEquals("4.0", booking.getString("rate"));
        // The review is stored as the typed text, " ; ", then the checked reason's label.
        assertEquals("خوب بود ; " + reason.getText(), booking.getString("review"));

        Robolectric.buildActivity(HomeActivity.class).setup();
        // A fresh map screen adds no rating dialog: the one shown earlier is still the only one.
        assertEquals(List.of(rank), ratingDialogs());
    }

    @Test
    public void aRatingThatCannotBeSentIsAskedForAgain() throws Exception {
        openMap(ENGHELAB);
        // Setting the flag by hand makes the next map screen ask for a rating without a completed
        // trip.
        Common.Ratting = "1";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeMapTest.offline(home, () -> ratingDialogs().get(0).findViewById(R.id.rank_dialog_button).performClick());
        // The send failed offline, so the flag stays "1" and the next map screen asks again.
        assertEquals("1", Common.Ratting);
    }

    static List<Dialog> ratingDialogs() {
        // Keeps shown dialogs that contain the rating bar, in the order they were shown.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.dialog_ratingbar) != null).collect(Collectors.toList());
    }

    @Test
    public void aNewerAppVersionInTheLoginAnswerOffersTheUpdatePage() throws Exception {
        // Raising the server's app version by one makes the login answer report a newer version.
        Backend.post(Url.server + "admin/appversion", "appversion=" + (Integer.parseInt(Url.appversion) + 1));
        HomeActivity home;
        // The finally block restores the version even if openMap throws, so later tests are not
        // offered an update.
        try {
            home = openMap(ENGHELAB);
        } finally {
            Backend.post(Url.server + "admin/appversion", "appversion=" + Url.appversion);
        }
        // Ten seconds of clock let an offer posted with a delay appear.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // The offer is an androidx AlertDialog, unlike the framework dialogs elsewhere in this
        // class; the button constant is the same.
        androidx.appcompat.app.AlertDialog offer = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        // The positive button opens Url.update in a view intent.
        assertEquals(Url.update, update.getDataString());

        openMap(ENGHELAB);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // With the version restored, a second sign-in shows no newer dialog: the latest is still
        // the offer.
        assertSame(offer, ShadowDialog.getLatestDialog());
    }
}
