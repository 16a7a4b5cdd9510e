/*
 * Binds message rows straight from the given list, which it references without copying. It offers
 * no update method, so the owner of the list calls a RecyclerView notify method after changing it.
 */
package com.welviza.polltaxiuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welviza.polltaxiuser.R;
import com.welviza.polltaxiuser.utils.MessageObject;

import java.util.List;

/**
 * Shows the user's messages (MessagesActivity), one row per message: title, text and date.
 */
public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MessageHolder> {
    /**
     * Held by reference: getItemCount reads its current size on every call.
     */
    private List<MessageObject> messages;
    private Context context;

    public MessagesAdapter(List<MessageObject> messages, Context context) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        // Title, text and date are set on every bind, so a recycled row never shows the previous
        // message's content.
        MessageObject message = messages.get(position);
        holder.txt_message_title.setText(message.getTitle());
        holder.txt_message_text.setText(message.getMessage());
        holder.txt_message_date.setText(message.getDate());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Looks up the three text views once per inflated row; binding only sets their text.
     */
    static class MessageHolder extends RecyclerView.ViewHolder {
        TextView txt_message_title, txt_message_text, txt_message_date;

        MessageHolder(View view) {
            super(view);
            txt_message_title = view.findViewById(R.id.txt_message_title);
            txt_message_text = view.findViewById(R.id.txt_message_text);
            txt_message_date = view.findViewById(R.id.txt_message_date);
        }
    }
}
