/*
 * Helpers for an API layer built on Gson and Apache HttpClient: createParams turns name/value
 * arguments into a UTF-8 form body, getResult reads a response body into a JsonObject, and
 * getJsonResult takes its "return" member. The first two print failures and return null instead of
 * throwing.
 */
package com.valtevex.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class ApiHelper {
    public ApiHelper() {
    }

    /**
     * Reads the whole entity as UTF-8 text and parses it; a JSON reply that is not an object fails
     * the cast and yields null.
     */
    public static JsonObject getResult(HttpResponse response) {
        InputStream inputStream = null;

        JsonObject jsonResult;
        try {
            HttpEntity entity = response.getEntity();
            inputStream = entity.getContent();
            String result = IOUtils.toString(inputStream, "UTF-8");
            jsonResult = (JsonObject) new Gson().fromJson(result, JsonElement.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including when getContent threw and the stream is still null.
            IOUtils.closeQuietly(inputStream);
        }

        return jsonResult;
    }

    public static UrlEncodedFormEntity createParams(Object... args) {
        try {
            List<NameValuePair> ret = new ArrayList<>();

            // args are alternating name/value pairs; null values are skipped
            for(int i = 0; i < args.length; i += 2) {
                // An odd number of args makes args[i + 1] go out of range; the catch below then
                // returns null.
                String name = args[i].toString();
                Object value = args[i + 1];
                if (value != null) {
                    ret.add(new BasicNameValuePair(name, value.toString()));
                }
            }

            return new UrlEncodedFormEntity(ret, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JsonObject getJsonResult(JsonObject object) {
        // A missing "return" member gives null; a member that is not an object throws
        // ClassCastException to the caller.
        return (JsonObject)object.get("return");
    }
}
