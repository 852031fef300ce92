/*
 * Starts one async job on the IO dispatcher for each font family in the model and appends it to
 * the caller's job list. Each job's index is shifted by offset, so with offset 3 the first font is
 * created at index 3. After awaiting the jobs, the main thread flags a reload when too few named
 * nodes loaded. It then rebinds the current selection to the node with the same name and publishes
 * the names.
 */
package app.reader.typeface

import app.diagnostics2.DebugLog

import app.font2.FontConfig
import handler.WorkerHelper
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun createDynamicTypefaceNodeWithModelCoroutine(model: FontConfig, jobList: MutableList<Deferred<Unit>>, offset:Int) {
    val fontFamilies = model.data?.fonts

    // Each font node is created on an IO background thread.
    fontFamilies?.forEachIndexed { index, font ->
        jobList.add(GlobalScope.async(Dispatchers.IO) {
            createDynamicTypefaceNodeCoroutine(font, index + offset)
        })
    }

    // Awaits the whole list, including jobs the caller added before, even when the model has no
    // fonts.
    jobList.awaitAll()

    WorkerHelper.runOnMainThread {
        //要求最少包含系统支持的typeface
        val onlineList = ReaderTypefaceHelper.activeNodes.filter { it.name.isNotEmpty() }
        // One named node or none counts as a failed load.
        if(onlineList.size<=1){
            DebugLog.i("ReaderTypefaceHelper") {"not loaded valid typeface, can try again"}
            ReaderTypefaceHelper.pendingReload.set(true)
        }

        val curSelection = ReaderTypefaceHelper.selection
        WorkerHelper.requireMainThread()
        // Re-bind the selection to the active node with the same name.
        ReaderTypefaceHelper.activeNodes.firstOrNull { it.name == curSelection.name }?.let { theNode ->
            curSelection.node = theNode
        }

        ReaderTypefaceHelper.publishTypefaceNames()
    }
}
