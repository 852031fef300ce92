package app.content

import androidx.lifecycle.b1_2
import androidx.lifecycle.h0_2
import filter.FilterModel

class UserStateViewModel : b1_2() {
    /**
     * Every field starts without a value, and this class never assigns any of them.
     */
    var userInfo: h0_2<FilterModel> = h0_2()
    var isLoggedIn: h0_2<Boolean> = h0_2()
    var errorCode: h0_2<Int> = h0_2()
    var extras: h0_2<Map<String, Any>> = h0_2()
    var isBusy: h0_2<Boolean> = h0_2()
    var isRefreshing: h0_2<Boolean> = h0_2()
    var isDismissed: h0_2<Boolean> = h0_2()
}
