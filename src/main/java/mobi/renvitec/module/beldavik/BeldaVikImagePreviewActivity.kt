/*
 * Image preview page built on MGTPicturePreviewActivity. It reads contentId and episodeId from the
 * launch URI and a JSON list of chat messages from an extra, keeping only type 3 messages. Each
 * time a position is shown, it records that position, shows the matching message's comment count
 * on the dot view and aims the container's click at a handler for that position. A result for
 * request 100 updates the current count and flags the page, so finish reports RESULT_OK.
 */
package mobi.renvitec.module.beldavik

import android.app.Activity
import android.content.Intent
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.comic.model.ChatMessage
import app.nav.PageInfoHolder
import app.util2.StringUtils2
import com.alibaba.fastjson.JSON
import com.toon.novel.ease.R
import mobi.renvitec.home.base.picture.MGTPicturePreviewActivity
import mobi.renvitec.widget.view.DotView
import post.ui.TopicClickHandler

class BeldaVikImagePreviewActivity : MGTPicturePreviewActivity() {

    val contentIdParam = "contentId";
    val episodeIdParam = "episodeId";
    private val contentItemsExtra = "contentItems"
    private var layoutContainer: FrameLayout? = null
    @JvmField var contentId: String? = null;
    @JvmField var episodeId: String? = null;
    @JvmField var contentItems: List<ChatMessage>? = null;
    private var currentPosition: Int = 0;
    private var resultChanged: Boolean = false;

    private var dotView: DotView? = null;


    override fun getLayoutId(): Int {
        return R.layout.q4;
    }

    override fun finish() {
        // Only a changed comment count sets a result here; otherwise finish leaves the result
        // untouched.
        if (resultChanged) {
            setResult(Activity.RESULT_OK);
        };
        super.finish();
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo();
        pageInfo.name = "\u5bf9\u8bdd\u5c0f\u8bf4\u56fe\u7247\u9884\u89c8\u9875";
        return pageInfo;
    }

    override fun readIntentArgs() {
        super.readIntentArgs();
        val intent = intent;
        var uri = intent.data;

        // Both ids stay null when the intent has no data URI or lacks the parameter.
        contentId = uri?.getQueryParameter(
            contentIdParam
        );
        episodeId = uri?.getQueryParameter(
            episodeIdParam
        );

        var contentItems = intent.getStringExtra(contentItemsExtra)
        // With no extra, or an empty one, contentItems stays null and the dot view shows 0.
        if (StringUtils2.isNotEmpty(contentItems)) {
            var jsonList =
                JSON.parseArray(contentItems, ChatMessage::class.java)
            val filteredItems = ArrayList<ChatMessage>()
            jsonList.forEach {
                // Only type 3 messages are kept, so showPageInfo's position indexes this filtered
                // list.
                if (it.type == 3) {
                    filteredItems.add(it)
                }
            }
            this.contentItems = filteredItems;
        }

        // Later uses go through safe calls, so a missing view simply skips those updates.
        var dotView = findViewById<DotView>(R.id.wr);
        this.dotView = dotView;

        var layoutContainer = findViewById<FrameLayout>(R.id.a7a);
        this.layoutContainer = layoutContainer;

        // Hidden only when episodeId equals "0"; a null episodeId keeps the container visible.
        layoutContainer?.isVisible = (episodeId != "0");
    };


    override fun showPageInfo(i: Int) {
        currentPosition = i;
        super.showPageInfo(i);

        // Shows 0 when the list is null or the item has no count.
        dotView?.setNumber(contentItems?.get(i)?.commentCount ?: (0));

        // A new handler on each page change carries the current position i.
        layoutContainer?.setOnClickListener(
            TopicClickHandler(
                this@BeldaVikImagePreviewActivity,
                i,
                1
            )
        );

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The count comes from the "count" extra, falling back to 0, and is written to both the
        // item and the dot view.
        if (resultCode == RESULT_OK && requestCode == 100) {
            contentItems?.get(
                currentPosition
            )?.commentCount = (data?.getIntExtra("count", 0) ?: (0));
            dotView?.setNumber(data?.getIntExtra("count", 0) ?: (0));

            // Makes finish return RESULT_OK.
            resultChanged = true;
        };
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_FLAG = 0
    }
}
