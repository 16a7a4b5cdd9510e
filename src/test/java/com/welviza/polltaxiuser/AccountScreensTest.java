/*
 * Robolectric tests that drive the account screens against the running backend. Each test takes
 * the app's preferences from Backend.device, opens the home grid through HomeGridTest.grid and
 * clicks a tile. It checks that the tile's intent targets the expected activity, then builds that
 * activity with open. Network answers are awaited with Backend.until, which runs the main looper,
 * and expected values come from posting to the same server directly.
 */
package com.welviza.polltaxiuser;

import static com.welviza.polltaxiuser.Backend.until;
import static com.welviza.polltaxiuser.HomeGridTest.click;
import static com.welviza.polltaxiuser.HomeGridTest.grid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welviza.polltaxiuser.utils.Common;
import com.welviza.polltaxiuser.utils.Url;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Issue 4: user information (J9), messages (J10), support, about us, profile and driver-not-found (J11). */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = Backend.device();
    }

    /**
     * Checks the intent's target before building the screen, so a tile wired to the wrong activity
     * fails here. setup() takes the activity through create, start and resume.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Parses the server's answer as a JSON object; an array or non-JSON answer makes the test fail
     * with an exception.
     */
    static JsonObject post(String url, String form) throws Exception {
        return JsonParser.parseString(Backend.post(url, form)).getAsJsonObject();
    }

    @Test
    public void userInformationShowsTheServersFiguresCopiesTheCodeAndSharesTheInvite() throws Exception {
        HomeUserInformationActivity grid = grid(prefs, "Mina");
        String token = "app_token=" + Common.AppToken;
        // Adds 20000 to the wallet with the gift card FUND20000, which works once per run.
        Backend.fund(Common.AppToken, 20000);
        String trip = "&pickup_lat=35.7050&pickup_longs=51.3950&drop_lat=35.7575&drop_longs=51.4098";
        // Books one wallet trip of 12000 over 6.5 km, then moves it to status 3 and then 9
        // (accepted, then completed) as a driver would, so it counts as a finished trip.
        String done = post(Url.bookCabUrl, token + "&taxi_id=69&amount=12000&km=6.5&payment_type=wallet" + trip).get("booking_id").getAsString();
        Backend.post(Url.server + "driver/status", "booking_id=" + done + "&status=3");
        Backend.post(Url.server + "driver/status", "booking_id=" + done + "&status=9");
        // A second booking is refused with status fail, so it adds nothing to the figures checked
        // below.
        assertEquals("fail", post(Url.bookCabUrl, token + "&taxi_id=67&amount=30000&payment_type=cash" + trip).get("status").getAsString());

        UserInformationActivity info = open(UserInformationActivity.class, click(grid, R.id.layout_user_information));
        TextView code = info.findViewById(R.id.txt_reagent_code_value);
        // The code is filled only when the server's answer arrives, so the test waits for it
        // before reading the other figures.
        until(() -> code.length() > 0);
        assertEquals("1 عدد ", text(info, R.id.txt_travel_number_value));
        assertEquals("6.5 کیلومتر ", text(info, R.id.txt_travel_distance_value));
        assertEquals("12000 تومان ", text(info, R.id.txt_score_value));
        assertEquals("1 عدد ", text(info, R.id.txt_discount_value));
        // The figures follow from the trip above: one trip, 6.5 km, 12000 spent, and 20000 − 12000
        // = 8000 left in the wallet.
        assertEquals("8000 تومان ", text(info, R.id.txt_money_value));
        String key = prefs.getString("share_key", "");
        assertEquals(key, code.getText().toString());

        code.performClick();
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(key, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The share button gives a chooser intent. The actual send intent sits inside it as
        // EXTRA_INTENT and must carry the share key.
        Intent invite = click(info, R.id.share_app_btn).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).contains(key));
    }

    @Test
    public void messagesListTheServersMessagesWithTheirFieldsAndCloseTheProgressWithoutANetwork() throws Exception {
        HomeUserInformationActivity grid = grid(prefs, "Omid");
        JsonArray sent = post(Url.GetMessages, "app_token=" + Common.AppToken).getAsJsonArray("messages");
        MessagesActivity messages = open(MessagesActivity.class, click(grid, R.id.layout_messages));
        RecyclerView list = messages.findViewById(R.id.rv);
        // The adapter is set only once the messages answer arrives.
        until(() -> list.getAdapter() != null);
        assertEquals(sent.size(), list.getAdapter().getItemCount());
        // Laying the list out at 480 by 800 creates its rows; without this, findViewByPosition
        // returns null.
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < sent.size(); i++) {
            JsonObject message = sent.get(i).getAsJsonObject();
            View row = list.getLayoutManager().findViewByPosition(i);
            assertEquals(message.get("title").getAsString(), ((TextView) row.findViewById(R.id.txt_message_title)).getText().toString());
            assertEquals(message.get("message").getAsString(), ((TextView) row.findViewById(R.id.txt_message_text)).getText().toString());
            assertEquals(message.get("date").getAsString(), ((TextView) row.findViewById(R.id.txt_message_date)).getText().toString());
        }

        // With no active network, opening the messages screen must leave no shown dialog that
        // holds the rotateloading_register view.
        shadowOf((ConnectivityManager) grid.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(MessagesActivity.class, click(grid, R.id.layout_messages));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.rotateloading_register) != null));
    }

    @Test
    public void supportAboutUsAndTheProfileShowWhatTheMenuOpensThemFor() throws Exception {
        HomeUserInformationActivity grid = grid(prefs, "Parisa");
        assertEquals(Url.site, HomeGridTest.loaded(click(grid, R.id.layout_support)));

        String about = text(open(AboutUsActivity.class, click(grid, R.id.layout_about_us)), R.id.txt_about_us);
        assertTrue(about.contains(Url.appversion) && about.contains(Url.site));

        // The email is committed before the profile opens, so the email field has a value to show.
        prefs.edit().putString("email", "parisa@mail.example").commit();
        UserProfileActivity profile = open(UserProfileActivity.class, click(grid, R.id.layout_user));
        assertEquals("Parisa", text(profile, R.id.txt_profile_name));
        assertEquals(prefs.getString("mobile", ""), text(profile, R.id.txt_profile_mobile));
        assertEquals("parisa@mail.example", text(profile, R.id.txt_profile_email));
        ImageView picture = profile.findViewById(R.id.img_profile);
        // The profile picture arrives later, so the test waits until the image view holds a
        // BitmapDrawable.
        until(() -> picture.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void driverNotFoundDialsSupportAndGoesBackToTheMap() {
        // Built without an intent, because only the screen's own buttons are tested here.
        DrivernotfindActivity screen = Robolectric.buildActivity(DrivernotfindActivity.class).setup().get();
        Intent dial = click(screen, R.id.call_dnotf);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + Url.phone, dial.getDataString());
        assertEquals(HomeActivity.class.getName(), click(screen, R.id.home_button).getComponent().getClassName());
    }
}
