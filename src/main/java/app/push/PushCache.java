/*
 * Plain holder for a push message's title, content, link, image URL, silent flag and timestamp.
 */
package app.push;

public class PushCache {
    public String content;
    public boolean silent;
    public long timestamp;
    public String title;
    public String link;
    public String imageUrl;
}
