/*
 * Binds trip rows from a list the adapter only references, and reports taps and the end of the
 * list as positions through one OnAllTripClickListener. Status codes arrive as strings and are
 * turned into text by statusText; the same codes decide whether the cancel control is shown.
 * loadedSize records the list length at the last scrollToLoad, which stops the same last row from
 * requesting a page twice.
 */
package com.welviza.polltaxiuser.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.welviza.polltaxiuser.R;
import com.welviza.polltaxiuser.utils.AllTripFeed;

import java.util.ArrayList;

/**
 * The trip list of AllTripActivity. Each row shows pickup, drop, date, cab type, amount and the
 * status text. A tap on a row calls clickDetailTrip; the cancel control, shown only while the trip
 * is pending (1) or accepted by a driver (3), calls tripCancel. When the last row is bound the
 * activity is asked for the next page through scrollToLoad, once for each length of the list, so
 * an empty page ends the loading.
 */
public class AllTripAdapter extends RecyclerView.Adapter<AllTripAdapter.TripHolder> {
    private Activity activity;
    private ArrayList<AllTripFeed> allTripArray;
    private OnAllTripClickListener listener;
    /**
     * Example: with 10 trips, binding row 9 sets this to 10 and calls scrollToLoad(9), and
     * rebinding row 9 does nothing. A page of 10 more makes row 19 fire at 20. A page that adds
     * nothing leaves 10 == 10, so no further call is made.
     */
    private int loadedSize = 0;

    public interface OnAllTripClickListener {
        void scrollToLoad(int position);

        void clickDetailTrip(int position);

        void tripCancel(int position);
    }

    public AllTripAdapter(Activity activity, ArrayList<AllTripFeed> allTripArray) {
        this.activity = activity;
        this.allTripArray = allTripArray;
    }

    public void setOnAllTripItemClickListener(OnAllTripClickListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps in a new list reference but keeps loadedSize, so a shorter filtered list only asks for
     * more once it grows past the longest length seen before.
     */
    public void updateItemsFilter(ArrayList<AllTripFeed> allTripArray) {
        this.allTripArray = allTripArray;
        notifyDataSetChanged();
    }

    @Override
    public TripHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_trip, parent, false);
        return new TripHolder(view);
    }

    @Override
    public void onBindViewHolder(TripHolder holder, final int position) {
        AllTripFeed feed = allTripArray.get(position);
        holder.txt_pickup_address.setText(feed.getPickupArea());
        holder.txt_drop_address.setText(feed.getDropArea());
        holder.txt_trip_date.setText(feed.getPickupDateTime());
        holder.txt_taxi_type.setText(feed.getTaxiType());
        holder.txt_trip_amount.setText(activity.getString(R.string.trip_amount, feed.getAmount()));
        holder.txt_trip_status.setText(statusText(feed.getStatus()));
        // A null or empty icon address shows the bundled truck icon directly; otherwise Picasso
        // shows that icon as a placeholder while loading.
        if (feed.getCarIcon() != null && !feed.getCarIcon().equals("")) {
            Picasso.with(activity).load(feed.getCarIcon()).placeholder(R.drawable.truck_icon).into(holder.img_car_icon);
        } else {
            holder.img_car_icon.setImageResource(R.drawable.truck_icon);
        }

        // Comparing with the literal first copes with a null status. Both branches set visibility
        // because recycled holders keep the state of their previous row.
        if ("1".equals(feed.getStatus()) || "3".equals(feed.getStatus())) {
            holder.txt_cancel_trip.setVisibility(View.VISIBLE);
        } else {
            holder.txt_cancel_trip.setVisibility(View.GONE);
        }
        // position is the one at bind time. The listener is read on each click, so a listener set
        // after binding still receives the call.
        holder.txt_cancel_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.tripCancel(position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickDetailTrip(position);
                }
            }
        });

        // listener != null is checked before loadedSize changes, so without a listener the last
        // row can still trigger loading later, once one is set.
        if (position == allTripArray.size() - 1 && allTripArray.size() > loadedSize && listener != null) {
            loadedSize = allTripArray.size();
            listener.scrollToLoad(position);
        }
    }

    @Override
    public int getItemCount() {
        return allTripArray.size();
    }

    /**
     * Maps status codes to text. Null, "2" and any code not listed give an empty string, and 4 and
     * 5 share the cancelled text.
     */
    private String statusText(String status) {
        if (status == null) {
            return "";
        }
        switch (status) {
            case "1": return activity.getString(R.string.trip_status_pending);
            case "3": return activity.getString(R.string.trip_status_accepted);
            case "4":
            case "5": return activity.getString(R.string.trip_status_cancelled);
            case "6": return activity.getString(R.string.trip_status_driver_unavailable);
            case "7": return activity.getString(R.string.trip_status_driver_arrived);
            case "8": return activity.getString(R.string.trip_status_on_the_way);
            case "9": return activity.getString(R.string.trip_status_completed);
            default: return "";
        }
    }

    /**
     * Looks up the row's views once, when the row layout is inflated, so binding only sets their
     * content.
     */
    static class TripHolder extends RecyclerView.ViewHolder {
        ImageView img_car_icon;
        TextView txt_pickup_address, txt_drop_address, txt_trip_date, txt_taxi_type, txt_trip_amount,
                txt_trip_status, txt_cancel_trip;

        TripHolder(View view) {
            super(view);
            img_car_icon = (ImageView) view.findViewById(R.id.img_car_icon);
            txt_pickup_address = (TextView) view.findViewById(R.id.txt_pickup_address);
            txt_drop_address = (TextView) view.findViewById(R.id.txt_drop_address);
            txt_trip_date = (TextView) view.findViewById(R.id.txt_trip_date);
            txt_taxi_type = (TextView) view.findViewById(R.id.txt_taxi_type);
            txt_trip_amount = (TextView) view.findViewById(R.id.txt_trip_amount);
            txt_trip_status = (TextView) view.findViewById(R.id.txt_trip_status);
            txt_cancel_trip = (TextView) view.findViewById(R.id.txt_cancel_trip);
        }
    }
}
