/*
 * Robolectric tests of the home grid shown after sign-in and of its side menu: the wallet balance
 * counting up, the tiles that open portal pages in the Support web view or other screens, the menu
 * entries, sharing and help, and logout with its confirmation. signedIn registers a user on the
 * Backend test server, saves the login in the device preferences and runs the splash screen, and
 * the intent the splash starts is used to build the grid, so the grid gets the same extras it gets
 * in the app. click, screen and loaded then read the single intent a tap starts, its target class,
 * and the URL the Support page loads from it.
 */
package com.welviza.polltaxiuser;

import static com.welviza.polltaxiuser.Backend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonParser;
import com.welviza.polltaxiuser.utils.Url;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Issue 4: the home grid (J7) and the side menu (J8). */
@RunWith(RobolectricTestRunner.class)
public class HomeGridTest {
    /**
     * Device preferences from Backend.device, taken fresh for each test; the splash screen reads
     * the saved login from them.
     */
    SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = Backend.device();
    }

    /** A new user with wallet toman in the wallet, signed in from the launcher with a saved login: the start of the home grid it opens. */
    static Intent signedIn(SharedPreferences prefs, String name, int wallet) throws Exception {
        String mobile = Backend.newMobile();
        String code = Backend.register(mobile, name);
        // A direct login is made only to read the user's AppToken, which funding the wallet needs.
        String token = JsonParser.parseString(Backend.post(Url.loginUrl, "username=" + mobile + "&password=" + code))
                .getAsJsonObject().getAsJsonObject("user_Detail").get("AppToken").getAsString();
        // A wallet of 0 skips funding, leaving the new user with an empty wallet.
        if (wallet > 0) {
            Backend.fund(token, wallet);
        }
        // commit rather than apply, so the login is written before the splash screen reads it.
        prefs.edit().putString("username", mobile).putString("password", code).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes once it has signed in, and the intent it started leads to the grid.
        until(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity();
    }

    static HomeUserInformationActivity grid(SharedPreferences prefs, String name) throws Exception {
        return Robolectric.buildActivity(HomeUserInformationActivity.class, signedIn(prefs, name, 0)).setup().get();
    }

    /** Clicks the view and gives the one intent it started. */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent from the queue and gives null when the tap
        // started nothing, which tests use to show that a tap stayed on the screen.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String screen(Activity activity, int id) {
        return click(activity, id).getComponent().getClassName();
    }

    static String loaded(Intent support) {
        // Builds a Support page from the intent and reads the last URL its WebView loaded, as
        // Robolectric records it.
        Support page = Robolectric.buildActivity(Support.class, support).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void theWalletCountsUpToTheLoginsAmountAndEachTileOpensItsPageOrScreen() throws Exception {
        // Only create() runs here, so the text watcher is attached before the balance starts
        // changing.
        ActivityController<HomeUserInformationActivity> start =
                Robolectric.buildActivity(HomeUserInformationActivity.class, signedIn(prefs, "Sara", 7000)).create();
        List<String> shown = new ArrayList<>();
        ((TextView) start.get().findViewById(R.id.txt_bounce_home)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Keeps only the digits of each shown value, dropping the currency word and any
                // separators.
                shown.add(s.toString().replaceAll("\\D", ""));
            }
        });
        // The remaining lifecycle steps that setup() would have run.
        HomeUserInformationActivity grid = start.start().postCreate(null).resume().visible().get();
        // Two seconds of clock let the count-up run to its end.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("7000", shown.get(shown.size() - 1));
        // At least one value between 0 and 7000 shows the balance counted up rather than jumping
        // to its final value.
        assertTrue(shown.stream().anyMatch(v -> Integer.parseInt(v) > 0 && Integer.parseInt(v) < 7000));

        int[] tiles = {R.id.home_hotel, R.id.home_bime, R.id.home_send, R.id.home_food, R.id.home_bus, R.id.home_train,
                R.id.home_taxilist, R.id.home_air, R.id.home_mart, R.id.home_slider, R.id.home_slider2};
        // pages[i] is the path after Url.portal that tiles[i] loads, an empty path being the
        // portal root; for example home_send loads Url.portal + "addhome".
        String[] pages = {"sharj/", "bime/", "addhome", "market", "ghabz", "", "addhaml", "", "food", "slide1", "slide2"};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(Url.portal + pages[i], loaded(click(grid, tiles[i])));
        }
        // after the tiles, the support tile still opens the support page, not the last tile's
        assertEquals(Url.site, loaded(click(grid, R.id.home_bar)));
        assertEquals(HomeActivity.class.getName(), screen(grid, R.id.home_ride));
        assertEquals(ChargeMoneyActivity.class.getName(), screen(grid, R.id.wallet));
    }

    @Test
    public void theMenuShowsTheUserAndEachEntryOpensItsScreenOrSharesOrHelps() throws Exception {
        HomeUserInformationActivity grid = grid(prefs, "Nima");
        // The first tap opens the menu on the right side.
        grid.findViewById(R.id.layout_slidemenu).performClick();
        assertTrue(grid.resideMenu.isOpened());
        assertTrue(grid.resideMenu.getRightMenuView().isShown());
        assertEquals("Nima", ((TextView) grid.findViewById(R.id.txt_user_name)).getText().toString());
        // Under the name the menu shows the mobile number that the app saved in the preferences.
        assertEquals(prefs.getString("mobile", ""), ((TextView) grid.findViewById(R.id.txt_user_money)).getText().toString());
        ImageView avatar = grid.findViewById(R.id.img_user);
        // The avatar image loads asynchronously, hence the wait.
        until(() -> avatar.getDrawable() instanceof BitmapDrawable);
        // A second tap on the same view closes the menu.
        grid.findViewById(R.id.layout_slidemenu).performClick();
        assertTrue(!grid.resideMenu.isOpened() && !grid.resideMenu.getRightMenuView().isShown());

        assertEquals(AllTripActivity.class.getName(), screen(grid, R.id.layout_my_trip));
        assertEquals(UserInformationActivity.class.getName(), screen(grid, R.id.layout_user_information));
        assertEquals(ChargeMoneyActivity.class.getName(), screen(grid, R.id.layout_charge));
        assertEquals(MessagesActivity.class.getName(), screen(grid, R.id.layout_messages));
        assertEquals(AboutUsActivity.class.getName(), screen(grid, R.id.layout_about_us));
        assertEquals(UserProfileActivity.class.getName(), screen(grid, R.id.layout_user));
        Intent support = click(grid, R.id.layout_support);
        assertEquals(Support.class.getName(), support.getComponent().getClassName());
        Intent password = click(grid, R.id.layout_cahnge_password);
        assertEquals(RecoverPasswordActivity.class.getName(), password.getComponent().getClassName());
        // The change-password entry reuses RecoverPasswordActivity, told apart by its ActivityName
        // extra.
        assertEquals("ChangePassword", password.getStringExtra("ActivityName"));

        // The share key is saved in the preferences at sign-in; both share entries carry it.
        String key = prefs.getString("share_key", "");
        // Share entries start a chooser, so the text to send is in the chooser's EXTRA_INTENT; the
        // watch link wraps the key in fixed text.
        Intent watch = click(grid, R.id.layout_sharetrip).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(watch.getStringExtra(Intent.EXTRA_TEXT).contains(Url.ShareTrip + "?key=XvpuMis" + key + "RnE5se6Des"));
        Intent invite = click(grid, R.id.layout_invite_friends).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).contains(key));
        Intent help = click(grid, R.id.layout_learning);
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals(Url.help, help.getDataString());

        // the grid is home: its book entry stays; from another screen it books and leaves that screen
        assertNull(click(grid, R.id.layout_book_my_trip));
        Support page = Robolectric.buildActivity(Support.class, support).setup().get();
        // The Support page has the same menu, and its entries open the same screens.
        assertEquals(MessagesActivity.class.getName(), screen(page, R.id.layout_messages));
        assertEquals(HomeActivity.class.getName(), screen(page, R.id.layout_book_my_trip));
        // Booking from another screen also finishes that screen.
        assertTrue(page.isFinishing());
    }

    @Test
    public void logoutAsksFirstAndOnlyYesClearsTheLoginAndOpensTheMobileScreen() throws Exception {
        HomeUserInformationActivity grid = grid(prefs, "Leila");
        // The first tap only asks: nothing is started.
        assertNull(click(grid, R.id.layout_footer_logout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks are delivered through the main looper, so it is run before
        // checking.
        shadowOf(grid.getMainLooper()).idle();
        assertNull(shadowOf(grid).getNextStartedActivity());
        // No keeps the saved login, keeps the grid open and closes the question.
        assertTrue(!prefs.getString("username", "").isEmpty() && !grid.isFinishing() && !ShadowDialog.getLatestDialog().isShowing());

        grid.findViewById(R.id.layout_footer_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(grid.getMainLooper()).idle();
        assertEquals(RecoverPasswordActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        // Yes empties every preference, finishes the grid and opens RecoverPasswordActivity.
        assertTrue(prefs.getAll().isEmpty() && grid.isFinishing());
    }
}
