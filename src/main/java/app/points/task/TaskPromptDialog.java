package app.points.task;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

/**
 * Tells the user about a points task: its name and its description. A tap outside closes it.
 */
public class TaskPromptDialog extends Dialog {
    public TextView titleText;
    public TextView descriptionText;

    public TaskPromptDialog(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_task_prompt, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        titleText = contentView.findViewById(R.id.task_prompt_title);
        descriptionText = contentView.findViewById(R.id.task_prompt_description);
    }
}
