package app.jsrequest;

import java.io.Serializable;
import java.util.List;

/**
 * The page's request to pick and upload images or video. sourceType lists "album" and/or
 * "camera" (empty means both); the crop size applies only when both sides are positive, and
 * videos longer than maxUploadFileLength bytes are not uploaded.
 */
public class UploadRequest implements Serializable {
    public String bizPrefix;
    public List<String> sourceType;
    public int pictureMimeType;
    public int maxSelectNum;
    public int maxVideoSelectNum;
    public boolean enableCrop;
    public boolean isWithVideoAndImg;
    public int maxVideoSecond;
    public int cropWidth;
    public int cropHeight;
    public long maxUploadFileLength;
}
