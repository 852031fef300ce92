/*
 * Declares the envelope fields that fastjson fills on every API reply, and the error check that
 * the network layer calls through ErrorHappenedChecker.
 */
package app.callbacks3;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import app.network.routing.ErrorHappenedChecker;

import java.io.Serializable;

/**
 * Base class of API responses; any status other than "success" counts as an error.
 */
public class BaseResponse implements Serializable, ErrorHappenedChecker {
    @JSONField(name = "status")
    public String status;

    @JSONField(name = "error_code")
    public int errorCode;

    @JSONField(name = "message")
    public String message;

    @JSONField(name = "email_verify_url")
    public String emailVerifyUrl;

    /**
     * Has no JSONField annotation, so fastjson maps it by its field name, "timestamp".
     */
    public long timestamp;

    @Override
    public boolean errorHappened() {
        // A null status, as when the key is missing, also counts as an error.
        return !"success".equals(status);
    }

    @Override
    public String toString() {
        // Serializes the whole object, so subclass data fields also show up in the string.
        return JSON.toJSONString(this);
    }
}
