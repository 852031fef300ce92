package app.jsparams;

import java.io.Serializable;

/**
 * The page's audio query: the URL it asks about; empty asks whether anything is playing.
 */
public class AudioRequest implements Serializable {
    public String audioUrl;
}
