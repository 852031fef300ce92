package app.coroutine2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.toon.novel.ease.R;

import java.util.List;

import app.fiction.model.DraftImage;
import app.nav.ActivityUrlHandler;
import app.nav.UrlBuilder;

/**
 * Opens the image gallery page on a list of images, the same page and extras as the editor's
 * gallery intents use.
 */
public final class ImageViewer {
    private ImageViewer() {
    }

    /**
     * index is the image shown first; contentItems, when not null, goes along as the page's
     * "contentItems" extra.
     */
    public static void open(Context context, List<DraftImage> images, boolean canDownload, int index, List<?> contentItems) {
        Bundle bundle = new Bundle();
        bundle.putString("canDownload", String.valueOf(canDownload));
        bundle.putString("index", String.valueOf(index));
        UrlBuilder urlBuilder = new UrlBuilder();
        urlBuilder.setHostFromResource(R.string.bhz);
        urlBuilder.params = bundle;
        Intent intent = new ActivityUrlHandler().resolve(context, Uri.parse(urlBuilder.build()));
        if (intent == null) {
            return;
        }
        intent.putExtra("images", JSON.toJSONString(images));
        if (contentItems != null) {
            intent.putExtra("contentItems", JSON.toJSONString(contentItems));
        }
        context.startActivity(intent);
    }
}
