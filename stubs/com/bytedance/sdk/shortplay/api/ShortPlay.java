// Stand-in for the Pangle short-play SDK (com.bytedance.sdk.shortplay), which no registry here serves.
// Only the members the app calls. There is no content: init reports failure, feed requests fail,
// no detail page is created, and revenue reports go nowhere.
package com.bytedance.sdk.shortplay.api;

/** A short play of the feed; this stand-in never returns one. */
public class ShortPlay {
    public long id;
    public String title;
    public int total;
    /** URL of the play's cover picture. */
    public String coverImage;
}
