/*
 * Shows a paged comment list that keeps loading further pages from nextUrl, parsing each page as a
 * CommentListResponse. Each row shows the commenter's avatar and nickname, the comment text, a
 * formatted creation time, and a divider that is hidden on the last row. The avatar and nickname
 * views carry the user id as their tag, and a click on the avatar opens that user's profile.
 */
package app.ranking5;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.settings2.ViewClickListener;
import app.util2.DateUtils2;
import app.adapter.EndlessListAdapter;
import app.nav.Router;
import app.paging2.BaseViewHolder;
import app.ranking.model.CommentListResponse;
import app.core.ViewUtils;

import java.util.Map;

import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

public class RankingCommentAdapter extends EndlessListAdapter {

    public RankingCommentAdapter(EndlessRecyclerView recyclerView, String nextUrl, Map<String, String> headers) {
        super(recyclerView, nextUrl, headers);
    }

    @Override
    public Class<CommentListResponse> getResponseClass() {
        return CommentListResponse.class;
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object item, int position) {
        CommentListResponse.CoinTipComment comment = (CommentListResponse.CoinTipComment) item;
        if (comment.user != null) {
            holder.findDraweeView(R.id.bu3).setImageURI(comment.user.imageUrl);
            holder.findTextView(R.id.bu2).setText(comment.user.nickname);
            holder.findCachedView(R.id.bu3).setTag(comment.user.id);
            holder.findCachedView(R.id.bu2).setTag(comment.user.id);
        } else {
            // Holders are reused, so a comment without a user resets the image, name and tags
            // instead of keeping the previous row's values.
            holder.findDraweeView(R.id.bu3).setImageURI(Uri.EMPTY);
            holder.findTextView(R.id.bu2).setText("");
            holder.findCachedView(R.id.bu3).setTag(null);
            holder.findCachedView(R.id.bu2).setTag(null);
        }
        holder.findTextView(R.id.btz).setText(comment.text);
        TextView tvCreateTime = holder.findTextView(R.id.bu1);
        tvCreateTime.setText(DateUtils2.formatTimestamp(comment.createdAt));

        // This compares with the item adapter's count, so only the last loaded comment loses its
        // divider.
        if (position == itemAdapter.getItemCount() - 1) {
            holder.findCachedView(R.id.bu0).setVisibility(View.GONE);
        } else {
            holder.findCachedView(R.id.bu0).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public BaseViewHolder createItem(ViewGroup parent) {
        BaseViewHolder holder = new BaseViewHolder(
                ViewUtils.inflateView(parent, R.layout.ajm, parent, false)
        );
        holder.findCachedView(R.id.bu3).setOnClickListener(this::onClick);
        holder.findCachedView(R.id.bu2).setOnClickListener(new ViewClickListener(this, 21));
        return holder;
    }

    public void onClick(View v) {
        // Views with no tag, which is the case when the comment has no user, ignore clicks.
        if (v.getTag() != null) {
            Router.openUserProfile(v.getContext(), ((Number) v.getTag()).intValue());
        }
    }
}
