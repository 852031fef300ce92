/*
 * Click listener carrying a target, a position and a kind. On click it sends an age request,
 * selects a day in a check-in calendar, opens a post, or opens a novel. The position is an extra
 * integer whose meaning depends on kind: an age in kind 0, an adapter position in kind 1, a post
 * position in kind 2 and a list index otherwise.
 */
package app.settings2;

import android.content.Context;
import android.view.View;

import app.callbacks3.BaseResponse;
import app.contribution3.AuthorCheckInViewModel;
import app.home.ItemsHolder;
import app.nav.Router;
import app.ui3.SelectableItemAdapter;

import mobi.renvitec.widget.function.topic.TopicFeedData;

public final class OnClickDispatch implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int position;

    public OnClickDispatch(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        boolean defaultAudio = false;
        switch (kind) {
            case 0:
                SocialSettingFragment f = (SocialSettingFragment) this.target;
                int age = this.position;
                // The picker's value is sent as the birthday year with January 1 appended, so 1995
                // is sent as 1995-1-1.
                String ageStr = String.valueOf(f.getBinding().numberPicker.getValue());
                app.net.request.RequestBuilder.Options options = new app.net.request.RequestBuilder.Options();
                options.withParam("birthday", ageStr + "-1-1");
                options.cacheTimeout = -1L;
                app.net.request.RequestBuilder request = options.execute("POST", "/api/users/setAgeLevel", BaseResponse.class);
                // Listeners are set on the request after execute returns. Success runs
                // ResponseCallback kind 0 with the same age, and the shared NetworkErrorHandler is
                // the response listener.
                request.successListener = new ResponseCallback(f, age, 0);
                request.responseListener = NetworkErrorHandler.instance;
                return;
            case 1:
                SelectableItemAdapter adapter = (SelectableItemAdapter) this.target;
                int position = this.position;
                int defaultViewType = SelectableItemAdapter.DEFAULT_VIEW_TYPE;
                AuthorCheckInViewModel viewModel = adapter.getViewModel();
                // The item's wordCount, charCount and errorCount are read as the year, month and
                // day.
                int year = ((app.contribution.ProofreadOptions) adapter.getItem(position)).wordCount;
                int month = ((app.contribution.ProofreadOptions) adapter.getItem(position)).charCount;
                int day = ((app.contribution.ProofreadOptions) adapter.getItem(position)).errorCount;
                // The tapped item must match the view model's selected year and month, or
                // IllegalArgumentException is thrown before any state changes. Only the day may
                // differ.
                if (viewModel.selectedYear != year || viewModel.selectedMonth != month) {
                    throw new IllegalArgumentException("传入年月参数不对");
                }
                viewModel.selectedYear = year;
                viewModel.selectedMonth = month;
                // The day is set before the week and content are recomputed, and the adapter is
                // refreshed last so every row redraws with the new selection.
                viewModel.setSelectedDay(day);
                viewModel.updateSelectedWeek();
                viewModel.updateCheckInContent();
                adapter.notifyDataSetChanged();
                return;
            case 2:
                TopicFeedData data = (TopicFeedData) this.target;
                int postPosition = this.position;
                Context context = v.getContext();
                // A null data item still opens the detail screen, with id 0 and the audio flag
                // false.
                int postId = data != null ? data.id : 0;
                if (data != null) {
                    defaultAudio = data.beAudioCommunity();
                }
                Router.openPostDetail(context, postId, defaultAudio, postPosition, true);
                return;
            default:
                ItemsHolder holder = (ItemsHolder) this.target;
                int index = this.position;
                // The index must be valid for holder.items, or get throws.
                Router.openNovelById(holder.items.get(index).id);
        }
    }
}
