package app.jsparams;

import java.io.Serializable;

/**
 * The free-network host the page activates.
 */
public class FreeNetworkParams implements Serializable {
    public String ip;
}
