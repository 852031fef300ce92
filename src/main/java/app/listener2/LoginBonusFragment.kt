/*
 * Bonus panel with two fixed images and two buttons. watchAd hides the panel and then opens the
 * login page through the URL router; stillRecharge only hides it. Clicks on the root are consumed
 * with an empty listener.
 */
package app.listener2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import belnotra.getVM
import app.comment.BaseFragment
import app.dialog4.setDebouncedClickListener
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import com.toon.novel.ease.R
import mobi.renvitec.module.basereader.databinding.FragmentLoginBonusBinding

class LoginBonusFragment : BaseFragment() {
    private lateinit var binding: FragmentLoginBonusBinding

    val viewModel by lazy {
        requireActivity().getVM(UnlockViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.v4, container, false)
        binding = FragmentLoginBonusBinding.bind(rootView)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.firstImage.setImageURI("https://images.example/work-order-chat/b3eaff8fc6bdfc56cc5f27c3156a1485.png")
        binding.secondImage.setImageURI("https://images.example/work-order-chat/42758f21f7e9ff02e2bdb5c5ed45cced.png")

        // Empty listener keeps taps on the panel's background from reaching views beneath it.
        binding.root.setDebouncedClickListener {
            // nothing
        }

        binding.watchAd.setDebouncedClickListener {
            dismissAllowingStateLoss()
            openLoginPage()
        }

        binding.stillRecharge.setDebouncedClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Host comes from string resource bj2; KEY_LOGIN_SOURCE 1 and page_source 303 are passed as
     * int parameters, and no result callback is given.
     */
    fun openLoginPage() {
        val builder = UrlBuilder()
        builder.setHostFromResource(R.string.bj2)
        builder.putInt("KEY_LOGIN_SOURCE", 1)
        builder.putInt("page_source", 303)
        UrlHandlerRouter.getInstance().openUrlWithCallback(requireContext(), builder.build(), null)
    }

    /**
     * The fragment sits in the holder's dialog container, so dismissing hides it there; the
     * holder shows it again on the next loading state.
     */
    private fun dismissAllowingStateLoss() {
        // commitAllowingStateLoss lets the hide run even after the fragment manager has saved
        // state, instead of throwing; the hide may then be lost on restore.
        parentFragmentManager.beginTransaction().hide(this).commitAllowingStateLoss()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
