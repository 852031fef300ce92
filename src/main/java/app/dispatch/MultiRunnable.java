package app.dispatch;

import app.splitinstall.SplitUtils;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.bc_2;
import com.applovin.impl.ce_2;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.y6_2;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.comment.input.CommentInputDialog;
import app.diagnostics2.UserLinkSpan;
import app.fiction.content.ReaderPageAdapter;
import app.fiction.model.UserComment;
import app.fiction.reader.FictionParagraphViewHolder;

import app.dispatch.j0_2;

/**
 * Runnable shared by several posted tasks that take two arguments. kind picks the branch, and both
 * fields must match its casts. Any kind above 8 runs the ReaderPageAdapter branch.
 */
public final class MultiRunnable implements Runnable {

    public final Object $goData;

    public final Object $it;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Runnable runnable = (Runnable) this.$goData;
                j0_2 executor = (j0_2) this.$it;
                SplitUtils.checkParameterNotNull(runnable, "$command");
                SplitUtils.checkParameterNotNull(executor, "this$0");
                try {
                    runnable.run();
                    return;
                } finally {
                    executor.a();
                }
            case 1:
                bc_2.L((AppLovinAdClickListener) this.$goData, (AppLovinAd) this.$it);
                return;
            case 2:
                MaxAdViewImpl.j((MaxAdViewImpl) this.$goData, (ce_2) this.$it);
                return;
            case 3:
                y6_2.a_2.e((y6_2.a_2) this.$goData, (y6_2) this.$it);
                return;
            case 4:
                AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) this.$goData, (AppLovinAd) this.$it);
                return;
            case 5:
                ((com.google.firebase.messaging.b_2) this.$goData).a((Intent) this.$it);
                return;
            case 6:
                BaseAd.a((BaseAd) this.$goData, (VungleError) this.$it);
                return;
            case 7:
                View view = (View) this.$goData;
                CommentInputDialog.InputPopup popup = (CommentInputDialog.InputPopup) this.$it;
                int flags = CommentInputDialog.InputPopup.DEFAULT_FLAGS;
                SplitUtils.checkParameterNotNull(popup, "this$0");
                // Showing a popup on a view with no window token fails, so a detached view shows
                // nothing.
                if (view.getWindowToken() != null) {
                    popup.showAtLocation(view, 0, 0, 0);
                    return;
                }
                return;
            case 8:
                TextView textView = (TextView) this.$goData;
                List<UserComment> list = (List) this.$it;
                SplitUtils.checkParameterNotNull(textView, "$textView");
                CharSequence text = textView.getText();
                SpannableString spannableString = new SpannableString(text);
                if (list != null) {
                    // Keeps only the first comment for each userId, so later comments by the same
                    // user are never linked.
                    final HashSet seenIds = new HashSet();
                    ArrayList uniqueUsers = new ArrayList();
                    for (Object obj : list) {
                        UserComment userComment = (UserComment) obj;
                        if (seenIds.add(Long.valueOf(userComment.userId))) {
                            uniqueUsers.add(obj);
                        }
                    }
                    // Link every occurrence of each user's content in the text
                    Iterator users = uniqueUsers.iterator();
                    while (users.hasNext()) {
                        UserComment user = (UserComment) users.next();
                        String content = user.content;
                        SplitUtils.checkExpressionValueNotNull(content, "user.content");
                        long userId = user.userId;
                        SplitUtils.checkExpressionValueNotNull(text, "text");
                        // Empty content is skipped because offset would then advance only by index
                        // and could stay at the same spot forever.
                        if (content.isEmpty()) {
                            continue;
                        }
                        ArrayList positions = new ArrayList();
                        int offset = 0;
                        int index = 0;
                        while (index != -1) {
                            index = kotlin.text.StringsKt.indexOf(text.subSequence(offset, text.length()).toString(), content, 0, false);
                            if (index != -1) {
                                positions.add(Integer.valueOf(offset + index));
                                // Positions are absolute. A hit at index 3 with offset 0 and
                                // content length 2 records 3 and moves offset to 5, so matches
                                // never overlap.
                                offset += content.length() + index;
                            }
                        }
                        Iterator positionIterator = positions.iterator();
                        while (positionIterator.hasNext()) {
                            int intValue = ((Number) positionIterator.next()).intValue();
                            if (intValue != -1) {
                                // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge
                                // stays outside the link.
                                spannableString.setSpan(new UserLinkSpan(userId, textView), intValue, content.length() + intValue, 33);
                            }
                        }
                    }
                }
                // The TextView always gets a new SpannableString, even when list is null.
                textView.setText(spannableString);
                return;
            default:
                ReaderPageAdapter readerPageAdapter = (ReaderPageAdapter) this.$goData;
                RecyclerView.c0_2 holder = (RecyclerView.c0_2) this.$it;
                SplitUtils.checkParameterNotNull(readerPageAdapter, "this$0");
                SplitUtils.checkParameterNotNull(holder, "$it");
                // isAttached is set before the pool checks. The cap is therefore tried only once,
                // even if the RecyclerView or pool is still null at that point.
                if (!readerPageAdapter.isAttached && (holder instanceof FictionParagraphViewHolder)) {
                    readerPageAdapter.isAttached = true;
                    int itemViewType = holder.getItemViewType();
                    RecyclerView recyclerView = readerPageAdapter.recyclerView;
                    if (recyclerView != null) {
                        RecyclerView.u_2 recycledViewPool = recyclerView.getRecycledViewPool();
                        if (recycledViewPool != null) {
                            // Cap the pooled views of this type at 20
                            RecyclerView.u_2.a_2 scrap = recycledViewPool.a(itemViewType);
                            scrap.b = 20;
                            ArrayList<RecyclerView.c0_2> scrapHeap = scrap.a;
                            // Extra views are dropped from the end of the scrap heap until 20
                            // remain.
                            while (scrapHeap.size() > 20) {
                                scrapHeap.remove(scrapHeap.size() - 1);
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public MultiRunnable(Object obj, Object obj2, int kind) {
        this.kind = kind;
        this.$goData = obj;
        this.$it = obj2;
    }
}
