/*
 * Inflates the overlay from a ViewStub in the root view as soon as it is constructed. It keeps the
 * activity as a Context for the animation listeners.
 */
package app.overlay

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewStub

import com.toon.novel.ease.R

class InflatedOverlay(context: Activity, rootView: View) : View.OnClickListener {
    /**
     * A ViewStub can be inflated only once, so each root view supports just one holder.
     */
    val overlayView =
        (rootView.findViewById<View>(R.id.aj6) as ViewStub).inflate()

    val context: Context = context

    init {
        overlayView?.setOnClickListener(this)
    }

    override fun onClick(v: View) {}
}
