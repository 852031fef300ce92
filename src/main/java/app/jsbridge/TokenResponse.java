/*
 * Token response whose raw JSON data object HagoTokenSuccessCallback copies into cookies.
 */
package app.jsbridge;

import com.alibaba.fastjson.JSONObject;

import app.callbacks3.BaseResponse;

public class TokenResponse extends BaseResponse {
    public JSONObject data;
}
