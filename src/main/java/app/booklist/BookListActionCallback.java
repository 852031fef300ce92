/*
 * Handles a successful request in one of two ways, chosen by kind. With kind 0 the owner is a
 * content list view model and the response carries filter data: an empty filter list starts a
 * refresh coroutine on the main dispatcher, and any other result is stored in the tabs data. Any
 * other kind treats the owner as a booklist edit dialog, opens the page for the returned booklist
 * and then dismisses the dialog. The owner and response are cast without a check, so their types
 * must match kind.
 */
package app.booklist;

import android.os.Bundle;

import com.toon.novel.ease.R;

import app.callbacks3.BaseResponse;
import app.syrenor.FilterResponse;
import app.core.AppUtils;
import app.net.request.RequestBuilder;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.social.BooklistEditDialog;
import app.splitinstall.SplitUtils;

import booklistdata.BooklistResponse;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;


/**
 * 请求成功回调：按 kind 处理筛选项结果或书单结果
 */
public final class BookListActionCallback implements RequestBuilder.ItemListener<BaseResponse> {
    /**
     * Picks the branch in onSuccess: 0 handles filters, and every other value handles booklists.
     */
    public final int kind;
    public final Object owner;

    public BookListActionCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        switch (this.kind) {
        case 0: {
            ContentListViewModel vm = (ContentListViewModel) this.owner;
            FilterResponse filterResponse = (FilterResponse) response;
            SplitUtils.checkParameterNotNull(vm, "this$0");
            SplitUtils.checkParameterNotNull(filterResponse, "result");

            FilterResponse.FilterData data = filterResponse.data;
            // Only a present, empty filter list starts the refresh. Null data or a null list falls
            // to the else branch and is stored as it is.
            boolean shouldInvalidate = data != null && data.filters != null && data.filters.isEmpty();
            if (shouldInvalidate) {
                // 筛选项为空时在主线程启动刷新协程
                BuildersKt.launch(AppUtils.getViewModelScope(vm), Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> RefreshSignalCoroutineKt.refreshSignalCoroutine(vm, continuation));
            } else {
                vm.getTabsData().setValue(filterResponse);
            }
            return;
        }
        default: {
            BooklistEditDialog dialog = (BooklistEditDialog) this.owner;
            BooklistResponse booklistResponse = (BooklistResponse) response;
            SplitUtils.checkParameterNotNull(dialog, "this$0");
            SplitUtils.checkParameterNotNull(booklistResponse, "it");

            BooklistResponse.BooklistData data = booklistResponse.data;
            // A response without data leaves the dialog open and opens nothing.
            if (data == null) {
                return;
            }
            Bundle args = new Bundle();
            args.putInt("type", dialog.getType());
            args.putInt("booklist_id", data.bookListId);
            args.putString("booklist_title", data.bookListName);
            // The page URL is built from the bl3 string resource with type, id and title
            // arguments, and it is opened before the dialog is dismissed.
            UrlHandlerRouter.getInstance().openUrlWithCallback(dialog.getContext(), Router.buildUrlFromResource(R.string.bl3, args), null);
            dialog.dismiss();
            return;
        }

        }
    }
}
