/*
 * Inflates the permission rationale item layout and wraps its root, title and description text
 * views in one view holder.
 */
package app.startup2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.permission.PermissionRationalePrompt
import com.toon.novel.ease.R

object ItemViewFactory : (Context) -> PermissionRationalePrompt.ViewHolder {
    override fun invoke(context: Context): PermissionRationalePrompt.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val layoutRes = R.layout.a1c
        // No parent is given, so the layout root's XML layout params are dropped.
        val root = inflater.inflate(layoutRes, null, false)
        val descId = R.id.ciw
        // Throws if the description view is missing or is not a TextView.
        val desc = root.findViewById<View>(descId) as TextView
        val titleId = R.id.cpc
        val title = root.findViewById<TextView>(titleId)
        return PermissionRationalePrompt.ViewHolder(root, title, desc)
    }
}
