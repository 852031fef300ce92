/*
 * Supplies one fixed row at the head of a chat member list: a static avatar and a label, with the
 * selection marker hidden. Tapping the row builds a URL from a string resource with the
 * conversation id and opens it through the URL router.
 */
package app.greeting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.view.NTUserHeaderView;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.paging2.BaseListAdapter2;
import app.paging2.BaseViewHolder;
import app.core.ViewUtils;

public class ChatEntryAdapter extends BaseListAdapter2 {
    /**
     * The tap reads this field, so a change made after binding affects the next tap.
     */
    public String conversationId;

    public ChatEntryAdapter(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ((NTUserHeaderView) holder.findCachedView(R.id.d1x)).setAvatar("res:///2131231409", "");
        TextView textView = holder.findTextView(R.id.bgx);
        textView.setText(holder.itemView.getContext().getResources().getString(R.string.anl));
        View selectView = holder.findImageView(R.id.sq);
        // This row is an entry rather than a member, so within this adapter its selection marker
        // is always hidden.
        selectView.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("conversationId", conversationId);
                // The bundle's conversationId goes into the URL built from R.string.bix, which is
                // the same URL that ChatMemberAdapter opens for its invite row.
                String url = Router.buildUrlFromResource(R.string.bix, bundle);
                UrlHandlerRouter.getInstance().openUrlWithCallback(v.getContext(), url, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(ViewUtils.inflateView(parent, R.layout.adm, parent, false));
    }
}
