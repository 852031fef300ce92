/*
 * Abstract list screen that inflates its layout, styles the nav bar and wires two offset listeners
 * onto the app bar. It also sets up error and no-data pages, and tapping either one calls the
 * subclass's loadData to retry. observe collects the view model's error and no-data flows and
 * shows or hides those pages. observe is not called here, so a subclass must call it after
 * onViewCreated, because errorPage and noDataPage are only assigned there.
 */
package app.discover.allnovel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.toon.novel.ease.R
import app.comment.BaseFragment
import app.navbar.NavBarOffsetListener
import app.util2.ScreenUtils
import app.util2.StatusBarInsetHelper
import mobi.renvitec.home.base.databinding.FragmentAllNovelListBinding

abstract class AllNovelListBaseFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentAllNovelListBinding
    /**
     * Scoped to the host activity, so every fragment in that activity that asks for this type
     * shares one instance.
     */
    private val viewModelLazy = activityViewModels<AllNovelListBaseViewModel>()
    lateinit var errorPage: ViewGroup
    lateinit var noDataPage: ViewGroup

    companion object {
        /**
         * Seeds the view model's page state, so a new view model always starts at 0.
         */
        const val INITIAL_VALUE = 0
    }

    fun getBinding(): FragmentAllNovelListBinding = binding

    /**
     * Open so that a subclass can return its own view model instead of the activity-scoped one.
     */
    open fun getViewModel(): AllNovelListBaseViewModel = viewModelLazy.value

    /**
     * Called on each tap of the error or no-data page, so it must be safe to run again after a
     * failed or empty load.
     */
    abstract fun loadData()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAllNovelListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = getBinding()

        b.navBar.apply {
            setBackgroundColor(view.context.resources.getColor(R.color.x6))
            back.setTextColor(view.context.resources.getColor(R.color.qi))
            titleView.setTextColor(view.context.resources.getColor(R.color.qi))
            actionTv.setTextColor(view.context.resources.getColor(R.color.qi))
            navIcon1.textView.setTextColor(view.context.resources.getColor(R.color.qi))
            navIcon2.textView.setTextColor(view.context.resources.getColor(R.color.qi))
            subTitleView.setTextColor(view.context.resources.getColor(R.color.qi))
            // Runs after the colors are set and before the height below is read, which adds the
            // status bar height to the nav bar's own layout height.
            StatusBarInsetHelper.applyTopPadding(this)
        }

        b.appBarLayout.apply {
            val historyColor = view.context.resources.getColor(R.color.qi)
            val alphaColor = view.context.resources.getColor(R.color.x6)
            val textColor = view.context.resources.getColor(R.color.qi)
            val shadowColor = view.context.resources.getColor(R.color.o4)

            // nav bar height including the status bar
            val navBarHeight =
                b.navBar.layoutParams.height + ScreenUtils.getStatusBarHeight()

            // Gets the full height, for example a 150 px nav bar plus a 60 px status bar gives
            // 210, so the listener measures against both bars.
            addOnOffsetChangedListener(
                NavBarOffsetListener(
                    navBarHeight,
                    historyColor,
                    shadowColor,
                    b.navBar,
                    alphaColor,
                    textColor
                )
            )

            addOnOffsetChangedListener(OffsetChangedListener(b, this@AllNovelListBaseFragment))
        }

        // Both pages are looked up from the inflated root by id, and each retries through loadData
        // when tapped.
        errorPage = b.root.findViewById<ViewGroup>(R.id.bki).also { container ->
            container.setOnClickListener { loadData() }
        }

        noDataPage = b.root.findViewById<ViewGroup>(R.id.bkm).also { container ->
            container.setOnClickListener { loadData() }
        }
    }

    open fun observe() {
        val errorFlow = getViewModel().errorFlow
        // Tied to the view lifecycle, so collection stops when the view is destroyed even if the
        // fragment lives on.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            errorFlow.flow.collect { show ->
                errorPage.visibility = if (show) View.VISIBLE else View.GONE
            }
        }
        val noDataFlow = getViewModel().noDataFlow
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            noDataFlow.flow.collect { show ->
                noDataPage.visibility = if (show) View.VISIBLE else View.GONE
            }
        }
    }
}
