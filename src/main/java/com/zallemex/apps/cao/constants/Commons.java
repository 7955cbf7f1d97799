/*
 * Holds one process-wide string that starts empty and that any class can read or replace.
 */
package com.zallemex.apps.cao.constants;

public class Commons {
    public static String commonValue = "";
}
