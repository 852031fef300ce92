/*
 * Pages topic posts from a remote endpoint and binds each post into a card showing its author, a
 * video or image cover or a coloured text-only block, badges and a like button. Each constructor
 * sets the endpoint and request parameters, then calls initConfig to set the response model and
 * tap handler, and gives the data source read flags when it is a DurationStore. An optional
 * ApiRequest filter carries a search keyword that drives the footer text, the keyword check and a
 * result dispatcher. PostViewHolder.bind sets visibility for the media, caption, text-only, video
 * icon and count badge views on every call, because holders are reused across posts.
 */
package app.discover;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.core.AppUtils;
import app.nav.Router;
import app.follow.ui.DynamicActionListener;
import app.topic.TopicEvents;
import app.reader.ReaderTextUtils;
import app.click2.ResultDispatcher;
import app.dialog4.TextHighlightUtils;
import app.imageopt.ImageOptimizer;
import app.callbacks3.ReadFlags;
import app.model4.ImageVariants;
import app.model4.UserInfo;
import app.paging2.BaseListAdapter3;
import app.paging2.DurationStore;
import app.paging2.ModelViewHolder;
import app.paging2.RemotePagingAdapter;
import app.feed.placeholder.EmptyStateAdapter;
import textstyle.TextGradientsKt;
import app.feed.model.TopicFeedResponse;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.function.topic.TopicFeedData;
import mobi.renvitec.widget.layout.comments.LikeButton;
import mobi.renvitec.widget.view.NTUserHeaderView;

public class PostFeedPage extends RemotePagingAdapter<TopicFeedData, PostFeedPage.PostViewHolder> {
    public static final int DEFAULT_TYPE;
    /**
     * Search request this page was built from; only the ApiRequest constructor sets it, and
     * onFooterBound and isCurrentKeyword read it.
     */
    public RemotePagingAdapter.ApiRequest filter;

    static {
        DEFAULT_TYPE = 0;
        // Runs once when the class is loaded; the value returned by canOptimize is not kept.
        ImageOptimizer.INSTANCE.canOptimize(ImageOptimizer.OptLevel.Resize);
    }

    /**
     * Topic feed with 10 posts per request. Only the two known endpoints get a topic parameter:
     * "/api/post/feeds" sends topic_ids, and "/api/post/list" sends topic_id plus defined_type set
     * to null; any other endpoint is requested with limit alone.
     */
    public PostFeedPage(String api, String extra, int topicId) {
        super(R.layout.kf, PostViewHolder.class);
        this.apiUrl = api;
        putParam("limit", "10");
        if (api.equals("/api/post/feeds")) {
            putParam("topic_ids", String.valueOf(topicId));
        } else if (api.equals("/api/post/list")) {
            putParam("defined_type", null);
            putParam("topic_id", String.valueOf(topicId));
        }
        initConfig();
        // A fresh ReadFlags with flag H set is attached only when the data source is a
        // DurationStore; any other data source gets no flags.
        ReadFlags readFlags = new ReadFlags();
        readFlags.setFlagH(true);
        BaseListAdapter3<TopicFeedData, PostViewHolder> baseListAdapter3 = this.dataSource;
        if (baseListAdapter3 instanceof DurationStore) {
            ((DurationStore) baseListAdapter3).readFlags = readFlags;
        }
        // Default empty-state view, kept in wrappedAdapter and also added as a child adapter.
        EmptyStateAdapter emptyStateAdapter = new EmptyStateAdapter();
        this.wrappedAdapter = emptyStateAdapter;
        addAdapter(emptyStateAdapter);
    }

    @Override
    public void onFooterBound(TextView textView) {
        RemotePagingAdapter.ApiRequest apiRequest = this.filter;
        // The footer text is changed only when a search keyword is present; otherwise this method
        // leaves the footer view unchanged.
        if (apiRequest != null && !TextUtils.isEmpty(apiRequest.keyWord)) {
            textView.setText(R.string.b53);
            textView.setVisibility(0);
        }
    }

    /**
     * Every constructor calls this right after setting its endpoint and parameters, before
     * attaching read flags.
     */
    public final void initConfig() {
        this.modelClass = TopicFeedResponse.class;
        // A tapped post opens its detail page, as in PostFeedItem.
        this.dataSource.callback = (context, item, position) -> Router.openPostDetail(context, ((TopicFeedData) item).id, ((TopicFeedData) item).beAudioCommunity(), position, false);
    }

    @Override
    public boolean isCurrentKeyword(String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        return keyword.equals(this.filter.keyWord);
    }

    /**
     * Card for one post; the views are looked up once here and refilled by bind each time the
     * holder is reused.
     */
    public static class PostViewHolder extends ModelViewHolder<TopicFeedData> {
        public static final int DEFAULT_POSITION;
        public RecyclerView.Adapter itemListener;
        /**
         * Search term to highlight in the post text; when it is null or empty no highlighting is
         * done.
         */
        public String keyword;
        public View mediaContainer;
        public MTSimpleDraweeView coverImage;
        public TextView topBadge;
        public TextView contentText;
        public TextView textOnlyContent;
        public NTUserHeaderView userHeader;
        public TextView nameText;
        public LikeButton likeButton;
        public View videoIcon;
        public View imageCountBadge;
        public TextView imageCountText;
        public View reviewBadge;

        static {
            DEFAULT_POSITION = 0;
        }

        public PostViewHolder(View view) {
            super(view);
            this.mediaContainer = view.findViewById(R.id.yn);
            this.coverImage = (MTSimpleDraweeView) view.findViewById(R.id.yo);
            this.topBadge = (TextView) view.findViewById(R.id.azf);
            this.contentText = (TextView) view.findViewById(R.id.z9);
            this.textOnlyContent = (TextView) view.findViewById(R.id.aqt);
            this.userHeader = (NTUserHeaderView) view.findViewById(R.id.d1x);
            this.nameText = (TextView) view.findViewById(R.id.bgz);
            this.likeButton = (LikeButton) view.findViewById(R.id.b5_);
            this.videoIcon = view.findViewById(R.id.d39);
            this.imageCountBadge = view.findViewById(R.id.bdg);
            this.imageCountText = (TextView) view.findViewById(R.id.aqn);
            this.reviewBadge = view.findViewById(R.id.bga);
            view.findViewById(R.id.a47);
        }

        @Override
        public void bind(final TopicFeedData topicFeedData, int position) {
            TopicEvents.INSTANCE.trackPostShow(topicFeedData);
            UserInfo userInfo = topicFeedData.user;
            if (userInfo != null) {
                this.userHeader.setHeaderPath(userInfo.imageUrl, userInfo.avatarBoxUrl);
                // Only positive user ids get a click listener; with an id of 0 or less the
                // listener from the previous post is cleared.
                if (userInfo.id > 0L) {
                    this.userHeader.setOnClickListener(v -> Router.openUserProfile(v.getContext(), userInfo.id));
                } else {
                    this.userHeader.setOnClickListener(null);
                }
                this.nameText.setText(userInfo.nickname);
                UserInfo.NameColor nameColor = userInfo.nameColor;
                // A name colour paints the nickname with a start-to-end gradient; without one, any
                // gradient left by an earlier post is cleared.
                if (nameColor != null) {
                    TextGradientsKt.applyGradient(this.nameText, nameColor.startColor, nameColor.endColor);
                } else {
                    TextGradientsKt.clearGradient(this.nameText);
                }
            } else {
                // Without a user, the avatar, click listener and name are all cleared so nothing
                // from a recycled post stays visible.
                this.userHeader.setHeaderPath(null, null);
                this.userHeader.setOnClickListener(null);
                this.nameText.setText("");
            }
            boolean hasContent = true;
            // Video posts always get a 1.3333334 cover with the video icon shown, the text-only
            // block hidden and no image count badge.
            if (topicFeedData.video != null) {
                this.mediaContainer.setVisibility(0);
                this.videoIcon.setVisibility(0);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.mediaContainer.getLayoutParams();
                // ConstraintLayout reads a bare number in dimensionRatio as width divided by
                // height; String.valueOf turns this float into "1.3333334".
                float ratio = 1.3333334f;
                layoutParams.dimensionRatio = String.valueOf(ratio);
                this.mediaContainer.setLayoutParams(layoutParams);
                // With no cover URL a bundled resource image is shown instead of loading from the
                // network.
                if (TextUtils.isEmpty(topicFeedData.video.imageUrl)) {
                    this.coverImage.setImageURI("res:///2131232649");
                } else {
                    ImageOptimizer.INSTANCE.loadImage(this.coverImage, topicFeedData.video.imageUrl, 2.5f, 1.33f);
                }
                this.textOnlyContent.setVisibility(8);
                TextView textView = this.contentText;
                String content = topicFeedData.content;
                // Content that is null, empty or only whitespace hides the caption; setText still
                // runs with the raw content either way.
                if (content == null || content.trim().length() <= 0) {
                    hasContent = false;
                }
                textView.setVisibility(hasContent ? 0 : 8);
                this.contentText.setText(topicFeedData.content);
                this.imageCountBadge.setVisibility(8);
            } else {
                // For posts without a video, type 4 still shows the video icon.
                this.videoIcon.setVisibility(topicFeedData.type == 4 ? 0 : 8);
                List<ImageVariants> list = topicFeedData.images;
                if (list != null && list.size() > 0) {
                    this.mediaContainer.setVisibility(0);
                    // The first image's width/height is clamped to 0.75..1.3333334: for example
                    // 1080x1920 gives 0.5625 and becomes 0.75, 1920x1080 gives about 1.78 and
                    // becomes 1.3333334, and 1000x1000 stays 1.0.
                    float ratio = Math.min(Math.max((float) topicFeedData.images.get(0).width / topicFeedData.images.get(0).height, 0.75f), 1.3333334f);
                    // Type 4 posts ignore the image shape and always use the portrait ratio 0.75.
                    if (topicFeedData.type == 4) {
                        ratio = 0.75f;
                    }
                    ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.mediaContainer.getLayoutParams();
                    layoutParams2.dimensionRatio = String.valueOf(ratio);
                    this.mediaContainer.setLayoutParams(layoutParams2);
                    MTSimpleDraweeView mTSimpleDraweeView = this.coverImage;
                    Objects.requireNonNull(mTSimpleDraweeView);
                    // The smaller variant is preferred; originalUrl is used only when imageMin2Url
                    // is null, so an empty string is still passed on.
                    String imageUrl = topicFeedData.images.get(0).imageMin2Url;
                    if (imageUrl == null) {
                        imageUrl = topicFeedData.images.get(0).originalUrl;
                    }
                    ImageOptimizer.INSTANCE.loadImage(mTSimpleDraweeView, imageUrl, 2.5f, 0.75f);
                    this.textOnlyContent.setVisibility(8);
                    TextView textView2 = this.contentText;
                    String content = topicFeedData.content;
                    if (content == null || content.trim().length() <= 0) {
                        hasContent = false;
                    }
                    textView2.setVisibility(hasContent ? 0 : 8);
                    this.contentText.setText(topicFeedData.content);
                    // With a keyword set, the caption just written is replaced by a version with
                    // the keyword highlighted.
                    if (!TextUtils.isEmpty(this.keyword)) {
                        TextHighlightUtils.setHighlightedText(this.contentText, topicFeedData.content, this.keyword);
                    }
                    // The count badge appears only for two or more images; for example 3 images
                    // show "3".
                    if (topicFeedData.images.size() > 1) {
                        this.imageCountBadge.setVisibility(0);
                        this.imageCountText.setText(String.valueOf(topicFeedData.images.size()));
                    } else {
                        this.imageCountBadge.setVisibility(8);
                    }
                } else {
                    // Posts with neither a video nor images show their content in the text-only
                    // block on a gradient background.
                    this.imageCountBadge.setVisibility(8);
                    this.mediaContainer.setVisibility(8);
                    this.contentText.setVisibility(8);
                    this.textOnlyContent.setVisibility(0);
                    this.textOnlyContent.setText(topicFeedData.content);
                    if (!TextUtils.isEmpty(this.keyword)) {
                        TextHighlightUtils.setHighlightedText(this.textOnlyContent, topicFeedData.content, this.keyword);
                    }
                    Drawable background = this.textOnlyContent.getBackground();
                    // Missing colours are filled with two defaults written back into the post
                    // data, so later binds of the same post find them already set.
                    if (topicFeedData.backgroundColor == null) {
                        ArrayList<String> arrayList = new ArrayList<>();
                        topicFeedData.backgroundColor = arrayList;
                        arrayList.add("#5aa8Dc");
                        topicFeedData.backgroundColor.add("#a1ceed");
                    }
                    // The gradient is applied only when the background is a GradientDrawable and
                    // at least two colours exist; only the first two colours are used.
                    if (background instanceof GradientDrawable) {
                        List<String> list2 = topicFeedData.backgroundColor;
                        if (list2 != null && list2.size() > 1) {
                            // mutate() gives this view its own drawable state, so recolouring it
                            // does not change other views that use the same drawable resource.
                            Drawable mutate = background.mutate();
                            ((GradientDrawable) mutate).setColors(new int[]{ReaderTextUtils.Companion.parseColorOrDefault(topicFeedData.backgroundColor.get(0), 0xFF5AA8DC), ReaderTextUtils.Companion.parseColorOrDefault(topicFeedData.backgroundColor.get(1), 0xFFA1CEED)});
                            this.textOnlyContent.setBackground(mutate);
                        }
                    }
                }
            }
            // The badge background must be a GradientDrawable. Top only shows "TOP" in the top
            // colour; excellent only shows the excellent label in the other colour; both show that
            // label followed by " TOP" in the top colour; neither hides the badge.
            GradientDrawable gradientDrawable = (GradientDrawable) this.topBadge.getBackground();
            boolean isTop = topicFeedData.isTop;
            if (isTop && !topicFeedData.isExcellent) {
                this.topBadge.setVisibility(0);
                this.topBadge.setText("TOP");
                gradientDrawable.setColor(getContext2().getResources().getColor(R.color.tw));
            } else if (topicFeedData.isExcellent && !isTop) {
                this.topBadge.setVisibility(0);
                this.topBadge.setText(R.string.ag_);
                gradientDrawable.setColor(getContext2().getResources().getColor(R.color.tv));
            } else if (topicFeedData.isExcellent && isTop) {
                this.topBadge.setVisibility(0);
                this.topBadge.setText(R.string.ag_);
                TextView textView3 = this.topBadge;
                textView3.setText(((Object) textView3.getText()) + " TOP");
                gradientDrawable.setColor(getContext2().getResources().getColor(R.color.tw));
            } else {
                this.topBadge.setVisibility(8);
            }
            if (topicFeedData.beNeedReview()) {
                this.reviewBadge.setVisibility(0);
            } else {
                this.reviewBadge.setVisibility(8);
            }
            // Sizes are set on every bind, then the like count, liked state and a new click
            // listener built from this holder, the post and its position.
            this.likeButton.setLikeIconTextSize(19);
            this.likeButton.setLikeCountTextSize(13);
            this.likeButton.setLikeCount(topicFeedData.likeCount);
            this.likeButton.setLikeState(topicFeedData.isLiked, true);
            this.likeButton.setOnClickListener(new DynamicActionListener(this, topicFeedData, position, 1));
        }
    }

    /**
     * Default feed; the page size depends on AppUtils.isDoubleColumnTopic(). No empty-state adapter is added here.
     */
    public PostFeedPage() {
        super(R.layout.kf, PostViewHolder.class);
        this.apiUrl = "/api/post/feeds";
        // Example: in double-column mode each request asks for 30 posts, otherwise 10.
        putParam("limit", AppUtils.isDoubleColumnTopic() ? "30" : "10");
        initConfig();
        ReadFlags readFlags = new ReadFlags();
        readFlags.setFlagH(true);
        BaseListAdapter3<TopicFeedData, PostViewHolder> baseListAdapter3 = this.dataSource;
        if (baseListAdapter3 instanceof DurationStore) {
            ((DurationStore) baseListAdapter3).readFlags = readFlags;
        }
    }

    /**
     * Search or filtered feed: the endpoint and parameters come from the request, which is kept in
     * filter for the footer and keyword checks.
     */
    public PostFeedPage(RemotePagingAdapter.ApiRequest apiRequest) {
        super(R.layout.kf, PostViewHolder.class);
        this.filter = apiRequest;
        this.apiUrl = apiRequest.api;
        Map<String, String> map = apiRequest.apiParams;
        // A non-null parameter map from the request becomes the parameter set before limit is
        // added; with a null map the existing parameters stay.
        if (map != null) {
            this.requestParams = map;
        }
        putParam("limit", AppUtils.isDoubleColumnTopic() ? "30" : "10");
        initConfig();
        ReadFlags readFlags = new ReadFlags();
        readFlags.setFlagH(true);
        BaseListAdapter3<TopicFeedData, PostViewHolder> baseListAdapter3 = this.dataSource;
        if (baseListAdapter3 instanceof DurationStore) {
            ((DurationStore) baseListAdapter3).readFlags = readFlags;
        }
        // A result dispatcher is installed whenever keyWord is non-null, even when it is an empty
        // string.
        if (apiRequest.keyWord != null) {
            baseListAdapter3.resultHandler = new ResultDispatcher(apiRequest, 2);
        }
        // The empty state uses a fixed icon resource and the same text the footer shows for
        // keyword searches.
        EmptyStateAdapter emptyStateAdapter = new EmptyStateAdapter(Integer.valueOf(2131231870), Integer.valueOf(R.string.b53));
        this.wrappedAdapter = emptyStateAdapter;
        addAdapter(emptyStateAdapter);
    }
}
