/*
 * Builds the app's folders under the external storage root and measures or deletes their contents.
 * Each folder getter creates the root and its own subfolder when they are missing and returns the
 * path string, so callers can write into it directly. getAppCacheSize sums several storage areas
 * into a megabyte figure, and deleteCacheFile empties a directory through deleteFolderFile while
 * keeping the cache dir's ACache folder.
 */
package com.ixtevo.emergencycall.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import com.ixtevo.webrtclibrary.Lg;

import java.io.File;
import java.text.DecimalFormat;

public class SdCard {

    private static final String folder = "/emergencycall";
    private static final String img = "/img";
    private static final String video = "/video";
    private static final String audio = "/audio";
    private static final String clue = "/clue";
    private static final String tmp = "/tmp";
    private static final String download = "/download";
    private static final String headfile = "/download/headfile";
    private static final String log = "/log";
    /**
     * Lies outside the root folder, so getAppCacheSize counts it separately.
     */
    public static final String CHAT_AUDIO_PATH = Environment.getExternalStorageDirectory() + "/cadyd/record/";
    private static final String TAG = "SdCard";

    
    /**
     * Creates the root folder if needed and returns its path without a trailing separator. Every
     * getter below calls this, so each one also recreates the root if it was removed.
     */
    public static String getRootPath() {
        File file = new File(Environment.getExternalStorageDirectory().toString() + folder);
        if (!file.exists()) {
            file.mkdirs();
        }
        return Environment.getExternalStorageDirectory().toString() + folder;
    }

    public static String getImg() {
        File file = new File(getRootPath() + img);
        if (!file.exists()) {
            file.mkdirs();
        }
        return getRootPath() + img;
    }

    public static String getVideo() {
        File file = new File(getRootPath() + video);
        if (!file.exists()) {
            file.mkdirs();
        }
        return getRootPath() + video;
    }

    public static String getAudio() {
        File file = new File(getRootPath() + audio);
        if (!file.exists()) {
            file.mkdirs();
        }
        return getRootPath() + audio;
    }

    public static String getClue() {
        File file = new File(getRootPath() + clue);
        if (!file.exists()) {
            file.mkdirs();
        }
        return getRootPath() + clue;
    }

    public static String getTmp() {
        File file = new File(getRootPath() + tmp);
        if (!file.exists()) {
            file.mkdirs();
        }
        return getRootPath() + tmp;
    }

    public static String getDownload() {
        File file = new File(getRootPath() + download);
        if (!file.exists()) {
            file.mkdirs();
        }
        return getRootPath() + download;
    }

    public static String getLog() {
        File file = new File(getRootPath() + log);
        if (!file.exists()) {
            file.mkdirs();
        }
        return getRootPath() + log;
    }

    /**
     * headfile is nested under download, so mkdirs also creates download when it is missing.
     */
    public static String getHeadFile() {
        File file = new File(getRootPath() + headfile);
        if (!file.exists()) {
            file.mkdirs();
        }
        return getRootPath() + headfile;
    }

    /**
     * 初始化目录
     */
    public static void mkdirs() {
        File file = new File(getRootPath());
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 获取某个文件夹下的总大小 递归
     *
     * @param folderPath 文件夹路径
     */
    public static long getFolderSize(File folderPath) {
        // Sums file lengths recursively. listFiles returns null for a non-directory or unreadable
        // path, and the resulting NullPointerException is caught, so such a path yields 0; an
        // error inside a subfolder loses only that subfolder's remaining total.
        long fileSize = 0;
        try {
            File[] files = folderPath.listFiles();
            for (int i = 0; i < files.length; i++) {
                // 如果是文件夹 递归
                fileSize = files[i].isDirectory() ? (fileSize + getFolderSize(files[i])) : (fileSize + files[i].length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSize;
    }

    /**
     * 获取某个文件夹下的当前目录所有文件总大小(不包含子目录)
     */
    public static long getCurrentFolderSize(File folderPath) {
        // Same as getFolderSize but counts only direct child files, skipping subdirectories
        // entirely.
        long fileSize = 0;
        try {
            File[] files = folderPath.listFiles();
            for (int i = 0; i < files.length; i++) {
                fileSize = !files[i].isDirectory() ? (fileSize + files[i].length()) : fileSize;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSize;
    }

    /**
     * 删除某个目录下的所有内容
     *
     * @param filePath
     * @param ignoreOriginDir 是否同时删除文件夹自身，true-被删除 false-不被删除
     */
    public static boolean deleteFolderFile(String filePath, boolean ignoreOriginDir) {
        // Deletes depth first: each child is handled with ignoreOriginDir true, so a directory is
        // removed only once it is empty, while false keeps the top path itself. An empty path
        // returns false, and true means no exception was thrown, not that every entry was removed.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 处理目录
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteFolderFile(files[i].getAbsolutePath(), true);
                    }
                }
                if (ignoreOriginDir) {// 如果包含文件夹自身
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    } else { // 目录
                        if (file.listFiles().length == 0) {// 目录下没有文件或者目录,删除
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

    //获取APP缓存大小
    public static String getAppCacheSize(Context context){
         // Total = root folder + chat audio folder + (cache dir minus its ACache folder) +
         // external cache, minus the clue folder at the end.
         long size=0;
        File cacheFile= new File(getRootPath());
        File chatAudioFile = new File(CHAT_AUDIO_PATH);
        Lg.i(TAG,"---peoplesafety==="+getFolderSize(cacheFile));
        Lg.i(TAG,"---audioFile==="+getFolderSize(chatAudioFile));
         size+= getFolderSize(cacheFile)+getFolderSize(chatAudioFile);
        long cacheDirSize=getFolderSize(context.getCacheDir());
        Lg.i(TAG,"---CacheDir==="+cacheDirSize);
        File aCacheDir= new File(context.getCacheDir().getAbsolutePath() + "/ACache");
        cacheDirSize=cacheDirSize-getFolderSize(aCacheDir);
        Lg.i(TAG,"---(CacheDir-ACache)==="+cacheDirSize);
        // External cache is added only when external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalCacheFile= context.getExternalCacheDir();
            cacheDirSize=cacheDirSize+ getFolderSize(externalCacheFile);
            Lg.i(TAG,"---(CacheDir+ExternalCacheDir)==="+cacheDirSize);
        }
        size=size+ cacheDirSize;
        // Bytes are divided by 1,000,000, so 2,500,000 bytes formats as "2.50"; getClue also
        // creates the clue folder when it is missing.
        return new DecimalFormat("0.00").
                format((size- getFolderSize(new File(getClue())))/1000000.0);
    }

    //ACache目录不做删除处理
    public static boolean deleteCacheFile(String filePath,Context mContext) {
        // Empties the given directory through deleteFolderFile, skipping only a child whose
        // absolute path equals the context cache dir plus /ACache, and keeps the directory itself.
        // A non-directory path deletes nothing and still returns true.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 处理目录
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        if(!files[i].getAbsolutePath().equals(mContext.getCacheDir().getAbsolutePath() + "/ACache"))
                            deleteFolderFile(files[i].getAbsolutePath(), true);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

}
