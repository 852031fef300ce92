/*
 * Binds the views of the screen inflated from R.layout.rx: a SwipeRefreshPlus, a RecyclerView, and
 * an entry row for the current user with an NTUserHeaderView and three TextViews for nickname,
 * active contribution and ranking number. inflate builds the view tree and calls bind. bind looks
 * up the seven children in constructor order and returns a binding only if all are found;
 * otherwise it throws with the name of the first missing id.
 */
package mobi.renvitec.community.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus;
import mobi.renvitec.widget.view.NTUserHeaderView;
/**
 * Binding of R.layout.rx. Every field is non-null: bind throws when a view is missing.
 */
public final class FragmentActiveUserListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SwipeRefreshPlus refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * The mine-prefixed views are looked up from rootView like the list, so bind does not require
     * them to sit inside mineRankingEntry.
     */
    @NonNull
    public final LinearLayout mineRankingEntry;
    @NonNull
    public final NTUserHeaderView mineHeaderView;
    @NonNull
    public final TextView mineNickname;
    @NonNull
    public final TextView mineActiveContribution;
    @NonNull
    public final TextView mineRankingNum;

    /**
     * Stores the views as given without checks; callers other than bind must make sure each one
     * exists.
     */
    public FragmentActiveUserListBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshPlus refreshLayout, @NonNull RecyclerView recyclerView, @NonNull LinearLayout mineRankingEntry, @NonNull NTUserHeaderView mineHeaderView, @NonNull TextView mineNickname, @NonNull TextView mineActiveContribution, @NonNull TextView mineRankingNum) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.mineRankingEntry = mineRankingEntry;
        this.mineHeaderView = mineHeaderView;
        this.mineNickname = mineNickname;
        this.mineActiveContribution = mineActiveContribution;
        this.mineRankingNum = mineRankingNum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentActiveUserListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentActiveUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, is used for layout params only; false defers attaching to the check
        // below.
        View root = inflater.inflate(R.layout.rx, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentActiveUserListBinding bind(@NonNull View rootView) {
        // The starting 0 never reaches the message, since each lookup sets id before its null
        // check can break.
        int id = 0;
        missingId: {
            id = R.id.refresh_layout;
            SwipeRefreshPlus refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.mine_ranking_entry;
            LinearLayout mineRankingEntry = ViewBindings.findChildViewById(rootView, id);
            if (mineRankingEntry == null) {
                break missingId;
            }
            id = R.id.mine_header_view;
            NTUserHeaderView mineHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (mineHeaderView == null) {
                break missingId;
            }
            id = R.id.mine_nickname;
            TextView mineNickname = ViewBindings.findChildViewById(rootView, id);
            if (mineNickname == null) {
                break missingId;
            }
            id = R.id.mine_active_contribution;
            TextView mineActiveContribution = ViewBindings.findChildViewById(rootView, id);
            if (mineActiveContribution == null) {
                break missingId;
            }
            id = R.id.mine_ranking_num;
            TextView mineRankingNum = ViewBindings.findChildViewById(rootView, id);
            if (mineRankingNum == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a LinearLayout and throws ClassCastException
            // otherwise.
            return new FragmentActiveUserListBinding((LinearLayout) rootView, refreshLayout, recyclerView, mineRankingEntry, mineHeaderView, mineNickname, mineActiveContribution, mineRankingNum);
        }
        // getResourceName gives the readable name of the missing id, so the message says which
        // view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
