/*
 * Variant of ToonLocalAdActivity that inflates its own layout. It hands the inherited container
 * and countdownTv fields the views found in that layout, and it answers true to
 * isContributionComplementPage.
 */
package mobi.renvitec.ads.local

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

class ToonLocalAdmobStyleActivity : ToonLocalAdActivity() {

    override fun initViews() {
        val contentView = LayoutInflater.from(this).inflate(com.toon.novel.ease.R.layout.a42, null, false)
        val skipView: TextView = contentView.findViewById(com.toon.novel.ease.R.id.a1s)
        val container: ViewGroup = contentView.findViewById(com.toon.novel.ease.R.id.b1l)
        setContentView(contentView)
        this.container = container
        countdownTv = skipView
    }

    override fun isContributionComplementPage(): Boolean {
        return true
    }
}
