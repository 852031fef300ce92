/*
 * Holds a media item with a text label and a long timestamp, all set by the constructor.
 */
package app.event2;

import app.model5.RealmMediaItem;

public class TimedItem {
    public RealmMediaItem item;
    public String label;
    public long timestamp;

    public TimedItem(long j2, RealmMediaItem realmMediaItem, String str) {
        this.timestamp = j2;
        this.item = realmMediaItem;
        this.label = str;
    }
}
