/*
 * Keeps the fans-rank activity in step with its ViewPager2. On each page selection it pushes the
 * id for that position into the view model's author LiveData. Then, if the items map, the pinned
 * my-rank holder and its view all exist and the map has an entry for that position, it rebinds the
 * row to that fan and points the row's click at that fan's profile.
 */
package app.reader.share;

import androidx.viewpager2.widget.ViewPager2;

import app.nav.Router;
import app.reader.ContentViewModel;
import app.social2.FansListResponse;

import java.util.Map;

import mobi.renvitec.module.basereader.activity.FansRankActivity;

public class FansRankPageListener extends ViewPager2.OnPageChangeCallback {
    public final FansRankActivity activity;

    public FansRankPageListener(FansRankActivity fansRankActivity) {
        super();
        this.activity = fansRankActivity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        final ContentViewModel contentViewModel = activity.viewModel;
        contentViewModel.authorLiveData.setValue(contentViewModel.ids.get(position));
        final Map<Integer, FansListResponse.FansInfo> infoMap = this.activity.viewModel.itemsLiveData.getValue();
        if (infoMap != null && activity.myRankHolder != null && activity.myRankView != null) {
            final FansListResponse.FansInfo currentItem = infoMap.get(position);
            // With no entry for this page, the row keeps the previous page's data and click
            // target.
            if (currentItem == null) {
                return;
            }
            activity.myRankHolder.bind(currentItem);
            // Like the rows of the ranking, the pinned row opens the fan's profile.
            this.activity.myRankView.setOnClickListener(v -> Router.openUserProfile(this.activity, currentItem.user.id));
        }
    }
}
