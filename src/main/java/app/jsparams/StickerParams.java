package app.jsparams;

import java.io.Serializable;

/**
 * The sticker the page asks to share, by id.
 */
public class StickerParams implements Serializable {
    public String id;
}
