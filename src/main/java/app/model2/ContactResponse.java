/*
 * Contact details returned by the server; the only field is the whatsapp string under data.
 */
package app.model2;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;

public class ContactResponse extends BaseResponse {

    @JSONField(name = "data")
    public ContactInfo data;

    public static class ContactInfo implements Serializable {
        @JSONField(name = "whatsapp")
        public String whatsapp;
    }

}
