/*
 * Pages the members of one writing room from the server and shows each one as an avatar and a
 * nickname. The constructor sets the endpoint, the room id and a limit of 40 as request
 * parameters, and names UserPage as the response model. Each page is parsed into UserItem rows
 * that UserViewHolder binds.
 */
package app.ui3;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.paging2.ModelViewHolder;
import app.paging2.RemotePagingAdapter;
import app.nav.Router;

import mobi.renvitec.widget.textview.MTypefaceTextView;

import api.writing.UserPage;
import api.writing.UserPage.UserItem;

public class WritingRoomUsersRequest extends RemotePagingAdapter<UserItem, WritingRoomUsersRequest.UserViewHolder> {

    public static class UserViewHolder extends ModelViewHolder<UserItem> {
        public final MTypefaceTextView nicknameView;
        public final SimpleDraweeView avatarView;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public UserViewHolder(View view) {
            super(view);
            this.nicknameView = (MTypefaceTextView) view.findViewById(R.id.cq5);
            this.avatarView = (SimpleDraweeView) view.findViewById(R.id.aun);
        }

        @Override
        public void bind(UserItem obj, int i) {
            UserItem userItem = obj;
            SimpleDraweeView simpleDraweeView = this.avatarView;
            simpleDraweeView.setImageURI(userItem.imageUrl);
            this.nicknameView.setText(userItem.nickname);
        }
    }

    public WritingRoomUsersRequest(long j) {
        super(R.layout.a3v, UserViewHolder.class);
        this.apiUrl = "/api/v2/novel/writingRoom/users";
        // The id is sent as text; a room id of 7 becomes "7".
        putParam("write_room_id", String.valueOf(j));
        putParam("limit", "40");
        this.modelClass = UserPage.class;
        // A tap on a member opens that member's profile.
        this.dataSource.callback = (context, item, position) -> Router.openUserProfile(context, ((UserItem) item).id);
    }
}
