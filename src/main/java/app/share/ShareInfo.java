package app.share;

import java.io.Serializable;

/**
 * A treasure box as the chat hands it to the box-opening page: TreasureBoxHolder writes it as the
 * "treasureBoxInfo" JSON of the page link, and TreasureBoxOpenActivity reads it back.
 */
public class ShareInfo implements Serializable {
    /** The box id the open request sends. */
    public String id;
    public String title;
    public String desc;
    /** The sender's avatar; null when the sender has none. */
    public String imageUrl;
    /** The box type: 1 holds points, any other value coins. */
    public int type;
    public int languageCode;
}
