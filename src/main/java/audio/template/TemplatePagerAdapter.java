/*
 * Supplies one TemplateListFragment per tag to a ViewPager and passes the tag's id and template
 * type to it as fragment arguments. The tag list starts null, which gives zero pages, and the
 * owning fragment fills it in later before calling notifyDataSetChanged. When the Arabic language
 * is current, getItem and getPageTitle read the list from its end. setPrimaryItem keeps track of
 * the page currently shown in currentFragment.
 */
package audio.template;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.util2.LanguageManager;

import java.util.ArrayList;
import java.util.List;

public class TemplatePagerAdapter extends FragmentPagerAdapter {
    public List<SceneListResponse.SceneItem> tagList = null;
    public TemplateListFragment currentFragment;

    public TemplatePagerAdapter(FragmentManager fm, ArrayList<SceneListResponse.SceneItem> tagList) {
        super(fm);
        this.tagList = tagList;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter uses this id to tag and reuse its fragments, so tag ids should be
        // distinct within the list.
        return tagList.get(position).id;
    }

    @Override
    public Fragment getItem(int position) {

        SceneListResponse.SceneItem tagData;
        // Pages are shown in reverse order for right-to-left languages
        if (LanguageManager.isArabicCurrent()) {
            // For example, with 5 tags, position 0 reads index 4 and position 4 reads index 0.
            tagData = tagList.get(tagList.size() - position - 1);
        } else {
            tagData = tagList.get(position);
        }
        int tagId = tagData.id;
        int templateType = tagData.templateType;
        Fragment fragment = new TemplateListFragment();
        Bundle args = new Bundle();
        args.putInt("tag_id", tagId);
        args.putInt("template_type", templateType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        super.destroyItem(container, position, obj);
    }

    @Override
    public int getCount() {
        // Stays null until onTagsLoaded assigns a list, which keeps the pager empty in the
        // meantime.
        if (tagList != null) {
            return tagList.size();
        }
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (LanguageManager.isArabicCurrent()) {
            return this.tagList.get(this.tagList.size() - position - 1).name;
        }
        return this.tagList.get(position).name;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Returns early when the same page stays primary, and only TemplateListFragment instances
        // are recorded.
        if (currentFragment == object) {
            return;
        }
        if (object instanceof TemplateListFragment) {
            currentFragment = (TemplateListFragment) object;
        }
    }
}
