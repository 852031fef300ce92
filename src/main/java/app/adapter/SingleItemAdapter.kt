/*
 * Adapter that always shows exactly one row, inflated from a fixed layout with nothing bound into
 * it, so its content is static.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.toon.novel.ease.R

class SingleItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.alx, parent, false)
        return SingleItemViewHolder(view)
    }

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Nothing to bind.
    }

    /**
     * Because the class is declared inner, each holder keeps a reference to its adapter.
     */
    inner class SingleItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }

}
