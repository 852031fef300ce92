/*
 * Gives TagFlowLayout one TextView per string, set to items[position]; inflating with a null root
 * drops the layout's root params.
 */
package app.observer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.toon.novel.ease.R
import mobi.renvitec.widget.layout.TagFlowLayout

class TagAdapter(list: List<String>) : TagFlowLayout.Adapter<String>(list) {
    override fun getView(position: Int, parent: ViewGroup): View {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.ak7, null) as TextView
        inflate.text = items[position]
        return inflate
    }
}
