package app.barrage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.toon.novel.ease.R;

import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;

import app.core2.UserManager;

import app.coroutine.JobHandle;
import app.coroutine.LaunchResult;
import app.coroutine.SafeLaunchBlock;

import app.fiction.model.BarrageItem;
import app.fiction.model.EmojiIcon;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.module.basereader.views.BarrageItemView;

/**
 * Handles a tap on a barrage item. It logs an event, then either opens a login page or launches
 * the reaction task.
 */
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
        // The event is logged before the login check, so taps by logged-out users are counted too.
        Bundle bundle = new Bundle();
        bundle.putString("content_id", String.valueOf(barrageItem.workId));
        bundle.putString("element_id", String.valueOf(barrageItem.id));
        EventReporter.reportBundle("\u5f39\u5e55", bundle);
        if (!UserManager.isLoggedIn()) {
            // Not logged in: open the login page first
            Context context = barrageItemView.getContext();
            // The login page receives page_source as 0.
            Integer pageSource = 0;
            UrlBuilder urlBuilder = new UrlBuilder();
            Bundle params = new Bundle();
            params.putInt("page_source", pageSource);
            urlBuilder.setPathFromResource(R.string.bj2);
            urlBuilder.params = params;
            UrlHandlerRouter.getInstance().openUrl(context, urlBuilder.build());
        } else {
            // GlobalScope ties the job to no lifecycle, so it keeps running after the view is
            // gone.
            GlobalScope scope = GlobalScope.INSTANCE;
            BarrageReactionTask task = new BarrageReactionTask(barrageItem, emojiIcon, iconView, barrageItemView, null);
            CoroutineDispatcher dispatcher = Dispatchers.getIO();
            LaunchResult launchResult = new LaunchResult();
            // Bitmask 2 marks only the start argument as defaulted, so the IO dispatcher applies
            // with the default start mode. The job is kept in launchResult through a JobHandle.
            launchResult.jobHandle = new JobHandle<>(BuildersKt.launch(scope, dispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, new SafeLaunchBlock(task, launchResult, null)));
        }
    }
}
