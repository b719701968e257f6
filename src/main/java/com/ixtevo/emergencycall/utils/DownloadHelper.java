/*
 * Downloads a URL to a file with one shared OkHttpClient, sending the stored login token as the
 * APP_TOKEN header. The request runs asynchronously. The callback streams the body to
 * saveDir/fileName in 8 KB chunks and reports percentage progress when the length is known. Each
 * call then ends in exactly one of onDownloadSuccess, with the absolute path, or onDownloadFailed.
 */
package com.ixtevo.emergencycall.utils;

import androidx.annotation.NonNull;

import com.ixtevo.webrtclibrary.Lg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载 (OkHttp). The listener is called on OkHttp's thread.
 */
public class DownloadHelper {

    private static final String TAG = "DownloadHelper";
    /**
     * Shared, so all downloads reuse one connection pool and one dispatcher.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    /**
     * 下载文件到 saveDir/fileName, with the APP_TOKEN header of the file service.
     */
    public static void download(String url, String saveDir, String fileName, OnDownloadListener listener) {
        Request request = new Request.Builder()
                .url(url)
                .addHeader("APP_TOKEN", SpHelper.getInstance().getToken())
                .build();
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Lg.i(TAG, "---download onFailure===" + e);
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                ResponseBody body = response.body();
                // An HTTP error status or a missing body counts as a failure. The response is
                // closed first to release its connection.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                File dir = new File(saveDir);
                // The directory is created on demand. If that fails, the FileOutputStream below
                // throws an IOException and the download ends as a failure.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                // contentLength is -1 when the server sends no length, and then no progress is
                // reported at all.
                long total = body.contentLength();
                long sum = 0;
                byte[] buf = new byte[8192];
                try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // sum * 100 is computed in long, so large files do not overflow. For
                            // 4096 of 16384 bytes this gives 25, and the last chunk gives 100.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    os.flush();
                } catch (IOException e) {
                    Lg.i(TAG, "---download write===" + e);
                    listener.onDownloadFailed();
                    return;
                } finally {
                    // The finally block closes the response on both the success path and the
                    // IOException path.
                    response.close();
                }
                // Reached only when the write loop finished without an IOException, because the
                // catch returns early.
                listener.onDownloadSuccess(file.getAbsolutePath());
            }
        });
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         *
         * @param path 保存的文件路径
         */
        void onDownloadSuccess(String path);

        /**
         * 下载进度 0-100
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
