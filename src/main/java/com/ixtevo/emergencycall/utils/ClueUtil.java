/*
 * Chooses the file a camera photo is saved to, and starts the system camera with that file as its
 * output target.
 */
package com.ixtevo.emergencycall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照相关
 */
public class ClueUtil {

    /**
     * 拍照保存的文件: SdCard.getClue()/<millis>.jpg
     */
    public static File getCameraSaveFile(Context context, long millis) {
        // With millis 123 the file is named 123.jpg, so two photos taken in the same millisecond
        // share one file.
        return new File(SdCard.getClue(), millis + ".jpg");
    }

    /**
     * 启动相机拍照, the photo is written to out.
     */
    public static void selectImageFromCamera(Activity activity, int requestCode, File out) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The path is turned into a Uri by PublicUtils.getUri. The flags on the next line give the
        // camera app read and write access to that Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, PublicUtils.getUri(activity, out.getAbsolutePath()));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
