/*
 * Holds the custom permission name this package declares for JPush messages.
 */
package com.lc.minigosh;

public final class Manifest {

    public static final class permission {
        /**
         * 自定义权限
         */
        public static final String JPUSH_MESSAGE = "com.lc.minigosh.permission.JPUSH_MESSAGE";
    }
}
