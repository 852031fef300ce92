/*
 * Supplies one ImagePageFragment per DraftImage in the list. Each page gets a fresh fragment whose
 * item field is set before it creates its view, and a null list yields zero pages.
 */
package gallery;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import app.fiction.model.DraftImage;

public class ImagePagerAdapter extends FragmentPagerAdapter {
    public Context context;
    public List<DraftImage> items;

    public ImagePagerAdapter(FragmentManager fm, Context context, List<DraftImage> dataList) {
        super(fm);
        this.context = context;
        this.items = dataList;
    }

    @Override
    public Fragment getItem(int position) {
        ImagePageFragment fragment = new ImagePageFragment();
        DraftImage item = items.get(position);
        fragment.item = item;
        return fragment;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages.
        return items == null ? 0 : items.size();
    }
}
