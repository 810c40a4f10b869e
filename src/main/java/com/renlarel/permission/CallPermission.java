package com.renlarel.permission;

import android.content.Intent;

/**
 * What the helper fragment offers the request manager: requesting permissions, starting screens
 * for a result, and passing the results back.
 */
public interface CallPermission {
    void requestPermissions(String[] permissions, int requestCode);

    void startActivityForResult(Intent intent, int requestCode);

    void setCallResult(CallResult callResult);

    void removeCallResult();

    /**
     * Receives the results that reach the fragment.
     */
    interface CallResult {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
