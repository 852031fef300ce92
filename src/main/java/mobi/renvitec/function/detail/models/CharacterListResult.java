/*
 * Describes one page of characters as fastjson maps it from JSON. The list under "data" is handed
 * to the paging base through getData, and hasMore reads the inherited nextPage. Each Character can
 * travel as Serializable or through an Android Parcel, and carries its popular tags as a nested
 * list of CharacterRoleTag.
 */
package mobi.renvitec.function.detail.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.PagedResponse;

public class CharacterListResult extends PagedResponse<CharacterListResult.Character> {

    @JSONField(name = "data")
    public List<Character> data;

    @Override
    public List<Character> getData() {
        return this.data;
    }

    @Override
    public boolean hasMore() {
        // A nextPage of 0 means the last page has been reached; any other value, negative
        // included, reports more.
        return nextPage != 0;
    }

    public static class Character implements Serializable, Parcelable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "avatar_url")
        public String avatar;
        @JSONField(name = "description")
        public String description;
        @JSONField(name = "like_count")
        public int likeCount;
        @JSONField(name = "is_liked")
        public boolean isLiked;
        @JSONField(name = "hot_tags")
        public List<CharacterRoleTag> roleTags;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(id);
            parcel.writeString(name);
            parcel.writeString(avatar);
            parcel.writeString(description);
        }

        public static final Parcelable.Creator<Character> CREATOR = new Parcelable.Creator<Character>() {
            @Override
            public Character createFromParcel(Parcel source) {
                return new Character(source);
            }

            @Override
            public Character[] newArray(int size) {
                return new Character[size];
            }
        };

        public Character(Parcel source) {
            id = source.readInt();
            name = source.readString();
            avatar = source.readString();
            description = source.readString();
        }

        /**
         * Needed for plain construction, because declaring the Parcel constructor removes the
         * implicit no-argument one.
         */
        public Character() {
        }

        public static class CharacterRoleTag implements Serializable {
            @JSONField(name = "name")
            public String tagName;
        }
    }
}
