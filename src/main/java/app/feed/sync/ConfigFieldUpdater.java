package app.feed.sync;

import app.model5.RealmFeedItem;

/**
 * One conversation config value to write onto the local conversation row. Field 0 is the
 * background, stored where ConversationUpdater keeps the server's background url.
 */
public final class ConfigFieldUpdater {
    public final String value;
    public final int field;

    public ConfigFieldUpdater(String value, int field) {
        this.value = value;
        this.field = field;
    }

    public void apply(RealmFeedItem item) {
        switch (this.field) {
            case 0:
                item.q0(this.value);
                break;
            default:
                break;
        }
    }
}
