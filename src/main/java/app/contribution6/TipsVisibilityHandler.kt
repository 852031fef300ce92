/*
 * Decides whether the insert-info dialog shows its newcomer tips, using the scope store for
 * ContributionNewcomerTipsConfig as an if/else frame stack. A frame is pushed, the DEFAULT
 * condition's predicate picks the branch, and the frame's elsePending flag records whether the
 * else path applies. The tips are hidden when it does, and the frame is popped at the end. On the
 * shown path, a description-type dialog whose description field is not shown also reveals the
 * sensitive layout, the same way SensitiveLayoutUpdater does.
 */
package app.contribution6

import android.view.View
import app.click2.DispatchClickListener
import app.fiction.reader.AppUtils
import app.featureconfig.ContributionNewcomerTipsConfig
import condition.ScopeFrame

internal class TipsVisibilityHandler(private val dialog: InsertInfoDialog) : (Boolean) -> Unit {
    override fun invoke(isDescFieldShown: Boolean) {
        val configStore = AppUtils.getScopeFor(
            ContributionNewcomerTipsConfig::class.java
        )
        configStore.frames.push(ScopeFrame())
        // With state 1 nothing here writes elsePending, so the peek below reads what the top frame
        // already holds.
        if (configStore.state != 1) {
            val configMeta = configStore.conditions["DEFAULT"]
            // A missing DEFAULT entry or a null predicate counts as false, so the else branch is
            // taken.
            val keyExists = configMeta != null && configMeta.predicate != null && configMeta.predicate!!.invoke()
            if (!keyExists || !AlwaysTruePredicate.invoke()) {
                configStore.frames.peek().elsePending = true
            } else {
                configStore.frames.peek().elsePending = false
                dialog.binding.tipsView.visibility = View.VISIBLE
                if (dialog.infoType == InsertInfoDialog.InsertType.DESC.ordinal) {
                    val binding = dialog.binding
                    val viewModel = dialog.viewModel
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
        if (configStore.frames.peek().elsePending) {
            dialog.binding.tipsView.visibility = View.GONE
        }
        // This pop pairs with the push above, so every call leaves the stack depth unchanged.
        configStore.frames.pop()
    }

}
