/*
 * Robolectric tests of the sign-in path, driven against the backend through the Backend helpers. A
 * new mobile number placed in Common.Mobile makes LoginActivity request a code, which Backend.sms
 * reads back, and show the name and reagent-code fields; a correct code then saves the login in
 * the preferences from Backend.device() and opens the home grid. SplashActivity reuses a saved
 * username and password to sign in again at start, and the intro preferences decide whether
 * IntroActivity is started first. Asynchronous results are awaited with Backend.until, and timers
 * are run by moving the main looper's clock.
 */
package com.welviza.polltaxiuser;

import static com.welviza.polltaxiuser.Backend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welviza.polltaxiuser.utils.Common;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The device preferences from Backend.device(); tests read them to check what sign-in saved
     * and write them to plant a saved login.
     */
    SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = Backend.device();
    }

    @Test
    public void theCodeIsSentForANewNumberWhichAsksForANameAndItIsSentAgainAfterAMinute() {
        // A number never used before, so LoginActivity takes the new-user path and shows the name
        // field.
        String mobile = Backend.newMobile();
        Common.Mobile = mobile;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The name field turning visible marks the end of the code request; only after that can
        // Backend.sms return the code.
        until(() -> login.findViewById(R.id.edit_username).getVisibility() == View.VISIBLE);
        String first = Backend.sms(mobile);
        assertEquals(View.VISIBLE, login.findViewById(R.id.edit_reagent_code).getVisibility());

        TextView resend = login.findViewById(R.id.txt_resend_sms);
        // The resend link stays disabled while the countdown runs.
        assertFalse(resend.isClickable());
        // Moves the main looper clock a full minute so the pending countdown completes and the
        // link turns clickable.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(resend.isClickable());
        resend.performClick();
        // A second toast appears only after the resend has been answered, so the code can be read
        // again.
        until(() -> ShadowToast.shownToastCount() == 2);
        assertNotEquals(first, Backend.sms(mobile));
    }

    @Test
    public void theSentCodeRegistersTheUserAndOpensTheHomeGridWhileAnEmptyOrWrongCodeIsRefused() {
        String mobile = Backend.newMobile();
        Common.Mobile = mobile;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        until(() -> login.findViewById(R.id.edit_username).getVisibility() == View.VISIBLE);
        String sent = Backend.sms(mobile);
        ((EditText) login.findViewById(R.id.edit_username)).setText("Sara");
        EditText code = login.findViewById(R.id.edit_password);

        // With the code field empty the tap is refused locally: the title shows
        // please_enter_password and nothing is sent.
        login.findViewById(R.id.btnSignIn).performClick();
        assertEquals(login.getString(R.string.please_enter_password), ((TextView) login.findViewById(R.id.tvTitle)).getText().toString());

        // A same-length wrong code made by changing the first digit: "123456" becomes "223456",
        // while "523456" becomes "123456".
        code.setText(sent.startsWith("1") ? "2" + sent.substring(1) : "1" + sent.substring(1));
        login.findViewById(R.id.btnSignIn).performClick();
        // The server's refusal arrives as a dialog with a non-empty subtitle, and no screen is
        // started.
        until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertFalse(((TextView) refused.findViewById(R.id.subtitle)).getText().toString().isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());

        code.setText(sent);
        login.findViewById(R.id.btnSignIn).performClick();
        // Finishing is the sign that the code was accepted and the next screen was started.
        until(() -> login.isFinishing());
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeUserInformationActivity.class.getName(), home.getComponent().getClassName());
        // Name, username and code are all saved; SplashActivity uses username and password on a
        // later start.
        assertEquals("Sara", prefs.getString("name", ""));
        assertEquals(mobile, prefs.getString("username", ""));
        assertEquals(sent, prefs.getString("password", ""));
        // Sign-in also fills Common with the cab details and the app token that later requests
        // send.
        assertTrue(Common.CabDetail.length() > 0);
        assertFalse(Common.AppToken.isEmpty());
    }

    @Test
    public void aSavedLoginSignsInAgainAtTheStartAndARefusedOneOpensTheMobileScreen() throws Exception {
        String mobile = Backend.newMobile();
        // Backend.register creates the user and returns its code, which becomes the saved
        // password.
        String code = Backend.register(mobile, "Reza");
        // commit writes synchronously, so the values are stored before SplashActivity reads them.
        prefs.edit().putString("username", mobile).putString("password", code).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        until(() -> splash.isFinishing());
        assertEquals(HomeUserInformationActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Reza", prefs.getString("name", ""));

        // A wrong saved password makes the splash's sign-in fail, which opens the mobile screen
        // and a dialog.
        prefs.edit().putString("password", "999999").commit();
        SplashActivity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek leaves the intent queued, so getNextStartedActivity on the next line still returns
        // it.
        until(() -> shadowOf(refused).peekNextStartedActivity() != null);
        assertEquals(RecoverPasswordActivity.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theIntroShowsOnceOnTheFirstStartAndNextAndSkipCloseIt() {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the intro preferences makes this a first start.
        app.getSharedPreferences("intro", Context.MODE_PRIVATE).edit().clear().commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts IntroActivity and then the mobile screen; started intents come back in
        // the order they were started.
        Intent intro = shadowOf(splash).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals(RecoverPasswordActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        IntroActivity pages = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        TextView next = pages.findViewById(R.id.txtNext);
        // Three taps move through the pages; idling after each lets the page change settle before
        // the next tap, and after the third the button reads start.
        for (int i = 0; i < 3; i++) {
            next.performClick();
            shadowOf(pages.getMainLooper()).idle();
        }
        assertEquals(pages.getString(R.string.start), next.getText().toString());
        next.performClick();
        assertTrue(pages.isFinishing());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Takes the first start; a null second one shows the intro was not started again once it
        // had been finished.
        shadowOf(again).getNextStartedActivity();
        assertNull(shadowOf(again).getNextStartedActivity());

        IntroActivity skipped = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Skip closes the intro from its first page.
        skipped.findViewById(R.id.txtSkip).performClick();
        assertTrue(skipped.isFinishing());
    }
}
