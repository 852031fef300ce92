package app.reader5;

import android.view.ViewTreeObserver;

import app.splitinstall.SplitUtils;

public final class LayoutWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ImNotifyPopup layoutOwner;

    @Override
    public final void onGlobalLayout() {
        ImNotifyPopup popup = this.layoutOwner;
        SplitUtils.checkParameterNotNull(popup, "this$0");
        // Measured width is read in a global-layout callback because it is only set after the view
        // has been laid out.
        popup.popupWidth = popup.getView().getMeasuredWidth();
        // ImNotifyPopup's width log-message lambda is written inline there; it was only built here.
        // Unregistering here makes the width capture and moveIn run once, not on every later
        // layout pass.
        popup.getView().getViewTreeObserver().removeOnGlobalLayoutListener(popup.layoutListener);
        popup.moveIn();
    }

    public LayoutWidthListener(ImNotifyPopup popup) {
        this.layoutOwner = popup;
    }
}
