/*
 * Splits one package's stickers into pages of a fixed size and serves each page as a
 * StickerPageFragment. Page order and item ids are mirrored in right-to-left locales.
 */
package app.sticker;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util2.LanguageManager;
import content.sticker.StickerResponse;

public class StickerPagerAdapter2 extends FragmentStateAdapter {

    public final Context context;
    public final StickerAdapter.OnStickerActionListener listener;
    /**
     * Pages are copies of sublists. The list is null when the constructor got a null list, which
     * getItemCount reports as 0.
     */
    public List<ArrayList<StickerResponse.StickerItem>> pages;

    @Override
    public Fragment createFragment(int position) {
        Bundle arguments = new Bundle();
        // Pages are shown in reverse order for right-to-left layouts
        if (LanguageManager.isArabicCurrent()) {
            // For example, with 3 pages, position 0 shows page 2 and position 2 shows page 0.
            arguments.putSerializable("stickers", pages.get(getItemCount() - position - 1));
        } else {
            arguments.putSerializable("stickers", pages.get(position));
        }
        StickerPageFragment fragment = (StickerPageFragment) Fragment.instantiate(context, StickerPageFragment.class.getName(), arguments);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public int getItemCount() {
        if (pages == null) {
            return 0;
        }
        return pages.size();
    }

    @Override
    public long getItemId(int position) {
        if (LanguageManager.isArabicCurrent()) {
            // Ids are mirrored the same way as createFragment, so an id always belongs to the
            // fragment shown at that position.
            position = getItemCount() - position - 1;
        }
        // The id is the hash of the page's first sticker code. A page that is empty or has a null
        // first item or code gets -1.
        if (pages.get(position) != null && pages.get(position).size() > 0 && pages.get(position).get(0) != null && pages.get(position).get(0).code != null) {
            return pages.get(position).get(0).code.hashCode();
        }
        return -1;
    }

    @Override
    public boolean containsItem(long itemId) {
        // Any id other than -1 counts as present. A page whose id is -1 is not treated as an
        // existing item.
        return itemId != -1;
    }

    public StickerPagerAdapter2(FragmentActivity fragmentActivity, Context context, List<StickerResponse.StickerItem> list, int size, StickerAdapter.OnStickerActionListener onStickerActionListener) {
        super(fragmentActivity);
        this.context = context;
        this.listener = onStickerActionListener;
        if (list != null) {
            // This is the ceiling of list size divided by page size. For example, 23 items with a
            // size of 10 give 2 + 1 = 3 pages.
            int size3 = (list.size() / size) + (list.size() % size != 0 ? 1 : 0);
            this.pages = new ArrayList<>(size3);
            int i2 = 0;
            int i3 = size;
            for (int i4 = 0; i4 < size3; i4++) {
                // The last page's end index is capped at the list size. For 23 items the pages
                // cover [0,10), [10,20) and [20,23).
                if (i3 > list.size()) {
                    i3 = list.size();
                }
                ArrayList page = new ArrayList(list.subList(i2, i3));
                this.pages.add(page);
                i2 += size;
                i3 += size;
            }
        }
    }
}
