/*
 * Shows a short tip centered on screen through a custom toast view. The mode picks the title and
 * label strings and the direction the label slides. The label starts 45 dp away from its resting
 * place and moves back to it over 400 ms, once the toast is shown.
 */
package app.popup

import android.animation.ObjectAnimator
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import app.ui.popup.ToastCompat
import app.util2.DeviceInfo2
import com.toon.novel.ease.R

class SlideTipDialog {
    enum class Mode {
        MODE_LEFT,
        MODE_RIGHT,
        MODE_DOWN
    }

    fun show(context: Context, mode: Mode) {
        val toastCompat = ToastCompat(context)
        toastCompat.setGravity(Gravity.CENTER, 0, 0)

        val inflater = LayoutInflater.from(context)
        // The when covers all three modes, so anim is always set before it is used.
        var anim: ObjectAnimator? = null
        val view = inflater.inflate(R.layout.iz, null)
        // The safe calls below skip setting the text if a view is not in the layout.
        val titleTv = view.findViewById<TextView>(R.id.zm)
        val logoTv = view.findViewById<TextView>(R.id.bfp)
        when (mode) {
            Mode.MODE_LEFT -> {
                titleTv?.setText(R.string.i_)
                logoTv?.setText(R.string.afv)
                // Left mode: the label starts 45 dp to the right and slides left to rest.
                anim = ObjectAnimator.ofFloat(
                    logoTv,
                    "translationX",
                    DeviceInfo2.dpToPx(45).toFloat(),
                    0f
                ).setDuration(400)
            }

            Mode.MODE_RIGHT -> {
                titleTv?.setText(R.string.ia)
                logoTv?.setText(R.string.afw)
                // Right mode: the label starts 45 dp to the left and slides right to rest.
                anim = ObjectAnimator.ofFloat(
                    logoTv,
                    "translationX",
                    -DeviceInfo2.dpToPx(45).toFloat(),
                    0f
                ).setDuration(400)
            }

            Mode.MODE_DOWN -> {
                titleTv?.setText(R.string.i9)
                logoTv?.setText(R.string.afu)
                // Down mode: the label starts 45 dp above and slides down to rest.
                anim = ObjectAnimator.ofFloat(
                    logoTv,
                    "translationY",
                    -DeviceInfo2.dpToPx(45).toFloat(),
                    0f
                ).setDuration(400)
            }
        }
        toastCompat.setDuration(Toast.LENGTH_SHORT)
        toastCompat.setView(view)
        toastCompat.show()
        // Started only after the toast is shown.
        anim?.start()
    }
}
