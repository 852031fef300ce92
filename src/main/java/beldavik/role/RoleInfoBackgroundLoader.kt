/*
 * Runs when role info arrives for the screen. It loads the role's image card into the activity's
 * background view through Fresco with a blur postprocessor, then gives roleInfo to the header
 * adapter and redraws it.
 */
package beldavik.role

import app.util2.ImageLoader
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import mobi.renvitec.module.beldavik.role.BeldaVikRoleInfoActivity

class RoleInfoBackgroundLoader(
    private val activity: BeldaVikRoleInfoActivity,
) : (RoleInfoResponse.RoleInfo) -> Unit {
    override fun invoke(roleInfo: RoleInfoResponse.RoleInfo) {
        val draweeView = activity.binding.roleInfoBg
        run {
            // A null image card becomes "", which is then passed to ImageLoader.parseUri.
            val backgroundImage = roleInfo.image_card.orEmpty()
            try {
                val iterations = 2
                // Fresco's BlurPostProcessor takes a blur radius of 1 and runs 2 iterations.
                val postProcessor = BlurPostProcessor(1, draweeView.context, iterations)
                val imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(ImageLoader.parseUri(backgroundImage))
                    .setPostprocessor(postProcessor)
                    .build()
                // Passing the old controller lets Fresco reuse it instead of building a new one
                // from scratch.
                val draweeController = Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.controller)
                    .setImageRequest(imageRequest)
                    .build()
                draweeView.controller = draweeController
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Still runs when the image setup throws, because that exception is caught and only
        // printed.
        val adapter = activity.headerAdapter
        adapter.roleInfo = roleInfo
        adapter.notifyDataSetChanged()
    }
}
