/*
 * Dialog fragment that shows one sticky message passed as the serializable PARAM_STICKY_INFO
 * argument. It displays the sender's nickname and avatar, a scrollable subtitle and the localized
 * creation time. The dialog uses the R.style.ma style and taps outside do not close it. The close
 * view's DismissClickListener dismisses the fragment.
 */
package feed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.dialog2.DefaultStyleDialog;
import app.util2.DateUtils2;

import com.facebook.drawee.view.SimpleDraweeView;

import imapi.StickyInfos;
import app.fiction.model.UserBrief;
import com.toon.novel.ease.R;

public class StickyInfoDialog extends DialogFragment {
   public SimpleDraweeView avatarView;
   public StickyInfos.MessagesItem stickyInfo;
   public TextView subtitleView;
   public TextView timeView;
   public TextView titleView;
   public TextView closeView;

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = new DefaultStyleDialog(this.getContext(), R.style.ma);
      dialog.setCanceledOnTouchOutside(false);
      return dialog;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.or, container, false);
      this.titleView = (TextView)view.findViewById(R.id.titleTextView);
      this.subtitleView = (TextView)view.findViewById(R.id.z9);
      this.avatarView = (SimpleDraweeView)view.findViewById(R.id.d1x);
      this.timeView = (TextView)view.findViewById(R.id.a41);
      this.closeView = (TextView)view.findViewById(R.id.v6);
      // Arguments must be set with PARAM_STICKY_INFO before the view is created; otherwise the
      // lookups below throw.
      Bundle arguments = this.getArguments();
      this.stickyInfo = (StickyInfos.MessagesItem)arguments.getSerializable("PARAM_STICKY_INFO");
      UserBrief userItem = this.stickyInfo.userItem;
      // Without userItem, the title and avatar keep their layout defaults.
      if (userItem != null) {
         this.titleView.setText(userItem.nickname);
         this.avatarView.setImageURI(this.stickyInfo.userItem.imageUrl);
      }

      this.subtitleView.setText(this.stickyInfo.subtitle);
      // This lets a long subtitle scroll inside its TextView.
      this.subtitleView.setMovementMethod(ScrollingMovementMethod.getInstance());
      this.timeView.setText(DateUtils2.formatTimestampLocalized(this.getContext(), this.stickyInfo.createdAt));
      this.closeView.setOnClickListener(new DismissClickListener(this));
      return view;
   }
}
