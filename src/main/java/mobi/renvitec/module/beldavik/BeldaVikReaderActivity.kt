/*
 * Reader screen for one episode, driven by a BeldaVikReadViewModel obtained through
 * ActivityViewModels. It builds share metadata from the current episode and renders an off-screen
 * share card into a bitmap. A back press closes the "setting" or "episodeList" fragment before it
 * leaves the page. onCreate runs a pending task before setup and a start task after it, decides
 * whether to show the reader tip dialog and attaches LiveData observers, while onResume and
 * onPause pair event bus resume and pause. Moving to the next episode opens its URL, finishes this
 * page and then refreshes history.
 */
package mobi.renvitec.module.beldavik

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.diagnostics2.DebugLog
import app.audio.AudioPlayerController
import app.buffer.CollectionUtils2
import app.comic.model.ContentDetail
import app.comments.adapter.ChapterCardDelegate
import app.dialog4.ImagesUtil
import app.dialog4.captureView
import app.dialog4.inflate2
import app.fiction.model.BaseEpisode
import app.fiction.model.CreatorProfile
import app.fiction.reader.AppUtils
import app.nav.PageInfoHolder
import app.nav.UrlHandlerRouter
import app.payaction.PayActionEvent
import app.reader5.ReaderNotificationManager
import app.reader5.ReaderPage
import app.reader5.ReaderTipDialog
import app.share3.ShareScene
import app.splitinstall.SplitUtils
import app.ui.content.BeldaVikReadViewModel
import app.ui.content.EpisodeListToggleObserver
import app.ui.content.initViewsCoroutine
import app.ui.content.UnlockDialogObserver
import app.util2.AppHelper
import app.util2.PrefsUtil
import belnotra.ActivityViewModels
import audiobar.BaseUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import floatwindow.AudioFloatWindow
import kotlinx.coroutines.delay
import live.item.EpisodeLink
import live.item.EpisodeLinkBase
import mobi.renvitec.home.bookshelf.EpisodeDownloadedActivity
import mobi.renvitec.module.basereader.activity.BaseReadActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import share.ui.ImageSharePanelFragment
import share.model.ShareContent2

class BeldaVikReaderActivity : BaseReadActivity<BaseEpisode>(), ReaderPage, ChapterCardDelegate.Callback {

    /**
     * Created on the first access to readerManager through a factory that passes the application;
     * later accesses reuse it.
     */
    private val viewModelLazy = lazy {
        ActivityViewModels.getVMWithFactory(
            this,
            BeldaVikReadViewModel::class.java
        ) { BeldaVikReadViewModel(AppHelper.getApplication()) }
    }

    override val readerManager: BeldaVikReadViewModel by viewModelLazy;
    override val pageInfo2: ReaderPage.PageInfo?
        get() {
        // Returns null until the episode LiveData holds a value.
        val contentDetail = readerManager.getEpisodeLive().value;

        if (contentDetail == null) {
            return null;
        }

        val pageInfo = ReaderPage.PageInfo();

        pageInfo.title = contentDetail.contentTitle;
        pageInfo.subtitle = contentDetail.episodeTitle;
        val summaryStringBuilder = StringBuilder();

        if (CollectionUtils2.isNotEmpty(contentDetail.chatMessages)) {
            // at most the first ten non-empty messages
            var max = 10;
            if (contentDetail.chatMessages.size < max) {
                max = contentDetail.chatMessages.size;
            };
            var count = 0;
            for (e in contentDetail.chatMessages) {
                if (!TextUtils.isEmpty(e.content)) {
                    summaryStringBuilder.append(e.content);
                    count += 1;
                    if (count >= max) {
                        break;
                    }
                };
            }
        };
        pageInfo.summary = summaryStringBuilder.toString();
        pageInfo.url = contentDetail.contentImageUrl;
        // The type 4 link factory, cast to EpisodeLinkBase, builds the episode watch URL kept in
        // tag; a factory of another type makes the cast throw.
        val linkFactory = SplitUtils.createByType(4)
        val linkBuilder = EpisodeLink.WatchLinkBuilder()
        linkBuilder.contentId = contentDetail.contentId;
        linkBuilder.episodeId = contentDetail.episodeId
        linkBuilder.setEpisodeWeight(contentDetail.episodeWeight);
        linkBuilder.episodeTitle = contentDetail.episodeTitle;
        pageInfo.tag = (linkFactory as EpisodeLinkBase).buildUrl(linkBuilder);
        pageInfo.position = 4;
        return pageInfo;
    };


    override fun getPageInfo(): PageInfoHolder.PageInfo {
        var pageInfo = super.getPageInfo();

        pageInfo.name = "\u5bf9\u8bdd\u5c0f\u8bf4\u9605\u8bfb\u9875";
        return pageInfo;
    }

    override fun createShareFragment(
        baseEpisode: BaseEpisode,
        url: String,
        screenShot: String
    ): Fragment {
        // Casting to ContentDetail throws for any other BaseEpisode subtype.
        var contentDetail = baseEpisode as ContentDetail;
        val imageContent = ShareContent2();
        imageContent.contentId = (contentDetail).contentId;
        imageContent.imageUrl = url;
        return ImageSharePanelFragment.newInstance(
            ShareScene.ReadScreenShot,
            imageContent,
            screenShot
        );
    };

    override suspend fun createScreenShareBitmap(
        baseEpisode: BaseEpisode,
        title: String,
        creator: CreatorProfile?
    ): Bitmap? {
        val contentDetail = baseEpisode as ContentDetail
        // The share card is added to this container, filled in, captured and then removed.
        val containerWin = findViewById<FrameLayout>(R.id.ah9);
        val shareLy = containerWin.inflate2(R.layout.a_3)
        containerWin.addView(shareLy);
        if (creator != null) {
            shareLy.findViewById<SimpleDraweeView>(R.id.ie)?.setImageURI(creator.imageUrl);
            shareLy.findViewById<TextView>(R.id.ik)?.text = creator.name;
        }

        shareLy.findViewById<TextView>(R.id.czf).text = contentDetail.contentTitle;
        shareLy.findViewById<TextView>(R.id.cz0).text = contentDetail.episodeTitle;
        // Suspending 100 ms gives the newly added card time to be laid out and drawn before
        // captureView reads it.
        delay(100);
        val imgBitmap: Bitmap? = captureView(
            v = shareLy
        );
        // Clears every child of the container, not only the share card.
        containerWin.removeAllViews();

        val appendImage = ImagesUtil.appendImage(
            imageUrl = title,
            append = imgBitmap,
            true,
            0
        );
        return appendImage;
    }

    override fun isEpisodeDownloadedPage(input: Intent): Boolean {
        val className =
            input.getStringExtra("class_name")
        // True when the class_name extra names this class, or when this activity is an
        // EpisodeDownloadedActivity.
        if (BeldaVikReaderActivity::class.java.name == className || (this as Any) is EpisodeDownloadedActivity) {
            return true;
        };
        return false;
    }

    override val isPageVisible: Boolean
        get() = !isFinishing

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 100 returning OK triggers a fresh segment fetch.
        if (Activity.RESULT_OK == resultCode && requestCode == 100) {
            readerManager.fetchSegments(null)
        }
    }

    override fun onBackPressed() {
        // Each back press closes one panel, "setting" first and then "episodeList"; the default
        // back runs only when neither is present.
        val fragmentSetting = this.supportFragmentManager.findFragmentByTag("setting");
        if (fragmentSetting != null) {
            this.supportFragmentManager.beginTransaction().also {
                it.remove(fragmentSetting)
            }.run {
                commit();
            }
            return;
        };

        val episodeList = this.supportFragmentManager.findFragmentByTag("episodeList");
        if (episodeList != null) {
            this.supportFragmentManager.beginTransaction().also {
                it.remove(episodeList)
            }.run {
                commit();
            }
            return;
        };

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cm)
        // On recreation, every fragment the framework restored is removed, so the screen starts
        // without stale panels.
        if (savedInstanceState != null) {
            supportFragmentManager.beginTransaction().also {
                for (fragment in supportFragmentManager.fragments) {
                    it.remove(fragment);
                };
            }.run {
                commit();
            }
        };

        // Runs once, after the content view and the fragment cleanup, and is cleared so it cannot
        // run again; startTask likewise runs last, after the observers and the coroutine launch.
        pendingCreateTask?.run()
        pendingCreateTask = null;

        ReaderNotificationManager.run {
            // The tip shows on the first open. After that it shows once more, only when
            // dialogShownCount is above 2, no tip is currently shown and the "again" flag is still
            // true. Because each flag is set to false after use, this code shows the tip at most
            // twice.
            val isFirstOpen =
                PrefsUtil.getBoolean2(
                    "KEY_IS_FIRST_SHOW_COMMENT_GUIDE",
                    true
                );
            if (isFirstOpen) {
                ReaderTipDialog.showReaderTipDialog(
                    mContext = this@BeldaVikReaderActivity
                );
                PrefsUtil.putBoolean("KEY_IS_FIRST_SHOW_COMMENT_GUIDE", false);
            } else {
                if (ReaderTipDialog.dialogShownCount > 2 && !ReaderTipDialog.dialogShown) {
                    if (PrefsUtil.getBoolean2(
                            "KEY_IS_SHOW_COMMENT_GUIDE_AGAIN",
                            true
                        )
                    ) {
                        ReaderTipDialog.showReaderTipDialog(
                            mContext =this@BeldaVikReaderActivity
                        );
                        PrefsUtil.putBoolean("KEY_IS_SHOW_COMMENT_GUIDE_AGAIN", false);
                    }
                }

            };
        };

        readerManager.getEpisodeLive().observe(this, UnlockDialogObserver(this));

        readerManager.playingState.observe(this, EpisodeListToggleObserver(this));

        // Set true here and reset in onDestroy, so it holds for as long as this page exists.
        AudioPlayerController.skipCompletion = true;

        AudioFloatWindow.AudioFloatWindowHolder.instance.closeWindow(0);

        // Starts view setup once the lifecycle reaches CREATED.
        AppUtils.lifecycleFlow(this).launchWhenCreated { initViewsCoroutine() };

        startTask?.run()
        startTask = null;
    }

    override fun onDestroy() {
        super.onDestroy()
        AudioPlayerController.skipCompletion = false;
    }

    override fun onItemBound() {

    }

    override fun onMoreClick() {
        // Returns silently when there is no episode or no next episode.
        val next = readerManager.getEpisodeLive().value?.next ?: return;

        DebugLog.d(
            "BeldaVik"
        ) {
            "onNextEpisode -> " + next.weight
        };

        val linkBuilder = EpisodeLink.WatchLinkBuilder(next);

        // The builder starts from the next episode, but its contentId comes from the view model.
        linkBuilder.contentId = readerManager.contentId;

        val episodeUrl = (SplitUtils.createByType(
            4
        ) as EpisodeLinkBase).buildUrl(
            linkBuilder
        );

        UrlHandlerRouter.getInstance().openUrlWithCallback(
            this@BeldaVikReaderActivity,
            episodeUrl,
            null
        );
        // refreshHistory still runs because finish only schedules destruction.
        finish();

        readerManager.refreshHistory();

    }

    override fun onPause() {
        super.onPause()
        // Paired with eventBus.resume() at the end of onResume.
        eventBus.pause();
    }

    override fun onReadResult(result: BaseEpisode) {
        super.onReadResult(result);
        // Adds this read's count to the shared total that onCreate's second-tip rule checks.
        ReaderTipDialog.dialogShownCount += readCount;
    }

    override fun onResume() {
        super.onResume()

        readerManager.audioVM.positionState.observe(this, { playbackState ->
            if ((playbackState == 0) || (playbackState == 1)) {
                BaseUtils.showAudioBar(this)
            } else {
                BaseUtils.hideAudioBar(this)
            };
        });

        eventBus.resume()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeVip(event: PayActionEvent) {
        // Only PaySuccess refreshes the repository; the subscription runs on the main thread.
        if (event.action != PayActionEvent.PayAction.PaySuccess) {
            return
        };
        readerManager.getRepository().refresh(false);
    };

    override fun shouldShowInterstitial(): Boolean {
        var referrerPageInfo = referrerActivityName;
        // No interstitial is shown when the previous page was another instance of this reader.
        return referrerPageInfo != BeldaVikReaderActivity::class.java.name;
    }

    companion object {
        /** The constants that the Java handlers of this page read. */
        const val DEFAULT_VALUE = 0
        const val INITIAL_STATE = 0
        const val initMarker = 0
    }
}
