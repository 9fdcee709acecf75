/*
 * Declares the app's custom permission name for JPush messages as a constant.
 */
package com.dorvedex.water;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dorvedex.water.permission.JPUSH_MESSAGE";
    }
}
