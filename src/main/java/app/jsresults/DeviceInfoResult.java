package app.jsresults;

/**
 * The device and app facts the page asks for with getDeviceInfo.
 */
public class DeviceInfoResult {
    public String language;
    public String packageName;
    public String appName;
    public String adId;
    public String versionName;
    public String versionCode;
    public String birthday;
    public String brand;
    public String model;
    public String deviceVersion;
    public int statusBarHeight;
    public String udid;
    public float density;
    public int screenWidth;
    public int screenHeight;
    public String locale;
}
