/*
 * Builds sizes and intents for an image viewer from chat messages. createDialogParams sizes a box
 * from the display. createGalleryIntent collects the image messages, resolves the viewer through a
 * built URL, and attaches the messages and images as JSON extras.
 */
package contribution.editor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;
import com.toon.novel.ease.R;

import app.comic.model.ChatMessage;
import app.fiction.model.DraftImage;
import app.net.request.ImageScaler;
import app.nav.ActivityUrlHandler;
import app.nav.UrlBuilder;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public final class ImageGalleryIntents {

    /**
     * 宽度为屏幕宽度减去 padding，高度为屏幕高度的三分之一。
     */
    public static ImageScaler.Size2 createDialogParams(Context context, int paddingWidth) {
        // paddingWidth is a dimension resource id, resolved to pixels below. Example: a 1080×2340
        // display with 48 px padding gives 1032×780, the height using integer division.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        int padding = context.getResources().getDimensionPixelSize(paddingWidth);
        ImageScaler.Size2 lp = new ImageScaler.Size2();
        lp.width = width - padding;
        lp.height = (height / 3);
        return lp;
    }

    /**
     * 创建跳转到图片查看的Intent
     */
    public static Intent createGalleryIntent(Context context, int index, int contentId, int episodeId, List<ChatMessage> messages, List<ChatMessage> allMessages) {
        //初始化的图片集合
        ArrayList<DraftImage> images = new ArrayList<>();
        int initialPos = 0;
        //遍历过滤图片消息并记录下初始图片位置
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage message = messages.get(i);
            if (message.type != 3) {
                continue;
            }
            DraftImage draftImage = new DraftImage();
            // Prefers imageFilePath when set, otherwise imagePath.
            draftImage.imageUrl = StringUtils2.isNotEmpty(message.imageFilePath) ? message.imageFilePath : message.imagePath;
            draftImage.width = message.imageWidth;
            draftImage.height = message.imageHeight;
            images.add(draftImage);
            if (index == i) {
                initialPos = images.size() - 1;
            }
        }
        //包装参数至UrlBuilder
        Bundle bundle = new Bundle();
        // All values go in as strings, and canDownload is always false.
        bundle.putString("canDownload", String.valueOf(false));
        bundle.putString("index", String.valueOf(initialPos));
        bundle.putString("contentId", String.valueOf(contentId));
        bundle.putString("episodeId", String.valueOf(episodeId));
        UrlBuilder urlBuilder = new UrlBuilder();
        urlBuilder.setHostFromResource(R.string.bhz);
        urlBuilder.params = bundle;
        String url = urlBuilder.build();
        //生成Intent
        Intent intent = new ActivityUrlHandler().resolve(context, Uri.parse(url));

        // The unfiltered allMessages goes into contentItems, while the filtered images list goes
        // into images.
        intent.putExtra("contentItems", JSON.toJSONString(allMessages));
        intent.putExtra("images", JSON.toJSONString(images));
        return intent;
    }

}
