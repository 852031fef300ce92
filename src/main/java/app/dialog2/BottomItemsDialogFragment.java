/*
 * Bottom sheet that lists the strings passed to show as tappable rows. show packs the strings and
 * a caller's click code into the arguments. bindView builds one text row per string, with a
 * one-pixel divider between rows. Each row gets a BottomItemClickListener that carries the code
 * and the row's index back to the caller.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.toon.novel.ease.R;

import app.buffer.CollectionUtils2;
import app.greeting.ClickDispatcher;
import app.ui.content.ClickHandler;
import app.util2.ScreenUtils;

import java.util.ArrayList;

import mobi.renvitec.widget.textview.MTypefaceTextView;

public class BottomItemsDialogFragment extends BaseFragmentDialog {
    public static final int defaultFlags = 0;

    public static void show(ArrayList<String> arrayList, int clickCode, FragmentActivity activity) {
        BottomItemsDialogFragment bottomItemsDialogFragment = new BottomItemsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_ITEMS", arrayList);
        bundle.putInt("KEY_CLICK_CODE", clickCode);
        bottomItemsDialogFragment.setArguments(bundle);
        // The activity's class name serves as the fragment tag.
        bottomItemsDialogFragment.show(activity.getSupportFragmentManager(), activity.getClass().getName());
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.of).setOnClickListener(new ClickHandler(this, 17));
        Bundle arguments = getArguments();
        // Missing arguments, an empty list or no context leave the layout with no rows added.
        if (arguments == null) {
            return;
        }
        ArrayList arrayList = (ArrayList) arguments.getSerializable("KEY_ITEMS");
        if (CollectionUtils2.isEmpty(arrayList)) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        int clickCode = arguments.getInt("KEY_CLICK_CODE");
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.b1v);
        // Items are inserted at the top, so walk the list backwards
        for (int index = arrayList.size() - 1; index >= 0; index--) {
            MTypefaceTextView mTypefaceTextView = new MTypefaceTextView(context);
            mTypefaceTextView.setTextColor(ContextCompat.getColor(context, R.color.op));
            // 1 is TypedValue.COMPLEX_UNIT_SP, so the text is 16sp; gravity 17 is Gravity.CENTER.
            mTypefaceTextView.setTextSize(1, 16.0f);
            mTypefaceTextView.setGravity(17);
            mTypefaceTextView.setText((CharSequence) arrayList.get(index));
            mTypefaceTextView.setOnClickListener(new BottomItemClickListener(this, clickCode, index));
            view.setOnClickListener(new ClickDispatcher(this, 23));
            // Rows are 60dp high, converted to pixels; the divider added below is 1 pixel high.
            linearLayout.addView(mTypefaceTextView, 0, new LinearLayout.LayoutParams(-1, ScreenUtils.dpToPxWithContext(context, 60.0f)));
            // For items [A, B, C] the loop inserts C, divider, B, divider, A, each at index 0,
            // which gives A, divider, B, divider, C, so dividers fall only between rows.
            if (index != 0) {
                View view2 = new View(context);
                view2.setBackgroundColor(ContextCompat.getColor(context, R.color.p8));
                linearLayout.addView(view2, 0, new LinearLayout.LayoutParams(-1, 1));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.qg;
    }
}
