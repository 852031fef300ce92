/*
 * Runs a transparent reward popup showing earned points, a title and optional content. showReward
 * fills and shows the dialog. The close and confirm views get ClickDispatcher and
 * ActionClickListener instances built from this dialog and a code. dismiss clears the listener and
 * stops the bouncing-text animator. The animator runs only when no content is given and the
 * double-points reward ad position is blocked.
 */
package app.points.task;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.toon.novel.ease.R;

import ads3.AdPosition;
import ads3.AdService;
import app.greeting.ClickDispatcher;
import app.listener2.ActionClickListener;
import app.splitinstall.SplitUtils;
import app.util2.DeviceInfo2;
import app.util2.StringUtils2;

public class RewardDialog extends Dialog {
    public ObjectAnimator animator;
    public View closeView;
    public TextView contentText;
    public View hintView;
    /**
     * Set on each showReward call and cleared in dismiss.
     */
    public ResultListener listener;
    public View progressView;
    public TextView animatedText;
    public TextView pointsText;
    public View confirmView;
    public TextView titleText;

    public interface ResultListener {
        void onResult(boolean confirmed, RewardDialog dialog);
    }

    public RewardDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View contentView = LayoutInflater.from(context).inflate(R.layout.aic, null);
        setContentView(contentView);
        pointsText = contentView.findViewById(R.id.bn9);
        titleText = contentView.findViewById(R.id.bn8);
        closeView = contentView.findViewById(R.id.bn_);
        confirmView = contentView.findViewById(R.id.bnb);
        contentText = contentView.findViewById(R.id.ae3);
        animatedText = contentView.findViewById(R.id.bna);
        hintView = contentView.findViewById(R.id.a8d);
        progressView = contentView.findViewById(R.id.a27);

        // Moves animatedText from 0 to the DeviceInfo2.getCachedInt(6) offset and back, 800 ms for
        // each leg. With INFINITE repeats it keeps bouncing until dismiss stops it.
        animator = ObjectAnimator.ofFloat(animatedText, "translationY", new float[] {0.0f, DeviceInfo2.getCachedInt(6)});
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(800L);

        closeView.setOnClickListener(new ClickDispatcher(this, 14));
        confirmView.setOnClickListener(new ActionClickListener(this, 11));
    }

    public void showReward(int points, String title, String content, ResultListener listener) {
        if (!SplitUtils.isActivityAlive(getContext())) {
            return;
        }
        this.listener = listener;
        // Here the label comes first. For 50 points the text is the ax3 string followed by "+ 50".
        pointsText.setText(getContext().getResources().getString(R.string.ax3) + "+ " + points);
        if (title == null) {
            title = "";
        }
        titleText.setText(title);

        // Nothing in this class sets these views back to VISIBLE. A later showReward without
        // content on the same dialog still finds them hidden.
        if (StringUtils2.isNotEmpty(content)) {
            contentText.setText(content);
            animatedText.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
        }

        // When the ad position is not blocked, the hint and progress views are hidden and the
        // animation below does not start.
        boolean isBlocked = AdService.Companion.getInstance().isBlocked(AdPosition.Companion.getREWARD_DOUBLE_POINTS());
        if (!isBlocked) {
            hintView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
        }

        show();

        // The repeat count is set to INFINITE again because dismiss sets it to 0.
        if (StringUtils2.isEmpty(content) && isBlocked) {
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.start();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener = null;
        }
        // Runs on every dismiss, including when showReward never started the animator. Setting
        // zero repeats first lets end() finish instead of looping.
        animator.setRepeatCount(0);
        animator.end();
        animator.cancel();
    }
}
