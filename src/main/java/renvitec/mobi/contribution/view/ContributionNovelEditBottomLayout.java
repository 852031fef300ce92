/*
 * The novel editor's bottom formatting panel. It holds style buttons, alignment buttons, bold and
 * italic toggles, a brightness bar, a font-size step bar and four background swatches. Handlers
 * cast callback to BottomLayoutListener to reach the editor activity: its spanEditor, setLight and
 * textSizeHelper. A null callback makes a handler do nothing. setEditColorHelper must run before
 * setTextActive(…, false) or resetState, because those read the helper's theme colours. The other
 * setters let the activity sync the bars and the swatch highlight from its own state.
 */
package renvitec.mobi.contribution.view;

import android.content.Context;
import android.text.Layout;
import android.text.style.AlignmentSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.authorview.ContributionCheckListener;
import app.authorview.ContributionClickListener;
import app.click3.ClickDispatcher;
import app.click.DoubleClickGuard;
import app.listeners.BottomLayoutListener;
import app.text.style.BoldSpan;
import app.text.style.ItalicSpan;
import app.ui.text.FontSizeApplier;
import app.util2.DeviceInfo2;
import app.util2.PrefsUtil;
import app.ui.text.ThemeColorApplier;

import mobi.renvitec.widget.progressbar.ContributionSmoothProgressView;
import mobi.renvitec.widget.progressbar.ContributionStepProgressView;

public class ContributionNovelEditBottomLayout extends FrameLayout {
    public static final int INIT_MARKER = 0;
    public static final int DEFAULT_COLOR = 0;

    public TextView titleText;
    public TextView sizeText;
    public TextView colorText;
    public TextView fontText;
    public TextView spacingText;
    public View boldView;
    public View alignLeftView;
    public View alignCenterView;
    public View alignRightView;
    public TextView paragraphText;
    public TextView indentText;
    public TextView styleText;
    public SwitchCompat paragraphSwitch;
    public View italicView;
    public View underlineView;
    public View moreView;
    public View colorPanelView;
    public View spacingView;
    public ContributionSmoothProgressView brightnessBar;
    public ContributionStepProgressView fontSizeBar;
    /**
     * Swatch i gets a ContributionClickListener built with index i, and setCurrentActiveBackground
     * uses the same indices to pick the highlighted one.
     */
    public SimpleDraweeView[] backgroundViews = new SimpleDraweeView[4];
    public boolean paragraphChecked;
    /**
     * Handlers cast this to BottomLayoutListener, so another implementation makes them throw
     * ClassCastException.
     */
    public BottomLayoutCallback callback;
    public long contentId;

    public ContributionNovelEditBottomLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View view = LayoutInflater.from(context).inflate(R.layout.a5m, this, true);
        this.boldView = view.findViewById(R.id.b22); //加粗
        this.alignLeftView = view.findViewById(R.id.b8g); //左对齐
        this.alignCenterView = view.findViewById(R.id.b8o); //居中对齐
        this.alignRightView = view.findViewById(R.id.b6t); //右对齐
        this.titleText = view.findViewById(R.id.cyj); //标题
        this.sizeText = view.findViewById(R.id.awe); // 字号
        this.colorText = view.findViewById(R.id.cri); //字体颜色
        this.fontText = view.findViewById(R.id.ayt); //字体
        this.spacingText = view.findViewById(R.id.czt); //间距
        this.underlineView = view.findViewById(R.id.u8); //斜体 (ItalicSpan)
        this.italicView = view.findViewById(R.id.bk2);//大纲红点
        this.moreView = view.findViewById(R.id.axn); //更多
        this.styleText = view.findViewById(R.id.cwo); //风格

        this.indentText = view.findViewById(R.id.ayj); //缩进
        this.colorPanelView = view.findViewById(R.id.b38);
        this.paragraphText = view.findViewById(R.id.co8); //分段

        this.paragraphSwitch = view.findViewById(R.id.c8v);
        this.spacingView = view.findViewById(R.id.b2b);
        // inflate with attachToRoot true returns this layout itself, so view.findViewById and
        // findViewById search the same tree.
        this.brightnessBar = findViewById(R.id.bp6); //亮度
        this.fontSizeBar = findViewById(R.id.bp_); //字号
        this.backgroundViews[0] = findViewById(R.id.a93);
        this.backgroundViews[1] = findViewById(R.id.a94);
        this.backgroundViews[2] = findViewById(R.id.a95);
        this.backgroundViews[3] = findViewById(R.id.a96);

        // ALIGN_NORMAL is start alignment: left in left-to-right text.
        this.alignLeftView.setOnClickListener(v -> {
            if (callback != null) {
                ((BottomLayoutListener) callback).activity.spanEditor.applyAlignment(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL));
            }
        });

        // This button toggles an ItalicSpan on the text. The button itself is passed along with
        // the span.
        underlineView.setOnClickListener(v -> {
            if (callback != null) {
                ((BottomLayoutListener) callback).activity.spanEditor.toggleSpan(underlineView, new ItalicSpan());
            }
        });

        this.alignRightView.setOnClickListener(new ClickDispatcher(this, 9));

        this.alignCenterView.setOnClickListener(v -> {
            if (callback != null) {
                ((BottomLayoutListener) callback).activity.spanEditor.applyAlignment(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER));
            }
        });

        this.boldView.setOnClickListener(v -> {
            if (callback != null) {
                ((BottomLayoutListener) callback).activity.spanEditor.toggleSpan(boldView, new BoldSpan());
            }
        });

        this.paragraphSwitch.setOnCheckedChangeListener(new ContributionCheckListener(this, 0));
        // Tapping the paragraph label clears the indent and title highlights and hides the colour
        // panel and the bold button.
        this.paragraphText.setOnClickListener(v -> resetState());
        //监听新的亮度条状态
        this.brightnessBar.setOnProgressChangeListener(progress -> {
            // The bar's progress is the window brightness in percent.
            if (callback != null) {
                ((BottomLayoutListener) callback).activity.setLight(progress);
            }
        });
        //监听新的文字大小条状态
        this.fontSizeBar.setOnStepChangeListener(step -> {
            // Each step is an entry of FontSizeApplier.fontSizes; the size is kept for the next
            // editor as well.
            if (callback == null || step < 0 || step >= FontSizeApplier.fontSizes.length) {
                return;
            }
            int fontSize = FontSizeApplier.fontSizes[step];
            PrefsUtil.putInt("editFontSize", fontSize);
            for (EditText editText : ((BottomLayoutListener) callback).activity.textSizeHelper.textViews) {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceInfo2.getCachedInt(fontSize));
            }
        });
        // 监听点击各种背景色
        for (int j = 0; j < backgroundViews.length; j++) {
            this.backgroundViews[j].setOnClickListener(new ContributionClickListener(this, j, 0));
        }
        // The check runs once, at construction. When it reports true, moreView is INVISIBLE and
        // still keeps its space.
        if (!DoubleClickGuard.isDoubleClick()) {
            this.moreView.setVisibility(VISIBLE);
        } else {
            this.moreView.setVisibility(INVISIBLE);
        }
    }

    /**
     * The helper is kept for setTextActive. Nine text views and the spacing view are handed to it
     * for theme colouring.
     */
    public void setEditColorHelper(ThemeColorApplier themeColorApplier) {
        this.editColorHelper = themeColorApplier;
        themeColorApplier.addTextViews(indentText, titleText, moreView, styleText, colorText, sizeText, spacingText, fontText);
        themeColorApplier.addTextViews(paragraphText);

        themeColorApplier.addBackgroundViews(this.spacingView);
    }

    public ThemeColorApplier editColorHelper;

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    // 选中时使用高亮色，否则使用当前主题的文字颜色
    public final void setTextActive(TextView textView, boolean boo) {
        if (boo) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.lj));
        } else {
            textView.setTextColor(this.editColorHelper.colorPairs.get(editColorHelper.getThemeIndex()).getForegroundColor());
        }
    }


    //缩进、标题的状态复原为未选中，并隐藏颜色面板和加粗按钮
    public void resetState() {
        paragraphChecked = false;
        setTextActive(this.indentText, false);
        setTextActive(this.titleText, false);
        this.colorPanelView.setVisibility(GONE);
        this.boldView.setVisibility(GONE);
    }

    /**
     * For index 1, swatch 1's border turns R.color.lj and the others get border colour 0, which is
     * transparent. Swatches without rounding params are skipped. A negative index changes nothing.
     */
    public void setCurrentActiveBackground(int index) {
        if (index >= 0 && index <= this.backgroundViews.length) {
            for (int i = 0; i < this.backgroundViews.length; i++) {
                SimpleDraweeView view = this.backgroundViews[i];
                RoundingParams rp = view.getHierarchy().getRoundingParams();
                if (rp != null) {
                    if (i == index) {
                        rp.setBorderColor(ContextCompat.getColor(getContext(), R.color.lj)); //Background Chose Sign
                    } else {
                        rp.setBorderColor(0);
                    }
                    view.getHierarchy().setRoundingParams(rp);
                }
            }
        }
    }

    //亮度的调整
    public void setBrightness(float brightness) {
        // Values outside 0 to the bar's maximum are ignored, and the rest are cut to an int, so
        // 37.9 sets 37. NaN passes both comparisons and sets 0.
        if (!(brightness < 0) && !(brightness > this.brightnessBar.getMaxValue())) {
            this.brightnessBar.setProgress((int) brightness);
        }
    }

    //字体大小调整
    public void setFontSizeStep(int step) {
        // Steps from 0 up to and including getStepNumber() are accepted; anything else leaves the
        // bar unchanged.
        if (step >= 0 && step <= this.fontSizeBar.getStepNumber()) {
            this.fontSizeBar.setCurrentStep(step);
        }
    }

    public void setParagraphCheckState(boolean checked) {
        this.paragraphSwitch.setChecked(checked); //分段(开关)
    }

    /**
     * Returns 0 whatever width moreView has been measured at.
     */
    public int getMoreViewWidth() {
        return 0;
    }

    public void setCallback(BottomLayoutCallback callback) {
        this.callback = callback;
    }

    /**
     * Declares no methods; handlers reach the activity by casting the callback instead.
     */
    public interface BottomLayoutCallback {

    }
}
