package ad;

import ad.local.view.LocalAdResource;

import java.io.Serializable;
import java.util.List;

public interface Ad2 extends Serializable {
    /**
     * @return Whether the ad is valid or not.
     */
    boolean isValid();

    /**
     * Every implementation in this package returns true.
     */
    boolean isRenderable();

    /**
     * @return The skip offset.
     */
    int getSkipOffset();

    /**
     * Returns null when the ad carries no HTML markup.
     */
    String getHtml();

    String getImageUrl();

    String getDeepLink();

    String getClickUrl();

    /**
     * @return The urls that should be certainly visited when user clicked the ad.
     */
    List<String> getTrackClickUrls();

    /**
     * @return The urls that should be certainly visited when user saw the ad.
     */
    List<String> getTrackImpressionUrls();

    /**
     * @return A list of urls that the ad contains.
     */
    List<String> getImageUrls();

    /**
     * Returns this ad as a LocalAdResource; BidResponse also sets adInfo on it.
     */
    LocalAdResource asAdapter();
}
