/* Stand-in for the Audience Network SDK (com.facebook.ads, 6.x API): not a real ad service. */
package com.facebook.ads;

/**
 * Its presence tells that the SDK is on the classpath.
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "6.11.0";
}
