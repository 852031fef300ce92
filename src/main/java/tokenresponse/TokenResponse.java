/*
 * A response model for an upload-token request. fastjson maps the JSON "data" object into
 * TokenData, which carries the domain name, expiry, upload token and zone, and is Serializable so
 * it can be passed around as a whole.
 */
package tokenresponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

public class TokenResponse extends BaseResponse {
    @JSONField(name = "data")
    public TokenData tokenItem;

    public static class TokenData implements Serializable {
        @JSONField(name = "domain_name")
        public String domainName;

        @JSONField(name = "expires")
        public long expires;

        @JSONField(name = "upload_token")
        public String token;

        @JSONField(name = "zone")
        public String zone;
    }
}
