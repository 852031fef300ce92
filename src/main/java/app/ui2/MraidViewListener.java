package app.ui2;

import mobi.renvitec.ads.renvitec.mraid.MRAIDView;

/**
 * Callbacks for an MRAIDView's life cycle: ready, expand, size change, close and unload.
 */
public interface MraidViewListener {
    void onClose();

    void onExpand(MRAIDView view);

    void onReady(MRAIDView view);

    boolean onSizeChange(MRAIDView view, int width, int height, int offsetX, int offsetY);

    void onUnload(MRAIDView view);
}
