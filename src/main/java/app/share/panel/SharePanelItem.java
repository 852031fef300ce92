package app.share.panel;

import mobi.renvitec.share.models.ShareChannelInfo;

/**
 * An item of the share sheet's panel grid (beside the share channels): shown with its channelInfo's
 * icon and title; a tap hands the item to its clickHandler, and an item without one ignores taps.
 */
public class SharePanelItem {
    public ShareChannelInfo channelInfo;
    public ClickHandler clickHandler;

    public interface ClickHandler {
        void handleClick(SharePanelItem item);
    }
}
