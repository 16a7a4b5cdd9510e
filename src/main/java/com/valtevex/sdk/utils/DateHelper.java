/*
 * Declares only a public no-argument constructor and has no fields or methods.
 */
package com.valtevex.sdk.utils;

public class DateHelper {
    public DateHelper() {
    }
}
