// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry here serves. Only the members
// the app calls. Nothing is decoded or drawn: the parser reports an error for every file, and an
// animation that is started has no frames, so it finishes at once (the callback hears onFinished).
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private int loops;
    private SVGACallback callback;
    private SVGAVideoEntity videoItem;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    /** There are no frames to draw, so the animation finishes at once. */
    public void startAnimation() {
        if (callback != null) {
            callback.onStarted();
            callback.onFinished();
        }
    }

    public void stopAnimation(boolean clear) {
        if (clear) {
            videoItem = null;
        }
    }
}
