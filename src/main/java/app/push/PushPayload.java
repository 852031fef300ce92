/*
 * Plain holder for an incoming push's channel id, title, content, link, image URL and importance
 * flag.
 */
package app.push;

public class PushPayload {
    public String channelId;
    public String content;
    public boolean important;
    public String link;
    public String title;
    public String imageUrl;
}
