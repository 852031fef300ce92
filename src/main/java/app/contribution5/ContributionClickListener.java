/*
 * Dispatches one of three click actions, chosen by kind, and carries the inputs in three untyped
 * slots whose real types depend on kind. Kind 0 opens a tracked page for a suggestion item through
 * an author card holder. Kind 1 opens a data group's full list. Any other kind shares a channel
 * item through the share panel's listener. Each branch casts its slots and checks them through
 * SplitUtils before handing off.
 */
package app.contribution5;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

import app.adapter.BinderViewHolder;
import app.home.suggestion2.SuggestionResponse;
import app.paging2.BaseViewHolder;
import app.splitinstall.SplitUtils;
import mobi.renvitec.module.usercenter.models.BookListModel;
import mobi.renvitec.module.usercenter.views.ContributionViewGroup;
import share5.ShareChannelItem;
import share5.SharePanelAdapter;
import app.share.listener.ShareListener;

public final class ContributionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 and 1 are matched explicitly, and every other value falls
     * through to the share branch.
     */
    public final int kind;
    /**
     * A caller must pass exactly the types its kind expects; a mismatch only fails at click time,
     * with a ClassCastException on the cast.
     */
    public final Object arg1, arg2, arg3;

    public ContributionClickListener(Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // this_run is the holder whose openTrackedPage receives the item and the url.
                AuthorCardAdapter.AuthorCardViewHolder this_run = (AuthorCardAdapter.AuthorCardViewHolder) arg1;
                SuggestionResponse.SuggestionItem item = (SuggestionResponse.SuggestionItem) arg2;
                String url = (String) arg3;
                SplitUtils.checkParameterNotNull(this_run, "$this_run");
                SplitUtils.checkParameterNotNull(url, "$url");
                SplitUtils.requireNonNullNamed(item, "item");
                this_run.openTrackedPage(item, url);
                return;
            }
            case 1: {
                // kind 1 opens the data group's full list with the given params.
                ContributionViewGroup imgTextContainer = (ContributionViewGroup) arg1;
                BookListModel.BookListGroup group = (BookListModel.BookListGroup) arg2;
                HashMap params = (HashMap) arg3;
                SplitUtils.checkParameterNotNull(imgTextContainer, "this$0");
                SplitUtils.checkParameterNotNull(group, "$dataGroup");
                SplitUtils.checkParameterNotNull(params, "$params");
                String name = group.getName();
                // The list is titled by the group name, so a null name fails here before openMoreList
                // runs.
                SplitUtils.requireNonNullNamed(name, "dataGroup.name");
                imgTextContainer.openMoreList(name, params);
                return;
            }
            default: {
                SharePanelAdapter this_run = (SharePanelAdapter) arg1;
                ShareChannelItem item = (ShareChannelItem) arg2;
                // The third slot must really be a BinderViewHolder, although it is only used
                // through the BaseViewHolder type.
                BaseViewHolder holder = (BinderViewHolder) arg3;
                SplitUtils.checkParameterNotNull(this_run, "this$0");
                SplitUtils.checkParameterNotNull(item, "$item");
                SplitUtils.checkParameterNotNull(holder, "$holder");
                ShareListener listener = this_run.listener;
                // When the panel has no listener set, the click does nothing at all.
                if (listener != null) {
                    Context context = holder.getContext2();
                    SplitUtils.requireNonNullNamed(context, "holder.context");
                    item.share(context, listener);
                }
                return;
            }
        }
    }
}
