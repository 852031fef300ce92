/*
 * Holds the splash AdResponse parsed from the local cache, or null.
 */
package app.splash

// 广告请求数据容器
class SplashDataHolder {

    var splash: AdResponse? = null

}
