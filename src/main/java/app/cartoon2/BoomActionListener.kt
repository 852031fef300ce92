package app.cartoon2

import boom.BoomController

import mobi.renvitec.module.activity.CartoonBoomActivity

/**
 * Forwards controller actions to the activity's ViewModel without handling them here.
 */
class BoomActionListener(val activity: CartoonBoomActivity) : BoomController.ActionListener {
    override fun onAction() {
        activity.viewModel.handleAction()
    }
}
