/*
 * Receives the tag list response and hands it to the page's onTagsLoaded, posting only the first
 * delivery to the main handler after 200 ms.
 */
package audio.template;

import app.page.callback.PageCallback;
import handler.MainThread;

import java.util.Map;

public class TagListCallback extends PageCallback {
    public TagListCallback(ToolTemplateFragment page, ToolTemplateFragment fragment) {
        super(fragment);
    }

    @Override
    public void handleResponse(Object o, int i, Map map) {
        SceneListResponse tags = (SceneListResponse) o;
        ToolTemplateFragment page = (ToolTemplateFragment)this.getPage();
        // The first response is applied after a short delay
        if (page.firstLoad) {
            // Because the flag is cleared before posting, later responses, such as those from the
            // retry view, are applied at once.
            page.firstLoad = false;
            MainThread.mainHandler.postDelayed(() -> page.onTagsLoaded(tags), 200L);
        } else {
            page.onTagsLoaded(tags);
        }
    }
}
