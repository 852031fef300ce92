/*
 * A paged list of suggested users, loaded 20 at a time from /api/homepage/interestedUsers together
 * with each user's recent posts. Each card shows an avatar, nickname, subtitle, a follow button
 * and a horizontal strip of post thumbnails from RecentPostsAdapter. A card collapses to zero size
 * when it belongs to the signed-in user or when none of the user's recent posts has an image or a
 * video. Thumbnails without either collapse the same way, and setCardLayout does both. Tapping a
 * card opens the user's profile, and the follow button sends a follow request whose reply is
 * dispatched back to the card's holder.
 */
package app.discover;

import android.os.Bundle;
import app.click.DoubleClickGuard;
import app.nav.UrlHandlerRouter;
import app.util2.AppHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.buffer.CollectionUtils2;
import app.core.ViewUtils;
import app.core2.UserManager;
import app.follow.FollowApi;
import app.model.feed.SuggestionListResponse;
import app.nav.Router;
import app.paging2.ModelViewHolder;
import app.paging2.RemotePagingAdapter;
import app.topic.TopicEvents;
import app.util2.ImageLoader;
import app.util2.ScreenUtils;
import contribution.aitool.ResultDispatcher;
import mobi.renvitec.widget.function.topic.TopicFeedData;
import mobi.renvitec.widget.view.NTUserHeaderView;

import java.util.List;

public class InterestedUsersSection extends RemotePagingAdapter<SuggestionListResponse.SuggestionTopic, InterestedUsersSection.InterestedUserViewHolder> {

    public InterestedUsersSection() {
        super(R.layout.a2v, InterestedUserViewHolder.class);
        apiUrl = "/api/homepage/interestedUsers";
        putParam("limit", "20");
        putParam("show_recent_posts", "true");
        modelClass = SuggestionListResponse.class;
        // A tapped card opens the user's profile.
        dataSource.callback = (context, item, position) -> Router.openUserProfile(context, ((SuggestionListResponse.SuggestionTopic) item).id);
    }

    /**
     * Replaces the view's layout params on each call. A shown view wraps its height and takes the
     * given width, or matches the parent when width is negative; e.g. 340 gives 340 px. A hidden
     * view gets zero size, zero margins and GONE, so the list leaves no gap.
     */
    public static void setCardLayout(int width, boolean withLayout, View view) {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        if (withLayout) {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            if (width < 0) {
                params.width = RecyclerView.LayoutParams.MATCH_PARENT;
            } else {
                params.width = width;
            }

            view.setVisibility(View.VISIBLE);
        } else {
            params.topMargin = 0;
            params.bottomMargin = 0;
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.height = 0;
            params.width = 0;
            view.setVisibility(View.GONE);
        }
        view.setLayoutParams(params);
    }

    public static class InterestedUserViewHolder extends ModelViewHolder<SuggestionListResponse.SuggestionTopic> {
        public NTUserHeaderView avatar;
        public TextView subtitle;
        public TextView followButton;
        public TextView nickname;
        public RecyclerView recentPostsList;
        public RecentPostsAdapter postsAdapter;
        public SuggestionListResponse.SuggestionTopic user;
        public View rootView;

        /**
         * Created as a field initializer, so it exists before the constructor attaches it to
         * followButton. It reads user at click time, so it acts on the most recently bound user.
         */
        public View.OnClickListener followClickListener = new FollowClickListener() {
            @Override
            public void onClick(View view) {
                // An already followed user needs no request.
                if (user.isFollowing)
                    return;

                // Signed-out users are sent to sign-in and no request is made.
                if (!UserManager.isLoggedIn()) {
                    Router.openSignInPage(view.getContext());
                    return;
                }

                // The request uses the source discover, and the result goes to a ResultDispatcher
                // holding this holder with the code 6.
                FollowApi.follow(user.id, "discover", new ResultDispatcher(InterestedUserViewHolder.this, 6));
            }
        };

        /** The follow button's listener; the follow reply reaches this card through holder. */
        public abstract class FollowClickListener implements View.OnClickListener {
            public final InterestedUserViewHolder holder = InterestedUserViewHolder.this;
        }

        public InterestedUserViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            avatar = rootView.findViewById(R.id.amt);
            subtitle = rootView.findViewById(R.id.a54);
            followButton = rootView.findViewById(R.id.cjv);
            nickname = rootView.findViewById(R.id.cq5);
            recentPostsList = rootView.findViewById(R.id.boa);
            followButton.setOnClickListener(followClickListener);
            // Each card owns one thumbnail adapter, laid out horizontally and refilled on every
            // bind.
            postsAdapter = new RecentPostsAdapter();
            recentPostsList.setAdapter(postsAdapter);
            recentPostsList.setLayoutManager(new LinearLayoutManager(rootView.getContext(), RecyclerView.HORIZONTAL, false));
        }

        @Override
        public void bind(SuggestionListResponse.SuggestionTopic model, int position) {
            user = (SuggestionListResponse.SuggestionTopic) model;
            boolean hasPost = false;

            // A user with no recent posts, or the signed-in user, gets a collapsed card and
            // nothing else is bound.
            if (CollectionUtils2.isEmpty(user.recentPosts) || user.id == UserManager.getUserId()) {
                setCardLayout(-1, false, rootView);
                return;
            }

            // A post counts only when it is non-null and has at least one image or a video; e.g.
            // three text-only posts leave hasPost false and the card hidden.
            for (TopicFeedData p : user.recentPosts) {
                if (p != null && (p.images != null && p.images.size() != 0
                        || p.video != null)) {
                    hasPost = true;
                    break;
                }
            }

            if (!hasPost) {
                setCardLayout(-1, false, rootView);
                return;
            }

            setCardLayout(-1, true, rootView);
            avatar.loadAvatar(user.imageUrl, user.avatarBoxUrl);
            subtitle.setText(user.subtitle);
            nickname.setText(user.nickname);
            // The thumbnail adapter shares the user's recentPosts list and is redrawn at once.
            postsAdapter.items = user.recentPosts;
            postsAdapter.notifyDataSetChanged();
            // The user is stored as the tag on both the avatar and the card root.
            avatar.setTag(user);
            rootView.setTag(user);

            if (user.id != UserManager.getUserId()) {
                followButton.setVisibility(View.VISIBLE);
                followButton.setTag(user);
                // A followed user gets a disabled button, anyone else an enabled one, and the
                // label switches between two string resources to match.
                followButton.setEnabled(!user.isFollowing);
                followButton.setText(user.isFollowing ? getContext2().getString(R.string.b3_) : getContext2().getString(R.string.b3a));
            } else {
                followButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static class PostThumbViewHolder extends RecyclerView.ViewHolder {
        public static final int TYPE_DEFAULT = 0;
        public SimpleDraweeView image;
        public TextView title;
        public View overlay;
        public View itemView;

        public PostThumbViewHolder(View view) {
            super(view);
            this.itemView = view;
            image = (SimpleDraweeView) view.findViewById(R.id.ar0);
            title = (TextView) view.findViewById(R.id.coo);
            overlay = view.findViewById(R.id.d39);
        }
    }

    public static class RecentPostsAdapter extends RecyclerView.Adapter {
        public List<TopicFeedData> items;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PostThumbViewHolder thumbViewHolder = (PostThumbViewHolder) holder;
            final TopicFeedData item = items.get(position);
            // With a 1080 px screen where 20 dp is 60 px, each card is (1080 - 60) / 3 = 340 px
            // wide.
            int marginWeight = ScreenUtils.dpToPx(20.0F);
            // three post cards share the screen width
            final int postCardWidth = (ScreenUtils.getCachedScreenWidth(holder.itemView.getContext()) - marginWeight) / 3;
            // Clears the image first, so a recycled holder does not keep the previous post's
            // picture.
            thumbViewHolder.image.setImageURI("");

            // Video posts are tracked as shown and get the overlay; the thumbnail falls back to a
            // bundled resource when the video has no image URL.
            if (item.video != null) {
                TopicEvents.INSTANCE.trackPostShow(item);
                setCardLayout(postCardWidth, true, thumbViewHolder.itemView);

                if (TextUtils.isEmpty(item.video.imageUrl)) {
                    thumbViewHolder.image.setImageURI("res:///2131232649");
                } else {
                    ImageLoader.loadAnimated(thumbViewHolder.image, item.video.imageUrl, true);
                }
                thumbViewHolder.overlay.setVisibility(View.VISIBLE);
            } else {
                thumbViewHolder.overlay.setVisibility(View.GONE);

                // A post with neither a video nor images is collapsed and not tracked; otherwise
                // the first image's original URL is loaded.
                if (item.images == null || item.images.size() == 0) {
                    setCardLayout(postCardWidth, false, thumbViewHolder.itemView);
                } else {
                    TopicEvents.INSTANCE.trackPostShow(item);
                    setCardLayout(postCardWidth, true, thumbViewHolder.itemView);
                    String imgUrl = item.images.get(0).originalUrl;
                    ImageLoader.loadAnimated(thumbViewHolder.image, imgUrl, true);
                }
            }

            thumbViewHolder.title.setText(item.content);

            thumbViewHolder.itemView.setOnClickListener(v -> {
                // Rapid repeat clicks are dropped, so the topic page is not opened twice. The URL
                // path is "/" plus the post id, with first_level=true as a parameter.
                if (!DoubleClickGuard.isFastClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("first_level", true);
                    UrlHandlerRouter.getInstance().openUrl(null,
                            Router.buildUrlWithPath(AppHelper.getString(R.string.bld), "/" + item.id, bundle));
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = ViewUtils.inflateView(parent, R.layout.a_d, parent, false);
            return new PostThumbViewHolder(root);
        }

        @Override
        public int getItemCount() {
            // No list yet means no thumbnails.
            return items == null ? 0 : items.size();
        }
    }
}
