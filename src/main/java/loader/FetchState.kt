/*
 * Bundles one image request with its data sources and any recorded failure message.
 */
package loader

import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest

class FetchState(
    var imageRequest: ImageRequest,
) {
    var voidDataSource: DataSource<Void?>? = null
    var imageDataSource: DataSource<CloseableReference<CloseableImage?>?>? = null
    /**
     * The subscribers' failure handlers write the cause's message here, or an empty string.
     */
    var errorMessage: String = ""
}
