/*
 * A vertical, centred tile that shows a character's avatar above its name. The name's colour comes
 * from a colour state list, so selecting the tile changes it.
 */
package mobi.renvitec.module.beldavik.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import mobi.renvitec.widget.textview.MTypefaceTextView;

public class CharacterView extends LinearLayout {

    public MTypefaceTextView nameTextView;

    public SimpleDraweeView avatarView;

    public CharacterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // 1 is LinearLayout.VERTICAL and 17 is Gravity.CENTER.
        setOrientation(1);
        setGravity(17);
        View inflate = LayoutInflater.from(context).inflate(R.layout.ane, this, true);
        this.avatarView = (SimpleDraweeView) inflate.findViewById(R.id.rt);
        MTypefaceTextView mTypefaceTextView = (MTypefaceTextView) inflate.findViewById(R.id.rz);
        this.nameTextView = mTypefaceTextView;
        mTypefaceTextView.setTextColor(ContextCompat.getColorStateList(context, R.color.vp));
    }

    @Override // android.view.View
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.avatarView.setSelected(selected);
        this.nameTextView.setSelected(selected);
    }
}
