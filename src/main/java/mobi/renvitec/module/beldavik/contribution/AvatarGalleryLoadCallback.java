/*
 * Fills AvatarGalleryFragment's pager once the avatar request succeeds: the result is cast to a
 * List, wrapped in a new AvatarPagerAdapter and set on the fragment's viewPager, and then the
 * tabLayout is linked to that pager.
 */
package mobi.renvitec.module.beldavik.contribution;

import app.util2.ApiRequests;

import java.util.List;
import java.util.Map;

public class AvatarGalleryLoadCallback extends ApiRequests.ResponseHandler {
    public final AvatarGalleryFragment fragment;

    public AvatarGalleryLoadCallback(AvatarGalleryFragment avatarGalleryFragment) {
        this.fragment = avatarGalleryFragment;
    }

    @Override
    public void onSuccess(Object result, int i2, Map map) {
        List list = (List) result;
        this.fragment.viewPager.setAdapter(new AvatarGalleryFragment.AvatarPagerAdapter(list, this.fragment));
        // Linking runs after setAdapter so the tabs are built from the new adapter's pages.
        this.fragment.tabLayout.setupWithViewPager(this.fragment.viewPager);
    }
}
