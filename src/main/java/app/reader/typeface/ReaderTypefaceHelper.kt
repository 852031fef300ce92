/*
 * Keeps the reader's typeface nodes: one built-in Roboto pair, or the platform default, plus font
 * families from a FontConfig taken from a per-language prefs cache or fetched from the server.
 * loadDynamicTypefaces runs on a worker thread and prefers a cached model that is valid,
 * current-version and unexpired; otherwise it waits on the network request. On the main thread it
 * resets activeNodes to the built-ins, appends one defaultNode placeholder per family, and starts
 * downloads that fill each placeholder by index. Once all downloads join, names are published
 * through typefaceList; a language change cancels the jobs, restores the built-ins and sets
 * pendingReload.
 */
package app.reader.typeface

import android.graphics.Typeface
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.diagnostics2.DebugLog
import app.font.FontType
import app.font.RemoteTypefaceCreator
import app.font2.FontConfig
import app.net.request.RequestBuilder
import app.util2.AppHelper
import app.util2.ConditionalSelector
import app.util2.ConfigUtil
import app.util2.LanguageManager
import app.util2.PrefsUtil
import app.util2.SafeExecutor
import handler.WorkerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import model.state.StringPair
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

object ReaderTypefaceHelper {
    /**
     * applyNodeToView picks one of the two typefaces by its bold flag.
     */
    class TypefaceNode(val name: String, val regularTypeface: Typeface, val boldTypeface: Typeface)
    class TypefaceSelection {
        var name: String = ""
        /**
         * Starts as defaultNode, which applyTypeface treats as leaving the view unchanged.
         */
        var node = defaultNode
    }

    var loadJob: Job? = null
    @Volatile
    private var downloadJob: Job? = null
    /**
     * TypefaceNode is not a data class, so == against this is reference identity. Its empty name
     * makes publishTypefaceNames hide it, whether it is a fallback or a placeholder.
     */
    val defaultNode = TypefaceNode("", Typeface.DEFAULT, Typeface.DEFAULT)
    val builtinNodes = mutableListOf<TypefaceNode>()
    val activeNodes = mutableListOf<TypefaceNode>()
    /**
     * Read once; later config changes are not seen by getVersion.
     */
    private val fontVersion by lazy {
        ConfigUtil.getIntOrDefault(AppHelper.getContext(), "reader.novel_font_version", 0)
    }
    val pendingReload = AtomicBoolean(true)

    val typefaceListData = MutableLiveData<List<String>>()
    val typefaceList: LiveData<List<String>> = typefaceListData
    val selection = TypefaceSelection()

    /**
     * Roboto is added only if both typefaces are set by the time the check runs; otherwise the
     * builtin entry is defaultNode.
     */
    init {
        var regularTypeface: Typeface? = null
        var boldTypeface: Typeface? = null
        FontType.loadTypeface(FontType.RobotoRegular) {
            regularTypeface = it.bundledTypeface ?: it.downloadedTypeface
        }
        FontType.loadTypeface(FontType.RobotoBold) {
            boldTypeface = it.bundledTypeface ?: it.downloadedTypeface
        }
        builtinNodes += if (regularTypeface != null && boldTypeface != null) {
            TypefaceNode("Roboto", regularTypeface!!, boldTypeface!!)
        } else {
            defaultNode
        }

        // Registers this object so onLanguageChanged receives StringPair events.
        EventBus.getDefault().register(this)
    }

    // Drops fonts without a name or usable files; returns whether any font remains.
    fun sanitizeModel(model: FontConfig): Boolean {
        val data = model.data ?: return false
        val fonts = data.fonts?.filter { fontFamily ->
            if (fontFamily.name.isNullOrEmpty()) {
                return@filter false
            }
            // Mutates the model in place, so callers see the filtered file lists.
            fontFamily.files = fontFamily.files?.filter { fontFile ->
                !fontFile.url.isNullOrEmpty() && !fontFile.type.isNullOrEmpty()
            }
            // A family with one file whose type is empty keeps only its other file.
            // realCreateDynamicTypefaceNode then returns early if that leaves no bold or no
            // regular entry.
            !fontFamily.files.isNullOrEmpty()
        }
        data.fonts = fonts
        return !fonts.isNullOrEmpty()
    }

    fun getVersion(): Int = fontVersion
    fun cacheKey(): String {
        // The key contains the language, so each language keeps its own cached model.
        return "ReaderTypefaceResultModel-${LanguageManager.getCurrentLanguage()}"
    }

    suspend fun loadDynamicTypefaces() {
        WorkerHelper.requireWorkerThread()
        var localmodel: FontConfig? = null
        PrefsUtil.getString(cacheKey())?.let { json ->
            SafeExecutor.execute("ReaderTypefaceHelper.localModel", LocalModelParser(json))?.let {
                if (!sanitizeModel(it)) {
                    DebugLog.d("ReaderTypefaceHelper") {
                        "InvalidLocalModelMessage => $json"
                    }
                } else if (it.version != getVersion()) {
                    DebugLog.d("ReaderTypefaceHelper") {
                        "LocalVersionMismatchMessage => local(${it.version}) != model(${getVersion()})"
                    }
                } else {
                    val expire = ConfigUtil.getIntOrDefault(AppHelper.getContext(), "reader.novel_font_expire", 0)
                    // Both values are seconds. With expire 86400 and a timestamp 1000 seconds old,
                    // 1000 <= 86400 and the cache is used; expire 0 disables expiry.
                    if (expire == 0 || System.currentTimeMillis() / 1000 - it.timestamp <= expire) {
                        localmodel = it
                    } else {
                        DebugLog.d("ReaderTypefaceHelper") {
                            "LocalModelExpiredMessage"
                        }
                        // Removed so the next load falls through to the network.
                        PrefsUtil.remove(cacheKey())
                    }
                }
            }
        }
        // The network is used only when no valid cached model exists. A valid answer is cached
        // before the continuation resumes; an invalid one or a failure resumes with null.
        val readSettingModel = localmodel ?: suspendCancellableCoroutine<FontConfig?> { continuation ->
            val request = RequestBuilder.Options().execute("GET", "/api/fictions/readSettings", FontConfig::class.java)
            request.successListener = RemoteModelCallback(continuation)
            request.responseListener = ModelFailureCallback<FontConfig>(continuation)
        }
        // Without a model, only the built-ins are shown.
        if (readSettingModel == null) {
            restoreBuiltinTypefaces()
            return
        }
        WorkerHelper.runOnMainThread {
            restoreBuiltinTypefaces()
            WorkerHelper.requireMainThread()
            // Font i writes its node to start + i.
            val start = activeNodes.size
            val coroutineList = mutableListOf<Job>()
            readSettingModel.data?.fonts?.forEach {
                // Placeholders reserve slots in config order, so download finish order cannot
                // reorder the list.
                activeNodes += defaultNode
            }
            // Stored so onLanguageChanged can cancel the downloads.
            downloadJob = GlobalScope.launch(Dispatchers.IO) {
                readSettingModel.data?.fonts?.forEachIndexed { index, it ->
                    coroutineList += launch {
                        realCreateDynamicTypefaceNode(it, start + index)
                    }
                }
                coroutineList.joinAll()
                WorkerHelper.runOnMainThread {
                    publishTypefaceNames()
                }
            }
        }
    }

    fun publishTypefaceNames() {
        WorkerHelper.requireMainThread()
        val nameList = activeNodes.map { it.name }.filter { it.isNotEmpty() }
        typefaceListData.setValue(nameList)
    }

    suspend fun realCreateDynamicTypefaceNode(fontFamily: FontConfig.FontData.FontFamily, index: Int) {
        val name = fontFamily.name ?: return
        val files = fontFamily.files ?: return
        // Both a regular and a bold file are required; the first file of each type is used.
        val regularUrl = files.firstOrNull { it.type == "regular" }?.url ?: return
        val boldUrl = files.firstOrNull { it.type == "bold" }?.url ?: return
        val fontsDir = File(AppHelper.getApplication().filesDir, "fonts")
        fun oldSaveFile(type: String) = File(fontsDir, "$name-$type.ttf")
        val regularFile = oldSaveFile("regular")
        val boldFile = oldSaveFile("bold")
        // Canonical paths reject family names that would place the files outside fontsDir, for
        // example ones containing "../".
        if (!isInsideDir(fontsDir, regularFile) || !isInsideDir(fontsDir, boldFile)) {
            return
        }
        var regularTypeface: Typeface? = null
        var boldTypeface: Typeface? = null

        // Adding the caller's context makes these children of the calling coroutine's job, so
        // cancelling that job also stops them.
        val loadRegular = GlobalScope.launch(coroutineContext + Dispatchers.IO) {
            val loader = RemoteTypefaceCreator("$name.Regular", regularUrl, regularFile)
            regularTypeface = loader.getTypeface()
        }
        val loadBold = GlobalScope.launch(coroutineContext + Dispatchers.IO) {
            val loader = RemoteTypefaceCreator("$name.Bold", boldUrl, boldFile)
            boldTypeface = loader.getTypeface()
        }
        listOf(loadRegular, loadBold).joinAll()
        // If either download yields null, the slot keeps its defaultNode placeholder and stays
        // hidden.
        val regular = regularTypeface ?: return
        val bold = boldTypeface ?: return
        // Written on the main thread within this load, so a load cancelled meanwhile writes nothing.
        withContext(Dispatchers.Main) {
            activeNodes[index] = TypefaceNode(name, regular, bold)
        }
    }

    private fun isInsideDir(dir: File, file: File): Boolean {
        // The trailing separator keeps a sibling such as "fonts2" from matching "fonts".
        val basePath = dir.canonicalPath + File.separator
        return file.canonicalPath.startsWith(basePath)
    }

    fun restoreBuiltinTypefaces() {
        WorkerHelper.runOnMainThread {
            activeNodes.clear()
            activeNodes += builtinNodes
            selection.node = builtinNodes.firstOrNull() ?: defaultNode
            // Uses the saved name for the current language, else the first built-in's name.
            selection.name = PrefsUtil.getString("SelectedTypefaceName-${LanguageManager.getCurrentLanguage()}") ?: selection.node.name
            publishTypefaceNames()
        }
    }

    fun applyTypeface(tv: TextView, isBold: Boolean) {
        // Identity check, so the view keeps its own typeface until a real node is selected.
        if (selection.node == defaultNode) {
            return
        }
        applyNodeToView(selection.node, tv, isBold)
    }

    fun applyNodeToView(node: TypefaceNode, view: TextView, isBold: Boolean) {
        val typeface = ConditionalSelector.select(isBold, node.boldTypeface, node.regularTypeface)
        // Skips the assignment when the view already has this typeface.
        if (typeface != view.typeface) {
            view.typeface = typeface
        }
    }

    @Subscribe
    fun onLanguageChanged(event: StringPair) {
        // Both jobs are cancelled before the reset, so a load that was cut off does not write
        // nodes into the restored list.
        loadJob?.cancel()
        loadJob = null
        downloadJob?.cancel()
        downloadJob = null
        restoreBuiltinTypefaces()
        // Set so a later reload can run for the new language.
        pendingReload.set(true)
    }
}
