package com.renlarel.permission;

import android.Manifest;
import android.content.Context;

import com.renlarel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Readable names of the runtime permissions the app declares.
 */
public class Permission {

    private Permission() {
    }

    /**
     * Turns permissions into the names shown to the user, one per permission group and without
     * repeats. A permission without a name here is shown as it is.
     */
    public static List<String> transformText(Context context, List<String> permissions) {
        List<String> textList = new ArrayList<>();
        for (String permission : permissions) {
            String text;
            switch (permission) {
                case Manifest.permission.CAMERA:
                    text = context.getString(R.string.permission_name_camera);
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    text = context.getString(R.string.permission_name_storage);
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    text = context.getString(R.string.permission_name_phone);
                    break;
                default:
                    text = permission;
                    break;
            }
            if (!textList.contains(text)) {
                textList.add(text);
            }
        }
        return textList;
    }
}
