package app.popup;

import android.view.View;

import app.nav.UrlHandlerRouter;

/** The reward popup's button: opens the prize's click URL and closes the popup. */
public final class TaskClickListener implements View.OnClickListener {
    public final TaskController controller;
    public final String url;

    public TaskClickListener(TaskController controller, String url) {
        this.controller = controller;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        UrlHandlerRouter.getInstance().openUrlWithCallback(view.getContext(), url, null);
        controller.destroy();
    }
}
