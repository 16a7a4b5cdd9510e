/*
 * Renders cab types from a list passed in once and referenced, not copied. The adapter keeps no
 * selection of its own; it reads isSelected from each CabDetails while binding, so after the flags
 * in that list change, updateItems redraws every row.
 */
package com.welviza.polltaxiuser.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.welviza.polltaxiuser.R;
import com.welviza.polltaxiuser.utils.CabDetails;

import java.util.ArrayList;

/**
 * The horizontal strip of cab types on the map screen: icon and name of each type, the selected
 * one on a dark background. A tap hands the position to CarDetailTab, which moves the selection.
 */
public class CabDetailAdapter extends RecyclerView.Adapter<CabDetailAdapter.CabHolder> {
    private Activity activity;
    private ArrayList<CabDetails> cabDetailArray;
    /**
     * The single receiver of taps; a later set replaces it.
     */
    private OnCabDetailClickListener listener;

    public interface OnCabDetailClickListener {
        void CarDetailTab(int position);
    }

    public CabDetailAdapter(Activity activity, ArrayList<CabDetails> cabDetailArray) {
        this.activity = activity;
        this.cabDetailArray = cabDetailArray;
    }

    public void setOnCabDetailItemClickListener(OnCabDetailClickListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws from the same list reference, so changes must be made in the list passed to the
     * constructor.
     */
    public void updateItems() {
        notifyDataSetChanged();
    }

    @Override
    public CabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_cab_type, parent, false);
        return new CabHolder(view);
    }

    @Override
    public void onBindViewHolder(CabHolder holder, final int position) {
        CabDetails bean = cabDetailArray.get(position);
        holder.txt_cab_name.setText(bean.getCartype());
        // A null or empty icon address falls back to the bundled truck icon without a network
        // load.
        if (bean.getIcon() != null && !bean.getIcon().equals("")) {
            Picasso.with(activity).load(bean.getIcon()).placeholder(R.drawable.truck_icon).into(holder.img_cab_icon);
        } else {
            holder.img_cab_icon.setImageResource(R.drawable.truck_icon);
        }
        // Both branches set background and text colour, since a recycled holder would otherwise
        // keep the dark look of a row selected before.
        if (bean.isSelected()) {
            holder.layout_cab_type.setBackgroundColor(Color.parseColor("#333333"));
            holder.txt_cab_name.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.layout_cab_type.setBackgroundColor(Color.TRANSPARENT);
            holder.txt_cab_name.setTextColor(Color.parseColor("#333333"));
        }
        // Reports the bind-time position. The listener is looked up at click time, and a null
        // listener makes the tap do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.CarDetailTab(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cabDetailArray.size();
    }

    /**
     * Finds the row's container, icon and name views once per inflated row.
     */
    static class CabHolder extends RecyclerView.ViewHolder {
        View layout_cab_type;
        ImageView img_cab_icon;
        TextView txt_cab_name;

        CabHolder(View view) {
            super(view);
            layout_cab_type = view.findViewById(R.id.layout_cab_type);
            img_cab_icon = (ImageView) view.findViewById(R.id.img_cab_icon);
            txt_cab_name = (TextView) view.findViewById(R.id.txt_cab_name);
        }
    }
}
