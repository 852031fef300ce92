package app.jsmodel;

import java.util.List;

/**
 * The images uploaded for the page: for each, the uploaded url (serverId), its type (domainName)
 * and the local file as a "https://localfile" url (localId).
 */
public class ImageResultPayload {
    public List<ImageItem> images;

    public static class ImageItem {
        public String serverId;
        public String domainName;
        public String localId;
    }
}
