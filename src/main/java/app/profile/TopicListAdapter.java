/*
 * Lists topics page by page, with the base class parsing each page as TopicResponse. Each row
 * shows the topic image, falling back to the banner image, and the name with a leading "#". It
 * also sets up a follow button whose status reflects ownership or following. Tapping the image
 * opens the novel whose id is the topic id kept in the tag.
 */
package app.profile;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.util.Map;

import app.adapter.EndlessListAdapter;
import app.core.ViewUtils;
import app.core2.UserManager;
import app.nav.Router;
import app.paging2.BaseViewHolder;
import mobi.renvitec.module.usercenter.views.TopicFollowBtn;
import mobi.renvitec.widget.recylerview.EndlessRecyclerView;
import usercenter.TopicResponse;

public class TopicListAdapter extends EndlessListAdapter implements View.OnClickListener {
    /**
     * The recycler view and userId arguments are ignored; only the URL and params reach the base
     * class.
     */
    public TopicListAdapter(EndlessRecyclerView endlessRecyclerView, String str, Map<String, String> map, int userId) {
        super(null, str, map);
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, Object obj, int position) {
        TopicResponse.Topic topic = (TopicResponse.Topic) obj;
        SimpleDraweeView findDraweeView = baseViewHolder.findDraweeView((int) R.id.d1x);
        // Falls back to bannerImageUrl whenever image_url is null or empty.
        if (!TextUtils.isEmpty(topic.image_url)) {
            findDraweeView.setImageURI(topic.image_url);
        } else {
            findDraweeView.setImageURI(topic.bannerImageUrl);
        }
        findDraweeView.setOnClickListener(this);
        findDraweeView.setTag(Integer.valueOf(topic.id));
        baseViewHolder.findTextView((int) R.id.bgx).setText("#" + topic.name);
        TopicFollowBtn topicFollowBtn = (TopicFollowBtn) baseViewHolder.findCachedView(R.id.ahr);
        int status = 0;
        // An ownerId of 0 never counts as owned. Ownership beats following: with ownerId 42 and
        // signed-in user 42 the status is 3 even if isFollowing is true; otherwise following gives
        // 1 and anything else gives 0.
        if (topic.ownerId != 0 && UserManager.getUserId() == topic.ownerId) {
            status = 3;
        } else if (topic.isFollowing) {
            status = 1;
        }
        topicFollowBtn.setStatus(status);
        topicFollowBtn.setTopicId(topic.id);
    }

    @Override
    public Class<TopicResponse> getResponseClass() {
        return TopicResponse.class;
    }

    @Override
    public void onClick(View view) {
        // The tag holds the topic id set in bindItem, and that id is passed on as the novel id.
        Router.openNovelById(((Integer) view.getTag()).intValue());
    }

    @Override
    public BaseViewHolder createItem(ViewGroup viewGroup) {
        return new BaseViewHolder(ViewUtils.inflateView(viewGroup, (int) R.layout.abr, viewGroup, false));
    }
}
