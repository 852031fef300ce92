/*
 * Lists the reward filter choices; each is built with its own name as value.
 */
package app.filter

enum class RewardFilter(value: String) {
    All("All"),
    Gained("Gained"),
    Expired("Expired"),
    RegularRedeem("RegularRedeem"),//常规兑换
    Events("Events"),//活动赠送
}
