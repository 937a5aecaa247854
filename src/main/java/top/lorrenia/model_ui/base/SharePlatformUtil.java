/*
 * Converts image files into FileProvider content uris under the package's ".fileprovider"
 * authority. It then offers them all at once in one multi-send chooser.
 */
package top.lorrenia.model_ui.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands images to the system share sheet.
 */
public class SharePlatformUtil {
    public static void shareImages(Activity activity, List<File> files) {
        // With an empty list, no chooser opens.
        if (files.isEmpty()) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // The read grant lets the chosen app open the content uris, which it could not read
        // without it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
