/*
 * Backs a list view with four fixed menu rows, each identified by its title string resource id.
 * getView fills each row from user state. It sets a subtitle from the login types or the email
 * status, and shows a hint line only when the email status is 0. Every row except the login-types
 * row gets an arrow. selectedIndex is exposed to callers but not read here.
 */
package ui.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.core2.UserManager
import app.util2.AppHelper
import com.toon.novel.ease.R

class MenuAdapter : BaseAdapter() {

    private val menuItems = ArrayList<Int>()
    @JvmField
    var selectedIndex = -1

    init {
        menuItems.add(R.string.b66)
        menuItems.add(R.string.atm)
        menuItems.add(R.string.a2v)
        menuItems.add(R.string.xr)
    }

    override fun getCount(): Int {
        return menuItems.size
    }

    override fun getItem(position: Int): Any {
        return menuItems[position]
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses convertView when it is given, and otherwise inflates a row with the app context
        // and no parent.
        val view: View = convertView ?: LayoutInflater.from(AppHelper.getContext()).inflate(R.layout.`as`, null)

        val tvLeft: TextView = view.findViewById(R.id.cbz)
        val subtitleTextView: TextView = view.findViewById(R.id.c7l)
        val desTextView: TextView = view.findViewById(R.id.a50)
        val arrowView: TextView = view.findViewById(R.id.g5)

        tvLeft.setText(menuItems[position])
        subtitleTextView.text = when (menuItems[position]) {
            R.string.b66 -> { // 登录方式
                UserManager.getLoginTypes()
            }
            R.string.atm -> {
                ""
            }
            R.string.a2v -> { // 邮箱信息
                // Status 1 shows the masked email, and any other value shows a fixed string.
                if (UserManager.getValidEmailStatus() == 1) {
                    UserManager.getMaskedEmail()
                } else {
                    AppHelper.getString3(R.string.a32)
                }
            }
            else -> {
                ""
            }
        }
        // Only status 0 shows the extra line, so with any other non-1 status the row shows the
        // fallback subtitle without it.
        if (menuItems[position] == R.string.a2v &&
            UserManager.getValidEmailStatus() == 0
        ) {
            desTextView.visibility = View.VISIBLE
            desTextView.setText(R.string.boi)
        } else {
            desTextView.visibility = View.GONE
        }

        val showTag = when (menuItems[position]) {
            R.string.b66 -> { // 登录方式
                false
            }
            R.string.atm -> {
                true
            }
            R.string.a2v -> { // 邮箱信息
                true
            }
            R.string.xr -> {
                true
            }
            else -> {
                true
            }
        }
        arrowView.visibility = if (showTag) View.VISIBLE else View.GONE

        return view
    }
}
