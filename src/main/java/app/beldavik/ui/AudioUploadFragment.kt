/*
 * Shows an upload area whose three tappable views all call requestUpload, which asks a lazily
 * built PermissionRequester for media permissions and passes it a fallback that calls the host's
 * UploadListener.onUpload. The permission list comes from MediaUtils.getPermissions(). On API 33
 * and above, READ_EXTERNAL_STORAGE in that list is replaced by READ_MEDIA_AUDIO. If the fragment
 * has no activity, or no listener is set, a tap reaches no one.
 */
package app.beldavik.ui

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cache4.MediaUtils
import app.comment.BaseFragment
import app.dialog4.setDebouncedClickListener
import app.permission.PermissionRequester
import com.toon.novel.ease.R
import com.toon.novel.ease.R.id as ViewId

class AudioUploadFragment : BaseFragment() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Kotlin lazy caches its first result, so if activity is null on first access this stays null
     * for the fragment's lifetime.
     */
    private val permissionRequester: PermissionRequester? by lazy {
        activity?.let {
            var permissions = MediaUtils.getPermissions()
            val permissions2 = arrayOf(
                Manifest.permission.READ_MEDIA_AUDIO
            )
            // on Android 13+ the audio media permission replaces READ_EXTERNAL_STORAGE
            if (Build.VERSION.SDK_INT >= 33 && permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Example: [READ_EXTERNAL_STORAGE, CAMERA] becomes [READ_MEDIA_AUDIO, CAMERA].
                // READ_MEDIA_AUDIO always comes first and the other entries keep their order.
                val realPermissions = ArrayList<String>()
                realPermissions.addAll(permissions2)

                val remainders = ArrayList<String>()
                for (permission in permissions) {
                    if (permission != Manifest.permission.READ_EXTERNAL_STORAGE) {
                        remainders.add(permission)
                    }
                }
                if (remainders.isNotEmpty()) {
                    realPermissions.addAll(remainders)
                }
                permissions = realPermissions.toTypedArray()
            }
            // NoOpAction is an object whose invoke does nothing.
            PermissionRequester(it, permissions, NoOpAction)
        }
    }

    /**
     * When permissionRequester is null, the request is skipped and onUpload is never called.
     */
    fun requestUpload() {

        permissionRequester?.let {
            it.request(fallback = {
                listener?.onUpload()
            })
        }
    }

    /**
     * This is assigned by the host. While it is null, the fallback still runs but notifies nobody.
     */
    var listener: UploadListener? = null

    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_audio_upload, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The circle, icon and label share one debounced handler, so any of them triggers the same
        // request.
        view.findViewById<View>(ViewId.circle_view).setDebouncedClickListener {
            requestUpload()
        }
        view.findViewById<View>(ViewId.tv_upload_audio_icon).setDebouncedClickListener {
            requestUpload()
        }
        view.findViewById<View>(ViewId.tv_upload_audio).setDebouncedClickListener {
            requestUpload()
        }
    }

    override fun updateView() {}

    interface UploadListener {
        fun onUpload()
    }
}
