/*
 * Shows help items as rows in a RecyclerView, each inflated from R.layout.z9 into an
 * AuthorWordsViewHolder. Binding styles the row from the item's canEdit flag, which drives the
 * corner shape, the right margin and whether the select button is visible. It shows the content,
 * or the placeholder in another color when the content is empty. Select-button clicks go to
 * ActionClickListener type 0, which toggles the item's selected flag. All three onBindViewHolder
 * overloads funnel into the typed one, which also sets the bottom margin for the last row.
 */
package app.ui3;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import api.writing.HelpListResponse;
import app.core.ViewUtils;
import app.paging2.BaseListAdapter3;
import app.paging2.BaseViewHolder;
import app.paging2.GenericViewHolder;
import app.util2.ScreenUtils;

import mobi.renvitec.widget.textview.MTypefaceRadioButton;
import mobi.renvitec.widget.textview.MTypefaceTextView;

public class AuthorWordsAdapter extends BaseListAdapter3 {
    public static final class AuthorWordsViewHolder extends GenericViewHolder {
        public View container;
        public MTypefaceTextView contentView;
        public MTypefaceRadioButton selectButton;
        public MTypefaceTextView titleView;

        public AuthorWordsViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.kd);
            this.selectButton = (MTypefaceRadioButton) view.findViewById(R.id.br3);
            this.titleView = (MTypefaceTextView) view.findViewById(R.id.cpc);
            this.contentView = (MTypefaceTextView) view.findViewById(R.id.ci7);
        }

        public void bindData(HelpListResponse.HelpItem helpItem) {
            // mutate gives this row its own drawable state, so changing the corner radii does not
            // alter other users of the same resource.
            GradientDrawable gradientDrawable = (GradientDrawable) ContextCompat.getDrawable(getContext2(), R.drawable.qn);
            // 0 and 8 are View.VISIBLE and View.GONE; the button is hidden only for items that
            // cannot be edited.
            int visibility = 0;
            if (gradientDrawable != null) {
                gradientDrawable = (GradientDrawable) gradientDrawable.mutate();
                float dpToPxWithContext = ScreenUtils.dpToPxWithContext(getContext2(), 8.0f);
                if (helpItem.canEdit) {
                    // The radii pairs run top-left, top-right, bottom-right, bottom-left, so
                    // editable rows round only their left corners with 8dp and keep the right edge
                    // square next to the button.
                    gradientDrawable.setCornerRadii(new float[]{dpToPxWithContext, dpToPxWithContext, 0.0f, 0.0f, 0.0f, 0.0f, dpToPxWithContext, dpToPxWithContext});
                } else {
                    gradientDrawable.setCornerRadii(new float[]{dpToPxWithContext, dpToPxWithContext, dpToPxWithContext, dpToPxWithContext, dpToPxWithContext, dpToPxWithContext, dpToPxWithContext, dpToPxWithContext});
                }
            }
            ((ConstraintLayout.LayoutParams) this.container.getLayoutParams()).rightMargin = helpItem.canEdit ? 0 : ScreenUtils.dpToPxWithContext(getContext2(), 16.0f);
            this.container.setBackground(gradientDrawable);
            MTypefaceRadioButton mTypefaceRadioButton = this.selectButton;
            if (!helpItem.canEdit) {
                visibility = 8;
            }
            mTypefaceRadioButton.setVisibility(visibility);
            this.selectButton.setSelected(helpItem.selected);
            // A new listener is made on each bind so it captures this item rather than one left
            // over from a recycled row.
            this.selectButton.setOnClickListener(new ActionClickListener(this, helpItem, 0));
            this.titleView.setText(helpItem.title);
            String str = helpItem.content;
            // A null or empty content shows the placeholder in color oz, while real content uses
            // color o4.
            this.contentView.setText(!TextUtils.isEmpty(str) ? str : helpItem.placeholder);
            this.contentView.setTextColor(!TextUtils.isEmpty(str) ? ContextCompat.getColor(getContext2(), R.color.o4) : ContextCompat.getColor(getContext2(), R.color.oz));
        }

        @Override
        public void bind(Object item, int position) {
            bindData((HelpListResponse.HelpItem) item);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        onBindViewHolder((AuthorWordsViewHolder) baseViewHolder, position);
    }

    public void onBindViewHolder(AuthorWordsViewHolder authorWordsViewHolder, int position) {
        super.onBindViewHolder(authorWordsViewHolder, position);
        ((ViewGroup.MarginLayoutParams) authorWordsViewHolder.itemView.getLayoutParams()).bottomMargin = position == this.items.size() - 1 ? ScreenUtils.dpToPxWithContext(authorWordsViewHolder.itemView.getContext(), 16.0f) : 0;
        authorWordsViewHolder.bindData((HelpListResponse.HelpItem) this.items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AuthorWordsViewHolder(ViewUtils.inflateView(viewGroup, (int) R.layout.z9, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Casts through BaseViewHolder to reach the typed overload, so every holder here must be
        // an AuthorWordsViewHolder.
        onBindViewHolder((AuthorWordsViewHolder) ((BaseViewHolder) viewHolder), position);
    }
}
