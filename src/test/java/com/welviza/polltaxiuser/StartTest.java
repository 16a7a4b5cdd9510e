/*
 * Two Robolectric tests of the first screens with no saved login: with the intro marked seen,
 * SplashActivity goes straight to RecoverPasswordActivity, which checks the typed mobile number,
 * stores it in Common.Mobile and opens LoginActivity.
 */
package com.welviza.polltaxiuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welviza.polltaxiuser.utils.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutASavedLoginTheLauncherOpensTheMobileNumberScreen() {
        // Marking the intro seen keeps IntroActivity out, so the first started activity is the
        // mobile screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("intro", Context.MODE_PRIVATE).edit().putBoolean("is_showed", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(RecoverPasswordActivity.class.getName(), next.getComponent().getClassName());
        // Builds the screen from the very intent the splash started.
        RecoverPasswordActivity screen = Robolectric.buildActivity(RecoverPasswordActivity.class, next).setup().get();
        assertTrue(screen.findViewById(R.id.edit_mobile).isShown());
    }

    @Test
    public void aTypedMobileNumberOpensLoginAndAnEmptyOneIsRefused() {
        // Cleared so the later check proves the tap stored the typed number and not one left by
        // another test.
        Common.Mobile = "";
        RecoverPasswordActivity screen = Robolectric.buildActivity(RecoverPasswordActivity.class).setup().get();
        // An empty number is refused on the screen: the main view stays, the title shows
        // please_enter_mobile and nothing is started.
        screen.findViewById(R.id.bt_send_mobile).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlMainView).getVisibility());
        assertEquals(screen.getString(R.string.please_enter_mobile), ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        ((EditText) screen.findViewById(R.id.edit_mobile)).setText("09121234567");
        screen.findViewById(R.id.bt_send_mobile).performClick();
        assertEquals("09121234567", Common.Mobile);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
