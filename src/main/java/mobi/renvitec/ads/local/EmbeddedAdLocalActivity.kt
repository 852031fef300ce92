/*
 * Shows a locally registered ad in a full page. onCreate finds the AdBean under the
 * PARAM_RESOURCE_KEY extra, lets its attachCallback fill the container, and gives it a
 * closeCallback that finishes this page. finish then removes that bean from LocalAdRegistry.beans,
 * and getPageInfo adds the bean's vendor name and key when adInfo is set.
 */
package mobi.renvitec.ads.local

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import belnotra.BasePageActivity
import app.nav.PageInfoHolder

class EmbeddedAdLocalActivity : BasePageActivity() {

    var container: ViewGroup? = null
    var logoView: View? = null
    var currentBean: LocalAdRegistry.AdBean? = null

    override fun finish() {
        super.finish()
        // With no bean (failed lookup or a second finish), nothing is removed, so the registry
        // entry is dropped at most once.
        val bean = currentBean ?: return
        LocalAdRegistry.beans.remove(bean.resourceKey)
        currentBean = null
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            name = "内嵌广告页"
            val bean = currentBean
            if (bean != null) {
                val vendor = bean.adInfo
                if (vendor != null) {
                    putParam("vendor", vendor.vendor.name)
                    putParam("ad_key", vendor.key)
                }
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val contentView =
            LayoutInflater.from(this).inflate(com.toon.novel.ease.R.layout.a8g, null, false)
        val skipView: TextView = contentView.findViewById(com.toon.novel.ease.R.id.a1s)
        val container: ViewGroup = contentView.findViewById(com.toon.novel.ease.R.id.b1l)
        val logo: View = contentView.findViewById(com.toon.novel.ease.R.id.aw0)
        setContentView(contentView)
        this.container = container
        logoView = logo

        skipView.visibility = View.GONE
        logoView?.visibility = View.GONE

        // Falls back to -1 when the extra is absent, and that key is looked up like any other.
        val resourceKey = intent.getIntExtra("PARAM_RESOURCE_KEY", -1)
        val attachCallback = LocalAdRegistry.beans[resourceKey]?.attachCallback
        val attachTarget = this.container
        if ((LocalAdRegistry.beans[resourceKey]) == null
            || attachCallback == null
            || attachTarget == null
        ) {
            // currentBean is still null here, so this finish leaves the registry unchanged.
            finish()
        } else {
            LocalAdRegistry.beans[resourceKey]?.closeCallback =
                { this.finish() }
            attachCallback.invoke(attachTarget)
            // Set only after attaching, so a later finish removes exactly this key.
            currentBean = (LocalAdRegistry.beans[resourceKey])
        }
    }

    /**
     * Back is ignored; the page leaves only through closeCallback or the early finish.
     */
    override fun onBackPressed() {
    }

}
