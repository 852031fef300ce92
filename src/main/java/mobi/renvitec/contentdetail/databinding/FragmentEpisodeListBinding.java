package mobi.renvitec.contentdetail.databinding;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import mobi.renvitec.function.details.databinding.LayoutEpisodeDetailsTopBinding;

/**
 * FragmentEpisodeListBinding类
 */
public final class FragmentEpisodeListBinding {
    public final ConstraintLayout rootLayout;

    public final RecyclerView episodeList;

    /**
     * topLayout and topContainer are accepted but not kept. Only the root layout and the episode
     * list are exposed.
     */
    public FragmentEpisodeListBinding(ConstraintLayout rootLayout,
            LayoutEpisodeDetailsTopBinding topLayout,
            RecyclerView episodeList,
            LinearLayoutCompat topContainer) {
        this.rootLayout = rootLayout;
        this.episodeList = episodeList;
    }

}
