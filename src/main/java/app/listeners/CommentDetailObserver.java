/*
 * Reacts to a comment-list page emitted by a LiveData: when the page is non-null and its data list
 * is non-empty, it only asserts that the held activity reference is non-null and changes no state.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import java.util.Objects;

import renvitec.mobi.contribution.acitvity.ContributionCommentDetailActivity;

import app.comment3.CommentListPage;

import app.buffer.CollectionUtils2;

public class CommentDetailObserver implements Observer {
   public final ContributionCommentDetailActivity activity;

   public CommentDetailObserver(ContributionCommentDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onChanged(Object value) {
      CommentListPage page = (CommentListPage)value;
      if (page != null && CollectionUtils2.isNotEmpty(page.data)) {
         Objects.requireNonNull(this.activity);
      }

   }
}
