/*
 * A row for editing one character. It shows an avatar, a name field, the weight label and a delete
 * control. setWeight binds a character item, and the name field then writes each edit back into
 * that item. Whether the delete control is visible can be set from XML through a boolean styled
 * attribute.
 */
package mobi.renvitec.module.beldavik.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.banner4.BannerResponse;
import app.listener2.ActionClickListener;

public class CharacterEditView extends FrameLayout {
    public static final int ZERO = 0;

    public BannerResponse.BannerItem characterItem;

    public TextView weightTextView;

    public SimpleDraweeView avatarView;

    public EditText nameEditText;

    public View deleteView;

    public View extraView;

    public OnCharacterEditListener onCharacterEditListener;

    public interface OnCharacterEditListener {
    }

    public CharacterEditView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View inflate = LayoutInflater.from(context).inflate(R.layout.anf, this, true);
        this.avatarView = (SimpleDraweeView) inflate.findViewById(R.id.rt);
        EditText editText = (EditText) inflate.findViewById(R.id.ry);
        this.nameEditText = editText;
        // Turns off long-press on the name field.
        editText.setLongClickable(false);
        this.weightTextView = (TextView) inflate.findViewById(R.id.s2);
        this.deleteView = inflate.findViewById(R.id.ru);
        View findViewById = inflate.findViewById(R.id.a9d);
        this.extraView = findViewById;
        // 8 is View.GONE, so the extra view starts hidden.
        findViewById.setVisibility(8);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.a5r});
            // The styled boolean defaults to true, so the delete control is visible unless the XML
            // sets it false. 0 is VISIBLE and 8 is GONE.
            this.deleteView.setVisibility(obtainStyledAttributes.getBoolean(0, true) ? 0 : 8);
            // The TypedArray must be recycled once it has been read.
            obtainStyledAttributes.recycle();
        }
        this.avatarView.setOnClickListener(new ActionClickListener(this, 7));
        // The typed name is kept on the character shown in this row (a reading of the watcher's name).
        this.nameEditText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Edits made before setWeight has bound an item are not stored anywhere.
                if (characterItem != null) {
                    characterItem.name = s.toString();
                }
            }
        });
    }

    public void setDeleteListener(OnClickListener onClickListener) {
        this.deleteView.setOnClickListener(onClickListener);
    }

    public void setHintImage(int resId) {
        this.avatarView.getHierarchy().setPlaceholderImage(resId);
    }

    public void setOnCharacterEditListener(OnCharacterEditListener onCharacterEditListener) {
        this.onCharacterEditListener = onCharacterEditListener;
    }

    /**
     * Binds the item that name edits will write into and shows its weight. The item must not be
     * null, because its weight is read at once.
     */
    public void setWeight(BannerResponse.BannerItem bannerItem) {
        this.characterItem = bannerItem;
        this.weightTextView.setText(String.valueOf(bannerItem.weight));
    }
}
