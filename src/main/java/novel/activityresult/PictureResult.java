/*
 * Plain mutable holder grouping request and result codes, the returned Intent, a selected
 * LocalMedia, a File and two path strings.
 */
package novel.activityresult;

import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

public class PictureResult {
    public int requestCode;
    public int resultCode;
    public Intent intent;
    public LocalMedia media;
    public File file;
    public String path;
    public String cutPath;
}
