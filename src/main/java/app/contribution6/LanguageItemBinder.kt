/*
 * Binds one row of the language selection dialog. It finds the title and radio views inside the
 * row and throws at once if either is missing. It then shows the item's title and marks the radio
 * as selected when the view model's selected language equals the item's otherInfo. A click on the
 * row goes to a ClickActionListener built from the dialog, the item, the dialog binding and the
 * constant 0.
 */
package app.contribution6

import android.view.View
import android.widget.LinearLayout
import app.adapter.BinderViewHolder
import androidx.viewbinding.ViewBindings
import api.writing.CategoryItem
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.DialogLanguageSelectBinding
import mobi.renvitec.widget.textview.MTypefaceRadioButton
import mobi.renvitec.widget.textview.ThemeTextView

internal class LanguageItemBinder(
    private val dialog: LanguageSelectDialog,
    private val binding: DialogLanguageSelectBinding
) : (Int, CategoryItem, View, BinderViewHolder) -> Unit {
    override fun invoke(index: Int, item: CategoryItem, view: View, holder: BinderViewHolder) {
        val titleView = ViewBindings.findChildViewById(view, R.id.titleTextView) as ThemeTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.titleTextView
                    )
                )
            )
        val radioButton = ViewBindings.findChildViewById(view, R.id.cn3) as MTypefaceRadioButton?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.cn3
                    )
                )
            )
        // The row root is cast directly, so the item layout must have a LinearLayout root or this
        // throws ClassCastException.
        val linearLayout = view as LinearLayout
        linearLayout.setOnClickListener(ClickActionListener(dialog, item, binding, 0))
        titleView.setText(item.title)
        val viaModel = dialog.viewModel
        // otherInfo is cast to Int?, so any non-Int value throws; with ==, a null otherInfo
        // matches only a null selectedLanguage.
        radioButton.setSelected((viaModel.selectedLanguage == item.otherInfo as Int?))
    }
}
