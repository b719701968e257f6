/*
 * Sends a file to the file service and turns a gallery image Uri into a readable file path.
 * uploadFile builds a multipart POST with the APP_TOKEN header from SpHelper and runs it
 * asynchronously on one shared OkHttp client. selectImageFromStore only launches the picker.
 * getImageAbsolutePath tries the Uri's own path, then the media store's DATA column, and finally a
 * copy into the cache folder.
 */
package com.ixtevo.emergencycall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixtevo.emergencycall.net.ApiConstant;
import com.ixtevo.webrtclibrary.Lg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 文件上传 and picking an image from the gallery.
 */
public class UploadHelper {

    private static final String TAG = "UploadHelper";
    /**
     * One client is shared by all uploads, so OkHttp's connection pool and threads are reused.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    /**
     * 上传文件到文件服务 (multipart/form-data, the file in part "file"), with the APP_TOKEN
     * header. The answer is a BaseJson whose obj.files is the file id.
     */
    public static void uploadFile(File file, Callback callback) {
        // The file is read only when OkHttp writes the request body, not here.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        Request request = new Request.Builder()
                .url(ApiConstant.Companion.getUploadImageUrl())
                .addHeader("APP_TOKEN", SpHelper.getInstance().getToken())
                .post(body)
                .build();
        // enqueue returns at once. The callback runs on an OkHttp background thread, so UI work in
        // it must be posted to the main thread.
        sClient.newCall(request).enqueue(callback);
    }

    /**
     * 从相册选择图片; the result comes to onActivityResult with requestCode.
     */
    public static void selectImageFromStore(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 图片Uri转为文件路径: a file Uri gives its path, a content Uri the media store's path, or
     * else a copy in the cache folder.
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) return "";
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // The cursor is closed by try-with-resources. Any query error is only logged, and the code
        // falls through to copying.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // A missing DATA column or a null value skips to the copy step.
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            Lg.i(TAG, "---getImageAbsolutePath query===" + e);
        }
        // The copy name comes from the current time, so each call creates a new cache file.
        // Nothing here deletes it.
        File copy = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream is = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(copy)) {
            // openInputStream can return null for some providers, and that case gives "".
            if (is == null) return "";
            byte[] buf = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
        } catch (IOException e) {
            Lg.i(TAG, "---getImageAbsolutePath copy===" + e);
            // Any read or write error gives "" rather than a partial file's path.
            return "";
        }
        return copy.getAbsolutePath();
    }
}
