/*
 * Shows one placeholder card in a RecyclerView, styled for the current theme. onCreateViewHolder
 * inflates the card with 16 dp side margins. onBindViewHolder then applies the optional title, top
 * height and image height passed to the constructor, skipping any that is null.
 */
package beldavik.role

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.util2.ScreenUtils
import app.paging2.BaseViewHolder
import app.theme.ThemeManager
import app.util2.DeviceInfo2
import com.toon.novel.ease.R

class PlaceholderAdapter(
    private val title: Int? = null,
    private val topHeight: Int? = null,
    private val imageHeight: Int? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This only has an effect when topHeight is set, and false collapses the card to 0 height. Set
     * it before a bind for it to take effect.
     */
    var heightEnabled = true

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).itemView.run {

            background = if (ThemeManager.isDarkMode())
                ResourcesCompat.getDrawable(holder.getContext().resources, R.drawable.ao2, null)
            else
                ResourcesCompat.getDrawable(holder.getContext().resources, R.drawable.ao3, null)
            title?.let {
                findViewById<TextView>(R.id.ca0).setText(it)
            }
            topHeight?.let {
                updateLayoutParams {
                    // For topHeight 100 this sets dpToPx(100) pixels, or 0 when heightEnabled is
                    // false.
                    height = if (heightEnabled) DeviceInfo2.dpToPx(it) else 0
                }
            }
            imageHeight?.let {
                // If the converted image height is 300 px, the width becomes 300 * 600 / 500 = 360
                // px, and integer division drops any fraction.
                findViewById<View>(R.id.ar0).updateLayoutParams {
                    height = DeviceInfo2.dpToPx(it)
                    // width follows the height at a 600:500 ratio
                    width = height * 600 / 500
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The bind step casts the holder to BaseViewHolder, so this must stay the holder type
        // created here.
        return BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.a8d, parent, false
            ).apply {
                (layoutParams as RecyclerView.LayoutParams).apply {
                    marginStart = ScreenUtils.dpToPxWithContext(parent.context, 16.0f)
                    marginEnd = ScreenUtils.dpToPxWithContext(parent.context, 16.0f)
                }
            }
        )
    }

    override fun getItemCount(): Int {

        return 1
    }
}
