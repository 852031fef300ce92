package mobi.renvitec.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

/**
 * A user's round avatar with the optional avatar box (frame) drawn over it. When a box is shown
 * the avatar is inset so that the box's ring surrounds it.
 */
class NTUserHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val headerImageView = SimpleDraweeView(context).apply {
        hierarchy.roundingParams = RoundingParams.asCircle()
    }
    val boxImageView = SimpleDraweeView(context).apply { visibility = View.GONE }

    init {
        addView(headerImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(boxImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateInset()
        // This runs in layout, before the avatar is placed: measure it again inside its new margins.
        measureChildWithMargins(headerImageView, MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), 0, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY), 0)
    }

    private fun updateInset() {
        // The box's ring takes about a sixth of each side.
        val inset = if (boxImageView.visibility == View.VISIBLE) minOf(width, height) / 6 else 0
        val lp = headerImageView.layoutParams as LayoutParams
        if (lp.leftMargin != inset) {
            lp.setMargins(inset, inset, inset, inset)
            headerImageView.layoutParams = lp
        }
    }

    /** Shows the avatar at [path]; an empty path clears it. */
    fun setHeaderPath(path: String?) {
        headerImageView.setImageURI(path ?: "")
    }

    fun setHeaderPath(path: String?, boxPath: String?) {
        setHeaderPath(path)
        setHeaderBoxPath(boxPath)
    }

    /** Shows the avatar box at [boxPath]; an empty path hides the box. */
    fun setHeaderBoxPath(boxPath: String?) {
        if (boxPath.isNullOrEmpty()) {
            boxImageView.visibility = View.GONE
            boxImageView.setImageURI("")
        } else {
            boxImageView.visibility = View.VISIBLE
            boxImageView.setImageURI(boxPath)
        }
        updateInset()
    }

    fun setBoxPath(boxPath: String?) = setHeaderBoxPath(boxPath)

    fun setHeader(path: String?, boxPath: String?) = setHeaderPath(path, boxPath)

    fun setHeaderAndBox(path: String?, boxPath: String?) = setHeaderPath(path, boxPath)

    fun setHeaderWithBox(path: String?, boxPath: String?) = setHeaderPath(path, boxPath)

    fun setAvatar(path: String?, boxPath: String?) = setHeaderPath(path, boxPath)

    fun loadAvatar(path: String?, boxPath: String?) = setHeaderPath(path, boxPath)

    fun setHeaderImage(path: String?, boxPath: String?) = setHeaderPath(path, boxPath)

    fun loadHeader(path: String?, boxPath: String?) = setHeaderPath(path, boxPath)
}
