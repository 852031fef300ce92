/*
 * Holder for an empty-list row, inflated with the app context; its view binding is created lazily
 * on first access.
 */
package app.discover

import android.view.LayoutInflater
import android.view.ViewGroup

import com.toon.novel.ease.R

import app.paging2.BaseViewHolder
import app.util2.AppContext

import mobi.renvitec.community.databinding.LayoutItemEmptyBinding

class EmptyViewHolder(parent: ViewGroup) : BaseViewHolder(
    LayoutInflater.from(AppContext.getContext())
        .inflate(R.layout.a3y, parent, false)
) {

    val binding: Lazy<LayoutItemEmptyBinding> = lazy { LayoutItemEmptyBinding.bind(itemView) }
}
