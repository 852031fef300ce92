/*
 * Forwards the popup's item clicks and its close action to the caller's listener from the dialog
 * args, dismisses the dialog, then reports the matching analytics event.
 */
package lorrefen;

public class DialogListener implements SuggestListener {
    public final LorreFenDialog dialog;

    public DialogListener(LorreFenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(String url, int position) {
        SuggestListener listener = dialog.args.listener;
        if (listener != null) {
            listener.onItemClick(url, position);
        }

        dialog.dismiss();

        // Position 1 is reported as a work click and position 2 as a banner click, each with the
        // clicked url; other positions report nothing.
        if (position == 1) {
            SuggestDialogAnalytics analytics = dialog.analytics;
            analytics.params.putString("click_url", url);
            analytics.report("reader_back_suggest_work_click");
        } else if (position == 2) {
            SuggestDialogAnalytics analytics = dialog.analytics;
            analytics.params.putString("click_url", url);
            analytics.report("reader_back_suggest_banner_click");
        }
    }

    @Override
    public void onClose() {

        // The close event is reported before the caller's listener runs and before the dialog is
        // dismissed.
        dialog.analytics.report("reader_back_suggest_close_click");
        SuggestListener listener = dialog.args.listener;
        if (listener != null) {
            listener.onClose();
        }

        dialog.dismiss();
    }
}
