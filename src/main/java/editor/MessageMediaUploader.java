package editor;

/**
 * Where the dialog-novel editor uploads its messages' local images and audio: the work's folder
 * "contribute/fiction/<contentId>/chatstory".
 */
public class MessageMediaUploader {
    public int contentId;
}
