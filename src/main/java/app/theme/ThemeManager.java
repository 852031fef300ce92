/*
 * Picks theme colors and the status bar style from the stored isDarkMode preference. lightTheme
 * and darkTheme have no initial value here, so getTheme returns null until something assigns the
 * matching field.
 */
package app.theme;

import android.app.Activity;
import android.content.Context;

import app.statusbar.BaseUtils;
import app.util2.PrefsUtil;

public class ThemeManager{

    public static ThemeColors lightTheme;
    public static ThemeColors darkTheme;

    //获取当前主题
    public static ThemeColors getTheme(Context context) {
        if (isDarkMode()) {
            return ThemeManager.darkTheme;
        } else {
            return ThemeManager.lightTheme;
        }
    }
    //模式判断
    public static  boolean isDarkMode(){
        return PrefsUtil.getBoolean3("isDarkMode");
    }
    /**
     * 设置状态栏颜色模式
     */
    public static void setStatusBarStyle(Activity activity, boolean isLight) {
        // Sets the status bar color to 0 first, then chooses the icon mode.
        BaseUtils.setStatusBarColor(activity, 0,null);
        // Dark mode is applied only when the preference is on and isLight is true, and every other
        // combination gets light mode.
        if(isDarkMode()&&isLight){
            BaseUtils.applyDarkMode(activity);
        }else {
            BaseUtils.applyLightMode(activity);
        }
    }

}
