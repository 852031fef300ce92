/*
 * Starts a floating-recommendation cycle for new float-image data. The previous cycle's job is
 * cancelled first, so only one countdown runs at a time. The new job, launched on the scope that
 * AppUtils.lifecycleFlow returns, replaces tipController.
 */
package app.cartoon2

import app.social2.FloatImageResponse

import app.fiction.reader.AppUtils

import kotlinx.coroutines.launch

import kotlin.jvm.internal.Lambda

import mobi.renvitec.module.activity.CartoonReadActivity

class ReadDataLoadHandler(val activity: CartoonReadActivity) : Lambda<Unit>(1), Function1<FloatImageResponse?, Unit> {
    override fun invoke(d: FloatImageResponse?) {
        activity.tipController?.cancel()
        activity.tipController = AppUtils.lifecycleFlow(activity).launch {
            floatImagesCoroutine(activity, d)
        }
    }
}
