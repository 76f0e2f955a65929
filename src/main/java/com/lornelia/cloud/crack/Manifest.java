package com.lornelia.cloud.crack;

/**
 * Constants for platform permission names. Values must match the Android permission strings
 * exactly.
 */
public final class Manifest {
  public static final class permission {
    /** Allows an application to disable the keyguard.
        <p>Protection level: normal
    */
    public static final String DISABLE_KEYGUARD="android.permission.DISABLE_KEYGUARD";
    /** Allows an application to inject user events (keys, touch, trackball)
 into the event stream and deliver them to ANY window.  Without this
 permission, you can only deliver events to windows in your own process.
            <p>Not for use by third-party applications.
        <p>Protection level: signature|system|development
    */
    public static final String INJECT_EVENTS="android.permission.INJECT_EVENTS";
  }
}
