/*
 * Holds one audio entry as a serializable bean: an int duration, a separately stored string form
 * of it, a display name, a file path and a selection flag. Each field has its own setter and
 * nothing links them, so the int and string durations agree only if callers set both.
 */
package app.model6;

import java.io.Serializable;

public class AudioItem implements Serializable {
    private int audioDuration;
    private String audioDurationStr;
    private String audioName;
    private String filePath;
    /**
     * Plain mutable flag with no listener, so whoever toggles it must also refresh any view that
     * shows it.
     */
    private boolean isSelected;

    public int getAudioDuration() {
        return this.audioDuration;
    }

    public String getAudioDurationStr() {
        return this.audioDurationStr;
    }

    public String getAudioName() {
        return this.audioName;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setAudioDurationStr(String audioDurationStr) {
        this.audioDurationStr = audioDurationStr;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
