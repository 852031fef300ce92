package com.ap.android.trunk.sdk.core.utils;

import static com.ap.android.trunk.sdk.StringDecoder.decode;

import android.os.Build;
import android.text.TextUtils;

public class RomUtils {
    private static final String TAG = decode(new byte[] {}, new byte[] {});
    public static boolean markerClassChecked = false;
    public static boolean markerClassPresent = false;

    private static String cachedRomVersion = null;

    // Picks the first matching vendor-specific version string, otherwise Build.DISPLAY; the result is cached.
    public static String getRomVersion() {
        if (!TextUtils.isEmpty(cachedRomVersion)) {
            return cachedRomVersion;
        }

        String version = Build.DISPLAY;
        synchronized (RomUtils.class) {
            try {
                boolean vendorNameCondition = decode(new byte[] {}, new byte[] {})
                        .equalsIgnoreCase(Build.MANUFACTURER)
                        || decode(new byte[] {}, new byte[] {}).equalsIgnoreCase(Build.BRAND);

                if (vendorNameCondition) {
                    version = readPropertyVersion(version);
                } else {
                    boolean classPresent = isMarkerClassPresent();
                    if (classPresent) {
                        version = appendIncrementalVersion(version);
                    } else {
                        boolean displayUserCondition = version.contains(decode(new byte[] {}, new byte[] {}))
                                || Build.USER.equals(decode(new byte[] {}, new byte[] {}));
                        if (!displayUserCondition) {
                            boolean manufacturerCondition = !TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().contains(decode(new byte[] {}, new byte[] {}));
                            if (manufacturerCondition) {
                                version = appendPropertyDisplay(version);
                            } else {
                                boolean brandCondition = (!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toLowerCase().startsWith(decode(new byte[] {}, new byte[] {})))
                                        || (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().startsWith(decode(new byte[] {}, new byte[] {})));
                                if (brandCondition) {
                                    version = appendVendorDisplay(version);
                                } else {
                                    String vendorProperty = SystemPropertyReader.get(decode(new byte[] {}, new byte[] {}), "");
                                    boolean vendorPropertyCondition = !TextUtils.isEmpty(vendorProperty) && vendorProperty.toLowerCase().contains(decode(new byte[] {}, new byte[] {}));
                                    if (vendorPropertyCondition) {
                                        version = combineProperties(version);
                                    } else {
                                        boolean displayCondition = !TextUtils.isEmpty(version) && version.toLowerCase().contains(decode(new byte[] {}, new byte[] {}));
                                        if (displayCondition) {
                                            version = appendDisplayProperty(version);
                                        } else {
                                            boolean genericCondition = !TextUtils.isEmpty(Build.MANUFACTURER + Build.BRAND) && ((Build.MANUFACTURER + Build.BRAND).toLowerCase().contains(decode(new byte[] {}, new byte[] {})) || (Build.MANUFACTURER + Build.BRAND).toLowerCase().contains(decode(new byte[] {}, new byte[] {})));
                                            if (genericCondition) {
                                                version = appendDisplayVersion(version);
                                            } else {
                                                String fallbackProperty = SystemPropertyReader.get(decode(new byte[] {}, new byte[] {}), "");
                                                boolean fallbackPropertyCondition = !TextUtils.isEmpty(fallbackProperty);

                                                if (fallbackPropertyCondition) {
                                                    version = appendSystemDisplay(version);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.w(TAG, decode(new byte[] {}, new byte[] {}), e);
            }
            cachedRomVersion = version;
        }

        return version;
    }

    private static String readPropertyVersion(String version) {
        try {
            version = SystemPropertyReader.get(decode(new byte[] {}, new byte[] {}), "");
        } catch (Exception ignored) {
        }
        return version;
    }

    private static boolean isVendorNameMatched() {
        return decode(new byte[] {}, new byte[] {}).equalsIgnoreCase(Build.MANUFACTURER)
                || decode(new byte[] {}, new byte[] {}).equalsIgnoreCase(Build.BRAND);
    }

    private static boolean isMarkerClassPresent() {
        if (!markerClassChecked) {
            try {
                Class.forName(decode(new byte[] {}, new byte[] {}));
                markerClassPresent = true;
                markerClassChecked = true;
                return true;
            } catch (Exception ignored) {
                markerClassChecked = true;
            }
        }
        return markerClassPresent;
    }

    private static boolean isDisplayOrUserMatched() {
        return Build.DISPLAY.contains(decode(new byte[] {}, new byte[] {}))
                || Build.USER.equals(decode(new byte[] {}, new byte[] {}));
    }

    private static boolean isManufacturerMatched() {
        String manufacturer = Build.MANUFACTURER;
        return !TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains(decode(new byte[] {}, new byte[] {}));
    }

    private static boolean isBrandPrefixMatched() {
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand) || !brand.toLowerCase().startsWith(decode(new byte[] {}, new byte[] {}))) {
            String manufacturer = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacturer) || !manufacturer.toLowerCase().startsWith(decode(new byte[] {}, new byte[] {}))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isVendorPropertyMatched() {
        String vendorProperty = SystemPropertyReader.get(decode(new byte[] {}, new byte[] {}), "");
        return !TextUtils.isEmpty(vendorProperty) && vendorProperty.toLowerCase().contains(decode(new byte[] {}, new byte[] {}));
    }

    private static boolean isDisplayMatched() {
        String display = Build.DISPLAY;
        return !TextUtils.isEmpty(display) && display.toLowerCase().contains(decode(new byte[] {}, new byte[] {}));
    }

    private static boolean isManufacturerOrBrandMatched() {
        String manufacturerAndBrand = Build.MANUFACTURER + Build.BRAND;
        return !TextUtils.isEmpty(manufacturerAndBrand) && (manufacturerAndBrand.toLowerCase().contains(decode(new byte[] {}, new byte[] {}))
                || manufacturerAndBrand.toLowerCase().contains(decode(new byte[] {}, new byte[] {})));
    }

    private static boolean hasFallbackProperty() {
        return !TextUtils.isEmpty(SystemPropertyReader.get(decode(new byte[] {}, new byte[] {}), ""));
    }

    private static String getDisplay() {
        return Build.DISPLAY;
    }

    private static String appendIncrementalVersion(String version) {
        try {
            version = SystemPropertyReader.get(decode(new byte[] {}, new byte[] {}), "") + decode(new byte[] {}, new byte[] {}) + Build.VERSION.INCREMENTAL;
        } catch (Exception ignored) {
        }
        return version;
    }

    private static String combineProperties(String version) {
        try {
            version = SystemPropertyReader.get(decode(new byte[] {}, new byte[] {}), "") + decode(new byte[] {}, new byte[] {})
                    + SystemPropertyReader.get(decode(new byte[] {}, new byte[] {}), "");
        } catch (Exception ignored) {
        }
        return version;
    }

    private static String appendDisplayVersion(String version) {
        try {
            version = SystemPropertyReader.get(decode(new byte[] {}, new byte[] {}), "") + decode(new byte[] {}, new byte[] {}) + Build.DISPLAY;
        } catch (Exception ignored) {
        }
        return version;
    }

    private static String appendSystemDisplay(String version) {
        try {
            version = SystemPropertyReader.get(decode(new byte[] {}, new byte[] {}), "") + decode(new byte[] {}, new byte[] {}) + Build.DISPLAY;
        } catch (Exception ignored) {
        }
        return version;
    }

    private static String appendVendorDisplay(String version) {
        try {
            version = SystemPropertyReader.get(decode(new byte[] {}, new byte[] {}), "") + decode(new byte[] {}, new byte[] {}) + Build.DISPLAY;
        } catch (Exception ignored) {
        }
        return version;
    }

    private static String appendDisplayProperty(String version) {
        try {
            version = Build.DISPLAY + decode(new byte[] {}, new byte[] {})
                    + SystemPropertyReader.get(decode(new byte[] {}, new byte[] {}), "");
        } catch (Exception ignored) {
        }
        return version;
    }

    private static String appendPropertyDisplay(String version) {
        try {
            version = SystemPropertyReader.get(decode(new byte[] {}, new byte[] {}), "") + decode(new byte[] {}, new byte[] {}) + Build.DISPLAY;
        } catch (Exception ignored) {
        }
        return version;
    }
}
