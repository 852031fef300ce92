/*
 * Holds state for the app update flow: a per-instance flag, a process-wide checked flag, shared
 * preferences, a configurable dialog image URL and a dialog that can refuse to close.
 */
package app.ui4

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import app.util2.AppContext
import app.util2.ConfigUtil
import com.toon.novel.ease.R

class AppUpdate {

    var needsUpdate: Boolean = false

    /**
     * Created on first access through the lazy delegate, not when AppUpdate is constructed.
     */
    val updateDialog: Lazy<UpdatePrefs> = lazy {
        UpdatePrefs()
    }

    /** Process-wide: set once the version update check has run, so it runs once per process. */
    object UpdateState {
        var checked: Boolean = false
    }

    class UpdatePrefs {

        @JvmField
        var pendingUpdate: Boolean = false

        companion object {
            /**
             * Opened in private mode under the name app_update the first time the companion is
             * used.
             */
            val prefs: SharedPreferences =
                AppContext.application.getSharedPreferences("app_update", Context.MODE_PRIVATE)

            /**
             * A companion field, so all UpdatePrefs instances share it for the life of the
             * process.
             */
            var hasShownDialog: Boolean = false

            /**
             * Read from global config on first use, falling back to the built-in URL, and cached
             * after that.
             */
            val dialogImageUrl = lazy {
                ConfigUtil.getGlobalString(
                    "app_setting.update_dlg_img",
                    "https://images.example/work-order/3724d992d95abfb72c981643af4b220d.png"
                )
            }
        }
    }

    class UpdateDialog(builder: UpdateDialogBuilder) : InfoDialog(builder) {

        /** A forced update dialog stays open: no button, back press or touch closes it. */
        private val forceUpdate = builder.forceUpdate

        override fun dismiss() {
            if (!forceUpdate) {
                super.dismiss()
            }
        }

        override fun getLayoutId(flag: Boolean): Int {
            return R.layout.pq
        }

        class UpdateDialogBuilder(context: Context) :
            BaseDialogBuilder<UpdateDialog, UpdateDialogBuilder>(context) {
            /**
             * Copied into the dialog's forceUpdate when the dialog is constructed, so it must be
             * set before the dialog is built.
             */
            var forceUpdate: Boolean = false
        }
    }
}
