/*
 * Renders the header above the tip ranking: the viewer's own tipped coins, an optional clickable
 * banner and a top-three block. setTipsResultModel binds a whole TipsListResponse. It fills the
 * banner only when the response carries banner data with a positive height, and fills the three
 * podium slots only when there are at least four tippers. Avatars carry the user id as their view
 * tag and the banner carries its click URL; onClick reads these tags to open a profile or the URL.
 */
package mobi.renvitec.function.reward;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.nav.UrlHandlerRouter;
import app.nav.Router;

import app.util2.StringUtils2;

import app.tips.TipsListResponse;

import java.util.ArrayList;

import mobi.renvitec.common.event.EventReporter;

public class RewardListHeaderView extends LinearLayout implements View.OnClickListener {

    public TextView coinsText;

    public View topThreeContainer;

    public SimpleDraweeView bannerView;

    public int contentId;

    public TipsListResponse tipsResult;

    public RewardListHeaderView(Context context, int contentId) {
        super(context);
        this.contentId = contentId;
        // Inflated without attaching and then added, so the layout becomes this view's only child
        // before the lookups below search it.
        View view = LayoutInflater.from(context).inflate(R.layout.abw, this, false);
        addView(view);

        topThreeContainer = findViewById(R.id.ce_);
        coinsText = findViewById(R.id.bdx);
        bannerView = findViewById(R.id.ci);

        // Starts at 0 coins until setTipsResultModel supplies the real count.
        coinsText.setText(String.format(getResources().getString(R.string.aqx), 0));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Avatar tags are set only when the slot's user exists, so a slot without a user has no
        // tag and clicking it does nothing.
        if (id == R.id.ce5 || id == R.id.ce6 || id == R.id.ce7) {
            if (v.getTag() instanceof Number) {
                Object tag = v.getTag();
            if (tag instanceof Number) {
                Router.openUserProfile(v.getContext(), ((Number) tag).intValue());
            }
            }
        } else if (id == R.id.ci) {
            // The banner's tag is the click URL set in setTipsResultModel; an empty URL opens
            // nothing and reports no event.
            String url = (String) v.getTag();
            if (!StringUtils2.isEmpty(url)) {
                UrlHandlerRouter.getInstance().openUrl(v.getContext(), url);
                Bundle bundle = new Bundle();
                bundle.putString("content_id", "" + contentId);
                bundle.putString("url", url);
                EventReporter.report(v.getContext(), "reward_banner_click", bundle);
            }
        }
    }

    public void setTipsResultModel(TipsListResponse tipsResult) {
        this.tipsResult = tipsResult;
        // Requiring a positive height keeps the aspect-ratio division from dividing by zero;
        // without banner data, the banner keeps whatever an earlier call gave it.
        if (tipsResult.extend != null && tipsResult.extend.height > 0) {
            bannerView.setImageURI(tipsResult.extend.imageUrl);
            bannerView.setAspectRatio(tipsResult.extend.width / tipsResult.extend.height);
            bannerView.setTag(tipsResult.extend.clickUrl);
            bannerView.setOnClickListener(this);
        }
        coinsText.setText(String.format(getResources().getString(R.string.aqx), tipsResult.coinsMyTips));
        if (this.tipsResult != null) {
            // top three
            ArrayList<TipsListResponse.TopTipper> datas = this.tipsResult.data;
            final int CNT_TOP = 3;
            // Needs at least four entries, not three: with exactly three tippers the block stays
            // hidden and RewardActivity shows all three in the list instead.
            if (datas != null && datas.size() >= (CNT_TOP + 1)) {
                topThreeContainer.setVisibility(VISIBLE);
                {
                    TipsListResponse.TopTipper topTipper = datas.get(0);
                    SimpleDraweeView head = findViewById(R.id.ce5);
                    TextView title = findViewById(R.id.cdq);
                    TextView asCoins = findViewById(R.id.cd2);
                    // Cleared first, so a tag from an earlier binding cannot open a former user's
                    // profile.
                    head.setTag(null);
                    // Without a user, the slot keeps its earlier avatar and name, with no tag, but
                    // still gets the coin count and the click listener.
                    if (topTipper.user != null) {
                        head.setImageURI(topTipper.user.imageUrl);
                        title.setText(topTipper.user.nickname);
                        // Names of users with vipLevel above 0 use color q3 and all others use lt;
                        // both branches set a color, so a rebound slot never keeps an old one.
                        if (topTipper.user.vipLevel > 0) {
                            title.setTextColor(title.getContext().getResources().getColor(R.color.q3));
                        } else {
                            title.setTextColor(title.getContext().getResources().getColor(R.color.lt));
                        }
                        head.setTag(topTipper.user.id);
                    }
                    // The coin count is followed directly by string a, with no space between them.
                    asCoins.setText(topTipper.coins + getResources().getString(R.string.a));
                    head.setOnClickListener(this);
                }
                {
                    // Second slot, bound exactly like the first but from datas.get(1).
                    TipsListResponse.TopTipper topTipper = datas.get(1);
                    SimpleDraweeView head = findViewById(R.id.ce6);
                    TextView title = findViewById(R.id.cdr);
                    TextView asCoins = findViewById(R.id.cd3);
                    head.setTag(null);
                    if (topTipper.user != null) {
                        head.setImageURI(topTipper.user.imageUrl);
                        title.setText(topTipper.user.nickname);
                        if (topTipper.user.vipLevel > 0) {
                            title.setTextColor(title.getContext().getResources().getColor(R.color.q3));
                        } else {
                            title.setTextColor(title.getContext().getResources().getColor(R.color.lt));
                        }
                        head.setTag(topTipper.user.id);
                    }
                    asCoins.setText(topTipper.coins + getResources().getString(R.string.a));
                    head.setOnClickListener(this);
                }
                {
                    // Third slot, bound the same way from datas.get(2).
                    TipsListResponse.TopTipper topTipper = datas.get(2);
                    SimpleDraweeView head = findViewById(R.id.ce7);
                    TextView title = findViewById(R.id.cds);
                    TextView asCoins = findViewById(R.id.cd4);
                    head.setTag(null);
                    if (topTipper.user != null) {
                        head.setImageURI(topTipper.user.imageUrl);
                        title.setText(topTipper.user.nickname);
                        if (topTipper.user.vipLevel > 0) {
                            title.setTextColor(title.getContext().getResources().getColor(R.color.q3));
                        } else {
                            title.setTextColor(title.getContext().getResources().getColor(R.color.lt));
                        }
                        head.setTag(topTipper.user.id);
                    }
                    asCoins.setText(topTipper.coins + getResources().getString(R.string.a));
                    head.setOnClickListener(this);
                }
            } else {
                topThreeContainer.setVisibility(GONE);
            }
        }
    }
}
