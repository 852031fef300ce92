/*
 * A pop-up for choosing internal or external storage for downloads; on confirm it moves the
 * existing downloads across. Tapping either option row only moves the check mark and updates the
 * pending choice in downloadInternal. Confirm compares that choice with the storage the download
 * manager uses now. If they match, the pop-up just closes. A move to internal starts at once, and
 * a move to external asks for the storage permissions first. Migration runs on the download
 * manager's executor behind a blocking dialog, and the result comes back to the main thread as a
 * toast.
 */
package app.settings2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.toon.novel.ease.R;

import app.cache4.MediaUtils;
import app.dialog2.LoadingDialog;
import app.permission.PermissionRequester2;
import app.permission.PermissionToastUtils;
import app.splitinstall.SplitUtils;
import app.theme.ThemeManager;
import app.ui.popup.ToastCompat;
import app.util2.PrefsUtil;
import download5.DownloadManager2;
import download5.MigrateLogMessage;
import download5.MigrateRunnable;
import handler.MainThread;
import permission.PermissionCallback;
import ui.widget.SafePopupWindow;

import java.util.Objects;

public class DownloadOptionPopup extends SafePopupWindow {
    public static final int DEFAULT_MODE;
    /**
     * The pending choice, where true means internal. It starts from the storage the download
     * manager is using when the pop-up is built.
     */
    public boolean downloadInternal = DownloadManager2.getInstance().isInternalStorage();

    static {
        DEFAULT_MODE = 0;
    }

    public DownloadOptionPopup(final View view, int i, int i2) {
        super(view, i, i2, false);
        final Context context = view.getContext();
        // 0 is View.VISIBLE.
        view.findViewById(R.id.xr).setVisibility(0);
        View findViewById = view.findViewById(R.id.xr);
        findViewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                // A match means the user picked the storage already in use, so nothing needs
                // migrating.
                if (DownloadManager2.getInstance().isInternalStorage() == DownloadOptionPopup.this.downloadInternal) {
                    DownloadOptionPopup.this.dismiss();
                } else if (DownloadOptionPopup.this.downloadInternal) {
                    // The target is internal, so files move out of external storage, hence false;
                    // this path makes no permission request.
                    DownloadOptionPopup.this.startDownload(context, false);
                } else {
                    PermissionRequester2.requestPermissions(SplitUtils.findActivity(context), MediaUtils.getPermissions(), new PermissionCallback() {
                        @Override
                        public void onDeniedAndNotShow(String str) {
                            PermissionToastUtils.showSettingToast(context, str, false);
                        }

                        @Override
                        public void onRequestPermissionsResult(String[] strArr, int[] iArr) {
                            // Only the first grant result is checked, and 0 is
                            // PackageManager.PERMISSION_GRANTED; a grant starts the move from
                            // internal to external.
                            if (iArr[0] == 0) {
                                DownloadOptionPopup.this.startDownload(context, true);
                            } else {
                                PermissionToastUtils.showSettingToast(context, "android.permission.WRITE_EXTERNAL_STORAGE", false);
                            }
                        }
                    });
                }
            }
        });
        view.findViewById(R.id.b05).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                // Only the check mark and the pending choice change here; the storage itself
                // changes on confirm.
                DownloadOptionPopup.this.setDownloadModeChecked(view, true);
                DownloadOptionPopup.this.downloadInternal = true;
            }
        });
        view.findViewById(R.id.b06).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                DownloadOptionPopup.this.setDownloadModeChecked(view, false);
                DownloadOptionPopup.this.downloadInternal = false;
            }
        });
        // The first check mark comes from the saved preference, which defaults to internal when
        // unset, while downloadInternal comes from the download manager.
        setDownloadModeChecked(view, PrefsUtil.getBoolean2("renvitec:is:download:in:internal", true));
        view.setBackgroundColor(ThemeManager.getTheme(view.getContext()).backgroundColor);
    }

    /**
     * Sets the alpha of the whole activity window, for example 1.0f to restore full opacity; a
     * null activity is ignored. Flag 2 is FLAG_DIM_BEHIND.
     */
    public static void setWindowAlpha(Activity activity, float f) {
        if (activity != null) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.alpha = f;
            activity.getWindow().addFlags(2);
            activity.getWindow().setAttributes(attributes);
        }
    }

    public void startDownload(Context context, boolean internal) {
        // A non-cancelable dialog blocks input during migration. The callback hides it. internal
        // is the source storage: true moves the files from internal to external.
        final LoadingDialog loadingDialog = new LoadingDialog(context, R.style.hq);
        loadingDialog.cancelable = false;
        loadingDialog.setMessage(context.getResources().getString(R.string.a0i));
        loadingDialog.show();
        DownloadManager2 manager = DownloadManager2.getInstance();
        DownloadCallback callback = new DownloadCallback(loadingDialog, context);
        // Throws at once if there is no manager instance, before the log line and the task use it.
        Objects.requireNonNull(manager);
        app.diagnostics2.DebugLog.d("MGTDownloadManager", new MigrateLogMessage(internal, callback));
        MigrateRunnable runnable = new MigrateRunnable(manager, callback, internal);
        // The migration work runs on the shared download executor, not on the thread that called
        // this method.
        DownloadManager2.executor.execute(runnable);
    }

    public void setDownloadModeChecked(View view, boolean internal) {
        // 8 is View.GONE, so exactly one of the two rows shows its check mark.
        view.findViewById(R.id.b05).findViewById(R.id.cap).setVisibility(internal ? 0 : 8);
        view.findViewById(R.id.b06).findViewById(R.id.cap).setVisibility(internal ? 8 : 0);
    }

    /**
     * Receives the migration result and posts it to the main handler, so the dialog and toasts are
     * only touched on the main thread.
     */
    public static class DownloadCallback implements DownloadManager2.MigrateCallback {
        public final LoadingDialog dialog;
        public final Context context;

        public DownloadCallback(LoadingDialog loadingDialog, Context context) {
            this.dialog = loadingDialog;
            this.context = context;
        }

        @Override
        public void onComplete(boolean success) {
            MainThread.mainHandler.post(new ToastRunnable(success));
        }

        public class ToastRunnable implements Runnable {
            public final boolean success;

            public ToastRunnable(boolean success) {
                this.success = success;
            }

            @Override
            public void run() {
                // The dialog is hidden before the toast, whether the migration succeeded or
                // failed.
                DownloadCallback.this.dialog.hide();
                if (this.success) {
                    // 0 is the short toast duration.
                    ToastCompat.makeText(DownloadCallback.this.context, R.string.a0h, 0).show();
                } else {
                    ToastCompat.makeText(DownloadCallback.this.context, R.string.a0g, 0).show();
                }
            }
        }
    }
}
