/*
 * Reads the user's name, mobile, email and picture file name from the default shared preferences.
 * It shows the three texts at once and loads the picture asynchronously through Picasso, cropped
 * to a circle.
 */
package com.welviza.polltaxiuser;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.welviza.polltaxiuser.utils.CircleTransform;
import com.welviza.polltaxiuser.utils.Url;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/** Opened from the side menu's header: the saved name, mobile, email and picture of the user. */
public class UserProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // A missing key yields an empty string, so a user who never saved a field sees a blank
        // line.
        SharedPreferences userPref = PreferenceManager.getDefaultSharedPreferences(this);
        ((TextView) findViewById(R.id.txt_profile_name)).setText(userPref.getString("name", ""));
        ((TextView) findViewById(R.id.txt_profile_mobile)).setText(userPref.getString("mobile", ""));
        ((TextView) findViewById(R.id.txt_profile_email)).setText(userPref.getString("email", ""));
        ImageView img_profile = findViewById(R.id.img_profile);
        // The stored value is appended to Url.userImageUrl; with no "userImage" saved, the base
        // address alone is requested.
        Uri Picurl = Uri.parse(Url.userImageUrl + userPref.getString("userImage", ""));
        // The placeholder drawable shows until Picasso's download finishes, and CircleTransform is
        // applied to the loaded bitmap before it is set.
        Picasso.with(this).load(Picurl).transform(new CircleTransform()).placeholder(R.drawable.mail_defoult).into(img_profile);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
