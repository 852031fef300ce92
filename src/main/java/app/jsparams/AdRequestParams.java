package app.jsparams;

import java.io.Serializable;

/**
 * The page's ad request: the ad placement and the game it is for.
 */
public class AdRequestParams implements Serializable {
    public String placementId;
    public String gameId;
}
