/*
 * Holds the animation-forbidden switch, read once when the object is first touched from two
 * abilities and a stored preference. The switch counts as on only when the preference is set and
 * try_forbidden_animation passes. When both abilities pass, a router action is registered. That
 * action flips and persists the preference, adds or removes the dialog task keyed by
 * showAnimationForbiddenDialog, and then requests a restart.
 */
package app.util2

import mobi.renvitec.common.models.CommonActionRouter

object AnimationHelper {
    private val tryForbiddenAnimation: Boolean
    private val canForbiddenAnimation: Boolean
    var forbiddenAnimationEnabled: Boolean

    /** Whether the switch can be toggled: the toggle action is registered only then. */
    @JvmField
    val toggleEnabled: Boolean

    val isForbiddenAnimationOn: Boolean
        get() = forbiddenAnimationEnabled && tryForbiddenAnimation

    init {
        tryForbiddenAnimation = AbilityConfig.checkAbility("try_forbidden_animation")
        canForbiddenAnimation = AbilityConfig.checkAbility("can_forbidden_animation")
        forbiddenAnimationEnabled = PrefsUtil.getBoolean("SP_KEY_FORBIDDEN_ANIMATION", false)

        toggleEnabled = canForbiddenAnimation && tryForbiddenAnimation
        if (canForbiddenAnimation && tryForbiddenAnimation) {
            CommonActionRouter.registerAction("AnimationHelper.CHANGE_FORBIDDEN_STATE_ACTION") { context, _ ->
                if (canForbiddenAnimation) {
                    forbiddenAnimationEnabled = !forbiddenAnimationEnabled
                    PrefsUtil.putBoolean("SP_KEY_FORBIDDEN_ANIMATION", forbiddenAnimationEnabled)
                    if (forbiddenAnimationEnabled) {
                        ActivityTaskManager.applyToActivityTask(
                            "showAnimationForbiddenDialog",
                            context,
                            ActionHandler::showAnimationForbiddenDialog
                        )
                    } else {
                        ActivityTaskManager.removeActivityTask("showAnimationForbiddenDialog")
                    }
                    PermissionResolver.requestRestart(false)
                }
                // The action always reports itself as handled, even when nothing changed.
                true
            }
        }
    }
}
