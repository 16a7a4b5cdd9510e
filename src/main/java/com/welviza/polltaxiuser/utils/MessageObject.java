package com.welviza.polltaxiuser.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of the "messages" array that Url.GetMessages answers. The server sends each message as
 * {"id": "...", "title": "...", "message": "...", "date": "..."}; MessagesAdapter shows title,
 * message and date, and a missing field reads as "".
 */
public class MessageObject {
    private String title, message, date;

    public MessageObject(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        title = object.optString("title");
        message = object.optString("message");
        date = object.optString("date");
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}
