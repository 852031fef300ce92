/*
 * Routes taps in three kinds of list rows, chosen by the kind field: activity tags on a content
 * detail page, image thumbnails that open a full-screen preview, and search results. data,
 * position and owner are stored untyped and cast in onClick according to kind, so a caller must
 * pair each kind with the matching objects or the casts throw. The list constructor always sets
 * kind 1, while the general one takes kind from the caller, and any value other than 0 or 1
 * selects the search-result branch.
 */
package app.detail;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.common.CommonUtils;
import app.community.ui.ViewHideController;
import app.image.ImagePreview;
import app.feed4.ContentListAdapter;
import app.fiction.model.FictionDetailResponse;
import app.fiction.model.SearchResponse;
import app.model4.ImageVariants;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.reader5.LanguageChangeHandler;
import kotlin.collections.CollectionsKt;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.common.event.HomepageEvents;

public final class ContentClickListener
implements View.OnClickListener {
    public final int kind;
    public final Object data;
    public final int position;
    public final Object owner;

    public ContentClickListener(Object data, int position, RecyclerView.Adapter<?> adapter, int kind) {
        this.kind = kind;
        this.data = data;
        this.position = position;
        this.owner = adapter;
    }

    public ContentClickListener(List data, ViewHideController controller, int position) {
        this.kind = 1;
        this.data = data;
        this.owner = controller;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ArrayList activityTags = (ArrayList) this.data;
                int position = this.position;
                TagListHolder holder = (TagListHolder) this.owner;
                // Opens the tag's link first, then reports the click with the tag name, the link
                // and the holder's type value as content_id, under a fixed page name.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, ((FictionDetailResponse.ActivityTag) activityTags.get(position)).clickUrl, null);
                Bundle bundle = new Bundle();
                bundle.putString("tags", ((FictionDetailResponse.ActivityTag) activityTags.get(position)).name);
                bundle.putString("click_url", ((FictionDetailResponse.ActivityTag) activityTags.get(position)).clickUrl);
                bundle.putInt("content_id", holder.getType());
                bundle.putString("page_name", "\u4f5c\u54c1\u8be6\u60c5\u9875");
                EventReporter.reportButtonClick("\u4f5c\u54c1\u6807\u7b7e", bundle);
                return;
            }
            case 1: {
                List<ImageVariants> images = (List<ImageVariants>) this.data;
                ViewHideController controller = (ViewHideController) this.owner;
                int position = this.position;
                // Builds one preview entry per image in list order, so position still points at the
                // tapped image.
                ArrayList<app.fiction.model.DraftImage> urls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(images, 10));
                for (ImageVariants image : images) {
                    urls.add(CommonUtils.toImageInfo(image));
                }
                // Position is passed unchanged as the starting index of the preview; e.g. tapping
                // the third of five images starts the preview at index 2.
                ImagePreview.show(controller.getView().getContext(), urls, true, position, null);
                return;
            }
            default: {
                SearchResponse.SearchResultItem item = (SearchResponse.SearchResultItem) this.data;
                int position = this.position;
                ContentListAdapter adapter = (ContentListAdapter) this.owner;
                String clickUrl = item.clickUrl;
                // A non-empty click URL wins; a null or empty one falls back to opening the page
                // by the item's numeric id.
                if (clickUrl != null && clickUrl.length() != 0) {
                    UrlHandlerRouter.getInstance().openUrlWithCallback(null, item.clickUrl, null);
                } else {
                    if (item.type == 2) {
                        LanguageChangeHandler.isDisabled();
                    }
                    Router.openPageByNumber(view.getContext(), item.id, null);
                }
                // The click is logged in both cases with the adapter's extras, after navigation
                // has started.
                HomepageEvents.logListClick(view.getContext(), item.id, position, false, adapter.getExtras());
                return;
            }
        }
    }
}
