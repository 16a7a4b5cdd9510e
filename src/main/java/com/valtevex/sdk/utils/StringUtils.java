/*
 * Joins array items by appending each item and then the separator, then cuts one trailing comma.
 */
package com.valtevex.sdk.utils;

public class StringUtils {
    public StringUtils() {
    }

    public static String Join(String seprator, Object[] items) {
        if (items == null) {
            return "";
        } else {
            String res = "";
            for (Object item : items) {
                res = res + item + seprator;
            }

            // Only a final ',' is cut: Join(",", {1, 2}) builds "1,2," and returns "1,2"; a null
            // array gives "".
            if (res.length() > 0 && res.charAt(res.length() - 1) == ',') {
                res = res.substring(0, res.length() - 1);
            }

            return res;
        }
    }
}
