/*
 * Holds the views of one row inflated from R.layout.b3 under a LinearLayout root: a ranking icon,
 * a ranking number text, a CommentTopInfo header and a nested RecyclerView. Callers either inflate
 * the layout through inflate, which ends in bind, or hand an existing view to bind. bind looks up
 * each child by id in a fixed order and stops at the first one not found.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import mobi.renvitec.function.comment.view.CommentTopInfo;
/**
 * Binding of R.layout.b3. Every field is non-null: bind throws when a view is missing.
 */
public final class ActiveUserListVhBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView topThreeRankingIcon;
    @NonNull
    public final TextView rankingNum;
    @NonNull
    public final CommentTopInfo commentTopInfo;
    @NonNull
    public final RecyclerView postRecyclerView;

    public ActiveUserListVhBinding(@NonNull LinearLayout rootView, @NonNull ImageView topThreeRankingIcon, @NonNull TextView rankingNum, @NonNull CommentTopInfo commentTopInfo, @NonNull RecyclerView postRecyclerView) {
        this.rootView = rootView;
        this.topThreeRankingIcon = topThreeRankingIcon;
        this.rankingNum = rankingNum;
        this.commentTopInfo = commentTopInfo;
        this.postRecyclerView = postRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActiveUserListVhBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML are not turned into layout
        // params, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActiveUserListVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout params are built for it, while false keeps the
        // inflater from attaching it; attaching happens on the next lines only when asked.
        View root = inflater.inflate(R.layout.b3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActiveUserListVhBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the view that was not
        // found.
        int id = 0;
        missingId: {
            id = R.id.top_three_ranking_icon;
            ImageView topThreeRankingIcon = ViewBindings.findChildViewById(rootView, id);
            if (topThreeRankingIcon == null) {
                break missingId;
            }
            id = R.id.ranking_num;
            TextView rankingNum = ViewBindings.findChildViewById(rootView, id);
            if (rankingNum == null) {
                break missingId;
            }
            id = R.id.comment_top_info;
            CommentTopInfo commentTopInfo = ViewBindings.findChildViewById(rootView, id);
            if (commentTopInfo == null) {
                break missingId;
            }
            id = R.id.post_recycler_view;
            RecyclerView postRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (postRecyclerView == null) {
                break missingId;
            }
            // The cast throws ClassCastException if rootView is not a LinearLayout.
            return new ActiveUserListVhBinding((LinearLayout) rootView, topThreeRankingIcon, rankingNum, commentTopInfo, postRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
