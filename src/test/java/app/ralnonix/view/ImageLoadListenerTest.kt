/*
 * Checks that when an image whose stored width was known but whose height was zero finishes
 * loading, the listener's final-image callback writes the loaded height back onto the image model.
 * The test sets up the application and Fresco, builds the image, a binder and the listener, and
 * then calls onFinalImageSet directly with a fixed ImageInfo.
 */
package app.ralnonix.view

import android.app.Application
import android.view.View
import android.widget.TextView
import app.adapter.BinderViewHolder
import app.content2.RalnoNixImage
import app.ralnonix.RalnoNixViewModel
import app.util2.AppHelper
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.image.ImmutableQualityInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import recycler.types.TypesAdapter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageLoadListenerTest {

    /** An image whose width was already known takes the height it loads with. */
    @Test
    fun loadedHeightIsKeptWhenOnlyTheWidthWasKnown() {
        val app = RuntimeEnvironment.getApplication()
        // The application and Fresco are set up before any drawee view or binder is built, because
        // SimpleDraweeView needs Fresco initialized before it is constructed.
        AppHelper.application = app
        Fresco.initialize(app)
        // Width 800 and height 0, so the height is the only unknown part.
        val image = RalnoNixImage("https://img.example/1.jpg", 800, 0)
        val binder = RalnoNixImageItemBinder(TypesAdapter(), RalnoNixViewModel())
        ImageLoadListener(BinderViewHolder(View(app)), image, TextView(app), binder, SimpleDraweeView(app), 0, image.url, View(app))
            .onFinalImageSet("id", object : ImageInfo {
                // The loaded image is 800 by 1200: its width equals the stored one, so 1200 is the
                // only new value.
                override fun getWidth() = 800
                override fun getHeight() = 1200
                override fun getQualityInfo() = ImmutableQualityInfo.FULL_QUALITY
                override fun getExtras() = emptyMap<String, Any>()
            }, null)
        // The image model itself now holds the loaded height.
        assertEquals(1200, image.height)
    }
}
