/*
 * Shows a conversation's name, user count and image and lets the user ask to join it. Clicking the
 * join view shows the progress bar and posts the conversation id and the remarks text to
 * /api/feeds/join. JoinRequestCallback handles the reply.
 */
package feed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.chatmodel.ConversationInfo;
import app.quality.ViewInflater;
import app.util2.ApiRequests;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.util.HashMap;

public class JoinDialog extends Dialog implements View.OnClickListener {
   public TextView countView;
   public SimpleDraweeView draweeView;
   public View joinView;
   public ConversationInfo mInfo;
   public EditText remarksInput;
   public ProgressBar progressBar;
   public TextView titleView;

   public JoinDialog(Context context, ConversationInfo info) {
      super(context);
      this.mInfo = info;
   }

   @Override
   public void onClick(View view) {
      // Visibility 0 is VISIBLE. JoinRequestCallback.handleData sets the bar back to GONE.
      this.progressBar.setVisibility(0);
      HashMap<String, String> params = new HashMap<>();
      params.put("conversation_id", this.mInfo.id);
      // The remarks are sent even when the field is hidden, in which case the current text of the
      // field is sent.
      params.put("remarks", this.remarksInput.getText().toString());
      ApiRequests.postWithParams("/api/feeds/join", null, params, new JoinRequestCallback(this, this.getContext()), JSONObject.class);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      View contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.mg, null, false);
      this.setContentView(contentView);
      this.titleView = (TextView)this.findViewById(R.id.all);
      this.joinView = this.findViewById(R.id.fx);
      this.remarksInput = (EditText)this.findViewById(R.id.ars);
      this.progressBar = (ProgressBar)this.findViewById(R.id.b8y);
      this.countView = (TextView)this.findViewById(R.id.alj);
      this.draweeView = (SimpleDraweeView)this.findViewById(R.id.amt);
      // A transparent window background leaves only the inflated layout's own drawing visible.
      this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      // This is the same view as remarksInput, looked up on the content view.
      View remarksView = contentView.findViewById(R.id.ars);
      // The remarks field is shown only for joinType 2. Otherwise it is GONE (8) and takes no
      // space.
      if (this.mInfo.joinType == 2) {
         remarksView.setVisibility(0);
      } else {
         remarksView.setVisibility(8);
      }

      this.titleView.setText(this.mInfo.name);
      TextView countText = this.countView;
      ViewInflater.setCountText(new StringBuilder(), this.mInfo.userCount, "", countText);
      this.draweeView.setImageURI(this.mInfo.imageUrl);
      // onClick reads progressBar and remarksInput, so it relies on onCreate having bound them
      // first.
      this.joinView.setOnClickListener(this);
   }
}
