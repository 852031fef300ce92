/*
 * Builds one pager page per benefit item: each page shows an image, a title, a description and up
 * to two link buttons. Every click on a button or on the page goes to the one shared
 * clickListener. instantiateItem adds the inflated view to the container and returns that same
 * view as the page key. This is why isViewFromObject compares by equality and destroyItem removes
 * the key itself.
 */
package adapter2

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewpager.widget.PagerAdapter
import app.dialog4.setDebouncedClickListener
import app.level.BenefitPageResponse
import app.quality.ViewInflater
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

class BenefitPagerAdapter(
    private val benefitItems: List<BenefitPageResponse.BenefitItem>,
    @JvmField val clickListener: View.OnClickListener?
) : PagerAdapter() {
    override fun getCount(): Int = benefitItems.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The base ViewGroup overload forwards to the deprecated View overload below, which is
        // overridden as a no-op, so this call does not throw.
        super.destroyItem(container, position, obj)
        container.removeView(obj as View)
    }

    // No-op: the base implementation of this deprecated overload throws.
    override fun destroyItem(container: View, position: Int, obj: Any) {
    }

    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): Any = ViewInflater.inflate(container, "container", R.layout.a_b, container, false).apply {
        // With an empty list, the inflated page is added to the container without any of its views
        // filled in.
        val item = benefitItems.takeIf { it.isNotEmpty() }?.get(position) ?: return@apply

        findViewById<SimpleDraweeView>(R.id.awr).setImageURI(item.descImageUrl)

        findViewById<TextView>(R.id.czf).text = item.title
        findViewById<TextView>(R.id.csc).text = item.description

        val tvButton = findViewById<TextView>(R.id.uv)
        val tvButton1 = findViewById<TextView>(R.id.uw)

        // Both buttons are hidden first and shown only for the links that exist; with one
        // clickUrl, only tvButton appears.
        tvButton.isVisible = false
        tvButton1.isVisible = false
        item.clickUrls?.let {
            it.getOrNull(0)?.let { linkItem ->
                tvButton.isVisible = true
                tvButton.text = linkItem.text
                tvButton.setDebouncedClickListener { view ->
                    clickListener?.onClick(view)
                }
            }
            it.getOrNull(1)?.let { linkItem ->
                tvButton1.isVisible = true
                tvButton1.text = linkItem.text
                tvButton1.setDebouncedClickListener { view ->
                    clickListener?.onClick(view)
                }
            }
        }

        // The listener receives only the clicked view, never the position, so it must tell the
        // buttons and the page apart by view.
        findViewById<View>(R.id.cs4).setDebouncedClickListener { view ->
            clickListener?.onClick(view)
        }
    }.also { container.addView(it) }
}
