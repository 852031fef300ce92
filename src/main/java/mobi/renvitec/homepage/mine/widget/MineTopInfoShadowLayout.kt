/*
 * A ShadowLayout that changes only its paint color, to the q_ color resource, and keeps the
 * parent's shadow drawing.
 */
package mobi.renvitec.homepage.mine.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.toon.novel.ease.R
import mobi.renvitec.widget.layout.ShadowLayout

public class MineTopInfoShadowLayout(context: Context, attrs: AttributeSet?) : ShadowLayout(context, attrs) {

    public override fun getPaintColor(): Int {
        return ContextCompat.getColor(getContext(), R.color.q_)
    }
}
