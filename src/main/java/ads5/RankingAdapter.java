/*
 * Shows a fan ranking in a RecyclerView whose first row packs the top three fans into one podium
 * view and whose later rows show one fan each, from the fourth fan onward. The adapter owns the
 * shared items list from BaseListAdapter3. Row count, view type and data index are all derived
 * from the row position, so getItemCount, getItemViewType and onBindViewHolder must agree on an
 * offset of two. Both holders read a title from a ContentViewModel scoped to their context and
 * pass it, with each fan's medals, to bindMedals, which shows only medals of type 14.
 */
package ads5;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.reader.ContentViewModel;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.util2.StringUtils2;
import app.editor.FeedActionHandler;
import app.nav.Router;
import app.clickhandler.DispatchingClickListener;
import app.paging2.BaseListAdapter3;
import app.paging2.BaseViewHolder;
import app.paging2.GenericViewHolder;
import app.buffer.CollectionUtils2;
import app.core.ViewUtils;
import app.core2.BannerAd2;
import app.callback2.MultiActionHandler;
import app.social2.FansListResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import mobi.renvitec.widget.function.usermedal.view.MedalsLayout;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.view.NTUserHeaderView;

/**
 * Row 0 uses TopThreeViewHolder and reads items 0 to 2 directly. Every row r from 1 up uses
 * RankItemViewHolder and reads item r + 2.
 */
public class RankingAdapter extends BaseListAdapter3 {
    /**
     * Keeps only the medals whose type is 14. If any remain, it shows the layout with them and
     * wires item clicks to a MultiActionHandler carrying the context, the filtered list and the
     * title; otherwise the layout is hidden (8 is GONE). For example, three medals of types 14, 3
     * and 14 leave two shown. The list must be non-null, since it is iterated.
     */
    public static void bindMedals(Context context, MedalsLayout medalsLayout, List<BannerAd2> list, String title) {
        ArrayList arrayList = new ArrayList();
        for (BannerAd2 bannerAd2 : list) {
            if (bannerAd2.type == 14) {
                arrayList.add(bannerAd2);
            }
        }
        if (CollectionUtils2.isNotEmpty(arrayList)) {
            medalsLayout.setMedals(arrayList);
            medalsLayout.setVisibility(0);
            medalsLayout.setMedals(arrayList);
            medalsLayout.setMedalItemClickedListener(new MultiActionHandler(context, arrayList, title));
            return;
        }
        medalsLayout.setVisibility(8);
    }

    /**
     * Once there are more than three fans, the row count is the item count minus two, because
     * items 0 to 2 share row 0: 5 fans give 3 rows (podium, fan 4, fan 5). With three or fewer
     * fans, including none, there is exactly one row, the podium, and its empty slots are hidden
     * at bind time.
     */
    @Override // app.paging2.BaseListAdapter3, androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // the first row holds the top three entries
        return items.size() > 3 ? items.size() - 2 : 1;
    }

    /**
     * Type 0 is the podium row and type 1 is a single fan row; onCreateViewHolder picks the layout
     * from this value.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        if (i == 0) {
            return 0;
        }
        return 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            return new TopThreeViewHolder(ViewUtils.inflateView(viewGroup, R.layout.zx, viewGroup, false));
        }
        return new RankItemViewHolder(ViewUtils.inflateView(viewGroup, R.layout.zw, viewGroup, false));
    }

    /**
     * RecyclerView calls this entry point; it forwards to the GenericViewHolder overload below,
     * where the per-row dispatch lives.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        onBindViewHolder((GenericViewHolder<FansListResponse.FansInfo>) ((GenericViewHolder) viewHolder), i);
    }

    /**
     * One ranked fan below the podium, showing rank, avatar, name, support count, filtered medals
     * and an optional "No." label taken from the medals.
     */
    public static final class RankItemViewHolder extends GenericViewHolder {
        public static final int TYPE_RANK = 0;
        public final SimpleDraweeView avatar;
        public final MedalsLayout medals;
        public final MTypefaceTextView nameText;
        public final TextView rankNoText;
        public final MTypefaceTextView rankText;
        public final MTypefaceTextView supportText;
        /**
         * Set only when the view's context is a ViewModelStoreOwner. bind reads its titleLiveData
         * without a check, so the holder relies on such a context.
         */
        public ContentViewModel viewModel;

        public RankItemViewHolder(View view) {
            super(view);
            this.rankText = (MTypefaceTextView) view.findViewById(R.id.cn4);
            this.avatar = (SimpleDraweeView) view.findViewById(R.id.aui);
            this.nameText = (MTypefaceTextView) view.findViewById(R.id.cln);
            this.supportText = (MTypefaceTextView) view.findViewById(R.id.cjo);
            this.rankNoText = (TextView) view.findViewById(R.id.aed);
            this.medals = (MedalsLayout) view.findViewById(R.id.bap);
            if (view.getContext() instanceof ViewModelStoreOwner) {
                this.viewModel = new ViewModelProvider((ViewModelStoreOwner) view.getContext()).get(ContentViewModel.class);
            }
        }

        /**
         * The object must be a FansListResponse.FansInfo whose medals list is non-null. Avatar,
         * name and the profile click depend on the user being present. With no user, the avatar
         * and name keep whatever a recycled holder last showed, and a click does nothing.
         */
        @Override // app.paging2.GenericViewHolder
        public void bind(Object obj, int i) {
            boolean found;
            FansListResponse.FansInfo fansInfo = (FansListResponse.FansInfo) obj;
            this.rankText.setText(fansInfo.rank);
            FansListResponse.FanUser fanUser = fansInfo.user;
            if (fanUser != null) {
                this.avatar.setImageURI(fanUser.imageUrl);
                this.nameText.setText(fanUser.nickname);
            }
            RankingAdapter.bindMedals(getContext2(), this.medals, fansInfo.medals, this.viewModel.titleLiveData.getValue());
            // Looks for the first medal that is shown as text and whose text starts with "No.";
            // only that medal feeds the rank label.
            Iterator<BannerAd2> it = fansInfo.medals.iterator();
            while (true) {
                if (!it.hasNext()) {
                    found = false;
                    break;
                }
                BannerAd2 next = it.next();
                // Line breaks are removed, so a label such as "No.\n12" reads "No.12" on one line.
                if (next.useText && next.text.startsWith("No.")) {
                    this.rankNoText.setText(next.text.replace("\n", ""));
                    found = true;
                    break;
                }
            }
            // The label is shown (0) only when such a medal was found and hidden (8) otherwise, so
            // a recycled row never keeps an earlier fan's label.
            TextView textView = this.rankNoText;
            int visibility = 0;
            if (!found) {
                visibility = 8;
            }
            textView.setVisibility(visibility);
            this.supportText.setText(fansInfo.supportCount);
            // The lambda captures fanUser from this bind, so a recycled holder opens the profile
            // of the fan it currently shows.
            this.itemView.setOnClickListener(v -> {
                if (fanUser != null) {
                    Router.openUserProfile(v.getContext(), fanUser.id);
                }
            });
        }
    }

    /**
     * The podium row holds three parallel sets of views (group, header, name, rank, fans count,
     * medals) for first, second and third place. Each set is filled by bindUser, called from the
     * adapter rather than from bind.
     */
    public static final class TopThreeViewHolder extends GenericViewHolder {
        public static final int TYPE_TOP = 0;
        public final TextView firstFansText;
        public final NTUserHeaderView firstHeader;
        public final MTypefaceTextView firstName;
        public final MTypefaceTextView firstRank;
        public final Group firstGroup;
        public final MedalsLayout firstMedals;
        public final TextView secondFansText;
        public final NTUserHeaderView secondHeader;
        public final MTypefaceTextView secondName;
        public final MTypefaceTextView secondRank;
        public final Group secondGroup;
        public final MedalsLayout secondMedals;
        public final TextView thirdFansText;
        public final NTUserHeaderView thirdHeader;
        public final MTypefaceTextView thirdName;
        public final MTypefaceTextView thirdRank;
        public final Group thirdGroup;
        public final MedalsLayout thirdMedals;
        /**
         * Resolved as in RankItemViewHolder; bindUser reads it whenever a slot has a user.
         */
        public ContentViewModel viewModel;

        public TopThreeViewHolder(View view) {
            super(view);
            if (view.getContext() instanceof ViewModelStoreOwner) {
                this.viewModel = new ViewModelProvider((ViewModelStoreOwner) view.getContext()).get(ContentViewModel.class);
            }
            this.firstFansText = (TextView) view.findViewById(R.id.ag1);
            this.secondFansText = (TextView) view.findViewById(R.id.c07);
            this.thirdFansText = (TextView) view.findViewById(R.id.cai);
            this.firstHeader = (NTUserHeaderView) view.findViewById(R.id.firstHeaderView);
            this.firstName = (MTypefaceTextView) view.findViewById(R.id.tvFirstName);
            this.firstRank = (MTypefaceTextView) view.findViewById(R.id.tvFirstRank);
            this.firstGroup = (Group) view.findViewById(R.id.ag8);
            this.secondHeader = (NTUserHeaderView) view.findViewById(R.id.secondHeaderView);
            this.secondName = (MTypefaceTextView) view.findViewById(R.id.tvSecondName);
            this.secondRank = (MTypefaceTextView) view.findViewById(R.id.tvSecondRank);
            this.secondGroup = (Group) view.findViewById(R.id.c0e);
            this.thirdHeader = (NTUserHeaderView) view.findViewById(R.id.thirdHeaderView);
            this.thirdName = (MTypefaceTextView) view.findViewById(R.id.tvThirdName);
            this.thirdRank = (MTypefaceTextView) view.findViewById(R.id.tvThirdRank);
            this.thirdGroup = (Group) view.findViewById(R.id.can);
            this.firstMedals = (MedalsLayout) view.findViewById(R.id.ag2);
            this.secondMedals = (MedalsLayout) view.findViewById(R.id.c09);
            this.thirdMedals = (MedalsLayout) view.findViewById(R.id.caj);
            // loc receives the view's x and y on screen; it is allocated once and reused by the
            // delayed check.
            int[] loc = new int[2];
            // Once laid out, a third fans count that runs past the screen's right edge is moved back on.
            this.thirdFansText.postDelayed(() -> {
                this.thirdFansText.getLocationOnScreen(loc);
                // Subtracts the screen width from the text's right edge on screen. With x at 900,
                // a width of 250 and a 1080-pixel-wide display, the overflow is 70, so the text
                // moves 70 pixels left. A zero or negative value means it already fits and nothing
                // moves. The check runs once, 300 ms after construction, not on each bind.
                int overflow = loc[0] + this.thirdFansText.getWidth() - this.thirdFansText.getResources().getDisplayMetrics().widthPixels;
                if (overflow > 0) {
                    this.thirdFansText.setTranslationX(-overflow);
                }
            }, 300L);
        }

        public final void bindUser(Group group, NTUserHeaderView header, MTypefaceTextView nameText, MTypefaceTextView rankText, TextView fansText, MedalsLayout medals, FansListResponse.FansInfo fansInfo, int placeholderRes, boolean showRankText) {
            group.setVisibility(View.VISIBLE);
            FansListResponse.FanUser user = fansInfo.user;
            // An empty or missing fans number hides the count view instead of showing blank text.
            if (StringUtils2.isNotEmpty(fansInfo.fansNumber)) {
                fansText.setVisibility(View.VISIBLE);
                fansText.setText(fansInfo.fansNumber);
            } else {
                fansText.setVisibility(View.GONE);
            }
            if (user != null) {
                header.loadHeader(user.imageUrl, "res://" + getContext2().getPackageName() + "/" + placeholderRes);
                nameText.setText(user.nickname);
                RankingAdapter.bindMedals(getContext2(), medals, fansInfo.medals, this.viewModel.titleLiveData.getValue());
                // Header and name clicks go through handlers given this holder, the user and an
                // action code (6 and 12); the rank label opens the profile directly.
                header.setOnClickListener(new FeedActionHandler(this, user, 6));
                nameText.setOnClickListener(new DispatchingClickListener(this, user, 12));
                // The rank label opens the fan's profile too.
                rankText.setOnClickListener(v -> Router.openUserProfile(getContext2(), user.id));
            }
            // Only the first-place slot passes showRankText, so it reads "<label>:<support count>"
            // while second and third place show the bare count.
            StringBuilder sb = new StringBuilder();
            if (showRankText) {
                sb.append(getContext2().getString(R.string.a5k)).append(":");
            }
            rankText.setText(sb.append(fansInfo.supportCount));
        }

        /**
         * Binding this row needs items 0 to 2 at once, so the adapter calls bindUser itself and
         * this per-item hook ignores its argument.
         */
        @Override // app.paging2.GenericViewHolder
        public void bind(Object obj, int i) {
            FansListResponse.FansInfo fansInfo = (FansListResponse.FansInfo) obj;
        }
    }

    /**
     * Entry point from BaseListAdapter3; forwards to the GenericViewHolder overload so both
     * binding paths end in the same dispatch.
     */
    @Override // app.paging2.BaseListAdapter3
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        onBindViewHolder((GenericViewHolder<FansListResponse.FansInfo>) baseViewHolder, i);
    }

    /**
     * Calls the base binding first, then fills the row from items according to the holder type.
     */
    public void onBindViewHolder(GenericViewHolder genericViewHolder, int i) {
        super.onBindViewHolder(genericViewHolder, i);
        if (genericViewHolder instanceof TopThreeViewHolder) {
            TopThreeViewHolder topThreeViewHolder = (TopThreeViewHolder) genericViewHolder;
            List<FansListResponse.FansInfo> list = items;
            Objects.requireNonNull(topThreeViewHolder);
            // Each slot beyond the list size is hidden (8 is GONE), so a recycled podium does not
            // keep fans from a longer list. With 2 fans only the third group is hidden; with none,
            // all three are.
            if (!list.isEmpty()) {
                topThreeViewHolder.bindUser(topThreeViewHolder.firstGroup, topThreeViewHolder.firstHeader, topThreeViewHolder.firstName, topThreeViewHolder.firstRank, topThreeViewHolder.firstFansText, topThreeViewHolder.firstMedals, list.get(0), R.drawable.a2r, true);
                if (list.size() > 1) {
                    topThreeViewHolder.bindUser(topThreeViewHolder.secondGroup, topThreeViewHolder.secondHeader, topThreeViewHolder.secondName, topThreeViewHolder.secondRank, topThreeViewHolder.secondFansText, topThreeViewHolder.secondMedals, list.get(1), R.drawable.a2s, false);
                    if (list.size() > 2) {
                        topThreeViewHolder.bindUser(topThreeViewHolder.thirdGroup, topThreeViewHolder.thirdHeader, topThreeViewHolder.thirdName, topThreeViewHolder.thirdRank, topThreeViewHolder.thirdFansText, topThreeViewHolder.thirdMedals, list.get(2), R.drawable.a2t, false);
                    } else {
                        topThreeViewHolder.thirdGroup.setVisibility(8);
                    }
                } else {
                    topThreeViewHolder.secondGroup.setVisibility(8);
                    topThreeViewHolder.thirdGroup.setVisibility(8);
                }
            } else {
                topThreeViewHolder.firstGroup.setVisibility(8);
                topThreeViewHolder.secondGroup.setVisibility(8);
                topThreeViewHolder.thirdGroup.setVisibility(8);
            }
        } else if ((genericViewHolder instanceof RankItemViewHolder) && items.size() > 3) {
            // Row 0 already holds indexes 0 to 2, so row 1 maps to index 3, the fourth fan. With 6
            // fans, rows 1 to 3 read items 3 to 5.
            int dataPosition = i + 2;
            genericViewHolder.bind(items.get(dataPosition), dataPosition);
        }
    }
}
