/*
 * Each row is a map of strings, and only its "location name" entry is shown. There are two refresh
 * paths: updateItems redraws the same list after it changes, while updateBlankItems swaps in
 * another list reference.
 */
package com.welviza.polltaxiuser.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welviza.polltaxiuser.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Address rows (searched or saved addresses) under the location box of the map screen. Each row
 * shows its "location name"; a tap hands the row's position to PickupDropClick.
 */
public class PickupDropLocationAdapter extends RecyclerView.Adapter<PickupDropLocationAdapter.LocationHolder> {
    private Activity activity;
    /**
     * Referenced, not copied, so changes made by the caller appear on the next notify.
     */
    private ArrayList<HashMap<String, String>> locationArray;
    private OnDraoppickupClickListener listener;

    public interface OnDraoppickupClickListener {
        void PickupDropClick(int position);
    }

    public PickupDropLocationAdapter(Activity activity, ArrayList<HashMap<String, String>> locationArray) {
        this.activity = activity;
        this.locationArray = locationArray;
    }

    public void setOnDropPickupClickListener(OnDraoppickupClickListener listener) {
        this.listener = listener;
    }

    /**
     * Use after changing the list already held; the reference stays the same.
     */
    public void updateItems() {
        notifyDataSetChanged();
    }

    /** Shows the given list instead, which the caller has emptied to clear the rows. */
    public void updateBlankItems(ArrayList<HashMap<String, String>> locationArray) {
        this.locationArray = locationArray;
        notifyDataSetChanged();
    }

    @Override
    public LocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_location, parent, false);
        return new LocationHolder(view);
    }

    @Override
    public void onBindViewHolder(LocationHolder holder, final int position) {
        // A row map without the "location name" key gives null, which leaves the row's text blank.
        holder.txt_location_name.setText(locationArray.get(position).get("location name"));
        // The listener receives the bind-time position and is read at click time, so a null
        // listener ignores the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.PickupDropClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return locationArray.size();
    }

    /**
     * Finds the row's single text view once per inflated row.
     */
    static class LocationHolder extends RecyclerView.ViewHolder {
        TextView txt_location_name;

        LocationHolder(View view) {
            super(view);
            txt_location_name = (TextView) view.findViewById(R.id.txt_location_name);
        }
    }
}
