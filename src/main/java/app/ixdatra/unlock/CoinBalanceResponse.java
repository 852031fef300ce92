/*
 * Carries the user's coin balance, read by fastjson from the "coin_balance" key.
 */
package app.ixdatra.unlock;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

public class CoinBalanceResponse extends BaseResponse {
    @JSONField(name = "coin_balance")
    public int balance;
}
