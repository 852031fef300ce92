/*
 * Three shared click listeners, one for each action code. Code 0 opens an in-app URL built from a
 * host resource and a path resource. Code 1 clears the unread count of every stored conversation.
 * Any other code opens a page named by two string resources. The listener holds nothing but its
 * code, so one instance can serve any number of views.
 */
package app.contribution6;

import android.view.View;

import com.toon.novel.ease.R;

import im.recover.RealmHelper;
import app.nav.Router;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;
import app.util2.AppHelper;
import gift.GiftPanelFragment;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.im.widget.activity.MessageListActivity;

/* Stateless click listeners; the type selects the action. */
public final class ActionClickListener2 implements View.OnClickListener {
    public static final ActionClickListener2 TIP_CLICK = new ActionClickListener2(0);
    public static final ActionClickListener2 CLEAR_UNREAD_CLICK = new ActionClickListener2(1);
    public static final ActionClickListener2 SHOW_TOAST_CLICK = new ActionClickListener2(2);
    /**
     * Fixed at construction. Codes 0 and 1 have their own branches, and every other value,
     * including 2, takes the page-opening branch.
     */
    public final int type;

    public ActionClickListener2(int i) {
        this.type = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        if (i == 0) {
            UrlHandlerRouter urlHandler = UrlHandlerRouter.getInstance();
            UrlBuilder urlBuilder = new UrlBuilder();
            urlBuilder.setHostFromResource(R.string.bjh);
            urlBuilder.setPathFromResource(R.string.bng);
            // No source and no callback are passed, so this listener never learns the outcome of
            // opening the URL.
            urlHandler.openUrlWithCallback(null, urlBuilder.build(), null);
        } else if (i == 1) {
            int defaultTabType = MessageListActivity.DEFAULT_TAB_TYPE;
            int machineId = EventReporter.machineId;
            new EventReporter.EventBuilder("ClearUnreadMessageClick").build();
            // Every stored conversation's unread count (the value sent as unReadMessageCount) goes to 0.
            RealmHelper.getInstance().executeTransactionAsync(realm -> {
                // The query runs inside the async transaction, so Realm applies all the resets off
                // the UI thread and commits them together.
                for (app.model5.RealmFeedItem conversation : realm.where(app.model5.RealmFeedItem.class).findAll()) {
                    conversation.c0(0);
                }
            });
        } else {
            int sentinelValue = GiftPanelFragment.sentinelValue;
            Router.openPageByResources(AppHelper.getContext(), R.string.bju, R.string.bno);
        }
    }
}
