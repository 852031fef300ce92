package app.beldavik.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

/**
 * The dialog-novel editor's audio panel: its pages sit in a pager, the voice input page
 * (BeldaVikFragment) first. The editor hears through AudioTabListener what the pages add.
 */
public class AudioTabFragment extends Fragment {

    /** What the audio pages report to the editor. */
    public interface AudioTabListener {
        /** A recorded or chosen sound is added as a message. */
        void onAddMedia(String path, int resId);

        /** The pages switched audio mode, which needs the named permission scene. */
        void onSwitchAudioMode(String audioPermissionStateScene);

        /** More sounds were asked for. */
        void onMoreMedia();
    }

    /** Longest recording in seconds, set by the editor before the panel shows. */
    public int mode;
    public AudioTabListener listener;
    public AudioPagerAdapter pagerAdapter;

    /** The panel's pages; the voice input page is created with the pager. */
    public static class AudioPagerAdapter extends FragmentStateAdapter {
        public BeldaVikFragment textFragment;

        public AudioPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            this.textFragment = new BeldaVikFragment();
            return this.textFragment;
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager2 pager = new ViewPager2(inflater.getContext());
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.pagerAdapter = new AudioPagerAdapter(this);
        pager.setAdapter(this.pagerAdapter);
        return pager;
    }
}
