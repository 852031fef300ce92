package app.jsparams;

/**
 * The page's banner request: besides the placement and game, whether to show the banner and whether
 * it may be closed, both as text.
 */
public class BannerAdParams extends AdRequestParams {
    public String showBannerAd;
    public String isSupportClosed;
}
