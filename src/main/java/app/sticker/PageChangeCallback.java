/*
 * Passes ViewPager2 page selections on to whatever sticker action listener the board fragment
 * holds at that moment.
 */
package app.sticker;

import androidx.viewpager2.widget.ViewPager2;

public class PageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final StickerBoardFragment owner;

    public PageChangeCallback(StickerBoardFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // The owner's field is read on each call, so a listener assigned after registration is
        // still reached, and a null listener is skipped.
        if (this.owner.listener != null) {
            this.owner.listener.onPageSelected(position);
        }
    }
}
