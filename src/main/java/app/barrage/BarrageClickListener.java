/*
 * Handles a tap on a barrage item. It first reports an event bundle holding the item's work id and
 * its own id. A logged-out user is then sent to a page routed from a string resource with
 * page_source 0. A logged-in user instead gets an IconClickTask, launched in GlobalScope on the IO
 * dispatcher. The four constructor values are kept only to build that task or to reach the view's
 * context.
 */
package app.barrage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.toon.novel.ease.R;

import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;

import app.core2.UserManager;

import app.diagnostics2.ExceptionAwareCollector;
import app.diagnostics2.HookHolder;
import app.diagnostics2.LaunchSafeJobKt;

import app.fiction.model.BarrageItem;
import app.fiction.model.EmojiIcon;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.module.basereader.views.BarrageItemView;

public final class BarrageClickListener implements View.OnClickListener {
    public final BarrageItemView barrageItemView;
    public final BarrageItem barrageItem;
    public final EmojiIcon emojiIcon;
    public final MTSimpleDraweeView iconView;

    public BarrageClickListener(BarrageItemView barrageItemView, BarrageItem barrageItem, EmojiIcon emojiIcon, MTSimpleDraweeView mTSimpleDraweeView) {
        this.barrageItemView = barrageItemView;
        this.barrageItem = barrageItem;
        this.emojiIcon = emojiIcon;
        this.iconView = mTSimpleDraweeView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // Both ids go in as strings, so a workId of 42 is sent as "42".
        bundle.putString("content_id", String.valueOf(barrageItem.workId));
        bundle.putString("element_id", String.valueOf(barrageItem.id));
        EventReporter.reportBundle("\u5f39\u5e55", bundle);
        if (!UserManager.isLoggedIn()) {
            // Not logged in: open the login page first
            Context context = barrageItemView.getContext();
            Integer pageSource = 0;
            UrlBuilder urlBuilder = new UrlBuilder();
            Bundle params = new Bundle();
            params.putInt("page_source", pageSource);
            // The route path comes from the string resource, and the params bundle is attached
            // before build() makes the URL.
            urlBuilder.setPathFromResource(R.string.bj2);
            urlBuilder.params = params;
            UrlHandlerRouter.getInstance().openUrl(context, urlBuilder.build());
        } else {
            // GlobalScope is not bound to the view's lifecycle, so the task can keep running after
            // the view goes away.
            GlobalScope scope = GlobalScope.INSTANCE;
            IconClickTask task = new IconClickTask(barrageItem, emojiIcon, iconView, barrageItemView);
            CoroutineDispatcher dispatcher = Dispatchers.getIO();
            HookHolder<Object> launchResult = new HookHolder<>();
            // The IO dispatcher applies with the default start mode. The job is kept in
            // launchResult through an ExceptionAwareCollector, as the other safe launches do.
            launchResult.setHook(new ExceptionAwareCollector<>(BuildersKt.launch(scope, dispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> LaunchSafeJobKt.LaunchSafeJob(s, (s2, c2) -> task.run(c2), launchResult, c))));
        }
    }
}
