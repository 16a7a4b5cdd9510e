/*
 * Inflates the about-us layout and fills its one text view from a string resource, with
 * Url.appversion and Url.site as the two format arguments.
 */
package com.welviza.polltaxiuser;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welviza.polltaxiuser.utils.Url;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/** The side menu's "about us" screen: the app's name, its version and the site's address. */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TextView txt_about_us = findViewById(R.id.txt_about_us);
        txt_about_us.setText(getString(R.string.about_us_text, Url.appversion, Url.site));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump routes this screen's view inflation through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
