/*
 * Holds the app's custom JPush message permission name as a string constant.
 */
package com.ixvotro.www;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.ixvotro.www.permission.JPUSH_MESSAGE";
    }
}
