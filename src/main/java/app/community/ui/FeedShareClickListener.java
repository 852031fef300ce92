/*
 * Handles clicks for two unrelated rows, chosen by which constructor built it: a topic feed's
 * share action and a check-in item on the mine page. For a feed, onClick builds a ShareContent
 * with image, text, link, user and post data. It then hands that content to a TrendShareChannel
 * along with a RepostListener that gets the feed, its controller and the position. For a check-in
 * item it clears the item's red dot. If the item also has a click URL, it opens the item and logs
 * a mine_item_click event.
 */
package app.community.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.chat.adapter.MessageListAdapter;
import app.common.CommonUtils;
import app.mine.CheckInData;
import app.model4.UserInfo;
import app.nav.UrlBuilder;
import app.share.channel.TrendShareChannel;

import com.toon.novel.ease.R;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.share.models.ShareContent;
import mobi.renvitec.widget.function.topic.TopicFeedData;

public final class FeedShareClickListener implements View.OnClickListener {
    /**
     * holder and item are typed Object so one class can carry both cases; onClick casts them back
     * by type, so each constructor's argument types must match its branch.
     */
    public final Object holder;
    public final Object item;
    public final int position;
    // 0: share a topic feed, 1: click on a mine item
    public final int type;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                TopicLikeController controller = (TopicLikeController) this.holder;
                TopicFeedData data = (TopicFeedData) this.item;
                ShareContent content = new ShareContent();
                content.imgUrl = CommonUtils.INSTANCE.getShareImageUrl(data);
                content.content = data.content;
                Context context = controller.bottomView.getContext();
                String url;
                // Type 4 posts share a link on host bh0 with the id as the originPostId parameter;
                // every other type uses host bld with the id as the path.
                if (data.type != 4) {
                    UrlBuilder builder = new UrlBuilder();
                    builder.setHost(context.getString(R.string.bld));
                    builder.setPath(String.valueOf(data.id));
                    url = builder.build();
                } else {
                    UrlBuilder builder = new UrlBuilder();
                    builder.setHost(context.getString(R.string.bh0));
                    builder.putString("originPostId", String.valueOf(data.id));
                    url = builder.build();
                }
                content.url = url;
                // Inverted so that posts which can't be reposted to another topic hide the topic
                // picker.
                content.hideTopicChoose = !data.canRepostToOtherTopic;
                String nickname = null;
                UserInfo user = data.user;
                if (user != null) {
                    nickname = user.nickname;
                }
                // A missing user or nickname is sent as an empty string, and a missing user's id
                // is sent as 0.
                content.addCustomData("user_name", nickname == null ? "" : nickname);
                UserInfo author = data.user;
                content.addCustomData("user_id", author != null ? author.id : 0L);
                // post_id is the post's own id, as the other post shares send it.
                content.addCustomData("post_id", data.id);
                TrendShareChannel shareChannel = new TrendShareChannel();
                Context shareContext = controller.bottomView.getContext();
                shareChannel.share(shareContext, content, new RepostListener(data, controller, this.position));
                return;
            }
            // Reached for type 1 and for any other non-zero type.
            default: {
                MessageListAdapter.ItemViewHolder itemViewHolder = (MessageListAdapter.ItemViewHolder) this.holder;
                // markRedDotClicked runs for every item. Opening and logging only happen when clickUrl
                // is non-empty.
                CheckInData.CheckInItem checkInItem = (CheckInData.CheckInItem) this.item;
                boolean hasRedDot = itemViewHolder.shouldShowRedDot(checkInItem);
                itemViewHolder.markRedDotClicked(checkInItem);
                if (!TextUtils.isEmpty(checkInItem.clickUrl)) {
                    itemViewHolder.openItem(checkInItem, null);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", checkInItem.id);
                    bundle.putInt("icon_position", this.position);
                    // Read before markRedDotClicked, so it reports the state the user saw.
                    bundle.putBoolean("has_red_dot", hasRedDot);
                    EventReporter.logEvent("mine_item_click", bundle);
                }
                return;
            }
        }
    }

    /**
     * Both constructors take a position, but in different argument orders; this one sets type 1
     * for a check-in item.
     */
    public FeedShareClickListener(MessageListAdapter.ItemViewHolder itemViewHolder, CheckInData.CheckInItem checkInItem, int position) {
        this.type = 1;
        this.holder = itemViewHolder;
        this.item = checkInItem;
        this.position = position;
    }

    public FeedShareClickListener(TopicLikeController topicLikeController, int position, TopicFeedData topicFeedData) {
        this.type = 0;
        this.holder = topicLikeController;
        this.position = position;
        this.item = topicFeedData;
    }
}
