/*
 * A single click listener reused by several unrelated views; kind decides what the three stored
 * objects are and what a click does. Depending on kind, it shares a captured view to Instagram,
 * forwards a barrage option choice, sends an emotion like on a post, toggles a favourite in the
 * reader or opens an image preview. Each branch casts target, itemView and item to the types it
 * expects, so a handler built with objects that do not match its kind fails with
 * ClassCastException on the first click. The second constructor fixes kind 1.
 */
package app.postdetail2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.toon.novel.ease.R;

import app.cartoon.viewbinder.FavoriteCoroutine;
import app.cartoon.viewbinder.OperationViewBinder;
import app.cartoon.viewbinder.UnfavoriteCoroutine;
import app.comic.model.TextStyleSpan;
import app.content5.FavoriteItem;
import androidx.lifecycle.ViewModelKt;
import app.core2.UserManager;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import app.image.ImagePreview;
import app.diagnostics2.ExceptionAwareCollector;
import app.diagnostics2.HookHolder;
import app.diagnostics2.LaunchSafeJobKt;
import app.dialog4.BitmapExtensionKt;
import app.feedback.DraweeViewHolder;
import app.fiction.FictionImageItem;
import app.fiction.model.BaseEpisode;
import app.fiction.model.CollectionListResponse;
import app.fiction.model.DraftImage;
import app.fiction.model.PollOption;
import app.fiction.model.QuestionItem;
import app.share.instagram.InstagramShareUtilKt;
import app.ui.popup.ToastCompat;
import app.util2.ActivityTracker;
import share.listener.ShareCallback;
import share.ui.ShareDialog2;
import ui.widget.TextViewHelper;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.widget.view.BarrageSelectorView;

import java.util.Iterator;

public final class ItemClickHandler implements View.OnClickListener {

    /**
     * The object the branch acts on, such as the adapter, view binder, span, dialog or selector
     * view, depending on kind.
     */
    public final Object target;

    public final Object itemView;

    public final Object item;
    /**
     * Branch selector: 0 is emotion like, 1 favourite toggle, 2 image preview and 3 Instagram
     * share; any other value is a barrage option choice.
     */
    public final int kind;

    public ItemClickHandler(Object target, Object itemView, Object item, int i) {
        this.kind = i;
        this.target = target;
        this.itemView = itemView;
        this.item = item;
    }


    /**
     * Builds a kind 1 handler. Its parameter order differs from the general constructor: the
     * episode goes into item and the view into itemView.
     */
    public ItemClickHandler(OperationViewBinder viewBinder, BaseEpisode baseEpisode, View view) {
        this.kind = 1;
        this.target = viewBinder;
        this.item = baseEpisode;
        this.itemView = view;
    }

    @Override
    public final void onClick(final View view) {
        // n holds the index of the found image in kind 2; the other branches leave it unused.
        int n = 0;
        Object itemView;
        switch (this.kind) {
            case 3:
                final ShareDialog2 shareDialog = (ShareDialog2) this.target;
                final Context context = (Context) this.itemView;
                final ShareCallback shareCallback = (ShareCallback) this.item;
                int default_FLAGS = ShareDialog2.DEFAULT_FLAGS;
                final ConstraintLayout shareImageView = shareDialog.binding.shareImageView;
                // Kind 3 captures the share image layout as a bitmap and saves it under a name
                // taken from the current time in milliseconds. It then passes the saved result and
                // the callback to the Instagram share.
                InstagramShareUtilKt.shareToInstagram(context, BitmapExtensionKt.saveBitmap(context, BitmapExtensionKt.captureView(shareImageView), "" + System.currentTimeMillis(), false), shareCallback, 0);
                return;
            default:
                // Any kind outside 0 to 3 ends up here and hands the question and the chosen
                // option to the selector view.
                itemView = (BarrageSelectorView) this.target;
                final QuestionItem questionItem = (QuestionItem) this.itemView;
                final PollOption pollOption = (PollOption) this.item;
                ((BarrageSelectorView)itemView).onSelectorClicked(questionItem, pollOption);
                return;
            case 0:
                itemView = (PostDetailAdapter) this.target;
                final View itemView2 = (View) this.itemView;
                final CollectionListResponse.CollectionItem collectionItem = (CollectionListResponse.CollectionItem) this.item;
                // A like is sent only when the post model is loaded; otherwise the click is
                // dropped without feedback.
                if (((PostDetailAdapter) itemView).postModel != null) {
                    final Bundle bundle = new Bundle();
                    bundle.putInt("content_id", ((PostDetailAdapter)itemView).postId);
                    bundle.putString("element_id", collectionItem.name);
                    // The click is reported with the post id and the emotion name before the like
                    // request is made with like set to true.
                    EventReporter.reportButtonClick("\u60c5\u7eea\u70b9\u8d5e", bundle);
                    ((PostDetailAdapter)itemView).requestLike(itemView2, true, collectionItem);
                    return;
                }
                return;
            case 1:
                itemView = (OperationViewBinder) this.target;
                final BaseEpisode baseEpisode = (BaseEpisode) this.item;
                final View view2 = (View) this.itemView;
                final Context context3 = view2.getContext();
                // Favourite state is read before the toggle; !favorite is the new state that
                // drives the colour, icon and label below.
                final boolean favorite = FavoriteItem.isFavorite(context3, baseEpisode.contentId);
                final View viewById = view2.findViewById(R.id.aer);
                // Already a favourite: launches FavoriteCoroutine on the IO dispatcher in the view
                // model's scope, shows a toast, reports the removal and decrements the count.
                if (favorite) {
                    final CoroutineScope scope = ViewModelKt.getViewModelScope(((OperationViewBinder)itemView).getViewModel());
                    final FavoriteCoroutine favoriteCoroutine = new FavoriteCoroutine(context3, baseEpisode);
                    final CoroutineDispatcher dispatcher = Dispatchers.getIO();
                    // The same holder is handed to the launched block and afterwards receives a
                    // collector that wraps the launched job.
                    final HookHolder hookHolder = new HookHolder<>();
                    // The holder gets its hook only after launch returns, so the job may start
                    // before the value is set.
                    hookHolder.setHook(new ExceptionAwareCollector<>(BuildersKt.launch(scope, dispatcher, CoroutineStart.DEFAULT, (s, c) -> LaunchSafeJobKt.LaunchSafeJob(s, favoriteCoroutine, hookHolder, c))));
                    ToastCompat.makeText(context3, R.string.yc, 0).show();
                    final Bundle bundle2 = new Bundle();
                    bundle2.putInt("content_id", baseEpisode.contentId);
                    EventReporter.report(context3, "remove_favorite_in_read", bundle2);
                    // The count changes locally at once, without waiting for the coroutine; for
                    // example, 10 becomes 9 and the label shows 9.
                    --baseEpisode.favCount;
                }
                else {
                    // Not yet a favourite: uses the same launch pattern with UnfavoriteCoroutine,
                    // plus an icon effect and a whole-window effect.
                    final CoroutineScope scope = ViewModelKt.getViewModelScope(((OperationViewBinder)itemView).getViewModel());
                    final UnfavoriteCoroutine unfavoriteCoroutine = new UnfavoriteCoroutine(context3, baseEpisode);
                    final CoroutineDispatcher dispatcher = Dispatchers.getIO();
                    final HookHolder hookHolder = new HookHolder<>();
                    hookHolder.setHook(new ExceptionAwareCollector<>(BuildersKt.launch(scope, dispatcher, CoroutineStart.DEFAULT, (s, c) -> LaunchSafeJobKt.LaunchSafeJob(s, unfavoriteCoroutine, hookHolder, c))));
                    TextViewHelper.forView(viewById, TextViewHelper.ICON_EFFECT).play("");
                    final Activity activityFromView = ActivityTracker.getActivityFromView(viewById);
                    final Window window;
                    final View decorView;
                    // The root effect plays only when the view belongs to an activity that has a
                    // window; otherwise it is skipped.
                    if (activityFromView != null && (window = activityFromView.getWindow()) != null) {
                        decorView = window.getDecorView();
                    }
                    else {
                        decorView = null;
                    }
                    if (decorView != null) {
                        TextViewHelper.forView(decorView, TextViewHelper.FAV_ROOT_EFFECT).play("");
                    }
                    ToastCompat.makeText(context3, R.string.yb, 0).show();
                    final Bundle bundle3 = new Bundle();
                    bundle3.putInt("content_id", baseEpisode.contentId);
                    // read_mode is added only when a page source exists; the same bundle is used
                    // for both add reports.
                    if (((OperationViewBinder)itemView).getPageSource() != null) {
                        bundle3.putString("read_mode", ((OperationViewBinder)itemView).getPageSource());
                    }
                    EventReporter.report(context3, "add_favorite_in_read", bundle3);
                    // The second report is sent only for users who hold a token.
                    if (UserManager.hasToken(context3)) {
                        EventReporter.report(context3, "add_favorite_in_read_registered", bundle3);
                    }
                    // For example, a count of 10 becomes 11.
                    ++baseEpisode.favCount;
                }
                ((OperationViewBinder)itemView).setLikeColor(viewById, !favorite);
                // In both branches, the colour, the icon state and the count label all follow the
                // new state.
                EventReporter.reportButtonClick("\u6536\u85cf", null);
                ((OperationViewBinder)itemView).updateLikeState(!favorite, view2);
                ((TextView)view2.findViewById(R.id.cjt)).setText(String.valueOf(baseEpisode.favCount));
                return;
            case 2:
                itemView = (TextStyleSpan) this.target;
                final FictionImageItem fictionImageItem = (FictionImageItem) this.itemView;
                final DraweeViewHolder draweeViewHolder = (DraweeViewHolder) this.item;
                // The span's url identifies the clicked image among the item's tags.
                final String url = ((TextStyleSpan)itemView).url;
                // Position of the clicked image in the list, or -1 if it is not there.
                final Iterator<DraftImage> iterator = fictionImageItem.getImageItem().getTags().iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        n = -1;
                        break;
                    }
                    // Stops at the first tag whose imageUrl equals the url, so duplicates resolve
                    // to the earliest one; a match on the third tag leaves n at 2.
                    if (iterator.next().imageUrl.equals(url)) {
                        break;
                    }
                    n++;
                }
                // Shows the full tag list starting at index n, which is -1 when no tag matched.
                ImagePreview.show(draweeViewHolder.getItemView().getContext(), fictionImageItem.getImageItem().getTags(), true, n, null);
                return;
        }
    }
}
