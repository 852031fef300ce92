/*
 * Shows a web page as a popup on top of the parent web view screen. It hides two of that screen's
 * views, makes the frame and web view transparent, and sizes the content area from the screen size
 * and the intent URI. Sizes are worked out in a design space 750 units wide. The `_w_` and `_h_`
 * query parameters override the default size. clearBackgrounds then clears the background of the
 * content layout and each ancestor view, in onCreate and again on every onStart.
 */
package mobi.renvitec.webview;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.toon.novel.ease.R;

import app.beldavik.ui.ActionClickListener;

import app.util2.ScreenUtils;

import app.statusbar.BaseUtils;

public class WebViewPopupActivity extends WebViewActivity {

    public static final int DEFAULT_FLAG = 0;
    public LinearLayout contentLayout2;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        findViewById(R.id.bg1).setVisibility(View.GONE);
        findViewById(R.id.b90).setVisibility(View.GONE);
        contentLayout2 = (LinearLayout) findViewById(R.id.bv9);
        FrameLayout fl = (FrameLayout) findViewById(R.id.d62);

        int screenWidth = ScreenUtils.getScreenWidthWithContext2(this);
        int screenHeight = ScreenUtils.getScreenHeightWithContext(this);
        // Pixels per design unit; on a 1080-pixel-wide screen this is 1.44.
        float screenScale = screenWidth / 750f;

        contentLayout2.getLayoutParams().width = screenWidth; //手机的宽度
        contentLayout2.setOnClickListener(new ActionClickListener(this,8));

        fl.setBackgroundColor(Color.TRANSPARENT);
        webView.setBackgroundColor(Color.TRANSPARENT);
        Uri uri = getIntent().getData(); //防止为空 导致崩溃
        int webWidth = 600;
        int webHeight = DEFAULT_FLAG;
        if (uri != null) {
            String webWidthString = uri.getQueryParameter("_w_");  //根据uri获取参数
            String webHeightString = uri.getQueryParameter("_h_");

            if (webWidthString != null) {
                try { //防止传来的参数 不是数字或者为空 导致崩溃
                    // A value with a dot is a fraction of the screen width, turned into design
                    // units. For example, 0.8 on a 1080 px screen gives 1080 * 0.8 / 1.44 = 600
                    // units, which later becomes 600 * 1.44 = 864 px. A whole number is taken as
                    // design units as it stands, and a parse failure keeps the default of 600.
                    webWidth = (webWidthString.contains(".")) ?
                            (int) (screenWidth * Float.parseFloat(webWidthString) / screenScale) :
                            Integer.parseInt(webWidthString);
                } catch (Throwable e) {
                }
            }

            if (webHeightString != null) {
                try { //防止传来的参数 不是数字或者为空 导致崩溃
                    // Height follows the same rule, but a fraction is of the screen height, so
                    // after scaling back it is that share of the screen height in pixels.
                    webHeight = (webHeightString.contains(".")) ?
                            (int) (screenHeight * Float.parseFloat(webHeightString) / screenScale) :
                            Integer.parseInt(webHeightString);
                } catch (Throwable e) {
                }
            }
        }
        fl.getLayoutParams().width = (int) (webWidth * screenScale);
        // The default of zero, or any parsed height that is not positive, falls back to 60% of the
        // screen height.
        if (webHeight > 0) { //获取到webHeight参数
            contentLayout2.getLayoutParams().height = (int) (webHeight * screenScale);
        } else { //没有获取到webHeight参数 使用默认值
            contentLayout2.getLayoutParams().height = 6 * screenHeight / 10;
        }
        clearBackgrounds();
    }

    @Override
    public void onStart() {
        super.onStart();
        BaseUtils.setStatusBarColor(this, 0, null);
        clearBackgrounds();
    }

    public final void clearBackgrounds() {
        contentLayout2.setBackgroundColor(Color.TRANSPARENT);
        contentLayout2.setBackgroundDrawable(null);

        ViewParent parent = contentLayout2.getParent();
        while (parent != null && parent instanceof View) {
            ((View) parent).setBackgroundColor(Color.TRANSPARENT);
            ((View) parent).setBackgroundDrawable(null);
            parent = parent.getParent();
        }
    }
}
