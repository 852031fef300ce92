package app.dispatch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.EndlessListAdapter;
import app.ad.nativeview.NativeAdViewHolder;
import app.callback4.ResultCallback;
import app.click3.PortraitPlayerHandler;
import app.dialog2.InputDialog;
import app.measurement.TopicsExecutor;
import app.splitinstall.SplitUtils;
import app.ui2.MraidViewListener;
import app.util2.ImageLoader;
import app.util2.KeyboardUtils;
import comment.CommentInputActivity;
import discover2.DiscoverFragment;
import levelup.LevelToastDialog;
import renvitec.function.search.fragment.SearchFragment;
import messaging.ProxyNotificationHelper;
import recording.RecordFragment;
import ui.widget.CompanionViewManager;

import com.applovin.impl.t9_2;
import com.facebook.appevents.AnalyticsUserIDStore;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.common.util.concurrent.JdkFutureAdapters;
import com.google.common.util.concurrent.Uninterruptibles;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Objects;
import java.util.concurrent.Executor;

import mobi.renvitec.module.usercenter.UserCenterActivity;

/** Runs one of several small tasks on {@code target}, chosen by {@code kind}. */
public final class MiscTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public MiscTaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                androidx.appcompat.graphics.drawable.a_2.h(this.target);
                SplitUtils.checkParameterNotNull(null, "this$0");
                throw null;
            case 1:
                com.applovin.impl.adview.a_2.p((com.applovin.impl.adview.a_2) this.target);
                return;
            case 2:
                com.applovin.impl.sdk.k_2.p((com.applovin.impl.sdk.k_2) this.target);
                return;
            case 3:
                t9_2.I((t9_2) this.target);
                return;
            case 4:
                AnalyticsUserIDStore.a((String) this.target);
                return;
            case 5:
                ((DownloadService.c_2) this.target).a();
                return;
            case 6:
                PortraitPlayerHandler portraitPlayerHandler = (PortraitPlayerHandler) this.target;
                portraitPlayerHandler.scrollMenu.start();
                // The menu animation starts now, and pendingTask follows 2000 ms later.
                portraitPlayerHandler.schedule(portraitPlayerHandler.pendingTask, 2000L);
                return;
            case 7:
                JdkFutureAdapters.a_2 futureAdapter = (JdkFutureAdapters.a_2) this.target;
                Executor defaultExecutor = JdkFutureAdapters.a_2.h;
                Objects.requireNonNull(futureAdapter);
                try {
                    // This blocks until the future completes, ignoring interrupts. Any failure is
                    // swallowed, so execute() runs whether the future succeeded, failed or was
                    // cancelled.
                    Uninterruptibles.getUninterruptibly(futureAdapter.g);
                } catch (Throwable e) {
                }
                futureAdapter.d.execute();
                return;
            case 8:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                Context context = firebaseMessaging.c;
                // The given context is used when there is no application context.
                Context applicationContext = context.getApplicationContext();
                if (applicationContext == null) {
                    applicationContext = context;
                }
                // This is skipped when proxy_notification_initialized is already true in the
                // messaging preferences.
                if (!applicationContext.getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_initialized", false)) {
                    TopicsExecutor executor = TopicsExecutor.INSTANCE;
                    // Delegation defaults to on. Only an explicit manifest meta-data entry can
                    // turn it off.
                    boolean delegationEnabled = true;
                    // A missing package (NameNotFoundException) or absent meta-data keeps the
                    // default of true.
                    try {
                        Context applicationContext2 = context.getApplicationContext();
                        PackageManager packageManager = applicationContext2.getPackageManager();
                        if (packageManager != null) {
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext2.getPackageName(), PackageManager.GET_META_DATA);
                            if (!(applicationInfo == null || applicationInfo.metaData == null || !applicationInfo.metaData.containsKey("firebase_messaging_notification_delegation_enabled"))) {
                                delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    ProxyNotificationHelper.setEnabled(executor, context, delegationEnabled);
                    return;
                }
                return;
            case 9:
                SearchFragment searchFragment = (SearchFragment) this.target;
                int searchNone = SearchFragment.NONE;
                searchFragment.setResultVisible(false);
                return;
            case 10:
                ((ResultCallback) this.target).onResult(Boolean.TRUE);
                return;
            case 11:
                ((MraidViewListener) this.target).onClose();
                return;
            case 12:
                NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) this.target;
                SplitUtils.checkParameterNotNull(nativeAdViewHolder, "this$0");
                nativeAdViewHolder.resetMatchParentHeight(nativeAdViewHolder.mediaView, 3);
                return;
            case 13:
                KeyboardUtils.showKeyboard(((CommentInputActivity) this.target).mentionEditText);
                return;
            case 14:
                DiscoverFragment discoverFragment = (DiscoverFragment) this.target;
                SwipeRefreshLayout swipeRefreshLayout = discoverFragment.refreshLayout;
                // Without a refresh layout nothing happens.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                    EndlessListAdapter endlessListAdapter = discoverFragment.adapter;
                    // A load already in flight is not restarted, though the spinner is still
                    // turned on. Otherwise paging resets to 0 for a full reload from the first
                    // page.
                    if (!endlessListAdapter.loadingAdapter.loading) {
                        endlessListAdapter.pageNumber = 0;
                        endlessListAdapter.loadData();
                        return;
                    }
                    return;
                }
                return;
            case 15:
                RecordFragment recordFragment = (RecordFragment) this.target;
                ImageLoader.loadAnimated(recordFragment.leftAnimationView, "http://cdn.example/for-clients/audio/recording-left.gif", true);
                ImageLoader.loadAnimated(recordFragment.rightAnimationView, "http://cdn.example/for-clients/audio/recording-right.gif", true);
                return;
            case 16:
                UserCenterActivity userCenterActivity = (UserCenterActivity) this.target;
                int userCenterNone = UserCenterActivity.NO_ID;
                // This is skipped once the activity is finishing.
                if (!userCenterActivity.isFinishing()) {
                    userCenterActivity.onClick(userCenterActivity.menuButton);
                    return;
                }
                return;
            case 17:
                LevelToastDialog levelToastDialog = (LevelToastDialog) this.target;
                int dialogNone = LevelToastDialog.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(levelToastDialog, "this$0");
                levelToastDialog.dismissSignal.setValue(Boolean.TRUE);
                return;
            case 18:
                EditText editText = (EditText) this.target;
                int inputNone = InputDialog.DEFAULT_VALUE2;
                // Focus comes first, so the keyboard attaches to this field.
                editText.requestFocus();
                KeyboardUtils.showKeyboard(editText);
                return;
            default:
                CompanionViewManager manager = (CompanionViewManager) this.target;
                SplitUtils.checkParameterNotNull(manager, "this$0");
                // Target view position relative to the root container.
                int[] location = new int[2];
                View view = manager.targetView;
                if (view != null) {
                    view.getLocationInWindow(location);
                }
                int[] rootLocation = new int[2];
                ViewGroup rootContainer = manager.getRootContainer();
                if (rootContainer != null) {
                    rootContainer.getLocationInWindow(rootLocation);
                }
                // This converts window coordinates to root-relative ones. With the target at (100,
                // 300) and the root at (0, 50), location becomes (100, 250). A null root leaves
                // window coordinates.
                location[0] = location[0] - rootLocation[0];
                location[1] = location[1] - rootLocation[1];
                float f = (float) location[0];
                View view2 = manager.targetView;
                float f2 = 0.0f;
                // This is the centre of the target: an 80 x 40 target at (100, 250) gives (140,
                // 270). Without a target view the centre is just location, which is then (0, 0)
                // minus the root offset.
                float measuredWidth = f + (view2 != null ? ((float) view2.getMeasuredWidth()) / 2.0f : 0.0f);
                float f3 = (float) location[1];
                View view3 = manager.targetView;
                float measuredHeight = f3 + (view3 != null ? ((float) view3.getMeasuredHeight()) / 2.0f : 0.0f);
                View view4 = manager.companionView;
                // Without a companion view nothing is moved.
                if (view4 != null) {
                    CompanionViewManager.Position position = manager.position;
                    switch (position) {
                        case Top:
                            // Top: the companion is centred horizontally with its bottom edge on
                            // the target's top. A 60 x 20 companion gets x = 110 + offsetY, y =
                            // 250 - 20 = 230.
                            view4.setX((measuredWidth - ((float) view4.getMeasuredWidth()) / 2.0f) + manager.offsetY);
                            view4.setY((((float) location[1]) - ((float) view4.getMeasuredHeight())) + 0);
                            return;
                        case Bottom: {
                            view4.setX((measuredWidth - ((float) view4.getMeasuredWidth()) / 2.0f) + manager.offsetY);
                            float bottomTop = (float) location[1];
                            View bottomTarget = manager.targetView;
                            // Bottom: the top edge sits on the target's bottom, y = 250 + 40 =
                            // 290.
                            view4.setY((bottomTop + (bottomTarget != null ? (float) bottomTarget.getMeasuredHeight() : f2)) + 0);
                            return;
                        }
                        case Start:
                            // Start: the right edge sits on the target's left, x = 100 - 60 +
                            // offsetY, centred vertically at 260.
                            view4.setX((((float) location[0]) - ((float) view4.getMeasuredWidth())) + manager.offsetY);
                            view4.setY((measuredHeight - ((float) view4.getMeasuredHeight()) / 2.0f) + 0);
                            return;
                        case End: {
                            float endLeft = (float) location[0];
                            View endTarget = manager.targetView;
                            // End: the left edge sits on the target's right, x = 100 + 80 +
                            // offsetY. A null target contributes 0.
                            view4.setX((endTarget != null ? (Number) Integer.valueOf(endTarget.getMeasuredWidth())
                                    : Float.valueOf(0.0f)).floatValue() + endLeft + manager.offsetY);
                            view4.setY((measuredHeight - ((float) view4.getMeasuredHeight()) / 2.0f) + 0);
                            return;
                        }
                        case Overlay:
                            // Overlay: the companion is centred on the target, at (110 + offsetY,
                            // 260).
                            view4.setX((measuredWidth - ((float) view4.getMeasuredWidth()) / 2.0f) + manager.offsetY);
                            view4.setY((measuredHeight - ((float) view4.getMeasuredHeight()) / 2.0f) + 0);
                            return;
                        default:
                            return;
                    }
                } else {
                    return;
                }
        }
    }
}
