// Stand-in for Unity Ads (com.unity3d.ads / com.unity3d.services), which no registry here serves.
// Only the members the app calls. There are no ads: initialization fails, every load reports
// NO_FILL, and a show reports NOT_READY.
package com.unity3d.services.banners;

public enum BannerErrorCode {
    NO_FILL
}
