/*
 * Shows in-app prompts for denied permissions. Each prompt's message is chosen by permission name,
 * and an empty message means no prompt is shown. In an Activity, one PermissionToastLinearLayout
 * child of the content view is reused, or else created and added full size; any other context gets
 * a short Toast. The recall prompt re-runs PermissionRequester2.requestPermissions. The settings
 * prompt is filled by PermissionToastResult, whose button opens system settings through
 * SettingsClickListener.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.callback4.ResultCallback;
import app.ui.popup.ToastCompat;
import app.util2.StringUtils2;

import mobi.renvitec.widget.layout.PermissionToastLinearLayout;
import com.toon.novel.ease.R;

import permission.PermissionCallback;

public class PermissionToastUtils {

    /**
     * Get permission corresponding tip
     *
     * @param context    context
     * @param permission permission
     * @return String
     */
    public static String getPermissionMessage(Context context, String permission) {
        // The four storage and media permissions share one message; camera and audio each have
        // their own. Any other name yields "", which callers treat as show nothing. A null
        // permission throws in the string switch.
        String message;
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_MEDIA_IMAGES:
            case Manifest.permission.READ_MEDIA_VIDEO:
                message = context.getResources().getString(R.string.av0);
                break;
            case Manifest.permission.CAMERA:
                message = context.getResources().getString(R.string.auz);
                break;
            case Manifest.permission.RECORD_AUDIO:
                message = context.getResources().getString(R.string.auy);
                break;
            default:
                message = "";
                break;
        }
        return message;
    }

    /**
     * Hide all permission toast
     *
     * @param activity activity
     */
    public static void hideAllToasts(Activity activity) {
        // Only direct children of android.R.id.content are searched, so a prompt view nested
        // deeper is not hidden.
        ViewGroup container = activity.findViewById(android.R.id.content);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof PermissionToastLinearLayout) {
                ((PermissionToastLinearLayout) child).hideToast();
            }
        }
    }

    /**
     * showRecallToast
     *
     * @param context    context
     * @param permission permission
     * @param result     result
     */
    public static void showRecallToast(final Context context, String[] permission, int[] result, PermissionCallback callback) {
        // The message comes from the first entry whose result is not 0. For example, {CAMERA,
        // RECORD_AUDIO} with {0, -1} gives the audio message. result must be at least as long as
        // permission.
        String message = "";
        for (int i = 0; i < permission.length; i++) {
            if (result[i] != 0) {
                message = getPermissionMessage(context, permission[i]);
                break;
            }
        }
        // If the denied permission has no message, no prompt is shown.
        if (StringUtils2.isNotEmpty(message)) {
            if (context instanceof Activity) {
                ViewGroup container = ((Activity) context).findViewById(android.R.id.content);
                //find add view
                int childCount = container.getChildCount();
                // The first existing prompt view is reused and the method returns, so repeated
                // denials update one view instead of adding more.
                for (int i = 0; i < childCount; i++) {
                    final View child = container.getChildAt(i);
                    if (child instanceof PermissionToastLinearLayout) {
                        child.setVisibility(View.VISIBLE);
                        PermissionToastLinearLayout layout = (PermissionToastLinearLayout) child;
                        layout.showRecall(message);
                        // The click hides the view and re-runs the whole request with the original
                        // array and the same callback. When that callback is an
                        // ActivityPermissionCallback, a further denial brings this prompt back.
                        layout.setRecallClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                child.setVisibility(View.GONE);
                                PermissionRequester2.requestPermissions((Activity) context, permission, callback);
                            }
                        });
                        return;
                    }
                }
                //no found add view
                final PermissionToastLinearLayout layout = new PermissionToastLinearLayout(context);
                layout.setRecallClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout.setVisibility(View.GONE);
                        PermissionRequester2.requestPermissions((Activity) context, permission, callback);
                    }
                });
                layout.setVisibility(View.VISIBLE);
                layout.showRecall(message);
                container.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                // Without an Activity there is no content view, so a plain short toast is shown
                // with no retry button.
                ToastCompat.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * show Setting toast
     *
     * @param context context
     * @param permission permission
     * @param hideToastAfter hideToastAfter
     */
    public static void showSettingToast(final Context context, String permission, boolean hideToastAfter) {
        String message;
        // These are the settings messages, separate from getPermissionMessage, and
        // ACCESS_FINE_LOCATION is covered here as well.
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_MEDIA_IMAGES:
            case Manifest.permission.READ_MEDIA_VIDEO:
                message = context.getResources().getString(R.string.av3);
                break;
            case Manifest.permission.CAMERA:
                message = context.getResources().getString(R.string.av2);
                break;
            case Manifest.permission.RECORD_AUDIO:
                message = context.getResources().getString(R.string.av1);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                message = context.getResources().getString(R.string.av4);
                break;
            default:
                message = "";
                break;
        }
        // Both branches configure the view through the same PermissionToastResult, so a reused
        // view and a new view end up the same.
        ResultCallback callback = new PermissionToastResult(message, context, hideToastAfter);
        if (StringUtils2.isNotEmpty(message)) {
            if (context instanceof Activity) {
                ViewGroup container = ((Activity) context).findViewById(android.R.id.content);
                //find add view
                int childCount = container.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = container.getChildAt(i);
                    if (child instanceof PermissionToastLinearLayout) {
                        callback.onResult((PermissionToastLinearLayout) child);
                        return;
                    }
                }
                //no found add view
                final PermissionToastLinearLayout layout = new PermissionToastLinearLayout(context);
                // The view is configured before it is attached to the content view.
                callback.onResult(layout);
                container.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                ToastCompat.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
