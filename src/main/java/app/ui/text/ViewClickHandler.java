/*
 * Click listener whose behaviour is chosen by mode. It acts on the view given at construction, not
 * on the clicked one. Mode 0 shows a custom toast built from the R.layout.fq layout with the
 * R.string.xu text. Any other mode gets the host activity's MineViewModel and sets its
 * visibleSource to true.
 */
package app.ui.text;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.toon.novel.ease.R;

import belnotra.ActivityViewModels;
import app.feed.ui.SectionTitleHolder;
import app.mine.MineViewModel;
import app.splitinstall.SplitUtils;
import app.ui.popup.ToastCompat;

public final class ViewClickHandler implements View.OnClickListener {
    public final int mode;
    public final View view;

    public ViewClickHandler(View view, int i) {
        this.mode = i;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        ComponentActivity componentActivity = null;
        switch (i) {
            case 0:
                View view2 = this.view;
                SplitUtils.checkParameterNotNull(view2, "v");
                Context context = view2.getContext();
                SplitUtils.checkExpressionNotNull(context, "v.context");
                String string = view2.getContext().getString(R.string.xu);
                SplitUtils.checkExpressionNotNull(string, "v.context.getString(R.string.deletion_underway)");
                ToastCompat toastCompat = new ToastCompat(context);
                // Same gravity and layout as ToastTouchListener, but here the toast is configured
                // and shown inline.
                toastCompat.setGravity(17, 0, 0);
                View inflate = LayoutInflater.from(context).inflate(R.layout.fq, null);
                ((TextView) inflate.findViewById(R.id.zm)).setText(string);
                toastCompat.setDuration(0);
                toastCompat.setView(inflate);
                toastCompat.show();
                return;
            default:
                final View view3 = this.view;
                int none = SectionTitleHolder.NONE;
                SplitUtils.checkParameterNotNull(view3, "$this_apply");
                Context context2 = view3.getContext();
                // When the view's context is not itself a ComponentActivity, for example a wrapper
                // around one, the click does nothing.
                if (context2 instanceof ComponentActivity) {
                    componentActivity = (ComponentActivity) context2;
                }
                if (componentActivity != null) {
                    MineViewModel viewModel = ActivityViewModels.INSTANCE.getVM(componentActivity, MineViewModel.class);
                    // A null view model from getVM also leaves the click without effect.
                    if (viewModel != null) {
                        viewModel.visibleSource.setValue(Boolean.TRUE);
                    }
                }
                return;
        }
    }
}
