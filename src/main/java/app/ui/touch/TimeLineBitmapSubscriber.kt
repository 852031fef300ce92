/*
 * Passes each decoded bitmap from one Fresco request to TimeLineAdapter.scaleBitmap for the row
 * binding it was made with. Failures are ignored, so the item view keeps whatever bitmap it
 * already had.
 */
package app.ui.touch

import android.graphics.Bitmap

import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage

import mobi.renvitec.community.audio.databinding.ItemTimeLineBinding

class TimeLineBitmapSubscriber(private val adapter: TimeLineAdapter, private val binding: ItemTimeLineBinding) :
    BaseBitmapDataSubscriber() {
    override fun onNewResultImpl(bitmap: Bitmap?) {
        adapter.scaleBitmap(binding, bitmap)
    }

    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
    }
}
