/*
 * Shows the user's own works as a single-type list of rows, each bound from a BookItem: cover,
 * title, stats, status, grade badge, notice banner, invitation tip and action links. Items arrive
 * through reset and appendItems, which keep the list and the RecyclerView notifications in step.
 * Tapping a row records the work id in the contribution repository, opens the work's detail page
 * and reports a click event. The banner is handed to BannerAttachListener, and the row's action
 * text goes through SwitchTask to the view model behind the callback.
 */
package app.ui3;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ViewUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;
import com.youth.banner.Banner;

import app.buffer.CollectionUtils2;

import app.nav.Router;
import app.nav.UrlHandlerRouter;

import app.ui.text.ContributionUtils;
import app.ui.text.ToastTouchListener;

import app.util2.AppHelper;
import app.util2.PrefsUtil;
import app.util2.StringUtils2;

import app.paging2.BaseListAdapter3;
import app.paging2.BaseViewHolder;

import app.click2.ActionClickListener;

import mobi.renvitec.common.event.EventReporter;

import app.splitinstall.SplitUtils;

import app.contribution7.MyContentsPagedList;

import api.writing.ActivityBookList.BookItem;

import paging.ItemAppender;

import app.contribution.data.ContributionRepository;

import java.util.ArrayList;
import java.util.List;

public class WorkListAdapter extends BaseListAdapter3<BookItem, BaseViewHolder> implements View.OnClickListener, ItemAppender<BookItem> {
    /**
     * SwitchTask kind 0 casts this to ContributionHomeFragment to reach its view model.
     */
    public Callback callback;

    /**
     * Declares no methods; it only types the object handed in by the owner.
     */
    public interface Callback {
    }

    @Override
    public int getItemViewType(int i) {
        // Every position reports the same type, so one holder layout serves all rows.
        return 1;
    }

    public WorkListAdapter(Callback callback2) {
        // Starting with an empty list lets reset and appendItems run before the first load.
        this.items = new ArrayList();
        this.callback = callback2;
    }

    @Override
    public void reset() {
        // A full refresh is used because every row is removed at once.
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void appendItems(List<? extends BookItem> list) {
        // The insert position is taken before adding. With 10 rows and 5 new items the range
        // starts at 10 with count 5; an empty batch notifies a count of 0.
        int itemCount = getItemCount();
        this.items.addAll(list);
        notifyItemRangeInserted(itemCount, list.size());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.lx, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        super.onBindViewHolder(baseViewHolder, i);
        BookItem bookItem = null;
        List<BookItem> list = this.items;
        // A missing list or element leaves the holder as the base class bound it.
        if (list != null) {
            bookItem = list.get(i);
        }
        if (bookItem != null) {
            // The tag carries the item to onClick, and one adapter instance is the listener for
            // every row.
            baseViewHolder.itemView.setTag(bookItem);
            baseViewHolder.itemView.setOnClickListener(this);
            baseViewHolder.findDraweeView(R.id.a0z).setImageURI(bookItem.imageUrl);
            // The badge shows only for type 4 works.
            baseViewHolder.findCachedView(R.id.a0p).setVisibility(bookItem.type == 4 ? View.VISIBLE : View.GONE);
            baseViewHolder.findTextView(R.id.a13).setText(bookItem.title);
            View findViewById = baseViewHolder.itemView.findViewById(R.id.abd);
            View findViewById2 = baseViewHolder.itemView.findViewById(R.id.d4g);
            View findViewById3 = baseViewHolder.itemView.findViewById(R.id.b5n);
            View findViewById4 = baseViewHolder.itemView.findViewById(R.id.x6);
            MyContentsPagedList.bindStatItem(findViewById, bookItem.episodeCount, baseViewHolder.getContext2().getString(R.string.a3e));
            MyContentsPagedList.bindStatItem(findViewById2, bookItem.watchCount, baseViewHolder.getContext2().getString(R.string.q_));
            MyContentsPagedList.bindStatItem(findViewById3, bookItem.likeCount, baseViewHolder.getContext2().getString(R.string.yf));
            MyContentsPagedList.bindStatItem(findViewById4, bookItem.commentCount, baseViewHolder.getContext2().getString(R.string.yn));
            ViewGroup viewGroup = (ViewGroup) baseViewHolder.findCachedView(R.id.a0m);
            Banner banner = (Banner) baseViewHolder.findCachedView(R.id.a0k);
            // The notice area appears when there are notices, invitation text, or both. Each part
            // inside it is then shown or hidden separately.
            if (CollectionUtils2.isNotEmpty(bookItem.noticeList) || StringUtils2.isNotEmpty(bookItem.invitationNotice)) {
                viewGroup.setVisibility(View.VISIBLE);
                if (CollectionUtils2.isNotEmpty(bookItem.noticeList)) {
                    baseViewHolder.findCachedView(R.id.at0).setVisibility(View.VISIBLE);
                    // The banner starts only once the row view attaches to the window and stops on
                    // detach.
                    baseViewHolder.itemView.addOnAttachStateChangeListener(new BannerAttachListener(this, banner, bookItem));
                } else {
                    baseViewHolder.findCachedView(R.id.at0).setVisibility(View.GONE);
                }
                // The invitation row is hidden when there is no invitation text or when MiscUtils.getIntroduceTipState
                // returns 2 for this id.
                if (!StringUtils2.isNotEmpty(bookItem.invitationNotice) || androidx.lifecycle.MiscUtils.getIntroduceTipState(bookItem.id) == 2) {
                    baseViewHolder.findCachedView(R.id.c32).setVisibility(View.GONE);
                } else {
                    baseViewHolder.findCachedView(R.id.c32).setVisibility(View.VISIBLE);
                    ((TextView) baseViewHolder.findCachedView(R.id.c33)).setText(bookItem.invitationNotice);
                    // Example key: id 42 writes 1 under "42CONTRACT_LIST_TIP" each time the tip is
                    // shown.
                    PrefsUtil.putInt(((long) bookItem.id) + "CONTRACT_LIST_TIP", 1);
                }
            } else {
                viewGroup.setVisibility(View.GONE);
            }
            // Example: 12000 online characters gives "12000 " followed by the resource text.
            String str = bookItem.onlineCharCount + " " + baseViewHolder.getContext2().getString(R.string.br8);
            baseViewHolder.findTextView(R.id.cyr).setText(str);
            TextView findTextView = baseViewHolder.findTextView(R.id.a10);
            // Works with status 5 or no statusAction show the bare status name, and the click
            // listener is cleared because a recycled holder may still carry the previous row's
            // listener.
            if (bookItem.statusAction == null || bookItem.status == 5) {
                findTextView.setText(bookItem.statusName);
                findTextView.setOnClickListener(null);
            } else {
                findTextView.setText(bookItem.statusName + " " + AppHelper.getString3(R.string.aay));
                findTextView.setOnClickListener(new ActionClickListener(findTextView, bookItem, 1));
            }
            // The text color follows the status through ContributionUtils.getTypeColor.
            findTextView.setTextColor(baseViewHolder.getContext2().getResources().getColor(ContributionUtils.getTypeColor(bookItem.status)));
            SimpleDraweeView findDraweeView = baseViewHolder.findDraweeView(R.id.a14);
            findDraweeView.setImageURI(bookItem.gradeImageUrl);
            // A tap on the grade badge opens the grade's page.
            final BookItem gradeItem = bookItem;
            findDraweeView.setOnClickListener(v -> UrlHandlerRouter.getInstance().openUrlWithCallback(v.getContext(), gradeItem.gradeClickUrl, null));
            SimpleDraweeView findDraweeView2 = baseViewHolder.findDraweeView(R.id.aqx);
            Context context2 = baseViewHolder.getContext2();
            SplitUtils.checkParameterNotNull(findDraweeView2, "imgGoToDetail");
            SplitUtils.checkParameterNotNull(context2, "ctx");
            // TextUtils.isEmpty treats null as empty, so a missing URL also hides the detail icon.
            if (TextUtils.isEmpty(bookItem.onlineClickUrl)) {
                findDraweeView2.setVisibility(8);
            } else {
                findDraweeView2.setVisibility(0);
                findDraweeView2.setImageResource(R.drawable.a5o);
                findDraweeView2.setOnClickListener(new ClickHandler2(context2, bookItem, 1));
            }
            TextView findTextView2 = baseViewHolder.findTextView(R.id.cw6);
            // For status 5 the action text gets no click and is made non-focusable. The touch
            // listener applies only if that view is an EditText.
            if (bookItem.status == 5) {
                findTextView2.setOnClickListener(null);
                View[] views = {findTextView2};
                for (int j = 0; j < views.length; j++) {
                    View view = views[j];
                    if (view != null) {
                        view.setFocusable(View.NOT_FOCUSABLE);
                    }
                    if (view instanceof EditText) {
                        ((EditText) view).setOnTouchListener(ToastTouchListener.INSTANCE);
                    }
                }
            } else {
                // The row's action text hands the work to the delete request (SwitchTask kind 0).
                findTextView2.setOnClickListener(v -> new SwitchTask(this, gradeItem, 0).invoke());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Views whose tag is not a BookItem are ignored.
        Object tag = view.getTag();
        if (tag instanceof BookItem) {
            BookItem bookItem = (BookItem) tag;
            int i = bookItem.id;
            // The repository is given the work id before the detail page opens.
            ContributionRepository.getInstance().countData.setValue(i);
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(i));
            bundle.putString("content_type", String.valueOf(bookItem.type));
            UrlHandlerRouter.getInstance().openUrlWithCallback(view.getContext(), Router.buildUrlFromResources(R.string.bjh, R.string.bnc, bundle), null);
            Context context = view.getContext();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("id", bookItem.id);
            // The event carries the id as an int, while the navigation bundle carries it as a
            // string.
            EventReporter.report(context, "contribution_work_click_work", bundle2);
        }
    }
}
