/*
 * Static helpers for an Android app: they check installed packages, toggle launcher components,
 * read and write location state through SpHelper, build file Uris, play sounds, show dialogs and
 * snackbars, and decode or scale bitmaps. Both map checks share one static name list, which
 * initPackageManager refills before each lookup. The component helpers work on COMPOMENT_LIST, and
 * initCompoment enables its first entry and disables the rest. Bitmap sampling runs in stages: a
 * bounds-only decode, then a decode with a computed inSampleSize, then an exact scale to the view
 * size.
 */
package com.ixtevo.emergencycall.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixtevo.emergencycall.EmergencyApplication;
import com.ixtevo.emergencycall.base.BaseActivity;
import com.ixtevo.emergencycall.tools.eventbus.EventBusHelper;
import com.ixtevo.emergencycall.tools.eventbus.EventBusMessage;
import com.ixtevo.emergencycall.view.NormalFragmentDialog;
import com.ixtevo.webrtclibrary.Lg;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublicUtils {

    private final static String TAG = "PublicUtils";
    /**
     * Resolved once when the class loads, so the application context must already exist before any
     * member of this class is first touched.
     */
    private static PackageManager mPackageManager = EmergencyApplication.Companion.getAppContext().getPackageManager();
    /**
     * Shared by both map checks; holds the package names from the most recent initPackageManager
     * call.
     */
    private static List<String> mPackageNames = new ArrayList<>();
    /**
     * 百度地图应用包名
     */
    private static final String BAIDU_PACKAGE_NAME = "com.baidu.BaiduMap";
    /**
     * 高德地图应用包名
     */
    private static final String GAODE_PACKAGE_NAME = "com.autonavi.minimap";

    /**
     * Refills mPackageNames with every package the PackageManager reports; flag 0 asks for no
     * extra package details, and a null result leaves the list empty.
     */
    private static void initPackageManager() {

        //获取手机里安装的所以应用程序的包名
        List<PackageInfo> pis = mPackageManager.getInstalledPackages(0);
        // Read afresh each time, so a removed app is no longer listed.
        mPackageNames.clear();

        if (pis != null) {
            for (int i = 0; i < pis.size(); i++) {
                mPackageNames.add(pis.get(i).packageName);
            }
        }
    }

    /**
     * 判断手机里是否包含高德地图
     */
    public static boolean haveGaodeMap() {

        // The list is refilled before the lookup, so the answer reflects the packages installed at
        // call time.
        initPackageManager();

        if (mPackageNames.contains(GAODE_PACKAGE_NAME)) {
            return true;
        }
        return false;
    }

    /**
     * 判断手机里是否包含百度地图
     */
    public static boolean haveBaiduMap() {

        // Same refill-then-contains check as the other map lookup, against the other package name.
        initPackageManager();

        if (mPackageNames.contains(BAIDU_PACKAGE_NAME)) {
            return true;
        }
        return false;
    }


    /**
     * Loads the image through Glide with an APP_TOKEN header taken from SpHelper; the loaded
     * Drawable goes to target rather than straight into a view.
     */
    public static void showUrlImage(Context context, String url, SimpleTarget<Drawable> target) {
        LazyHeaders headers = new LazyHeaders.Builder()
                .addHeader("APP_TOKEN", SpHelper.getInstance().getToken()).build();
        GlideUrl moduleCoverUrl = new GlideUrl(url, headers);
        Glide.with(context)
                .load(moduleCoverUrl)
                .into(target);
    }

    /**
     * Shows the shared NormalFragmentDialog instance with msg and fixed confirm and cancel labels,
     * with ok handling the confirm action; it uses the activity's framework FragmentManager and an
     * empty tag.
     */
    public static void showFragmentDialog(BaseActivity context, String msg, NormalFragmentDialog.OkView ok) {
        NormalFragmentDialog.getInstance()
                .getTvContent(msg)
                .setStrOk("确定")
                .setStrCancel("取消")
                .setokListener(ok)
                .show(context.getFragmentManager(), "");
    }


    public static void setTextMarquee(TextView textView, String str) {
        if (textView != null) {
            // Appends a fixed suffix to str before showing it.
            textView.setText(str + "的报警正在处理中,点击查看");
            // A marquee scrolls only when the view is single-line and selected, which is why the
            // calls below set both, along with focusability.
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setSingleLine(true);
            textView.setSelected(true);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
        }
    }

    /**
     * Stores the chosen area code and the province, city and district names through SpHelper.
     */
    public static void changeSite(Context context, String adCode, String province, String city, String district) {

        Lg.i(TAG, "changeSite: ");

        SpHelper.getInstance().updataChooseLocation(adCode, province, city, district);


    }

    /**
     * Reacts to a fresh location fix by comparing its area code with the stored one.
     */
    public static void changeSite(Context context, AMapLocation aMapLocation) {
        String lastCode = SpHelper.getInstance().getString("location_area_code");
        String inCode = aMapLocation.getAdCode();
        String fenceCode = SpHelper.getInstance().getString("FENCE_ID");

        Lg.i(TAG, "---changeSite==lastCode=" + lastCode);
        Lg.i(TAG, "---changeSite==inCode=" + inCode);//进入区域编码
        Lg.i(TAG, "---changeSite==fenceCode=" + fenceCode);
        // Clears the chosen location and broadcasts UPDATA_ALL_MODO_SERVICE only when the area
        // code changed, the fix has a non-empty code and no FENCE_ID is stored. Example: stored
        // "A", incoming "B" and fence "" triggers it; the same with fence "F1" does not.
        if (!lastCode.equals(inCode) && !inCode.isEmpty() && fenceCode.isEmpty()) {
            SpHelper.getInstance().clearChooseLocation();
            EventBusHelper.sendEventBusMsg(EventBusMessage.UPDATA_ALL_MODO_SERVICE);
        }
    }

    public static void changeLogoService(String adcode) {
        SpHelper.getInstance().getLocation().getAreacode()
                .substring(0, 2).equals(adcode.substring(0, 2));
    }

    //计算两点之间地表距离  米
    public static int getTance(double lat0, double lng0, double lat1, double lng1) {
        // 0.017453292519943295 converts degrees to radians; radSeta is the longitude difference in
        // radians.
        double radLat0 = lat0 * 0.017453292519943295;
        double radLat1 = lat1 * 0.017453292519943295;
        double radSeta = lng1 * 0.017453292519943295 - lng0 * 0.017453292519943295;
        // Spherical law of cosines: the central angle times a 6371 km radius, times 1000 for
        // meters. The int cast truncates, so 1234.9 m returns 1234.
        double distance = Math.acos(Math.sin(radLat0) * Math.sin(radLat1)
                + Math.cos(radLat0) * Math.cos(radLat1) * Math.cos(radSeta)) * 6371.0 * 1000.0;
        return (int) distance;
    }

    /**
     * Fully qualified names of launcher components toggled through PackageManager; index 0 is the
     * one initCompoment leaves enabled.
     */
    public static final String[] COMPOMENT_LIST = new String[]
            {"com.ixtevo.emergencycall.Activity.common.SplashActivity",
                    "com.ixtevo.emergencycall.Function.login.HeBei",
                    "com.ixtevo.emergencycall.Function.login.JiangShu"};
    public static final String CODE_HEBEI = "13";
    public static final String CODE_JIANG_SHU = "32";
    /**
     * Parallel to COMPOMENT_LIST by index: entry 0 has an empty code, and entries 1 and 2 hold
     * CODE_HEBEI and CODE_JIANG_SHU.
     */
    private static final String[] CODE_YOP_SITE = new String[]{"", CODE_HEBEI, CODE_JIANG_SHU};

    /**
     * Enables the named component of this package without killing the app. It returns early if the
     * component is already explicitly enabled, and it logs instead of throwing when PackageManager
     * rejects the name with IllegalArgumentException.
     */
    public static void enableCompoment(String componentName) {
        Context context = EmergencyApplication.Companion.getAppContext();
        PackageManager packageManager = context.getPackageManager();
        ComponentName component = new ComponentName(context, componentName);
        if (packageManager.getComponentEnabledSetting(component) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            return;
        }
        try {
            packageManager.setComponentEnabledSetting(component,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP); // 设置组件可见
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Lg.i(TAG, "enableCompoment: 添加图标失败");
        }
    }

    /**
     * Resets the launcher entries so that index 0 is enabled and every other COMPOMENT_LIST entry
     * is disabled.
     */
    public static void initCompoment() {
        for (int i = 0; i < COMPOMENT_LIST.length; i++) {
            if (i == 0) enableCompoment(COMPOMENT_LIST[i]);
            else disenableCompoment((COMPOMENT_LIST[i]));
        }
    }

    /**
     * Mirror of enableCompoment: it returns early when the component is already explicitly
     * disabled and logs an IllegalArgumentException instead of propagating it.
     */
    public static void disenableCompoment(String componentName) {
        Context context = EmergencyApplication.Companion.getAppContext();
        PackageManager packageManager = context.getPackageManager();
        ComponentName component = new ComponentName(context, componentName);
        if (packageManager.getComponentEnabledSetting(component) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            return;
        }
        try {
            packageManager.setComponentEnabledSetting(component,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Lg.e(TAG, "enableCompoment: 删除图标失败");
        }
    }

    /**
     * Records in SpHelper which entry should be enabled and which disabled for the target
     * comumentName, without changing any component state. CHANGE_APP_LOGO_DISENABLE holds a single
     * name, so a later match in the loop replaces an earlier one.
     */
    private static void changeComument(String comumentName) {
        Context context = EmergencyApplication.Companion.getAppContext();
        PackageManager packageManager = context.getPackageManager();

        for (int i = 0; i < COMPOMENT_LIST.length; i++) {
            String entryName = COMPOMENT_LIST[i];
            ComponentName component = new ComponentName(context, entryName);
            int status = packageManager.getComponentEnabledSetting(component);
            // An entry 0 still in its manifest default state counts as active, so it is marked for
            // disabling when another entry is the target.
            if (status == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT && i == 0
                    && !comumentName.equals(COMPOMENT_LIST[0])
            ) SpHelper.getInstance().putString("CHANGE_APP_LOGO_DISENABLE", COMPOMENT_LIST[0]);

            if (comumentName.equals(entryName)) {

                if (status != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    SpHelper.getInstance().putString("CHANGE_APP_LOGO_ENABLE", entryName);
                }
            } else {

                if (status == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    SpHelper.getInstance().putString("CHANGE_APP_LOGO_DISENABLE", entryName);
                }
            }
        }
    }

    /**
     * 判断是否有SIM卡
     *
     * @param context
     * @return true 有SIM卡，false 无SIM卡
     */
    public static boolean ishasSimCard(Context context) {
        // A null TelephonyManager falls back to 0, which equals SIM_STATE_UNKNOWN and so reports
        // no SIM.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = manager != null ? manager.getSimState() : 0;
        boolean result = true;
        // Only ABSENT and UNKNOWN give false; any other state, such as locked or ready, counts as
        // a SIM being present.
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false; // 没有SIM卡
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }
        Lg.d(TAG, result ? "有SIM卡" : "无SIM卡");
        return result;
    }


    /**
     * Opens videoPath in an external video viewer through a FileProvider content Uri with read
     * permission granted. Any failure, such as having no viewer app or a path outside the
     * provider's roots, is only logged.
     */
    public static void openVideo(Context mContext, String videoPath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".FileProvider", new File(videoPath));
            intent.setDataAndType(uri, "video/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.startActivity(intent);
        } catch (Exception e) {
            Lg.i("openVideo", e.getMessage());
        }
    }

    /**
     * On API 24 and above, sharing a file with other apps needs a content Uri, so a FileProvider
     * Uri with authority packageName + ".FileProvider" is built; older versions get a plain file
     * Uri.
     */
    public static Uri getUri(Context mContext, String path) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".FileProvider", new File(path));
        } else {
            uri = Uri.fromFile(new File(path, ""));
        }
        return uri;
    }

    public static Uri getAudioUri(Context mContext, String path) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".FileProvider", new File(path));
        } else {
            // Below API 24 the raw path is parsed as is, so the Uri has no scheme unless path
            // carries one.
            uri = Uri.parse(path);
        }
        return uri;
    }

    /**
     * Recolors characters start (inclusive) to end (exclusive) of the current text, with color as
     * a color resource id resolved through ContextCompat. Existing spans are dropped because the
     * text is rebuilt from its plain string, and out-of-range indices make setSpan throw.
     */
    public static void setSpanForEndRecord(TextView mTvEndRecord, int start, int end, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(mTvEndRecord.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(EmergencyApplication.Companion.getAppContext(), color));
        builder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvEndRecord.setText(builder);
    }

    /**
     * 手机震动
     */
    public static void setViBrator() {
        Lg.i(TAG, "setViBrator: 震动手机");
        Vibrator vibrator = (Vibrator) EmergencyApplication.Companion.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Pattern: wait 100 ms, vibrate 100 ms, pause 100 ms, vibrate 1000 ms; repeat index -1
            // plays it once.
            vibrator.vibrate(new long[]{100, 100, 100, 1000}, -1);
        }
    }

    /**
     * Builds a VersionUpdataHelper.CustomDialog whose positive button only dismisses it, while
     * negativeClickListener handles the negative button; cancelable is applied before showing.
     */
    public static void showInteractionDialog(String message, boolean cancelable, String negative, String positive,
                                             DialogInterface.OnClickListener negativeClickListener, Context context) {
        VersionUpdataHelper.CustomDialog.Builder builder = new VersionUpdataHelper.CustomDialog.Builder(context);
        builder.setMessage(message);
        //设置yes按钮响应事件
        builder.setPositiveButton(positive, (dialog, which) -> dialog.dismiss());
        //设置No按钮响应事件
        builder.setNegativeButton(negative, negativeClickListener);
        //创建并显示Dialog
        VersionUpdataHelper.CustomDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.show();

    }

    public static MediaPlayer playAssetMusic(int assetId) {
        // MediaPlayer.create returns a player already prepared for the raw resource id, so start
        // can follow directly.
        MediaPlayer mediaPlayer = MediaPlayer.create(EmergencyApplication.Companion.getAppContext(), assetId);

        mediaPlayer.setLooping(false);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.start();
        // The player releases itself when playback completes, so the returned reference must not
        // be used after that point.
        mediaPlayer.setOnCompletionListener(mp -> mp.release());
        return mediaPlayer;
    }

    /**
     * 根据资源id创建MediaPlayer
     */
    public static MediaPlayer buildMediaPlayer(int assetId, Context mContext,
                                               MediaPlayer.OnPreparedListener listener) {
        // Builds a player for a raw resource and prepares it synchronously. On any failure the
        // exception is logged and the partly set up player is returned, or null if construction
        // failed, so callers must handle both.
        MediaPlayer player = null;
        try {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(listener);
            player.reset();
            AssetFileDescriptor file = mContext.getResources().openRawResourceFd(assetId);
            player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            // MediaPlayer allows the caller to close the descriptor once setDataSource has
            // returned.
            file.close();
            player.prepare();
        } catch (Exception e) {
            Lg.i(TAG, "init: 音乐播放已抛出异常");
            e.printStackTrace();
        }
        return player;
    }

    /**
     * Returns the area code of the location stored in SpHelper.
     */
    public static String getPriorityCode() {
        return SpHelper.getInstance().getLocation().getAreacode();
    }

    /**
     * 将Base64的图片转换为Bitmap
     */
    public static Bitmap base64ToBitmap(String urlAddress) {

        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not a decodable image.
        byte[] data = Base64.decode(urlAddress, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * The snackbar is returned unshown, with a close action wired to clickListener; the caller
     * must call show().
     */
    public static Snackbar snackBar(View view, String msg, int duration, View.OnClickListener clickListener) {

        Snackbar snackbar = Snackbar.make(view, msg, duration);
        snackbar.setAction("关闭", clickListener);
        return snackbar;
    }


    /**
     * Decodes the file at full resolution (inSampleSize 1) using RGB_565, which stores two bytes
     * per pixel instead of four and has no alpha.
     */
    public static Bitmap compressImageSizeAndLoadBitmap(final String pathName,
                                                        ImageView imageView) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        options.inJustDecodeBounds = false;

        options.inSampleSize = 1;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * 根据View(主要是ImageView)的宽和高来获取图片的缩略图
     */
    public static Bitmap decodeSampledBitmapFromFile(String pathName,
                                                     int viewWidth, int viewHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, viewWidth,
                viewHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
        // The sampled bitmap is then stretched to exactly viewWidth by viewHeight, so the aspect
        // ratio is not kept.
        bitmap = createScaleBitmap(bitmap, viewWidth, viewHeight,
                options.inSampleSize);

        return bitmap;
    }

    /**
     * 计算inSampleSize，用于压缩图片
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int viewWidth, int viewHeight) {

        // outWidth and outHeight were filled by the bounds-only decode.
        int width = options.outWidth;
        int height = options.outHeight;

        int inSampleSize = 1;

        // Doubles the factor while half the image, divided by it, still exceeds the view in both
        // dimensions. Example: 4000x3000 into 500x400 gives halves of 2000 and 1500; factor 2
        // passes (1000 > 500, 750 > 400) and factor 4 fails (375 is not above 400), so 4 is
        // returned and the decode is 1000x750.
        if (height > viewHeight || width > viewWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > viewHeight && (halfWidth / inSampleSize) > viewWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * 根据ImageVIew适当的压缩的图片
     */
    private static Bitmap createScaleBitmap(Bitmap bitmap, int dstWidth,
                                            int dstHeight, int inSampleSize) {
        // createScaledBitmap may return the source itself when the size already matches, so the
        // source is recycled only when a new bitmap was made; filter false turns off bilinear
        // filtering.
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, dstWidth,
                dstHeight, false);
        if (bitmap != newBitmap) {
            bitmap.recycle();
        }
        return newBitmap;
    }
}
