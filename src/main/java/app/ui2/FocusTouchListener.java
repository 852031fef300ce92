/*
 * Touch listener shared by an MRAID ad view and a content view holder, chosen by mode. For the ad
 * view it marks the view as touched and gives it focus on a press or release. For the holder it
 * sets loading on each press. Every branch returns false, so the touch is not consumed.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;

import mobi.renvitec.ads.renvitec.mraid.MRAIDView;

import app.ralnonix.view.RalnoNixContentViewHolder;
import app.splitinstall.SplitUtils;

/**
 * One listener for two targets. Mode 0 treats target as an MRAIDView; any other mode treats it as
 * an RalnoNixContentViewHolder.
 */
public final class FocusTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                ((MRAIDView) this.target).wasTouched = true;
                int action = motionEvent.getAction();
                // Actions 0 and 1 are MotionEvent down and up, and focus is requested only when
                // the view lacks it.
                if ((action == 0 || action == 1) && !view.hasFocus()) {
                    view.requestFocus();
                }
                return false;
            default:
                RalnoNixContentViewHolder ralnoNixContentViewHolder = (RalnoNixContentViewHolder) this.target;
                SplitUtils.checkParameterNotNull(ralnoNixContentViewHolder, "this$0");
                // A null event or any action other than down leaves loading unchanged.
                if (motionEvent == null || motionEvent.getAction() != 0) {
                    return false;
                }
                ralnoNixContentViewHolder.loading = true;
        }
        return false;
    }

    public FocusTouchListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
