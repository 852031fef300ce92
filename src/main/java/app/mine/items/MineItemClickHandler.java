/*
 * One click listener reused across several screens; the type code given at construction picks the
 * action. Type 0 selects an item in an effect picker. Type 1 publishes a topic and its position to
 * a view model. Type 2 reports and opens a check-in item. Any other type removes a work from the
 * authors'-words dialog list. Target and data are stored as Object and cast per branch, so each
 * caller must pair the type with the matching target and data classes, or the click throws
 * ClassCastException.
 */
package app.mine.items;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.contribution.SelectWorkData;
import app.contribution.role.AuthorsWordsDialogFragment;
import app.contribution3.MyContentsViewModel;
import app.discover.AlsoLikesAdapter;
import app.feed.ui.MultiItemViewHolder;
import app.mine.CheckInData;
import androidx.recyclerview.widget.RecyclerView;
import app.splitinstall.SplitUtils;

import java.util.List;
import java.util.Objects;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.widget.function.topic.TopicFeedData;

public final class MineItemClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Any value other than 0, 1 and 2 takes the default removal
     * branch.
     */
    public final int type;
    public final Object target;
    public final int position;
    public final Object data;

    /**
     * Here position comes before data, the reverse of the view-holder constructor.
     */
    public MineItemClickHandler(Fragment fragment, int position, Object data, int type) {
        this.type = type;
        this.target = fragment;
        this.position = position;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                EffectPickerFragment effectPickerFragment = (EffectPickerFragment) this.target;
                int pickerPosition = this.position;
                PickerItem pickerItem = (PickerItem) this.data;
                SplitUtils.checkParameterNotNull(effectPickerFragment, "this$0");
                SplitUtils.checkParameterNotNull(pickerItem, "$item");
                effectPickerFragment.selectItem(pickerPosition, pickerItem);
                return;
            case 1:
                AlsoLikesAdapter.AlsoLikesViewHolder alsoLikesViewHolder = (AlsoLikesAdapter.AlsoLikesViewHolder) this.target;
                TopicFeedData topicFeedData = (TopicFeedData) this.data;
                int topicPosition = this.position;
                // setValue notifies observers at once and must run on the main thread, which click
                // callbacks do. The pair holds the position first, then the topic.
                alsoLikesViewHolder.getViewModel().topicFeedPairLiveData.setValue(new Pair<>(topicPosition, topicFeedData));
                return;
            case 2:
                MultiItemViewHolder itemViewHolder = (MultiItemViewHolder) this.target;
                CheckInData.CheckInItem checkInItem = (CheckInData.CheckInItem) this.data;
                int iconPosition = this.position;
                int defaultIndex = MultiItemViewHolder.DEFAULT_INDEX;
                boolean hasRedDot = itemViewHolder.shouldShowRedDot(checkInItem);
                // The dot is marked as clicked even when the item has no click URL, so it clears
                // without any navigation.
                itemViewHolder.markRedDotClicked(checkInItem);
                // An item with a null or empty URL is neither reported nor opened.
                if (!TextUtils.isEmpty(checkInItem.clickUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", checkInItem.id);
                    bundle.putInt("icon_position", iconPosition);
                    // Read before markRedDotClicked, so it reflects the state the user saw.
                    bundle.putBoolean("has_red_dot", hasRedDot);
                    EventReporter.reportBundle("mine_item_click", bundle);
                    itemViewHolder.openItem(checkInItem, null);
                    return;
                }
                return;
            default:
                AuthorsWordsDialogFragment authorsWordsDialogFragment = (AuthorsWordsDialogFragment) this.target;
                int removedPosition = this.position;
                SelectWorkData selectWorkData = (SelectWorkData) this.data;
                SplitUtils.checkParameterNotNull(authorsWordsDialogFragment, "this$0");
                SplitUtils.checkParameterNotNull(selectWorkData, "$item");
                // The adapter index is the captured position, and the removal is signalled before
                // the backing list changes.
                authorsWordsDialogFragment.getAdapter().notifyItemRemoved(removedPosition);
                MyContentsViewModel viewModel = authorsWordsDialogFragment.getViewModel();
                Objects.requireNonNull(viewModel);
                List<SelectWorkData> contents = viewModel.getContents();
                // This removes by equality rather than by index, so the first entry equal to the
                // item is dropped.
                contents.remove(selectWorkData);
                // The same list instance is posted back; LiveData still dispatches it, so
                // observers re-read the shortened contents.
                viewModel.getContentsLiveData().setValue(contents);
                return;
        }
    }

    /**
     * Used when the target is a view holder. Data comes before position here.
     */
    public MineItemClickHandler(RecyclerView.ViewHolder holder, Object data, int position, int type) {
        this.type = type;
        this.target = holder;
        this.data = data;
        this.position = position;
    }
}
