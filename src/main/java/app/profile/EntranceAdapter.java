/*
 * Shows a single row of up to four entrance icons with names on a user profile, built from the
 * entrances list, and routes a tap on an icon to that entrance's click URL. getItemCount decides
 * from medalConfig, userId and entrances whether the row exists at all. onBindViewHolder first
 * resets the four slots and then fills them in order. The inner click listener reads the adapter's
 * userId at tap time, so URLs opened while viewing another user get that user's id appended as a
 * query parameter.
 */
package app.profile;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.buffer.CollectionUtils2;
import app.paging2.BaseListAdapter2;
import app.paging2.PositionedViewHolder;
import app.nav.UrlHandlerRouter;
import app.core.ViewUtils;
import app.core2.BannerAd2;
import app.core2.UserManager;
import app.core2.UserProfileResponse.UserProfile;

import java.util.List;
import java.util.Locale;

public class EntranceAdapter extends BaseListAdapter2 {

    /**
     * Entries fill the slots by index, with 0 and 1 on the left and 2 and 3 on the right; entries
     * after the fourth are never shown.
     */
    public List<BannerAd2> entrances;
    /**
     * Id of the profile being shown; it is compared with UserManager.getUserId() both to decide
     * whether the row is visible and to tag click URLs.
     */
    public int userId;
    public UserProfile medalConfig;

    @Override
    public int getItemViewType(int position) {
        return 103;
    }

    @Override
    public int getItemCount() {
        // The row is hidden when there is no config or the medal entrance switch is off, whatever
        // entrances holds.
        if (medalConfig == null || !medalConfig.medalEntranceOn) {
            return 0;
        }
        // On the user's own profile the row is kept even with no entrances; bind then leaves every
        // slot hidden.
        if (userId == UserManager.getUserId()) {
            return 1;
        }
        return entrances == null || CollectionUtils2.isEmpty(entrances) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SimpleDraweeView leftIcon1 = holder.itemView.findViewById(R.id.bak);
        TextView leftName1 = holder.itemView.findViewById(R.id.bag);

        // Every slot is hidden first because a recycled holder may still show entries from an
        // earlier bind, and a shorter list would otherwise leave stale icons behind.
        leftIcon1.setVisibility(View.GONE);
        leftName1.setVisibility(View.GONE);
        SimpleDraweeView leftIcon2 = holder.itemView.findViewById(R.id.bal);
        TextView leftName2 = holder.itemView.findViewById(R.id.bah);

        leftIcon2.setVisibility(View.GONE);
        leftName2.setVisibility(View.GONE);
        SimpleDraweeView rightIcon1 = holder.itemView.findViewById(R.id.bam);
        TextView rightName1 = holder.itemView.findViewById(R.id.bai);

        rightIcon1.setVisibility(View.GONE);
        rightName1.setVisibility(View.GONE);
        SimpleDraweeView rightIcon2 = holder.itemView.findViewById(R.id.ban);
        TextView rightName2 = holder.itemView.findViewById(R.id.baj);

        rightIcon2.setVisibility(View.GONE);
        rightName2.setVisibility(View.GONE);

        if (entrances == null) {
            return;
        }

        if (entrances.size() > 0) {
            leftIcon1.setImageURI(entrances.get(0).icon);
            leftIcon1.setVisibility(View.VISIBLE);
            leftIcon1.setOnClickListener(new UrlClickListener(entrances.get(0).clickUrl));
            leftName1.setVisibility(View.VISIBLE);
            leftName1.setText(entrances.get(0).name);
        }

        if (entrances.size() > 1) {
            leftIcon2.setImageURI(entrances.get(1).icon);
            leftIcon2.setVisibility(View.VISIBLE);
            leftIcon2.setOnClickListener(new UrlClickListener(entrances.get(1).clickUrl));
            leftName2.setVisibility(View.VISIBLE);
            leftName2.setText(entrances.get(1).name);
        }

        if (entrances.size() > 2) {
            rightIcon1.setImageURI(entrances.get(2).icon);
            rightIcon1.setVisibility(View.VISIBLE);
            rightIcon1.setOnClickListener(new UrlClickListener(entrances.get(2).clickUrl));
            rightName1.setVisibility(View.VISIBLE);
            rightName1.setText(entrances.get(2).name);
        }

        if (entrances.size() > 3) {
            rightIcon2.setImageURI(entrances.get(3).icon);
            rightIcon2.setVisibility(View.VISIBLE);
            rightIcon2.setOnClickListener(new UrlClickListener(entrances.get(3).clickUrl));
            rightName2.setVisibility(View.VISIBLE);
            rightName2.setText(entrances.get(3).name);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflateView(parent, R.layout.abm, parent, false);
        return new PositionedViewHolder(view);
    }

    public class UrlClickListener implements View.OnClickListener {
        public String url;

        public UrlClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            // A null or empty URL makes the tap do nothing.
            if (!TextUtils.isEmpty(url)) {
                String targetUrl = url;
                // pages opened from another user's profile carry that user's id
                if (userId != UserManager.getUserId()) {
                    // Example: for userId 42, url "/medal" becomes "/medal?user_id=42" and
                    // "/medal?a=1" becomes "/medal?a=1&user_id=42". Locale.ENGLISH keeps the %d
                    // digits in ASCII whatever the device locale is.
                    targetUrl = String.format(Locale.ENGLISH, "%s%suser_id=%d", url,
                            url.contains("?") ? "&" : "?", userId);
                }
                UrlHandlerRouter.getInstance().openUrlWithCallback(v.getContext(), targetUrl, null);
            }
        }
    }
}
