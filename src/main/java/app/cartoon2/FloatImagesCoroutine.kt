/*
 * Runs one floating-recommendation cycle in the reader. It restarts the activity's animator, shows
 * the float layout with the first float image, and wires the image to DetailClickHandler and the
 * close button to cancel tipController. It then suspends through a one-second countdown, hides the
 * layout at zero and reports a show event. Cancelling the coroutine ends it at the next delay.
 */
package app.cartoon2

import android.os.Bundle
import android.view.View

import app.detail2.DetailClickHandler
import app.social2.FloatImageResponse
import app.social2.FloatImageResponse.FloatImageData.FloatImage

import kotlinx.coroutines.delay

import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.activity.CartoonReadActivity

suspend fun floatImagesCoroutine(activity: CartoonReadActivity, infoModel: FloatImageResponse?) {
    activity.animator?.cancel()
    activity.animator?.start()
    activity.binding.floatRecommendLayout.visibility = View.VISIBLE
    val models = infoModel?.data?.float_images
    // A null response, a null list or an empty list all give a null model, so the image view
    // receives a null URI.
    val model: FloatImage? = if (infoModel != null && models != null) models.getOrNull(0) else null
    activity.binding.floatImageView.setImageURI(model?.image_url)
    activity.binding.floatImageView.setOnClickListener(DetailClickHandler(model, infoModel, activity, 2))
    // Closing hides the recommendation and stops its countdown, so no impression is reported.
    activity.binding.floatCloseButton.setOnClickListener {
        activity.binding.floatRecommendLayout.visibility = View.GONE
        activity.tipController?.cancel()
    }

    // Count down once per second, then hide the floating recommendation
    val duration = infoModel?.data?.float_images_duration ?: 5
    activity.binding.floatCountdownText.text = "${duration}s"
    for (i in duration - 1 downTo 0) {
        delay(1000L)
        activity.binding.floatCountdownText.text = "$i s"
        if (i == 0) {
            // 8 is View.GONE.
            activity.binding.floatRecommendLayout.setVisibility(8)
        }
    }

    // Null data skips the report, even after the countdown has finished.
    val floatData = infoModel?.data ?: return
    val params = Bundle().apply {
        putInt("content_id", infoModel!!.contentId)
        putInt("episode_id", infoModel.episodeId)
        putInt("item_id", floatData.itemId)
        putString("read_mode", activity.readMode)
    }
    EventReporter.reportBundle("cartoon_reader_float_recommend_show", params)
}
