/*
 * Plain write-room state with counts and ranking parameters; a writeRoomId of 0 means there is no
 * room.
 */
package api.writing;

import java.io.Serializable;
import java.util.Map;

public class WriteRoomInfo implements Serializable {
    public int writeRoomId;
    public int status;
    public int wordsCount;

    public Map<String, String> rankingParams;
    public int uploadWordsCountIncrement;

    /**
     * Any non-zero id, negative ones included, counts as having a room.
     */
    public boolean hasWriteRoom() {
        return writeRoomId != 0;
    }
}
