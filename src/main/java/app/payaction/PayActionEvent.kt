/*
 * Carries one pay-button outcome; its action can be reassigned.
 */
package app.payaction

/**
 * 内购按钮 的 点击事件记录
 */
class PayActionEvent(var action: PayAction) {

    enum class PayAction {
        OpenVIPRelieveAd,
        PaySuccess,
        PayCancel,
        PayFailed
    }
}
