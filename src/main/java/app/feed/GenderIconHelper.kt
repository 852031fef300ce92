/*
 * Decides from the current language and a remote config string whether the reading-gender icon is
 * shown. When it is shown, its parent becomes a toggle: a tap flips the stored boolean preference,
 * swaps the drawable and posts GenderSelectedEvent. Until that switch has been tapped once,
 * bindGenderIcon also inflates a tip from the given ViewStub and returns it to the caller. The
 * drawable depends on both the preference and AppContext.isAdEnabled().
 */
package app.feed

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import app.util2.AppContext
import app.util2.ConfigUtil
import app.util2.LanguageManager
import app.util2.PrefsUtil
import app.payaction.GenderSelectedEvent
import org.greenrobot.eventbus.EventBus
import com.toon.novel.ease.R

/**
 * 性别图标工具类：
 * 1. 处理语言判定
 * 2. 显示/隐藏性别图标
 * 3. 设置图标资源
 * 4. 展示 Tip
 * 5. 返回 Tip View
 */
object GenderIconHelper {

    /**
     * 判断语言是否需要隐藏性别图标
     * @param context 上下文
     * @return true 表示需要隐藏，false 表示可以显示
     */
    private fun shouldHideGenderIcon(context: Context): Boolean {
        // A missing config value becomes an empty string, which selects the built-in language list
        // below.
        val hideGenderIconLanguageConfig = ConfigUtil.getStringOrDefault(
            AppContext.getApplication(),
            "hide_gender_icon_language",
            ""
        )!!

        // With logging enabled, Spanish always hides the icon, whatever the config says.
        return if (AppContext.isLogEnabled() && LanguageManager.getLanguage(context).equals("es")) {
            true
        } else if (TextUtils.isEmpty(hideGenderIconLanguageConfig)) {
            "th" == LanguageManager.getLanguage(context) || "ja" == LanguageManager.getLanguage(
                context
            ) || "fr" == LanguageManager.getLanguage(context)
        } else {
            // This is a plain substring test. For example, a config of "th,ja" hides the icon for
            // "ja".
            hideGenderIconLanguageConfig.contains(
                LanguageManager.getLanguage(context)
            )
        }
    }

    /**
     * 绑定性别图标及其点击事件，并在需要时初始化 Tip
     * @param imageView 性别图标控件
     * @param genderTipViewStub tip 的 ViewStub 布局
     * @return Tip View（可能为 null）
     */
    @JvmStatic
    fun bindGenderIcon(imageView: ImageView, genderTipViewStub: ViewStub): View? {
        val context = imageView.context
        val shouldHide = shouldHideGenderIcon(context)

        // When hidden, no click handler is set and no tip is inflated.
        if (shouldHide) {
            imageView.visibility = View.GONE
            return null
        }

        imageView.visibility = View.VISIBLE
        setGenderIcon(imageView, PrefsUtil.isPreferenceBoy(imageView.context))

        (imageView.parent as View?)?.let { parent ->
            // The icon is a switch: it flips the stored preference, shows the new icon and tells
            // the subscribers of GenderSelectedEvent, which read the preference already stored.
            parent.setOnClickListener {
                // The preference is read at tap time rather than captured at bind time, so
                // repeated taps alternate between the two values.
                val isMale = !PrefsUtil.isPreferenceBoy(imageView.context)
                PrefsUtil.setPreferenceBoy(imageView.context, isMale)
                // Once this flag is set, later calls to bindGenderIcon never show the tip again.
                PrefsUtil.putBoolean("SP_KEY_GENDER_SWITCH_CLICKED", true)
                setGenderIcon(imageView, isMale)
                EventBus.getDefault().post(GenderSelectedEvent())
            }
        }

        // The tip is shown only while the switch was never tapped and the stub has no inflatedId
        // set (NO_ID is -1). A ViewStub can be inflated only once, because inflate removes the
        // stub from its parent.
        if (!PrefsUtil.getBoolean3("SP_KEY_GENDER_SWITCH_CLICKED") && genderTipViewStub.inflatedId < 0) {
            val tipView = genderTipViewStub.inflate()
            tipView.visibility = View.VISIBLE
            // Tapping the tip only hides it and leaves the flag unset, so a later bind with a
            // fresh stub shows it again.
            tipView.setOnClickListener {
                tipView.visibility = View.GONE
            }
            return tipView
        }

        return null
    }

    /**
     * Picks one of four drawables: the ad-enabled pair or the other pair, then male or female
     * within that pair.
     */
    private fun setGenderIcon(imageView: ImageView, isMale: Boolean) {
        if (AppContext.isAdEnabled()) {
            imageView.setImageResource(
                if (isMale) R.drawable.a1h else R.drawable.a1j
            )
        } else {
            imageView.setImageResource(
                if (isMale) R.drawable.a1g else R.drawable.a1i
            )
        }
    }
}
