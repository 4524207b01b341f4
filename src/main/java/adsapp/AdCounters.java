/*
 * Shared ad counts, overwritten by RemoteConfigListener with values from the remote config JSON.
 */
package adsapp;

public final class AdCounters {
    public static int mainscreenAdCount = 0;
    public static int moreAdCount = 0;
    public static int interCount = 0;
    public static int appopenInterCount = 1;
}
