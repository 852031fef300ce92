/*
 * Implements a navigation bar as a ConstraintLayout that inflates its own child layout and exposes
 * the back, title, subtitle, three nav icons, action texts and theme line as properties. The init
 * block binds those children. When XML attributes are present, it reads a colour style, texts and
 * visibility flags, and routes each text through bindTextOrHide, which shows, hides and styles the
 * view. Callers adjust views afterwards either by field or by the small integer ids shared by
 * setTextById, setClickListenerById and setVisibilityById. Styles 1 and 2 each pair a text colour
 * with a shadow; any other value leaves colours and shadows untouched.
 */
package mobi.renvitec.widget.nav

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.toon.novel.ease.R
import mobi.renvitec.widget.databinding.LayoutNavBarBinding
import mobi.renvitec.widget.ripple.RippleThemeTextView
import mobi.renvitec.widget.textview.MTCompatButton
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.textview.NavTextView
import mobi.renvitec.widget.textview.ThemeTextView
import mobi.renvitec.widget.view.NTUserHeaderView
import mobi.renvitec.widget.view.ThemeLineView

class NavBarWrapper(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    /**
     * Assigned in init from the views just inflated into this layout; the child fields below are
     * shortcuts into it and are set in the same block.
     */
    val binding: LayoutNavBarBinding
    var titleView: RippleThemeTextView
    var subTitleView: RippleThemeTextView
    var navIcon0: NavTextView
    var navIcon1: NavTextView
    var navIcon2: NavTextView
    var back: RippleThemeTextView
    var actionTv: MTCompatButton
    @JvmField var navThemeLine: ThemeLineView
    var subActionTv: MTypefaceTextView

    /**
     * Inflated from its stub on first access.
     */
    val userHeaderView: NTUserHeaderView by lazy {
        // The stub removes itself from its parent once inflated, so it must be inflated only once;
        // lazy keeps the first result. The cast assumes the stub's layout root is an
        // NTUserHeaderView.
        findViewById<ViewStub>(R.id.d5e).inflate() as NTUserHeaderView
    }

    /**
     * Read in init from attribute index 0 and used by bindTextOrHide. This initializer must stay
     * above the init block: Kotlin runs initializers and init blocks in source order, so an `= 0`
     * placed after init would overwrite the styled value.
     */
    var navColorStyle: Int = 0

    /**
     * Styles back directly and every other text view through applyColorStyleToView. It reads only
     * its argument, not the field of the same name, so later bindTextOrHide calls still use the
     * stored navColorStyle.
     */
    fun applyNavColorStyle(navColorStyle: Int) {
        when (navColorStyle) {
            1 -> {
                back.setCustomTextColorValue(resources.getColor(R.color.qi))
                back.setShadowLayer(8f, 0f, 2f, resources.getColor(R.color.bl))
            }
            2 -> {
                back.setCustomTextColorValue(resources.getColor(R.color.o4))
                back.setShadowLayer(0f, 0f, 0f, resources.getColor(R.color.x6))
            }
        }
        applyColorStyleToView(titleView, navColorStyle)
        applyColorStyleToView(subTitleView, navColorStyle)
        applyColorStyleToView(navIcon0.textView, navColorStyle)
        applyColorStyleToView(navIcon1.textView, navColorStyle)
        applyColorStyleToView(navIcon2.textView, navColorStyle)
        applyColorStyleToView(actionTv, navColorStyle)
        applyColorStyleToView(subActionTv, navColorStyle)
    }

    /**
     * Views that are not ThemeTextView still get the shadow but keep their colour. In style 2 the
     * radius 0 removes the shadow layer.
     */
    private fun applyColorStyleToView(view: TextView, navColorStyle: Int) {
        when (navColorStyle) {
            1 -> {
                (view as? ThemeTextView)?.setCustomTextColorValue(
                    ContextCompat.getColor(
                        view.context,
                        R.color.qi
                    )
                )
                view.setShadowLayer(8f, 0f, 2f, ContextCompat.getColor(view.context, R.color.bl))
            }
            2 -> {
                (view as? ThemeTextView)?.setCustomTextColorValue(
                    ContextCompat.getColor(
                        view.context,
                        R.color.o4
                    )
                )
                view.setShadowLayer(0f, 0f, 0f, ContextCompat.getColor(view.context, R.color.x6))
            }
        }
    }

    /**
     * Sets customTextColorSet before each setTextColor. Covers back, title, subtitle and the three
     * nav icon texts; actionTv and subActionTv keep their colour.
     */
    fun setTextColorForAll(color: Int) {
        titleView.customTextColorSet = true
        titleView.setTextColor(color)
        back.customTextColorSet = true
        back.setTextColor(color)
        subTitleView.customTextColorSet = true
        subTitleView.setTextColor(color)
        val navText0 = navIcon0.textView
        navText0.customTextColorSet = true
        navText0.setTextColor(color)
        val navText1 = navIcon1.textView
        navText1.customTextColorSet = true
        navText1.setTextColor(color)
        val navText2 = navIcon2.textView
        navText2.customTextColorSet = true
        navText2.setTextColor(color)
    }

    /**
     * Explicit text wins over the resource id, and id 0 means no resource. Example: with text null
     * and textRes 0, the view is hidden and, if its parent is a NavTextView, that container too,
     * so an empty nav icon leaves no gap. Styling follows in all three cases, using the
     * navColorStyle field.
     */
    fun bindTextOrHide(view: TextView, textRes: Int, text: CharSequence?) {
        if (text != null) {
            view.text = text
            view.visibility = View.VISIBLE
        } else {
            if (textRes != 0) {
                view.text = context.resources.getText(textRes)
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
                val parent = view.parent
                ((parent as? NavTextView))?.visibility = View.GONE
            }
        }
        // Only ThemeTextView exposes setCustomTextColorValue, so other TextViews are left unstyled
        // here.
        if (view is ThemeTextView) {
            when (navColorStyle) {
                1 -> {
                    view.setCustomTextColorValue(resources.getColor(R.color.qi))
                    view.setShadowLayer(8f, 0f, 2f, resources.getColor(R.color.bl))
                }
                2 -> {
                    view.setCustomTextColorValue(resources.getColor(R.color.o4))
                    view.setShadowLayer(0f, 0f, 0f, resources.getColor(R.color.x6))
                }
            }
        }
    }

    // ids: 1 back, 2 title, 3 subtitle, 4 action, 5 nav icon 1, 6 nav icon 2, 7 theme line, 8 nav icon 0
    fun setTextById(id: Int, text: CharSequence?) {
        // Id 7 and unknown ids are ignored. Nav icons go through NavTextView.setText rather than a
        // text property.
        when (id) {
            1 -> back.text = text
            2 -> titleView.text = text
            3 -> subTitleView.text = text
            4 -> actionTv.text = text
            5 -> navIcon1.setText(text)
            6 -> navIcon2.setText(text)
            8 -> navIcon0.setText(text)
        }
    }

    /**
     * Nav icon ids attach the listener to the whole NavTextView, not its inner text view, so the
     * entire icon area responds.
     */
    fun setClickListenerById(id: Int, listener: OnClickListener?) {
        val view: View? = when (id) {
            1 -> back
            2 -> titleView
            3 -> subTitleView
            4 -> actionTv
            5 -> navIcon1
            6 -> navIcon2
            8 -> navIcon0
            else -> null
        }
        view?.setOnClickListener(listener)
    }

    /**
     * Id 7 reaches navThemeLine, which only this method addresses among the id setters; unknown
     * ids do nothing. visibility is a View constant such as VISIBLE, INVISIBLE or GONE.
     */
    fun setVisibilityById(id: Int, visibility: Int) {
        val view: View? = when (id) {
            1 -> back
            2 -> titleView
            3 -> subTitleView
            4 -> actionTv
            5 -> navIcon1
            6 -> navIcon2
            7 -> navThemeLine
            8 -> navIcon0
            else -> null
        }
        view?.visibility = visibility
    }

    /** The bar's background colour. */
    fun setBarColor(color: Int) {
        setBackgroundColor(color)
    }

    /**
     * Uses the same radius 8, offset (0, 2) shadow as style 1 and the radius 0 removal of style 2.
     * It changes no colours and skips actionTv and subActionTv.
     */
    fun setShadow(shadow: Boolean) {
        if (shadow) {
            val shadowColor = ContextCompat.getColor(context, R.color.bl)
            titleView.setShadowLayer(8f, 0f, 2f, shadowColor)
            back.setShadowLayer(8f, 0f, 2f, shadowColor)
            subTitleView.setShadowLayer(8f, 0f, 2f, shadowColor)
            navIcon0.textView.setShadowLayer(8f, 0f, 2f, shadowColor)
            navIcon1.textView.setShadowLayer(8f, 0f, 2f, shadowColor)
            navIcon2.textView.setShadowLayer(8f, 0f, 2f, shadowColor)
        } else {
            val noneColor = ContextCompat.getColor(context, R.color.x6)
            titleView.setShadowLayer(0f, 0f, 0f, noneColor)
            back.setShadowLayer(0f, 0f, 0f, noneColor)
            subTitleView.setShadowLayer(0f, 0f, 0f, noneColor)
            navIcon0.textView.setShadowLayer(0f, 0f, 0f, noneColor)
            navIcon1.textView.setShadowLayer(0f, 0f, 0f, noneColor)
            navIcon2.textView.setShadowLayer(0f, 0f, 0f, noneColor)
        }
    }

    init {
        // Inflating with this as root attaches the layout's children here, which bind(this) then
        // needs in order to find them by id.
        LayoutInflater.from(context).inflate(R.layout.a88, this)
        binding = LayoutNavBarBinding.bind(this)
        titleView = binding.navTitleTextView
        subTitleView = binding.subTitleTextView
        navIcon0 = binding.navIcon0
        navIcon1 = binding.navIcon1
        navIcon2 = binding.navIcon2
        back = binding.navBackTextView
        actionTv = binding.actionTv
        navThemeLine = binding.navThemeLine
        subActionTv = binding.subActionTv

        // Without attrs, no text is bound and the children keep their layout defaults.
        if (attrs != null) {
            val a = getContext().obtainStyledAttributes(
                attrs, intArrayOf(
                    R.attr.ye,
                    R.attr.af0,
                    R.attr.af1,
                    R.attr.af2,
                    R.attr.af3,
                    R.attr.af4,
                    R.attr.af5,
                    R.attr.af7,
                    R.attr.af8,
                    R.attr.af9,
                )
            )

            // Indices follow the order of the attribute array above: 0 is R.attr.ye, 1 is af0, and
            // so on up to 9 for af9. navColorStyle is read first because the bindTextOrHide calls
            // below depend on it.
            navColorStyle = a.getInt(0, 0)
            val showLeft = a.getBoolean(2, false)

            val titleTextRes = a.getResourceId(9, 0)
            val subTitleTextRes = a.getResourceId(8, 0)
            val navTextRes0 = a.getResourceId(3, 0)
            val navTextRes1 = a.getResourceId(4, 0)
            val navTextRes2 = a.getResourceId(5, 0)
            val rightTextRes = a.getResourceId(1, 0)
            val showNavThemeLine = a.getBoolean(6, false)
            val rightSubTextRes = a.getResourceId(7, 0)

            // getResourceId returns 0 for a literal string attribute, in which case getText
            // supplies the value; if both are absent, bindTextOrHide hides the view.
            val aTitleText = a.getText(9)
            val asSubTitleText = a.getText(8)
            val navText0 = a.getText(3)
            val navText1 = a.getText(4)
            val navText2 = a.getText(5)
            val rightText = a.getText(1)
            val rightSubText = a.getText(7)

            bindTextOrHide(titleView, titleTextRes, aTitleText)
            bindTextOrHide(subTitleView, subTitleTextRes, asSubTitleText)
            bindTextOrHide(navIcon0.textView, navTextRes0, navText0)
            bindTextOrHide(navIcon1.textView, navTextRes1, navText1)
            bindTextOrHide(navIcon2.textView, navTextRes2, navText2)
            bindTextOrHide(actionTv, rightTextRes, rightText)
            bindTextOrHide(subActionTv, rightSubTextRes, rightSubText)

            // back is not passed through bindTextOrHide. Its visibility comes only from index 2,
            // which defaults to false, so back is hidden unless that attribute is set.
            if (showLeft) {
                back.visibility = View.VISIBLE
            } else {
                back.visibility = View.GONE
            }
            // Gives back the same styling that applyNavColorStyle would, since bindTextOrHide
            // never styled it.
            when (navColorStyle) {
                1 -> {
                    back.setCustomTextColorValue(resources.getColor(R.color.qi))
                    back.setShadowLayer(8f, 0f, 2f, resources.getColor(R.color.bl))
                }
                2 -> {
                    back.setCustomTextColorValue(resources.getColor(R.color.o4))
                    back.setShadowLayer(0f, 0f, 0f, resources.getColor(R.color.x6))
                }
            }

            navThemeLine.isVisible = showNavThemeLine
            // recycle hands the TypedArray back for reuse, so no reads from a may follow it.
            a.recycle()
        }
    }
}
