/*
 * Receives a single asynchronous result and applies it to one owner, according to the kind set at
 * construction. The owner is an audio list LiveData, a post-detail comment callback, a topic
 * dialog's suggestion adapter, a comment view holder's listener, or an audio-record hint counter.
 * The owner and result are cast per kind, so the pair passed to the constructor must match the
 * kind.
 */
package contribution.aitool;

import java.util.ArrayList;
import java.util.List;

import app.callback4.ResultCallback;

import app.comment3.Comment;

import comment.list.CommentSection2;

import app.postdetail2.PostDetailAdapter;

import app.buffer.CollectionUtils2;

import post.ui.SuggestTopicAdapter;
import post.ui.TopicSelectDialog;

import mobi.renvitec.module.audiorecord.MyAudioRecordActivity;

public final class ResultHandler implements ResultCallback {

   public final Object owner;
   /**
    * Values 0 to 3 have their own cases, and any other value is handled as the audio-record count.
    */
   public final int kind;

   public ResultHandler(Object owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override // app.callback4.ResultCallback
   public final void onResult(Object result) {
      switch (kind) {
         case 0:
            AudioDurationRegistry audioDurationRegistry = (AudioDurationRegistry) this.owner;
            List items = (List) result;
            audioDurationRegistry.getViewModel().listLiveData.setValue(items);
            return;
         case 1:
            PostDetailAdapter postDetailAdapter = (PostDetailAdapter) this.owner;
            Comment comment = (Comment) result;
            kotlin.jvm.functions.Function1 callback = postDetailAdapter.onPostAction;
            // With no onPostAction set, the comment is dropped.
            if (callback != null) {
               callback.invoke(comment);
               return;
            }
            return;
         case 2:
            TopicSelectDialog topicSelectDialog = (TopicSelectDialog) this.owner;
            topicSelectDialog.selectedNames = (List) result;
            // A null result becomes an empty list, so the adapter always gets a non-null
            // selection. The adapter is given the same list object the dialog holds.
            if (topicSelectDialog.selectedNames == null) {
               topicSelectDialog.selectedNames = new ArrayList();
            }
            SuggestTopicAdapter suggestTopicAdapter = new SuggestTopicAdapter(topicSelectDialog, topicSelectDialog.selectedNames);
            topicSelectDialog.suggestAdapter = suggestTopicAdapter;
            topicSelectDialog.suggestFlow.setAdapter(suggestTopicAdapter);
            return;
         case 3:
            CommentSection2 commentSection2 = (CommentSection2) this.owner;
            CommentSection2.CommentViewHolder commentViewHolder = (CommentSection2.CommentViewHolder) result;
            commentViewHolder.itemListener = commentSection2;
            return;
         default:
            MyAudioRecordActivity myAudioRecordActivity = (MyAudioRecordActivity) this.owner;
            List records = (List) result;
            // The hint is hidden (8, View.GONE) when there are no records; otherwise it shows the
            // count, for example "3" for three records.
            if (CollectionUtils2.isEmpty(records)) {
               myAudioRecordActivity.hintView.setVisibility(8);
               return;
            } else {
               myAudioRecordActivity.hintView.setVisibility(0);
               myAudioRecordActivity.hintView.setText(String.valueOf(records.size()));
               return;
            }
      }
   }
}
