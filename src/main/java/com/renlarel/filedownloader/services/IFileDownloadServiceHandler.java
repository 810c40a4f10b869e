/*
 * Mirrors the Android service callbacks onBind, onStartCommand and onDestroy as a package-private
 * handler contract.
 */
package com.renlarel.filedownloader.services;

import android.content.Intent;
import android.os.IBinder;

interface IFileDownloadServiceHandler {
    IBinder onBind(Intent intent);

    void onStartCommand(Intent intent, int flags, int startId);

    void onDestroy();
}
