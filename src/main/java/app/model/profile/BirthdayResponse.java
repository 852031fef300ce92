/*
 * Wraps a response whose data object holds one birthday string, kept as serializable info.
 */
package app.model.profile;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

public class BirthdayResponse extends BaseResponse {
    public BirthdayInfo data;

    public static class BirthdayInfo implements Serializable {
        public String birthday;
    }
}
