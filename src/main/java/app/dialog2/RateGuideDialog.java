/*
 * Shows a non-cancelable prompt asking the user to rate the app, with close, feedback and rate
 * buttons. The constructor builds a three-line message, registers this dialog as the click
 * listener for all three buttons and logs a popup event. onClick routes by view id, reports the
 * click and dismisses. The rate button also writes Long.MAX_VALUE as the last-show timestamp in
 * preferences.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.diagnostics2.EventReporter;
import app.nav.Router;
import app.util2.PrefsUtil;
import com.toon.novel.ease.R;


public class RateGuideDialog extends Dialog implements View.OnClickListener {

    public final static int DEFAULT_VALUE = 0;

    public Context context;

    public TextView closeButton;
    public View feedbackButton;
    public View rateButton;
    public TextView messageView;

    public RateGuideDialog(Context context) {
        super(context, R.style.gj);

        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.pe, null);
        setContentView(view);
        // Back press and outside touch cannot dismiss it, so the buttons are the user's way out.
        setCancelable(false);

        closeButton = (TextView) view.findViewById(R.id.v6);
        feedbackButton = view.findViewById(R.id.b7q);
        rateButton = view.findViewById(R.id.b7z);
        messageView = (TextView) view.findViewById(R.id.z9);

        // The app name fills a placeholder in the middle line, and the three lines are joined with
        // newlines.
        String appName = context.getString(R.string.bcr);
        String message = context.getString(R.string.az_) + "\n" +
                context.getString(R.string.aza, appName) + "\n" +
                context.getString(R.string.azb);
        messageView.setText(message);

        closeButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);

        EventReporter.INSTANCE.logPopupEvent("评分引导弹窗");
    }

    @Override
    public void onClick(View v) {
        // The three checks are separate ifs, but the ids differ, so at most one branch runs per
        // click.
        if (v.getId() == R.id.v6) {
            mobi.renvitec.common.event.EventReporter.reportButtonClick("评分引导弹窗-关闭", null);
            this.dismiss();
            mobi.renvitec.common.event.EventReporter.report(getContext(), "rate_in_read_cancel", null);
        }
        if (v.getId() == R.id.b7q) {
            mobi.renvitec.common.event.EventReporter.reportButtonClick("评分引导弹窗-反馈", null);
            this.dismiss();
            Router.openPageByResource(getContext(), R.string.blv);
            mobi.renvitec.common.event.EventReporter.report(getContext(), "rate_in_read_feedback", null);
        }
        // This branch opens the market page before dismissing, while the feedback branch dismisses
        // first.
        if (v.getId() == R.id.b7z) {
            mobi.renvitec.common.event.EventReporter.reportButtonClick("评分引导弹窗-去评分", null);
            Router.openMarketPage(getContext());
            this.dismiss();

            // The timestamp is written after the report; Long.MAX_VALUE is larger than any
            // System.currentTimeMillis reading.
            mobi.renvitec.common.event.EventReporter.report(getContext(), "rate_in_read_confirm", null);
            //沉默掉所有
            PrefsUtil.putLong("SP_KEY_LAST_RATE_DIALOG_SHOW_TIMESTAMP", Long.MAX_VALUE);
        }
    }

}
