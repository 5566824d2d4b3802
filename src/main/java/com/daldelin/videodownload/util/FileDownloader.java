/*
 * Queues one file with the system DownloadManager, which shows a notification during the transfer
 * and after it ends. The file name comes from the title plus the given extension, and the folder
 * from the "path" entry in the shared preferences file.
 */
package com.daldelin.videodownload.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

class FileDownloader implements SupportedSites {

    static void startDownload(Context context, String downloadUrl, String videoTitle, String extension) {

        // Spaces and dots become hyphens, so the extension's dot is the only one left: "My clip
        // v1.2" with ".mp4" gives "My-clip-v1-2.mp4".
        String fileName = videoTitle.replace(" ","-").replace(".","-");
        fileName += extension;

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setTitle(videoTitle);
        request.setDescription("Downloading");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        SharedPreferences sharedPrefs = context.getSharedPreferences("xmatevidedownloader", Context.MODE_PRIVATE);
        // "DEFAULT" marks an unset preference; either branch only feeds the last-segment split
        // below.
        String path = sharedPrefs.getString("path", "DEFAULT");
        if (path.equals("DEFAULT")) {
            path = Environment.getExternalStorageDirectory() + File.separator + "all_video_downloader";
        } else {
            path = sharedPrefs.getString("path", "DEFAULT");
        }
        // Only the last path segment is kept, as a sub-folder of the public Download directory
        // (Android 10 and later take only the standard directories). By default that is
        // "all_video_downloader".
        String[] separated = path.split("/");

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, separated[separated.length - 1] + File.separator + fileName);

        request.allowScanningByMediaScanner();

        // enqueue returns at once, so the toast reports that the download was queued, not that it
        // finished.
        downloadManager.enqueue(request);
        AppUtils.showToast(context, "Downloading Start!");
    }
}
