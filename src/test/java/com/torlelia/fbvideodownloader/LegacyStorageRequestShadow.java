package com.torlelia.fbvideodownloader;

import android.app.DownloadManager;
import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

/**
 * The host as a device is for this app, which targets API 25 and so keeps legacy external storage:
 * any public folder is made and used, under external storage as the device's Environment joins
 * them. Robolectric's own request takes only the standard folders from API 29 on, whatever the
 * target.
 */
@Implements(DownloadManager.Request.class)
public class LegacyStorageRequestShadow extends ShadowDownloadManager.ShadowRequest {
    /**
     * Robolectric fills this with the request this shadow stands for.
     */
    @RealObject
    DownloadManager.Request request;

    @Implementation
    @Override
    protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
        File folder = new File(Environment.getExternalStorageDirectory(), dirType);
        // The folder is made as a legacy-storage device would make it, so DownloadManager has a
        // place for the file.
        folder.mkdirs();
        setDestinationFromBase(folder, subPath);
        // The real request is returned so calls chain as on DownloadManager.Request.
        return request;
    }
}
