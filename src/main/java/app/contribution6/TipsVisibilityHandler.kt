package app.contribution6

import android.view.View
import app.click2.DispatchClickListener
import app.fiction.reader.AppUtils
import app.featureconfig.ContributionNewcomerTipsConfig

/**
 * Shows or hides the newcomer tips on the dialog, based on the newcomer tips config.
 */
internal class TipsVisibilityHandler(private val dialog: InsertInfoDialog) : (Boolean) -> Unit {
    override fun invoke(isDescFieldShown: Boolean) {
        val configStore = AppUtils.getScopeFor(
            ContributionNewcomerTipsConfig::class.java
        )
        android.support.v4.media.d_2.k(configStore.resultStack)
        // With status 1 nothing here writes skipped, so the peek below reads what the top entry
        // already holds.
        if (configStore.status != 1) {
            val configMeta = configStore.configs["DEFAULT"]
            // A missing DEFAULT entry or a null predicate counts as false, so the tips stay
            // hidden.
            val keyExists = configMeta != null && configMeta.predicate != null && configMeta.predicate!!.invoke()
            if (!keyExists || !AlwaysTruePredicate.invoke()) {
                configStore.resultStack.peek()!!.skipped = true
            } else {
                configStore.resultStack.peek()!!.skipped = false
                dialog.binding.tipsView.visibility = View.VISIBLE
                if (dialog.infoType == InsertInfoDialog.InsertType.DESC.ordinal) {
                    val binding = dialog.binding
                    val viewModel = dialog.viewModel
                    // The sensitive layout is shown for the description type only while the
                    // description field itself is not shown.
                    if (!isDescFieldShown) {
                        binding.layoutSensitive.visibility = View.VISIBLE
                        binding.layoutSensitive.setOnClickListener(
                            DispatchClickListener(
                                binding,
                                viewModel,
                                3
                            )
                        )
                    }
                }
            }
        }
        // Hide the tips when the config branch was not taken
        if (configStore.resultStack.peek()!!.skipped) {
            dialog.binding.tipsView.visibility = View.GONE
        }
        // Popped on every path, after the peek above has read it.
        configStore.resultStack.pop()
    }

}
