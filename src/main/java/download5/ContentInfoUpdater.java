/*
 * Copies the cover image URL and title from a list of search results onto each downloaded content
 * whose id matches, then saves each updated item. The results list is read as
 * SearchResponse.SearchResultItem elements.
 */
package download5;

import app.fiction.model.SearchResponse;

import java.util.ArrayList;

public class ContentInfoUpdater implements Runnable {

    public final DownloadManager2 manager;
    public final ArrayList results;

    public ContentInfoUpdater(DownloadManager2 manager, ArrayList results) {
        this.manager = manager;
        this.results = results;
    }

    @Override
    public void run() {
        // 更新下载的内容信息
        for (ContentDownloadItem content : this.manager.contents) {
            for (SearchResponse.SearchResultItem item : ((ArrayList<SearchResponse.SearchResultItem>) results)) {
                if (content.contentId == item.id) {
                    content.imageUrl = item.imageUrl;
                    content.title = item.title;
                    content.saveToDatabase();
                    // Only the first matching result is used for each content.
                    break;
                }
            }
        }
    }
}
