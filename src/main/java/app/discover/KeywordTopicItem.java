/*
 * Lists forum topics page by page from a server endpoint, optionally filtered by a search keyword,
 * and lets the user follow, unfollow or manage each topic from its row. Both constructors fill an
 * ApiRequest and then call setUp, which copies its url and params into the paging base class,
 * fixes the page size, and installs the row click plus, for keyword searches, an empty-state
 * adapter. As pages arrive, onDataLoaded passes the response title to titleCallback, and
 * onFooterBound rewrites the footer and empty-state text around the keyword.
 */
package app.discover;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.nav.Router;
import app.util2.StringUtils2;
import app.util2.AppHelper;
import app.dialog4.TextHighlightUtils;
import app.callback4.ResultCallback;
import app.paging2.RemotePagingAdapter;
import app.paging2.ModelViewHolder;
import app.feed.model.ForumPageResponse;
import app.feed.model.ForumPageResponse.ForumItem;
import app.feed.placeholder.EmptyStateAdapter;
import app.dialog5.ResultRouter;
import app.dialog2.InfoDialog;
import app.callbacks3.PagedResponse;
import app.callback3.ActionListener;
import app.quality.ViewInflater;
import app.post.PostApi;
import app.contribution3.ResultDispatcher2;

/**
 * 根据关键字匹配topic.
 */
public class KeywordTopicItem extends RemotePagingAdapter<ForumItem, KeywordTopicItem.TopicViewHolder> {
    /**
     * args must be assigned before setUp runs, because setUp reads its api, params and keyword.
     */
    public KeywordTopicItem(RemotePagingAdapter.ApiRequest request) {
        super(R.layout.a0d, TopicViewHolder.class);
        this.args = request;
        setUp();
    }

    /**
     * Receives the non-empty title of a loaded ForumPageResponse; while this is null, titles are
     * ignored.
     */
    public ResultCallback<String> titleCallback;
    public RemotePagingAdapter.ApiRequest args;

    /**
     * A url-only request has no keyword, so no empty-state adapter or keyword footer is set up.
     */
    public KeywordTopicItem(String url) {
        super(R.layout.a0d, TopicViewHolder.class);
        args = new RemotePagingAdapter.ApiRequest();
        args.api = url;
        setUp();
    }

    @Override
    public void onFooterBound(TextView footer) {
        // Only a non-empty keyword changes the footer; the footer then shows the keyword in the
        // formatted text, and the same text replaces the empty-state message.
        if (!TextUtils.isEmpty(args.keyWord)) {
            String emptyContent;
            footer.setText(String.format(AppHelper.getString3(R.string.b54), args.keyWord));
            footer.setVisibility(View.VISIBLE);
            if (this.wrappedAdapter instanceof EmptyStateAdapter) {
                emptyContent = String.format(AppHelper.getString3(R.string.b54), args.keyWord);
                ((EmptyStateAdapter) this.wrappedAdapter).text = emptyContent;
            }
        }
    }

    @Override
    public void onDataLoaded(PagedResponse<ForumItem> model) {
        if (titleCallback != null) {
            if (model instanceof ForumPageResponse) {
                String title = ((ForumPageResponse) model).title;
                if (StringUtils2.isNotEmpty(title)) {
                    titleCallback.onResult(title);
                }
            }
        }
    }

    public final void setUp() {
        apiUrl = args.api;
        if (args.apiParams != null) {
            // Without params, requestParams keeps the base class's value, and the limit is then
            // put into it.
            requestParams = args.apiParams;
        }
        putParam("limit", "20");
        modelClass = ForumPageResponse.class;

        // A tapped topic opens its page.
        dataSource.callback = (context, item, position) -> Router.openNovelById(((ForumItem) item).id);
        String searchKey = args.keyWord;
        // These checks test only for null, so an empty keyword still gets the result router and
        // the empty-state adapter, while onFooterBound skips empty keywords.
        if (searchKey != null) {
            dataSource.resultHandler = new ResultRouter(this, 1);
        }

        if (searchKey != null) {
            String emptyContent = String.format(AppHelper.getString3(R.string.b54), args.keyWord);
            addAdapter(wrappedAdapter = new EmptyStateAdapter(R.drawable.zg, null, emptyContent));
        }
    }

    @Override
    public boolean isCurrentKeyword(String key) {
        // A null or empty key always counts as current; any other key must equal the request
        // keyword exactly, so with keyWord "cat" the key "cat" gives true and "Cat" gives false.
        return (key == null || key.isEmpty()) ? true : key.equals(args.keyWord);
    }

    public static class TopicViewHolder extends ModelViewHolder<ForumItem> {

        public RecyclerView.Adapter adapter3;
        public TextView actionButton, watchCountView, participantCountView, nameView;
        public SimpleDraweeView coverView;
        public String keyWord;
        public int position2;
        public ForumItem topic;
        public static final int defaultValue = 0;
        /**
         * Admins get a confirmation dialog, owners get no action, and everyone else toggles
         * following: a topic with isFollowing true is sent false, and the reverse.
         */
        public View.OnClickListener actionListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ForumItem topic = TopicViewHolder.this.topic;
                if (topic.isAdmin) {
                    InfoDialog.InfoDialogBuilder builder = new InfoDialog.InfoDialogBuilder(getContext2());
                    builder.setPositiveText(R.string.bcw);
                    builder.setMessage(R.string.bcy);
                    builder.positiveListener = new ActionListener(TopicViewHolder.this, 8);
                    ViewInflater.show(builder);
                } else if (topic.isOwner()) {
                    return;
                } else {
                    PostApi.followTopic(!TopicViewHolder.this.topic.isFollowing, TopicViewHolder.this.topic.id, new ResultDispatcher2(TopicViewHolder.this, 3));
                }
            }

        };

        public TopicViewHolder(View itemView) {
            super(itemView);
            coverView = (SimpleDraweeView) itemView.findViewById(R.id.aq1);
            TextView auxiliaryView = (TextView) itemView.findViewById(R.id.aul);
            watchCountView = (TextView) itemView.findViewById(R.id.ckf);
            TextView secondaryView = (TextView) itemView.findViewById(R.id.au1);
            participantCountView = (TextView) itemView.findViewById(R.id.ci3);
            actionButton = (TextView) itemView.findViewById(R.id.cjv);
            nameView = (TextView) itemView.findViewById(R.id.cpq);
            actionButton.setOnClickListener(actionListener);
        }

        @Override
        public void bind(ForumItem object, int position) {
            bindData((ForumItem) object);
        }

        public void bindData(ForumItem topic1) {
            this.topic = topic1;
            // The cover falls back from imageUrl to previewImageUrl to bannerImageUrl; when none
            // is set, an empty uri replaces the url an earlier row left on the recycled view.
            if (!TextUtils.isEmpty(topic1.imageUrl)) {
                coverView.setImageURI(topic1.imageUrl);
            } else if (!TextUtils.isEmpty(topic1.previewImageUrl)) {
                coverView.setImageURI(topic1.previewImageUrl);
            } else if (!TextUtils.isEmpty(topic1.bannerImageUrl)) {
                coverView.setImageURI(topic1.bannerImageUrl);
            } else {
                coverView.setImageURI("");
            }
            watchCountView.setText(StringUtils2.formatCompactCount(topic1.watchCount));
            participantCountView.setText(StringUtils2.formatCompactCount(topic1.participantCount));
            nameView.setText(topic1.name);

            // The topic is tagged on three views so that their click handlers can read the bound
            // item.
            itemView.setTag(topic1);
            coverView.setTag(topic1);
            actionButton.setTag(topic1);


            // The button is selected only for a topic the user can still follow, meaning one where
            // the user is not admin, not owner and not already following.
            actionButton.setSelected(!topic1.isAdmin && !topic1.isFollowing && !topic1.isOwner());
            String followStatus;
            // The order matters: an admin who also owns or follows the topic sees the admin label.
            if (topic1.isAdmin) {
                followStatus = getContext2().getResources().getString(R.string.bcw);
            } else if (topic1.isOwner()) {
                followStatus = this.getContext2().getString(R.string.bdh);
            } else if (topic1.isFollowing) {
                followStatus = getContext2().getString(R.string.b3_);
            } else {
                followStatus = getContext2().getString(R.string.b3a);
            }
            actionButton.setText(followStatus);


            // When a keyword is set, the highlighted name replaces the plain name set above.
            if (!TextUtils.isEmpty(keyWord)) {
                TextHighlightUtils.setHighlightedText(nameView, topic1.name, keyWord);
            }

            // A set inherited adapter shows the button; otherwise a set adapter3 hides it, and
            // with neither set the visibility stays as the recycled view had it.
            if (adapter != null) {
                //show follow button
                actionButton.setVisibility(View.VISIBLE);
            } else if (adapter3 != null) {
                actionButton.setVisibility(View.GONE);
            }

        }
    }
}
