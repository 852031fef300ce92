package app.dispatch

import app.cartoon2.DialogHeightMessage
import app.listener.ResultListener
import app.ranking3.RankEntry
import app.util2.ScreenUtils
import com.applovin.impl.bc_2
import com.applovin.impl.l5_2
import com.applovin.impl.ob_2
import com.applovin.impl.p1_2
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.google.android.exoplayer2.ExoPlayerImplInternal
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.util.Assertions
import com.luck.picture.lib.PictureSelectorFragment
import com.vungle.ads.internal.network.TpatSender
import app.callback3.r0_2
import mobi.renvitec.function.rank.RankingActivity
import mobi.renvitec.module.activity.CartoonBoomActivity
import mobi.renvitec.module.renvitec_comic_reader.databinding.ActivityCartoonBoomBinding
import java.util.Arrays

/**
 * Like TaskRunnable3, but each action also takes an argument whose class depends on type. A
 * mismatch throws ClassCastException.
 */
class ArgTaskRunnable(val target: Any, val argument: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val holder = target as TableObserverHolder
                val array = argument as Array<String>

                // The table names are copied, so later changes to the caller's array cannot affect
                // this notification.
                val tables = array.copyOf()
                val tracker = holder.tracker
                // Holding the map's lock blocks observers from being added or removed while it is
                // iterated. RemoteObserver entries are not notified here.
                synchronized(tracker.observerMap) {
                    for ((observer, wrapper) in tracker.observerMap) {
                        if (observer !is TableObserverHolder.RemoteObserver) {
                            wrapper.notifyByTableNames(tables)
                        }
                    }
                }
            }
            1 -> bc_2.r(target as AppLovinAdDisplayListener, argument as String)
            2 -> ob_2.e(target as ob_2, argument as AppLovinAd)
            3 -> p1_2.a_2.a(target as p1_2.a_2, argument as l5_2)
            4 -> com.applovin.impl.sdk.q_2.a(target as com.applovin.impl.sdk.q_2, argument as Long)
            5 -> {
                val player = target as com.google.android.exoplayer2.a_2
                val data = argument as ExoPlayerImplInternal.PlaybackInfoUpdate

                // The pending count drops by the acknowledged operations. The rest of the update
                // only runs once it reaches zero, so queued updates are applied as one.
                val pendingAcks = player.H - data.operationAcks
                player.H = pendingAcks
                if (data.positionDiscontinuity) {
                    player.I = data.discontinuityReason
                    player.J = true
                }
                if (data.hasPlayWhenReadyChangeReason) player.K = data.playWhenReadyChangeReason

                if (pendingAcks == 0) {
                    val newTimeline = data.playbackInfo.a
                    // Two fields are reset only when the timeline goes from non-empty to empty.
                    if (!player.v0.a.isEmpty() && newTimeline.isEmpty()) {
                        player.w0 = -1
                        player.x0 = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        val mediaPeriodInfoSequenceResult = newTimeline as r0_2
                        val asList: List<Timeline> = Arrays.asList(*mediaPeriodInfoSequenceResult.k)
                        // Throws IllegalStateException if the timeline's child count differs from
                        // the player's list size.
                        Assertions.checkState(asList.size == player.o.size)
                        for (index in asList.indices) {
                            player.o[index].b = asList[index]
                        }
                    }

                    // This sentinel is passed on unchanged unless a discontinuity changed the
                    // period or position.
                    var j: Long = -9223372036854775807L
                    val a = false
                    var z = true
                    if (player.J) {
                        if (data.playbackInfo.b == player.v0.b && data.playbackInfo.d == player.v0.r) {
                            z = false
                        }
                        if (z) {
                            if (newTimeline.isEmpty() || data.playbackInfo.b.isAd()) {
                                j = data.playbackInfo.d
                            } else {
                                val playbackInfo = data.playbackInfo
                                j = player.r(newTimeline, playbackInfo.b, playbackInfo.d)
                            }
                        }
                    } else {
                        z = a
                    }
                    player.J = a
                    player.D(data.playbackInfo, 1, player.K, a, z, player.I, j, -1, a)
                }
            }
            6 -> PictureSelectorFragment.Z(target as PictureSelectorFragment, argument as String)
            7 -> TpatSender.b(target as TpatSender, argument as String)
            8 -> (target as ResultListener).deliver(argument)
            9 -> {
                // The page is changed only when it differs from the current one.
                if ((target as RankingActivity).binding.viewPager.currentItem != (argument as RankEntry).rank) {
                    target.binding.viewPager.setCurrentItem((argument as RankEntry).rank)
                }
            }
            else -> {
                val activity = target as CartoonBoomActivity
                val binding = argument as ActivityCartoonBoomBinding
                val height = activity.getBinding().contentLayout.measuredHeight
                val height2: Int = binding.bottomBar.root.measuredHeight
                val screenWidthWithContext2 = ScreenUtils.getScreenWidthWithContext2(activity)
                DialogHeightMessage(height2)
                val view = binding.bubbleBackground.root
                val layoutParams = view.layoutParams
                // The bubble background fills the content area above the bottom bar. For example,
                // content 1800 with bar 200 gives a height of 1600.
                layoutParams.height = height - height2
                layoutParams.width = screenWidthWithContext2
                view.layoutParams = layoutParams
                val view2 = binding.bubbleBackground.bubbleLay
                val layoutParams2 = view2.layoutParams
                layoutParams2.height = -1
                layoutParams2.width = -1
                view2.layoutParams = layoutParams2
                val view3 = binding.commentContainer
                val layoutParams3 = view3.layoutParams
                // The comment container takes the content height minus 136dp.
                layoutParams3.height = height - ScreenUtils.dpToPx(136.0f)
                layoutParams3.width = screenWidthWithContext2
                view3.layoutParams = layoutParams3
            }
        }
    }
}
