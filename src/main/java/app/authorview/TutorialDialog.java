/*
 * Shows a dialog that plays an animated image loaded through Fresco, with a close control that
 * hides the dialog.
 */
package app.authorview;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

public class TutorialDialog extends Dialog {

    public TutorialDialog(Context context) {
        super(context, R.style.gj);
        setContentView(LayoutInflater.from(context).inflate(R.layout.of, null));
        View view = this.findViewById(R.id.ajs);
        DraweeView draweeView = (SimpleDraweeView) view;
        Uri uri = Uri.parse("http://images.example/chat-story/description.gif");
        // Auto-play starts the animation as soon as it has loaded, with no further call needed.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build();
        draweeView.setController(controller);
        this.findViewById(R.id.va).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide keeps the dialog built, so a later show can bring it back without building
                // it again.
                TutorialDialog.this.hide();
            }
        });
    }

}
