/*
 * Shows one trip as a single formatted text. The trip comes from the shared Common.allTripFeeds,
 * set by whoever opens this screen, while only the id arrives in the intent.
 */
package com.welviza.polltaxiuser;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welviza.polltaxiuser.utils.AllTripFeed;
import com.welviza.polltaxiuser.utils.Common;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/** A trip that is not being tracked, opened from the trip list: the fields of the tapped trip. */
public class BookingDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_detail);
        // Common.allTripFeeds must hold the tapped trip before this screen starts; if it is null,
        // the getter calls below throw NullPointerException.
        AllTripFeed trip = Common.allTripFeeds;
        TextView txt_booking_detail = findViewById(R.id.txt_booking_detail);
        // Nine format arguments in this order: id, pickup, drop, cab type, pickup time, amount,
        // km, payment type, status.
        txt_booking_detail.setText(getString(R.string.booking_detail, getIntent().getStringExtra("id"),
                trip.getPickupArea(), trip.getDropArea(), trip.getTaxiType(), trip.getPickupDateTime(),
                trip.getAmount(), trip.getKm(), trip.getPaymentType(), trip.getStatus()));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
