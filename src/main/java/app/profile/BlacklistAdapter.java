/*
 * Lists the users in a blocked-users endless list, parsing each page as BlacklistResponse through
 * the EndlessListAdapter base. Each row shows the avatar, the nickname coloured by VIP level, and
 * a block button set from the user's blocking flag. Tapping the avatar opens that user's profile
 * using the id stored in the view tag.
 */
package app.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.util.Map;

import app.adapter.EndlessListAdapter;
import app.core.ViewUtils;
import app.nav.Router;
import app.paging2.BaseViewHolder;
import mobi.renvitec.module.usercenter.views.UserBlockBtn;
import mobi.renvitec.widget.recylerview.EndlessRecyclerView;
import usercenter.BlacklistResponse;

public class BlacklistAdapter extends EndlessListAdapter implements View.OnClickListener {
    /**
     * The recycler view and userId arguments are ignored; only the URL and query map reach the
     * base class.
     */
    public BlacklistAdapter(EndlessRecyclerView endlessRecyclerView, String str, Map<String, String> map, int userId) {
        super(null, str, map);
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, Object obj, int position) {
        BlacklistResponse.BlacklistUser blacklistUser = (BlacklistResponse.BlacklistUser) obj;
        SimpleDraweeView findDraweeView = baseViewHolder.findDraweeView((int) R.id.d1x);
        findDraweeView.setImageURI(blacklistUser.imageUrl);
        findDraweeView.setOnClickListener(this);
        // The user id stored here is what onClick reads back, so the tag must stay an Integer.
        findDraweeView.setTag(Integer.valueOf(blacklistUser.id));
        TextView findTextView = baseViewHolder.findTextView((int) R.id.bgx);
        findTextView.setText(blacklistUser.nickname);
        // Any vipLevel above 0 uses the q3 colour and 0 or below uses lt; both branches set a
        // colour, so recycled rows never keep a stale one.
        if (blacklistUser.vipLevel > 0) {
            findTextView.setTextColor(findTextView.getContext().getResources().getColor(R.color.q3));
        } else {
            findTextView.setTextColor(findTextView.getContext().getResources().getColor(R.color.lt));
        }
        UserBlockBtn userBlockBtn = (UserBlockBtn) baseViewHolder.findCachedView(R.id.mh);
        // Status 1 means currently blocking and 0 means not.
        userBlockBtn.setStatus(blacklistUser.isBlocking ? 1 : 0);
        userBlockBtn.setUserId(blacklistUser.id);
    }

    @Override
    public Class<BlacklistResponse> getResponseClass() {
        return BlacklistResponse.class;
    }

    @Override
    public void onClick(View view) {
        // Reads the Integer tag set in bindItem; a view without that tag would fail the cast.
        int intValue = ((Integer) view.getTag()).intValue();
        Router.openUserProfile(view.getContext(), intValue);
    }

    @Override
    public BaseViewHolder createItem(ViewGroup viewGroup) {
        return new BaseViewHolder(ViewUtils.inflateView(viewGroup, (int) R.layout.aaq, viewGroup, false));
    }
}
