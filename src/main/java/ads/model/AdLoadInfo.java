/*
 * Serializable record of one ad load. Every value is a String except special_request, which reuses
 * the config's SpecialRequest type.
 */
package ads.model;

import java.io.Serializable;

public class AdLoadInfo implements Serializable {
    public String vendor;
    public String width;
    public String height;
    public String type;
    public String unit_id;
    public String placement_key;

    public String version;
    public String price;
    public AdConfigResponse.SpecialRequest special_request;
    public String profile_id;
}
