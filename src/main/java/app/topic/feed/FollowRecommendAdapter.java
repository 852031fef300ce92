/*
 * Shows the suggested-user section of a feed as a single item holding a title, a more view, a
 * refresh view and a horizontal RecyclerView of users. The outer adapter reports one item only
 * while response has a non-empty data list. Binding that item hands the list to the inner
 * UserAdapter and wires the more and refresh clicks to shared listeners. UserAdapter inflates one
 * card per SuggestionTopic, and its two click listeners turn the clicked view back into an adapter
 * position for the UserActionListener. UserViewHolder fills each card and collapses the card of
 * the signed-in user.
 */
package app.topic.feed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.core.ViewUtils;
import app.core2.UserManager;
import app.model.feed.SuggestionListResponse;
import app.model.feed.SuggestionListResponse.SuggestionTopic;
import app.paging2.BaseViewHolder;
import app.util2.AppHelper;
import app.util2.DeviceInfo2;
import app.clickhandler.SimpleClickListener;
import mobi.renvitec.common.event.EventReporter;

import java.util.List;

import mobi.renvitec.widget.textview.SpecialColorThemeTextView;
import mobi.renvitec.widget.textview.ThemeTextView;

public class FollowRecommendAdapter extends RecyclerView.Adapter {
    public UserActionListener listener;
    public UserAdapter userAdapter = new UserAdapter();
    /**
     * Read directly by getItemCount and onBindViewHolder. After replacing it, the outer adapter
     * must be notified for the row to appear, disappear or rebind.
     */
    public SuggestionListResponse response;

    /**
     * Set in onCreateViewHolder, so these fields point at the views of the most recently created
     * holder. With at most one item, that is the holder being bound.
     */
    public ThemeTextView titleView;
    public View moreView;
    public View refreshView;

    public RecyclerView list;

    public FollowRecommendAdapter(UserActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ViewUtils.inflateView(parent, R.layout.a68, parent, false);
        BaseViewHolder holder =  new BaseViewHolder(itemView);
        titleView = (ThemeTextView) holder.findCachedView(R.id.cpc);
        refreshView = holder.findCachedView(R.id.bcj);
        moreView = holder.findCachedView(R.id.bce);

        list = (RecyclerView) holder.findCachedView(R.id.bsf);
        list.setAdapter(userAdapter);
        list.setLayoutManager(new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        // Returns 1 when data holds at least one user and 0 otherwise, so onBindViewHolder never
        // runs with a null response or an empty list.
        return (response != null
                && response.data != null
                && !response.data.isEmpty()) ? 1 : 0 ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;

        // The inner adapter gets the same list object, and notifyDataSetChanged rebinds every
        // card.
        userAdapter.users = response.data;
        userAdapter.notifyDataSetChanged();

        titleView.setVisibility(View.VISIBLE);
        moreView.setOnClickListener(ActionClickListener.INFO_DIALOG);
        refreshView.setOnClickListener(SimpleClickListener.ONE);
        list.setVisibility(View.VISIBLE);
    }

    public class UserAdapter extends RecyclerView.Adapter<UserViewHolder> {
        public List<SuggestionTopic> users;

        @Override
        public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewUtils.inflateView(parent, R.layout.a69, parent, false);
            UserViewHolder viewHolder = new UserViewHolder(view);
            // Listeners are attached once here rather than in onBindViewHolder, because they look
            // up the position at click time.
            viewHolder.followButton.setOnClickListener(profileClick);
            view.setOnClickListener(itemClick);
            return viewHolder;
        }


        public View.OnClickListener profileClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow button's parent is taken to be the card root, so the button must sit
                // directly inside it. The position is forwarded as returned and may be
                // RecyclerView.NO_POSITION (-1) when that parent is not an attached child of the
                // list.
                int position =
                        list.getChildAdapterPosition((View) v.getParent());
                //点击事件统计
                if (listener != null) {
                    EventReporter.reportButtonClick("关注可能感兴趣的人", null);
                    listener.onFollowHintClick(position);
                }

            }
        };

        public View.OnClickListener itemClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = list.getChildAdapterPosition(view);
                // The range check ignores clicks whose position is -1 or no longer falls inside
                // users.
                if (listener != null && position >= 0 && position < users.size()) {
                    EventReporter.reportButtonClick("点击可能感兴趣的人", null);
                    SuggestionTopic user = users.get(position);
                    listener.onUserClick(user.id);
                }
            }
        };
        @Override
        public void onBindViewHolder(UserViewHolder holder, int position) {
            SuggestionTopic item = users.get(position);
            holder.bind(item);
        }

        @Override
        public int getItemCount() {
            return users == null ? 0 : users.size();
        }
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {

        public SpecialColorThemeTextView nickname;
        public TextView subtitle;
        public SimpleDraweeView avatar, avatarBox;
        public View itemView;
        public TextView followButton;

        public UserViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            nickname = (SpecialColorThemeTextView) itemView.findViewById(R.id.cln);
            subtitle = (TextView) itemView.findViewById(R.id.coo);
            followButton = (TextView) itemView.findViewById(R.id.cjv);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.ath);
            avatarBox= (SimpleDraweeView) itemView.findViewById(R.id.ati);
        }
        public void bind(SuggestionTopic item) {
            // The card whose id equals the signed-in user's id is hidden.
            boolean visible = (item.id != UserManager.getUserId());
            ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visible) {
                lp.topMargin = DeviceInfo2.getCachedInt(1);
                lp.bottomMargin = DeviceInfo2.getCachedInt(1);
                lp.setMarginStart(DeviceInfo2.getCachedInt(6));
                lp.setMarginEnd(DeviceInfo2.getCachedInt(6));
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = DeviceInfo2.getCachedInt(110);
                itemView.setVisibility(View.VISIBLE);
            } else {
                // Setting the view to GONE is paired with zero margins and size so the hidden card
                // leaves no gap. The visible branch restores every value because holders are
                // recycled.
                itemView.setVisibility(View.GONE);
                lp.topMargin = 0;
                lp.bottomMargin = 0;
                lp.setMarginStart(0);
                lp.setMarginEnd(0);
                lp.height = 0;
                lp.width = 0;
            }
            itemView.setLayoutParams(lp);

            if (TextUtils.isEmpty(item.nickname)) {
                nickname.setText("");
            } else {
                nickname.setText(item.nickname);
                // Nicknames with vipLevel above 0 get the R.color.q3 highlight. Others have it
                // cleared, so a recycled card does not carry the highlight over.
                if (item.vipLevel > 0) {
                    nickname.setSpecialColor(AppHelper.getApplication().getResources()
                            .getColor(R.color.q3));
                } else {
                    nickname.clearSpecialColor();
                }
            }

            if (TextUtils.isEmpty(item.subtitle)) {
                subtitle.setText("");
            } else {
                subtitle.setText(item.subtitle);
            }
            int colorId;
            Context context = subtitle.getContext();
            if (TextUtils.isEmpty(item.subtitleColor)) {
                colorId = ContextCompat.getColor(context, R.color.mo);
            } else {
                try {
                    // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB". A string
                    // it cannot parse, such as "#12", throws IllegalArgumentException, and the
                    // default R.color.mo is used instead.
                    colorId = Color.parseColor(item.subtitleColor);
                } catch (Exception e) {
                    colorId = ContextCompat.getColor(context, R.color.mo);
                }
            }
            subtitle.setTextColor(colorId);

            if (TextUtils.isEmpty(item.avatarBoxUrl)) {
                avatarBox.setImageURI("");
            } else {
                avatarBox.setImageURI(item.avatarBoxUrl);
            }

            if (TextUtils.isEmpty(item.imageUrl)) {
                avatar.setImageURI("");
            } else {
                avatar.setImageURI(item.imageUrl);
            }

            // An already-followed user gets a disabled button, so profileClick fires only for
            // users not yet followed.
            followButton.setEnabled(!item.isFollowing);
            if (item.isFollowing) {
                followButton.setText(R.string.abc);
            } else {
                followButton.setText(followButton.getContext().getString(R.string.b3a));
            }
        }
    }

    /**
     * Implemented by the host. onFollowHintClick receives the card position from the follow
     * button, and onUserClick receives the SuggestionTopic id of a tapped card.
     */
    public interface UserActionListener {
        void onFollowHintClick(int position);
        void onUserClick(long id);
    }

}
