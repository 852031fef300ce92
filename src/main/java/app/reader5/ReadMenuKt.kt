@file:JvmName("ReadMenuKt")

package app.reader5

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback4.ResultCallback
import app.dialog4.PopupHelper
import app.util2.ConditionalSelector
import com.toon.novel.ease.R
import ui.widget.SafePopupWindow

/**
 * 显示菜单
 */
fun showReadMenu(
    anchorView: View,
    isDarkMode: Boolean? = null,
    isSpeechReadShow: Boolean? = null,
    isAutoReadShow: Boolean? = null,
    isAutoArrangementShow: Boolean? = null,
    callback: ResultCallback<Int>
) {
    // Items appear in this order: arrangement, auto read, the fixed item, then speech. The
    // capacity of 4 matches the largest possible list.
    val menuItems = ArrayList<PopupHelper.PopupItem>(4)

    // Needs both flags. isDarkMode only picks which of the two labels is shown.
    if (isAutoArrangementShow == true && isDarkMode != null) {
        menuItems.add(PopupHelper.PopupItem().apply {
            iconRes = R.id.bb1
            textRes = ConditionalSelector.select(
                isDarkMode,
                R.string.rc,
                R.string.vx
            )
        })
    }

    if (isAutoReadShow == true) {
        menuItems.add(PopupHelper.PopupItem().apply {
            iconRes = R.id.bb0
            textRes = R.string.b7n
        })
    }

    // The only item that is always present.
    menuItems.add(PopupHelper.PopupItem().apply {
        iconRes = R.id.baz
        textRes = R.string.b3i
    })

    // null hides the speech item. true or false picks its label.
    if (isSpeechReadShow != null) {
        menuItems.add(PopupHelper.PopupItem().apply {
            iconRes = R.id.bay
            textRes = ConditionalSelector.select(
                isSpeechReadShow,
                R.string.b3c,
                R.string.b37
            )
        })
    }

    // Wraps callback as the click handler passed to the adapter.
    val clickListener = PopupHelper.OnItemSelectedListener { item -> callback.onResult(item.iconRes) }

    // 创建弹出窗口
    val view = LayoutInflater.from(anchorView.context).inflate(R.layout.jw, null)
    val popupWindow = SafePopupWindow(
        view,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    // A background drawable plus outside-touchable lets a tap outside the window dismiss it.
    // Focusable lets the back key close it.
    popupWindow.apply {
        isOutsideTouchable = true
        isTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    // 设置列表
    val recyclerView = view.findViewById<RecyclerView>(R.id.bo0)!!
    recyclerView.layoutManager = LinearLayoutManager(anchorView.context, RecyclerView.VERTICAL, false)
    recyclerView.adapter = PopupHelper.CompactPopupAdapter(menuItems, popupWindow, clickListener, true)

    // 显示弹出窗口
    popupWindow.showAsDropDown(anchorView)
}

/**
 * 简化菜单显示
 */
fun showReadModeSimple(
    anchorView: View,
    isSpeechReadShow: Boolean,
    callback: ResultCallback<Int>
) {
    // Shows only the fixed item and the speech item. Auto read and arrangement are forced off.
    showReadMenu(anchorView, null, isSpeechReadShow, false, false, callback)
}
