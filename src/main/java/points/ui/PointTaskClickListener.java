/*
 * Click handler for a points task's button. A logged-out user is sent to the bj2 page with
 * page_source 400. For a logged-in user, status 1 or 3 shows a toast. Any other status passes the
 * click, with the section's view model, to PointTaskClickHandler.
 */
package points.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.core2.UserManager;
import app.splitinstall.SplitUtils;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;
import app.points.task.PointTaskClickHandler;
import app.points2.TaskListResponse;
import app.ui.popup.ToastCompat;

public final class PointTaskClickListener implements View.OnClickListener {
    public final PointsSectionBinder host;
    public final TextView textView;
    public final TaskListResponse.TaskItem pointTaskItem;

    public PointTaskClickListener(TextView textView, TaskListResponse.TaskItem taskItem, PointsSectionBinder pointsSectionBinder) {
        this.textView = textView;
        this.pointTaskItem = taskItem;
        this.host = pointsSectionBinder;
    }

    @Override
    public final void onClick(View view) {
        TextView textView = this.textView;
        TaskListResponse.TaskItem taskItem = this.pointTaskItem;
        PointsSectionBinder pointsSectionBinder = this.host;
        SplitUtils.checkParameterNotNull(taskItem, "$pointTaskItem");
        SplitUtils.checkParameterNotNull(pointsSectionBinder, "this$0");
        // The login check comes first, so task status is never read for a logged-out user.
        if (!UserManager.isLoggedIn()) {
            Context context = textView.getContext();
            SplitUtils.requireNonNullNamed(context, "context");
            Integer num = 400;
            UrlBuilder urlBuilder = new UrlBuilder();
            Bundle bundle = new Bundle();
            bundle.putInt("page_source", num);
            urlBuilder.setHostFromResource(R.string.bj2);
            // params is assigned before build(), so the bundle is set when the URL is built.
            urlBuilder.params = bundle;
            UrlHandlerRouter.getInstance().openUrl(context, urlBuilder.build());
            return;
        }
        int i = taskItem.statusForUser;
        // Only statuses 1 and 3 show the ax5 and ax9 messages; every other status, such as 0 or 2,
        // goes to the shared handler.
        if (i == 1) {
            ToastCompat.makeText(textView.getContext(), textView.getResources().getString(R.string.ax5), 0).show();
        } else if (i == 3) {
            ToastCompat.makeText(textView.getContext(), textView.getResources().getString(R.string.ax9), 0).show();
        } else {
            PointTaskClickHandler.INSTANCE.onTaskClick(textView.getContext(), taskItem, pointsSectionBinder.pointsViewModel);
        }
    }
}
