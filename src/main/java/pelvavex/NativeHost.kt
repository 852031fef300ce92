package pelvavex

/**
 * Marks an ad that shows as a native view in a container. Like a BannerHost, BaseAd2 renders it
 * again at once when a show is a replay.
 */
interface NativeHost
