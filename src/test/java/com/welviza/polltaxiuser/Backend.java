package com.welviza.polltaxiuser;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Random;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.welviza.polltaxiuser.utils.Url;

import org.robolectric.RuntimeEnvironment;

/** The backend stand-in for the tests: started once on the port of Url.server, with a few ways to wait and talk to it. */
final class Backend {

    /** The amounts of the gift cards that up() adds to the stand-in's data for fund(), one card each. */
    static final int[] FUNDS = {7000, 20000, 30000};

    /**
     * The code that the stand-in's SMS gateway last sent to mobile: it prints "SMS to MOBILE: CODE", and up() keeps
     * what the run prints under the system property backend.printed (the test classes' sandboxes share only that).
     */
    static String sms(String mobile) {
        String text = System.getProperties().get("backend.printed").toString(), sent = "SMS to " + mobile + ": ";
        int at = text.lastIndexOf(sent) + sent.length();
        return text.substring(at, text.indexOf('\n', at)).trim();
    }

    /**
     * Started with the stand-in's own data plus a gift card "FUND" + amount for each of FUNDS, in a file named
     * by its backend.data setting, as its payment pages never pay. What the run prints is kept from then on, for sms().
     */
    static void up() {
        try {
            if (System.getProperty("backend.data") == null) {
                ByteArrayOutputStream printed = new ByteArrayOutputStream();
                System.getProperties().put("backend.printed", printed);
                PrintStream out = System.out;
                System.setOut(new PrintStream(new OutputStream() {
                    @Override
                    public void write(int b) {
                        out.write(b);
                        printed.write(b);
                    }
                }, true));
                JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/backend-data.json"))).getAsJsonObject();
                for (int amount : FUNDS) {
                    JsonObject card = new JsonObject();
                    card.addProperty("code", "FUND" + amount);
                    card.addProperty("amount", amount);
                    card.addProperty("used", false);
                    data.getAsJsonArray("giftcards").add(card);
                }
                Path file = Files.createTempFile("backend-data", ".json");
                file.toFile().deleteOnExit();
                Files.writeString(file, data.toString());
                System.setProperty("backend.data", file.toString());
            }
            BackendServer.start(URI.create(Url.server).getPort());
        } catch (IOException e) {
            throw new AssertionError(e);
        } catch (RuntimeException alreadyRunning) {
            // another test class of this run started it
        }
    }

    /**
     * The backend up and the device as a returning user's, before any login: the intro seen, location
     * granted (the home grid and the map ask for it). Gives the app's preferences.
     */
    static SharedPreferences device() {
        up();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("intro", Context.MODE_PRIVATE).edit().putBoolean("is_showed", true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** A mobile number the server has not seen in this run. */
    static String newMobile() {
        return "0912" + (1000000 + new Random().nextInt(9000000));
    }

    /** Runs the main looper, where Ion delivers its answers, until done holds (at most 20 s). */
    static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Posts a form to the server as the app does and gives back the answer's text. */
    static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Charges the user's wallet with the gift card FUND + amount through Url.chargecodeUrl, as the app does; each works once a run. */
    static void fund(String token, int amount) throws Exception {
        String answer = post(Url.chargecodeUrl, "code=FUND" + amount + "&app_token=" + token);
        if (!answer.contains("\"status\":\"true\"")) {
            throw new AssertionError(answer);
        }
    }

    /** Registers a user with the server through the code its SMS gateway sends and sign-in; gives the code. */
    static String register(String mobile, String name) throws Exception {
        post(Url.SendSMS, "mobile=" + mobile);
        String code = sms(mobile);
        post(Url.loginUrl, "username=" + mobile + "&password=" + code + "&name=" + name);
        return code;
    }
}
