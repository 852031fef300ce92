package app.detail

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.splitinstall.SplitUtils

/**
 * Shows a sheet of the given class, with args, in the activity behind context, under tag. Nothing
 * is shown when context has no FragmentActivity behind it or a sheet under tag is already there.
 */
fun showBottomSheetFragment(context: Context, sheetClass: Class<out DialogFragment>, args: Bundle, tag: String) {
    val activity = SplitUtils.findActivity(context) as? FragmentActivity ?: return
    val fragmentManager = activity.supportFragmentManager
    if (fragmentManager.findFragmentByTag(tag) != null) return
    val sheet = fragmentManager.fragmentFactory.instantiate(sheetClass.classLoader!!, sheetClass.name) as DialogFragment
    sheet.arguments = args
    sheet.show(fragmentManager, tag)
}
