/*
 * Handles taps on the settings list by reading the tapped row's title string resource from the
 * SettingActivity's adapter and running the action tied to that resource. Most rows open a routed
 * page, a URL, a language dialog or a bottom popup. One row is a hidden multi-tap path: the first
 * tap clears disk caches and disconnects the IM service, and the third tap can open an animation
 * on/off dialog. The tap count is kept in the adapter's mode field, so it survives between clicks.
 */
package app.settings2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.dispatch.TaskRunnable3;
import app.diskcache.ClearAllTask;
import app.diskcache.DiskCacheManager;
import app.dialog2.LanguageSelectDialog;
import app.tasks.DeferredTaskQueue;
import app.util2.AnimationHelper;
import app.util2.AppHelper;
import app.util2.CacheUtils;
import app.util2.ConditionalSelector;
import app.util2.CallbackRegistry;
import app.util2.SafeExecutor;
import app.splitinstall.SplitUtils;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.core2.UserManager;
import belnotra.BasePageActivity;
import handler.MainThread;

import java.util.LinkedHashMap;

import renvitec.function.setting.SettingActivity;

import mobi.renvitec.common.models.CommonActionModel;
import mobi.renvitec.common.models.CommonActionRouter;
import mobi.renvitec.module.base.service.im.IMService;

public final class SettingItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Its adapter, and the adapter's context and items, are read fresh on every click.
     */
    public final SettingActivity activity;

    public SettingItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        SettingsAdapter adapter = activity.adapter;
        // Positions past the end of the item list do nothing.
        if (position >= adapter.items.size()) {
            return;
        }

        // Actions are chosen by the row's title resource, not its position, so reordering rows
        // does not change what each one does.
        int text = adapter.items.get(position).titleRes;
        if (text == R.string.b65) {
            // Counts taps on this item; the third tap opens the animation switch dialog
            adapter.mode++;
            MainThread.mainHandler.postDelayed(new TaskRunnable3(adapter, 7), 5000L);
            if (adapter.mode == 3) {
                adapter.mode = 0;
                AnimationHelper animationHelper = AnimationHelper.INSTANCE;
                Context context = adapter.context;
                // When toggleEnabled is false, the third tap only resets the counter.
                if (AnimationHelper.toggleEnabled) {
                    CommonActionModel model = new CommonActionModel();
                    CommonActionModel.Dialog dialog = new CommonActionModel.Dialog();
                    CommonActionModel.CommonDialog commonDialog = new CommonActionModel.CommonDialog();
                    // The title is chosen from the current forbidden-animation state.
                    commonDialog.setTitle(ConditionalSelector.INSTANCE.select(animationHelper.isForbiddenAnimationOn(),
                            "allow animation?", "forbidden animation?"));
                    CommonActionModel.Button[] buttons = new CommonActionModel.Button[2];
                    CommonActionModel.Button noButton = new CommonActionModel.Button();
                    noButton.setText("no");
                    noButton.setStyle(CommonActionModel.Button.STYLE_STROKE);
                    buttons[0] = noButton;
                    CommonActionModel.Button yesButton = new CommonActionModel.Button();
                    yesButton.setText("yes");
                    // Only "yes" carries an action, a custom action keyed by name; "no" has none,
                    // so it just closes.
                    CommonActionModel yesModel = new CommonActionModel();
                    CommonActionModel.CustomAction customAction = new CommonActionModel.CustomAction();
                    customAction.setKey("AnimationHelper.CHANGE_FORBIDDEN_STATE_ACTION");
                    yesModel.setCustom(customAction);
                    yesButton.setAction(yesModel);
                    buttons[1] = yesButton;
                    commonDialog.setButtons(java.util.Arrays.asList(buttons));
                    dialog.setCommon(commonDialog);
                    model.setDialog(dialog);
                    CommonActionRouter.handle(context, model);
                }
            } else if (adapter.mode == 1) {
                final DiskCacheManager manager = DiskCacheManager.INSTANCE;
                TimestampResultListener callback = TimestampResultListener.INSTANCE;
                // Clears the caches right away, or hands the work to a background task
                if (!DiskCacheManager.INSTANCE.getManagerConfig()) {
                    // Disk info is reported and the cache size is measured before anything is
                    // deleted, so the callback receives the size from before clearing.
                    String diskInfo = manager.getThreshold().getDiskInfoJson();
                    manager.report("clearNotImportantFiles.invoke", diskInfo, "");
                    Application application = AppHelper.getApplication();
                    long cacheSize = CacheUtils.getCacheSize(application);
                    LinkedHashMap<String, kotlin.jvm.functions.Function0<kotlin.Unit>> cleaners = (LinkedHashMap) DiskCacheManager.INSTANCE.getTasks();
                    // A registered "image" cleaner replaces CacheUtils.clearImageCaches; the
                    // two never both run.
                    if (cleaners.get("image") != null) {
                        kotlin.jvm.functions.Function0<kotlin.Unit> imageCleaner = cleaners.get("image");
                        if (imageCleaner != null) {
                            imageCleaner.invoke();
                        }
                    } else {
                        CacheUtils.clearImageCaches(application);
                    }
                    callback.onResult(cacheSize);
                } else {
                    // The background path hands the same callback to a ClearAllTask run through
                    // SafeExecutor.
                    SafeExecutor.execute("DiskManager.clearNotImportantFiles",
                            new ClearAllTask(manager, "clearNotImportantFiles", callback));
                }
                // Both cache paths then drain the deferred task queue and disconnect the IM
                // service.
                DeferredTaskQueue.Holder.instance.drain();
                IMService.Companion.getService().disconnect();
            }
        } else if (text == R.string.bj) {
            Router.openPageByResource(adapter.context, R.string.bgo);
        } else if (text == R.string.atm) {
            Router.openPageByResource(adapter.context, R.string.bjq);
        } else if (text == R.string.b6f) {
            // Users who are not logged in get the sign-in page instead of the target page.
            if (UserManager.isLoggedIn()) {
                Router.openPageByResource(adapter.context, R.string.bln);
            } else {
                Router.openSignInPage(adapter.context);
            }
        } else if (text == R.string.b6x) {
            final LanguageSelectDialog dialog = new LanguageSelectDialog();
            // The adapter's context must be a BasePageActivity, or the cast throws.
            dialog.show(((BasePageActivity) adapter.context).getSupportFragmentManager(),
                    "LanguageSelectDialog");
        } else if (text == R.string.b6u) {
            final Context context = adapter.context;
            View contentView = LayoutInflater.from(context).inflate(R.layout.aik, null);

            // Both popups inflate the same layout and retitle its two rows; this one uses fixed
            // "SD" and "HD" labels.
            View sdLayout = contentView.findViewById(R.id.b05);
            TextView sdTitle = sdLayout.findViewById(R.id.titleTextView);
            sdTitle.setText("SD");

            View hdLayout = contentView.findViewById(R.id.b06);
            TextView hdTitle = hdLayout.findViewById(R.id.titleTextView);
            hdTitle.setText("HD");

            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. A transparent background,
            // outside touch and focus let the popup respond to taps outside it.
            VideoQualityPopup popupWindow = new VideoQualityPopup(contentView, -1, -2);
            popupWindow.setAnimationStyle(R.anim.b_);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x0));

            Activity ac = SplitUtils.findActivity(context);
            // The window is dimmed to 0.3 alpha while the popup is open; the dismiss listener is
            // given the same activity.
            VideoQualityPopup.setWindowAlpha(ac, 0.3f);
            popupWindow.setOnDismissListener(new DismissAlphaListener(ac));
            // The popup is shown at the bottom of the activity's content root, so the context must
            // be an Activity.
            popupWindow.showAtLocation((View) ((Activity) adapter.context).findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        } else if (text == R.string.b6g) {
            final Context context = adapter.context;
            View contentView = LayoutInflater.from(context).inflate(R.layout.aik, null);

            View highLayout = contentView.findViewById(R.id.b05);
            TextView highTitle = highLayout.findViewById(R.id.titleTextView);
            // This popup takes its two row titles from string resources instead of literals.
            highTitle.setText(context.getResources().getString(R.string.a10));

            View lowLayout = contentView.findViewById(R.id.b06);
            TextView lowTitle = lowLayout.findViewById(R.id.titleTextView);
            lowTitle.setText(context.getResources().getString(R.string.a11));

            DownloadOptionPopup popupWindow = new DownloadOptionPopup(contentView, -1, -2);
            popupWindow.setAnimationStyle(R.anim.b_);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x0));
            Activity ac = SplitUtils.findActivity(context);
            DownloadOptionPopup.setWindowAlpha(ac, 0.3f);
            PopupDismissListener listener = new PopupDismissListener(ac);
            popupWindow.setOnDismissListener(listener);

            popupWindow.showAtLocation((View) ((Activity) adapter.context).findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

        } else if (text == R.string.b6d) {
            Router.openPageByResource(adapter.context, R.string.bkn);
        } else if (text == R.string.bcr) {
            // Opens a fixed URL through the router with no result callback.
            UrlHandlerRouter.getInstance().openUrlWithCallback(adapter.context,
                    "renvitec://https://tools.example/h5/web/devSamplePage", null);
        } else if (text == R.string.xn) {
            UrlHandlerRouter.getInstance().openUrlWithCallback(adapter.context,
                    "renvitec://debug_settings", null);
        } else if (text == R.string.ay3) {
            // Dispatches the registered "gdpr_force_quest" callback with the application context.
            CallbackRegistry.dispatch("gdpr_force_quest", AppHelper.getContext());
        }
    }
}
