package audio.template;

import com.applovin.impl.gv_2;

import app.page.callback.PageCallback;
import handler.MainThread;

import java.util.Map;

public class TagListCallback extends PageCallback {
    public TagListCallback(ToolTemplateFragment page, ToolTemplateFragment fragment) {
        super(fragment);
    }

    @Override
    public void onResponse2(Object o, int i, Map map) {
        SceneListResponse tags = (SceneListResponse) o;
        ToolTemplateFragment page = (ToolTemplateFragment)this.getPage();
        // The first response is applied after a short delay
        if (page.firstLoad) {
            page.firstLoad = false;
            MainThread.mainHandler.postDelayed(new gv_2(page, tags, 8), 200L);
        } else {
            page.onTagsLoaded(tags);
        }
    }
}
