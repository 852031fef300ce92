/*
 * Fills a StickerPanelFragment once the stickers of one package arrive. It sets the description, a
 * ten-per-page pager with dot tabs, right-to-left start handling and the add and more buttons.
 * Responses for a package that is no longer selected are dropped.
 */
package app.sticker;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;
import java.util.Map;

import app.buffer.CollectionUtils2;
import app.page.callback.PageCallback;
import app.util2.LanguageManager;
import content.sticker.StickerResponse;

public class StickerPanelCallback extends PageCallback {

    public final StickerPanelFragment fragment;
    public final int packageId;

    @Override
    public void handleResponse(Object responseData, int statusCode, Map headers) {
        StickerResponse stickerResponse = (StickerResponse) responseData;
        // The package id captured at request time must still match the selection, so a late
        // response cannot overwrite a newer package's panel.
        if (((StickerPanelFragment) this.getPage()).selectedPack == null || ((StickerPanelFragment) this.getPage()).selectedPack.id != this.packageId) {
            return;
        }
        int n;
        if (stickerResponse != null && CollectionUtils2.isNotEmpty(stickerResponse.data)) {
            StickerPanelFragment stickerPanelFragment = (StickerPanelFragment) this.getPage();
            List<StickerResponse.StickerItem> list = stickerResponse.data;
            String s = stickerResponse.stickerDescription;
            stickerPanelFragment.descriptionView.setText(s);
            // Each page holds 10 stickers, so 25 stickers give 3 pages.
            stickerPanelFragment.pager.setAdapter(new StickerPagerAdapter2(stickerPanelFragment.requireActivity(), stickerPanelFragment.getContext(), list, 10, stickerPanelFragment.listener));
            // Dots appear only with more than one page. A single page hides the tab strip, since 8
            // is View.GONE.
            if (stickerPanelFragment.pager.getAdapter().getItemCount() > 1) {
                new TabLayoutMediator(stickerPanelFragment.tabs, stickerPanelFragment.pager, (tab, position) -> {
                    // The tabs are the page dots: nothing to set on them.
                }).attach();
            } else {
                stickerPanelFragment.tabs.setVisibility(8);
            }
            if (LanguageManager.isArabicCurrent()) {
                // In right-to-left locales the adapter mirrors pages, so the last position holds
                // the first page. Forcing the tabs to LTR keeps the dots in step with the mirrored
                // positions.
                stickerPanelFragment.pager.setCurrentItem(stickerPanelFragment.pager.getAdapter().getItemCount() - 1);
                stickerPanelFragment.tabs.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            if (fragment.addButton != null) {
                // The add button's visibility follows only the first sticker's expiry flag.
                fragment.addButton.setVisibility(stickerResponse.data.get(0).isExpired ? View.VISIBLE : View.GONE);
            }
        }
        if (fragment.moreButton != null) {
            TextView moreButton = fragment.moreButton;
            // This runs even when the response was null or empty. The more button shows (0 is
            // VISIBLE) for an expired package and is hidden otherwise.
            n = fragment.selectedPack.isExpired ? 0 : 8;
            moreButton.setVisibility(n);
        }
    }

    public StickerPanelCallback(StickerPanelFragment stickerPanelFragment, StickerPanelFragment stickerPanelFragment2, int n) {
        super(stickerPanelFragment2);
        this.fragment = stickerPanelFragment;
        this.packageId = n;
    }
}
