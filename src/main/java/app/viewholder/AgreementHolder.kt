/*
 * Holds the views of one agreement row inflated from item_agreement: a description plus five more
 * text views for a binder to fill. showToast does not show a toast; it hands a non-empty url to
 * UrlHandlerRouter and ignores null or empty ones.
 */
package app.viewholder

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import app.nav.UrlHandlerRouter
import com.toon.novel.ease.R

class AgreementHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ViewUtils.inflateView(parent, R.layout.item_agreement, parent, false)) {
    val context: Context = itemView.context
    /**
     * Each lookup uses !!, so a layout lacking any of these ids makes construction throw a
     * NullPointerException.
     */
    val description: TextView = itemView.findViewById<TextView>(R.id.tv_description)!!
    val serviceAgreement: TextView = itemView.findViewById<TextView>(R.id.tv_vip_service_agreement)!!
    val renewalAgreement: TextView = itemView.findViewById<TextView>(R.id.tv_automatic_renewal_agreement)!!
    val userProtocol: TextView = itemView.findViewById<TextView>(R.id.tv_user_protocol)!!
    val privacyPolicy: TextView = itemView.findViewById<TextView>(R.id.tv_privacy_policy)!!
    val contactService: TextView = itemView.findViewById<TextView>(R.id.tv_contact_customer_service)!!

    fun showToast(url: String?) {
        // Null and empty strings stop here, so the router only ever receives a non-empty url.
        url?.takeIf { it.isNotEmpty() }?.let {
            UrlHandlerRouter.getInstance().openUrlWithCallback(null, it, null)
        }
    }

    companion object {
        /**
         * Same value as the ITEM_TYPE constants in SubscribeHolder and UserInfoHolder.
         */
        const val ITEM_TYPE = 0
    }
}
