/*
 * Shows a non-null file in the fragment's cover view as a file URI and ignores null.
 */
package audio.detail

import android.net.Uri
import java.io.File

class CoverFileCallback(private val fragment: AudioDetailFragment) : Function1<@ParameterName(name = "file") File?, Unit> {

    override fun invoke(it: File?) {
        it?.let {
            fragment.coverView.setImageURI(Uri.fromFile(it))
        }
    }
}
