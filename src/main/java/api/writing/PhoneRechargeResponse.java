/*
 * Reads the phone_recharge object of a reply; its enable flag is bound by field name and stays
 * false when absent.
 */
package api.writing;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

public class PhoneRechargeResponse extends BaseResponse {

    @JSONField(name = "phone_recharge")
    public PhoneRechargeConfig phoneRecharge;

    public static class PhoneRechargeConfig implements Serializable {
        public boolean enable;
    }
}
