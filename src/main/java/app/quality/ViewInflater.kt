package app.quality

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.callback4.ResultCallback
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import mobi.renvitec.module.base.sensors.AppQualityLogger
import org.json.JSONObject
import java.io.File

/**
 * Small helpers shared by views, dialogs and quality logging. As a ResultCallback it takes a
 * follow/unfollow result that its callers do not need.
 */
object ViewInflater : ResultCallback<JSONObject>, app.core2.UserManager.ResultCallback<com.alibaba.fastjson.JSONObject> {

    override fun onResult(result: JSONObject?) {
    }

    // UserManager's follow and unfollow take their result here too: the toast on failure is
    // UserManager's own, and the callers need nothing more.
    override fun onSuccess(result: com.alibaba.fastjson.JSONObject?) {
    }

    override fun onFailure() {
    }

    /**
     * paramName names the parent argument at the call site; it is kept for the caller's null
     * check and does not change what is inflated.
     */
    @JvmStatic
    fun inflate(parent: ViewGroup, paramName: String, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View {
        return inflate(parent, layoutId, root, attachToRoot)
    }

    @JvmStatic
    fun inflate(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View {
        return LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)
    }

    /** Builds an InfoDialog from the builder and shows it. */
    @JvmStatic
    fun show(builder: BaseDialogBuilder<*, *>) {
        InfoDialog(builder).show()
    }

    @JvmStatic
    fun showDialog(builder: BaseDialogBuilder<*, *>) {
        show(builder)
    }

    @JvmStatic
    fun showInfoDialog(builder: BaseDialogBuilder<*, *>) {
        show(builder)
    }

    /** Quality-log fields for one biz type, to be filled and passed to AppQualityLogger. */
    @JvmStatic
    fun createFields(bizType: String): AppQualityLogger.Fields {
        return AppQualityLogger.Fields().apply { this.bizType = bizType }
    }

    @JvmStatic
    fun newQualityFields(bizType: String): AppQualityLogger.Fields {
        return createFields(bizType)
    }

    @JvmStatic
    fun <T : ViewModel> getViewModel(activity: FragmentActivity, cls: Class<T>): T {
        return ViewModelProvider(activity).get(cls)
    }

    /** Appends count and suffix to builder and shows the result in textView. */
    @JvmStatic
    fun setCountText(builder: StringBuilder, count: Int, suffix: String, textView: TextView) {
        builder.append(count)
        builder.append(suffix)
        textView.text = builder.toString()
    }

    @JvmStatic
    fun setCountText(builder: StringBuilder, count: Long, suffix: String, textView: TextView) {
        builder.append(count)
        builder.append(suffix)
        textView.text = builder.toString()
    }

    @JvmStatic
    fun appendAndSetText(builder: StringBuilder, count: Int, suffix: String, textView: TextView) {
        setCountText(builder, count, suffix, textView)
    }

    @JvmStatic
    fun l(builder: StringBuilder, count: Int, suffix: String, textView: TextView) {
        setCountText(builder, count, suffix, textView)
    }

    @JvmStatic
    fun pathExists(path: String?): Boolean {
        return path != null && File(path).exists()
    }

    /** A url, or the path of a file that exists (its callers hand it local paths). */
    @JvmStatic
    fun isUrl(url: String): Boolean {
        return app.util2.isValidUrl(url)
    }

    /** A path is usable when it names an existing, readable file. */
    @JvmStatic
    fun isValidPath(path: String): Boolean {
        val file = File(path)
        return file.isFile && file.canRead()
    }
}

/** Builds an InfoDialog from this builder and shows it. */
fun BaseDialogBuilder<*, *>.showInfoDialog() {
    ViewInflater.show(this)
}
