/*
 * Robolectric tests of the wallet screen, ChargeMoneyActivity, run against the Backend helper. The
 * @Before method signs a newly registered user in through the splash and home screens and keeps
 * the charge screen in the charge field for every test. Tests click the screen's buttons and then
 * check three things: the browser intent it starts, the toasts it shows, and the balance the
 * backend reports. Common.AppToken links the checks, since it appears both in the payment order id
 * and in the direct backend queries.
 */
package com.welviza.polltaxiuser;

import static com.welviza.polltaxiuser.Backend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.welviza.polltaxiuser.utils.Common;
import com.welviza.polltaxiuser.utils.Url;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    ChargeMoneyActivity charge;

    /** A newly registered user signs in at the start and opens the wallet tile of the home grid. */
    @Before
    public void openTheWalletFromTheHomeGrid() throws Exception {
        Backend.up();
        Context app = RuntimeEnvironment.getApplication();
        // Stores is_showed=true in the intro preferences before the splash is built, so the splash
        // finds it already set.
        app.getSharedPreferences("intro", Context.MODE_PRIVATE).edit().putBoolean("is_showed", true).commit();
        String mobile = Backend.newMobile();
        String code = Backend.register(mobile, "Mina");
        // The mobile and code must be in the default preferences before SplashActivity is set up
        // on the next line.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("username", mobile).putString("password", code).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        until(() -> splash.isFinishing());
        // Builds the home screen from the intent the splash started, so it receives whatever that
        // intent carries.
        HomeUserInformationActivity home = Robolectric.buildActivity(HomeUserInformationActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.wallet).performClick();
        charge = Robolectric.buildActivity(ChargeMoneyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(home).clearNextStartedActivities();
    }

    int wallet() throws Exception {
        // Reads the balance from the backend's user information answer rather than from the
        // screen, so it shows what the server actually holds.
        return JsonParser.parseString(Backend.post(Url.UserInformation, "app_token=" + Common.AppToken)).getAsJsonObject().get("amount").getAsInt();
    }

    /** The payment URL the screen handed to the browser: GoPayment's order id (5 characters + the token) and amount. */
    Uri paymentOpened(String amount) {
        Intent browser = shadowOf(charge).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        Uri page = browser.getData();
        // The part before '?' must equal Url.Payment; a URL with no '?' makes indexOf return -1
        // and substring throw, which fails the test.
        assertEquals(Url.Payment, page.toString().substring(0, page.toString().indexOf('?')));
        // With a token of 32 characters, for example, the order id must be 37 long; the stub's
        // payment page drops the first 5 characters to find the user.
        assertEquals(5 + Common.AppToken.length(), page.getQueryParameter("orderid").length());
        assertTrue(page.getQueryParameter("orderid").endsWith(Common.AppToken));
        assertEquals(amount, page.getQueryParameter("amount"));
        return page;
    }

    @Test
    public void aFixedAmountOpensThePaymentPageWhichLeavesTheWalletUnpaid() throws Exception {
        charge.findViewById(R.id.charge_btn_3).performClick();
        Uri page = paymentOpened("50000");
        // The stub's payment page ignores the extra pay parameter and always marks the order
        // unpaid.
        String shown = Backend.post(page + "&pay=1", "");
        // The page text is the failure message, so a failed check prints what the page showed.
        assertTrue(shown, shown.contains("50000") && shown.contains("id=\"unpaid\""));
        assertEquals(0, wallet());
    }

    @Test
    public void aTypedAmountBelow3000OrNoneShowsTheWarningWhileFrom3000ItOpensPayment() {
        EditText amount = charge.findViewById(R.id.edit_money_custom);
        View pay = charge.findViewById(R.id.charge_btn_6);
        // Clicking with the field still empty must raise the warning view with the custom amount
        // message.
        pay.performClick();
        assertEquals(View.VISIBLE, charge.findViewById(R.id.rlMainView).getVisibility());
        assertEquals(charge.getString(R.string.money_custom_warning_message), ((TextView) charge.findViewById(R.id.tvTitle)).getText().toString());
        amount.setText("2999");
        pay.performClick();
        // 2999 is one below the limit, so no intent may be started.
        assertNull(shadowOf(charge).getNextStartedActivity());

        amount.setText("3000");
        pay.performClick();
        // paymentOpened takes the intent out of the queue, so the next check sees only the intent
        // from the next click.
        paymentOpened("3000");
        charge.findViewById(R.id.txtPrice4).performClick();
        pay.performClick();
        // After the preset is picked, the same button sends 200000 instead of the typed 3000.
        paymentOpened("200000");
    }

    @Test
    public void anUnusedGiftCardChargesTheWalletAndTheServersMessageIsShown() throws Exception {
        ((EditText) charge.findViewById(R.id.edit_gift_card_code)).setText("GIFT50");
        charge.findViewById(R.id.gift_card_btn).performClick();
        // The success path is expected to show two toasts; the text of the latest one must carry
        // the charged amount.
        until(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("50000"));
        assertEquals(50000, wallet());
    }

    /** A refused code is told only the server's message, not that it was activated. */
    @Test
    public void aUsedOrUnknownGiftCardShowsOnlyTheServersRefusal() throws Exception {
        String[] codes = {"USED10", "NOSUCHCODE"};
        for (int i = 0; i < codes.length; i++) {
            // The refusal is fetched straight from the backend first. In the stub, both refusal
            // paths return before the card or the wallet changes, so this query does not alter
            // what the screen will then see.
            String refusal = JsonParser.parseString(Backend.post(Url.chargecodeUrl, "code=" + codes[i] + "&app_token=" + Common.AppToken))
                    .getAsJsonObject().get("message").getAsString();
            ((EditText) charge.findViewById(R.id.edit_gift_card_code)).setText(codes[i]);
            charge.findViewById(R.id.gift_card_btn).performClick();
            // A copy that is effectively final, for the lambda. Each refused code must add exactly
            // one toast, so the count is 1 after the first code and 2 after the second.
            int shown = i + 1;
            until(() -> ShadowToast.shownToastCount() >= shown);
            assertEquals(shown, ShadowToast.shownToastCount());
            assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        }
        // Neither refused code may change the balance.
        assertEquals(0, wallet());
    }
}
