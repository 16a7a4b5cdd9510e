/*
 * Declares a no-argument isNumber method whose body is empty, so calling it has no effect.
 */
package com.valtevex.sdk.utils;

public class Validator {
    public Validator() {
    }

    public static void isNumber() {
    }
}
