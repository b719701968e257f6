/*
 * Base for the app's screens. onCreate forces portrait, registers the screen with ActivityTracker
 * and EventBus, sets the view from setViewGroup, then calls initView and initData; onDestroy
 * undoes this and frees the location client and dialogs. Bus events open the incoming text-call
 * prompt, log out on session timeout, store a new location or close the call prompts. Location
 * runs from startLoc or startLocation, which builds the AMap client on first use; the default
 * listener stores the first usable fix through upDateIp and reverse-geocodes it when the area code
 * is missing, feeding the answer back through upDateIp. It also offers loading dialogs, toasts,
 * confirm dialogs and image pickers.
 */
package com.ixtevo.emergencycall.base;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.ixtevo.emergencycall.EmergencyApplication;
import com.ixtevo.emergencycall.R;
import com.ixtevo.emergencycall.fuction.alarm.ChatActivity;
import com.ixtevo.emergencycall.fuction.alarm.VideoAlarmActivity;
import com.ixtevo.emergencycall.fuction.main.LoginActivity;
import com.ixtevo.emergencycall.popAndDialog.LoadingDialog;
import com.ixtevo.emergencycall.tools.eventbus.EventBusHelper;
import com.ixtevo.emergencycall.tools.eventbus.EventBusMessage;
import com.ixtevo.emergencycall.utils.ActivityTracker;
import com.ixtevo.emergencycall.utils.AppUtils;
import com.ixtevo.emergencycall.utils.ClueUtil;
import com.ixtevo.webrtclibrary.Lg;
import com.ixtevo.emergencycall.utils.PublicUtils;
import com.ixtevo.emergencycall.utils.SpHelper;
import com.ixtevo.emergencycall.utils.Tools;
import com.ixtevo.emergencycall.utils.VersionUpdataHelper;
import com.ixtevo.emergencycall.view.GrayFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * summary：基类
 */
public abstract class BaseActivity extends AppCompatActivity implements com.ixtevo.emergencycall.base.BaseView, GeocodeSearch.OnGeocodeSearchListener {

    private static final String TAG = "BaseActivity";


    //拍照保存的路径文件
    protected File mCamareFile;
    /**
     * Created on the first showLoadingDialog call and reused after that; each call only changes
     * its title and message.
     */
    protected ProgressDialog mProgressDialog;

    /**
     * Holds the incoming-call prompts so deleteAllDialog can close them; dismissed prompts stay in
     * the list and are skipped because they are no longer showing.
     */
    private List<VersionUpdataHelper.CustomDialog> mCustomDialogs = new ArrayList<>();
    /**
     * 经纬度转换地址
     */
    GeocodeSearch geocoderSearch;
    /**
     * 定位的对象
     */
    private AMapLocationClient locationClient = null;
    /**
     * 定位配置相关的
     */
    private AMapLocationClientOption locationOption = null;

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // With Constant.showBlackView set, the status bar turns gray and the FrameLayout whose id
        // resolves to android:id/content is replaced by a GrayFrameLayout, so the whole screen
        // content is drawn inside it; every other view inflates as usual.
        if (Constant.showBlackView) {
            getWindow().setStatusBarColor(Color.GRAY);
            if ("FrameLayout".equals(name)) {
                int attributeCount = attrs.getAttributeCount();
                for (int i = 0; i < attributeCount; i++) {
                    String attributeName = attrs.getAttributeName(i);
                    String attributeValue = attrs.getAttributeValue(i);
                    if (attributeName.equals("id")) {
                        // The id attribute arrives as "@" followed by the decimal resource id,
                        // e.g. "@123"; substring(1) drops the "@" so it parses to 123 and can be
                        // resolved to its resource name.
                        int id = Integer.parseInt(attributeValue.substring(1));
                        String idVal = getResources().getResourceName(id);
                        if ("android:id/content".equals(idVal)) {
                            return new GrayFrameLayout(context, attrs);
                        }
                    }
                }
            }
        }
        return super.onCreateView(name, context, attrs);
    }

    /**
     * 统一加载动画
     */
    public Animation fade_in;
    public Animation fade_out;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //强制屏幕设置为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityTracker.onCreate(this);
        fade_in = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fade_out = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        // The view must be set before initView so subclasses can find their views, and the bus
        // registration comes before initView and initData so events posted while they run are
        // received.
        setContentView(setViewGroup());
        getWindow().setBackgroundDrawable(null);
        EventBus.getDefault().register(this);
        initView();
        initData(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        Lg.i(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the fade animation for the transition that takes the user away from this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        Lg.i(TAG, "onPause");
    }

    @Override
    public void onDestroy() {
        // Unregistering first keeps bus events from reaching a screen that is being torn down; the
        // location client and all dialogs are closed before the super call.
        EventBus.getDefault().unregister(this);
        destroyLocation();
        dismissLoadingDialog();
        deleteAllDialog();
        super.onDestroy();
        ActivityTracker.onDestory(this);
        Lg.i(TAG, "onDestroy");
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }


    @Subscribe
    public void onEventMainThread(EventBusMessage msg) {
        switch (msg.getCode()) {
            case EventBusHelper.HAS_NEW_TEXT_CALL: //有新的通话
                showTextCallDialog(msg.getMessage(), msg.getStr2());
                break;
            case Constant.SESSION_TIMEOUT: //退出登录
                logout();
                break;
            case EventBusMessage.OR_SWITCH_LOCATION: //位置点跟更新
                Lg.i(TAG, "onEventMainThread: 更新了位置");
                upDateIp(msg.getAMapLocation());
                break;
            case EventBusMessage.SEND_ALL_BLOCK_WINDOW: //删除所有dialog
                deleteAllDialog();
                break;
        }
    }

    /**
     * 删除所有dialog
     */
    private void deleteAllDialog() {
        for (VersionUpdataHelper.CustomDialog customDialog : mCustomDialogs) {
            if (customDialog != null && customDialog.isShowing())
                customDialog.dismiss();
        }
    }

    /**
     * 退出登录,回到登录的界面
     */
    synchronized protected void logout() {
        Lg.i(TAG, "---logout===" + AppUtils.getTopActivity(this));
        // A timeout that arrives while the login screen is on top does nothing. Otherwise all
        // stored preferences are cleared, login opens with the LOGIN_OUT_ONE extra, every tracked
        // screen is finished and the keep-alive is told to stop.
        if (AppUtils.getTopActivity(this).contains(LoginActivity.class.getSimpleName())) {
            return;
        }
        SpHelper.getInstance().clearAll();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("LOGIN_OUT_ONE", "1");
        startActivity(intent);
        ActivityTracker.finishAll();
        EventBusHelper.sendEventBusMsg(EventBusHelper.STOP_STOMP_KEEP_ALIVE);
    }

    public LoadingDialog loadDialog;


    //===================vp关于对话框的实现================================
    @Override
    public void showLoadingDialog() {
        // Both overloads post to the UI thread and call the three-argument form, which must itself
        // run there; a null title or message is shown as an empty string.
        runOnUiThread(() -> showLoadingDialog(null, getString(R.string.please_wait)));
    }

    @Override
    public void showLoadingDialog(String loadingText) {
        runOnUiThread(() -> showLoadingDialog(null, loadingText));
    }

    public void showLoadingDialog(String title, String msg) {
        // A finishing or destroyed activity has no window to attach the dialog to, so nothing is
        // shown.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        title = title == null ? "" : title;
        msg = msg == null ? "" : msg;
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        runOnUiThread(() -> {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * A second, circular dialog kept apart from mProgressDialog; it is built once, and the
     * isShowing check stops a second show when it is already up.
     */
    public void showLoadDialog() {
        runOnUiThread(() -> {
            if (loadDialog == null) {
                loadDialog = AppUtils.getCricleDialog(this);
            }
            if (!loadDialog.isShowing()) {
                loadDialog.show();
            }
        });
    }

    public void dismissLoaddialog() {
        runOnUiThread(() -> {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
        });
    }

    @Override
    public void showToast(String message) {
        showShortToast(message);
    }

    protected void showLongToast(int resId) {
        showLongToast(getString(resId));
    }

    protected void showLongToast(String message) {
        runOnUiThread(() -> Toast.makeText(getActContext(), message, Toast.LENGTH_LONG).show());
    }

    protected void showShortToast(int resId) {
        showShortToast(getString(resId));
    }

    public void showShortToast(String message) {
        // An empty message shows nothing; a null message throws at the equals call.
        if (message.equals("")) {
            return;
        }
        runOnUiThread(() -> Toast.makeText(getActContext(), message, Toast.LENGTH_SHORT).show());
    }

    /**
     * 展示通话提示框
     *
     * @param chanelCode 拨通码
     */
    protected void showTextCallDialog(String chanelCode, String callSign) {
        // The chat, video alarm and login screens never show the call prompt; classes are matched
        // by simple name.
        if (this.getClass().getSimpleName().equals(ChatActivity.class.getSimpleName())
                || this.getClass().getSimpleName().equals(VideoAlarmActivity.class.getSimpleName())
                || this.getClass().getSimpleName().equals(LoginActivity.class.getSimpleName())) {
            Lg.i(TAG, "---HAS_NEW_TEXT_CALL===" + this.getClass().getSimpleName());
            return;
        }
        deleteAllDialog();
        Lg.i(TAG, "---this.getClass().getSimpleName()===" + this.getClass().getSimpleName());
        Lg.i(TAG, "---ActivityTracker.getFirstActivityName()===" + ActivityTracker.getFirstActivityName());
        // Only the screen whose name equals the one ActivityTracker reports as first rings and
        // shows the prompt, so among all the registered screens just that one reacts.
        if (this.getClass().getSimpleName().equals(ActivityTracker.getFirstActivityName())) {
            final Ringtone ringtone = RingtoneManager.getRingtone(this, Settings.System.DEFAULT_RINGTONE_URI);
            ringtone.play();
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Timings in milliseconds: wait 2000, vibrate 2000, pause 2000. Repeat index 1 loops
            // from the second entry, so it vibrates 2 s, pauses 2 s, and keeps going until cancel
            // is called.
            long[] pattern = {2000, 2000, 2000};
            // Only API levels above 26 take the VibrationEffect call; level 26 and below use the
            // older pattern call.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, 1));
            } else {
                vibrator.vibrate(pattern, 1);
            }
            runOnUiThread(() -> {
                // Not cancelable: the ringtone and vibration stop through one of the two buttons,
                // or when the dialog goes with this screen.
                VersionUpdataHelper.CustomDialog customDialog = showInteractionDialog("急救人员找你沟通案情，是否接受？", false, "接受", "拒绝",
                        (dialog, which) -> {
                            ChatActivity.startChatRoom(this, chanelCode, callSign);
                            dialog.dismiss();
                            ringtone.stop();
                            vibrator.cancel();
                        }, (dialog, which) -> {
                            dialog.dismiss();
                            ringtone.stop();
                            vibrator.cancel();
                        });
                // However it goes (a button, event SEND_ALL_BLOCK_WINDOW, this screen's end), the ringing stops.
                customDialog.setOnDismissListener(d -> {
                    ringtone.stop();
                    vibrator.cancel();
                });
                // Stored so a later call or event SEND_ALL_BLOCK_WINDOW can dismiss it.
                mCustomDialogs.add(customDialog);
            });
        }
    }

    /**
     * ==================图片视频的逻辑====================
     */

    /**
     * 启动Activity选择图片
     */

    protected void chooseLocImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, Constant.REQUEST_CODE_IMAGE);
    }

    /**
     * 启动Activity选择视频
     */

    protected void chooseLocVideo() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        startActivityForResult(intent, Constant.REQUEST_CODE_VIDEO);
    }

    /**
     * 启动相机拍照
     */

    public void getImageFromCaramer() {
        // A new file named from the current time is made and kept in mCamareFile before the camera
        // opens, so the photo's path is still known when the result comes back.
        ClueUtil.selectImageFromCamera(this, Constant.REQUEST_CODE_CAMARE, mCamareFile = ClueUtil.getCameraSaveFile(this, System.currentTimeMillis()));
    }

    /**
     * 选择从相册选择图片还是相机拍摄
     */

    protected void showChooseGetImageDialog() {
        String[] item = {"从相册选择", "拍照"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Index 0 opens the gallery picker and 1 the camera, the same order as the item array.
        builder.setItems(item, (dialog, which) -> {
            switch (which) {
                case 0:
                    chooseLocImage();
                    break;
                case 1:
                    getImageFromCaramer();
                    break;
            }
            dialog.dismiss();
        });
        builder.create().show();
    }


    //==========================弹出dialog============================
    @Override
    public void responseError(int errorCode, String msg) {
        Lg.i(TAG, "---responseError===" + errorCode + "===" + msg);
    }

    @Override
    public void requestFailure(Throwable e) {
        Lg.i(TAG, "---requestFailure===" + e.toString());
        // Only a socket timeout, matched by the exception's text, gives a toast; other failures
        // are just logged.
        if (e.toString().contains("java.net.SocketTimeoutException")) {
            showShortToast(getString(R.string.servicer_no_response));
        }
    }

    /**
     * Both short forms make a cancelable dialog whose negative button only dismisses it; they
     * differ only in the positive button's text.
     */
    public VersionUpdataHelper.CustomDialog showInteractionDialog(String msg, DialogInterface.OnClickListener onClickListener) {
        return showInteractionDialog(msg, true, "确认", "取消"
                , onClickListener, (dialog, which) -> dialog.dismiss());
    }

    public VersionUpdataHelper.CustomDialog showInteractionDialogBack(String msg, DialogInterface.OnClickListener onClickListener) {
        return showInteractionDialog(msg, true, "确定", "取消"
                , onClickListener, (dialog, which) -> dialog.dismiss());
    }

    public VersionUpdataHelper.CustomDialog showInteractionDialog(String msg, boolean isCancelable, String positiveText, String negativeText
            , DialogInterface.OnClickListener positiveClick, DialogInterface.OnClickListener negativeClick) {
        // Passes a null title and color 0 for both buttons.
        return showInteractionDialog(null, msg, isCancelable, positiveText, 0, negativeText
                , 0, positiveClick, negativeClick);
    }

    public VersionUpdataHelper.CustomDialog showInteractionDialog(String title, String msg, boolean isCancelable, String positiveText, int positiveTextColor
            , String negativeText, int negativeTextColor, DialogInterface.OnClickListener positiveClick
            , DialogInterface.OnClickListener negativeClick) {
        VersionUpdataHelper.CustomDialog.Builder builder = new VersionUpdataHelper.CustomDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(positiveText, positiveClick);
        builder.setNegativeButton(negativeText, negativeClick);
        builder.setButtonTextColor(positiveTextColor, negativeTextColor);
        VersionUpdataHelper.CustomDialog customDialog = builder.create();
        // Cancelable is set before show, so back and outside taps follow it from the start.
        customDialog.setCancelable(isCancelable);
        customDialog.show();
        return customDialog;
    }

    //=========================没网络或GPS没打开的提示===========================
    public boolean checkNet() {
        // Network type 0 counts as no network: the user is offered the Wi-Fi settings and false
        // tells the caller to stop.
        if (Tools.getNetworkType(this) == 0) {
            showInteractionDialog("网络未开启，是否开启网络", (dialog, which) -> {
                dialog.dismiss();
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            });
            return false;
        } else
            return true;
    }

    public void checkGPS() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps) {
            showInteractionDialog("需要开启GPS才能正常使用各项功能，是否开启？", true, "开启", "不开启",
                    (dialog, which) -> {
                        dialog.dismiss();
                        // Request code 0 marks the return from the location settings screen.
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
                    }, (dialog, which) -> dialog.dismiss());
        }
    }

    //最新动态权限的判断
    protected boolean checkVideoCallPermission() {
        return checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected boolean checkPermission(String... permissions) {
        Lg.i(TAG, "---checkPermission===" + ArrayUtils.toString(permissions));
        // Called with no arguments it checks the whole Constant.sPermissionsArray, e.g.
        // checkPermission() checks every entry in it.
        return permissions.length == 0 ? EasyPermissions.hasPermissions(this, Constant.sPermissionsArray)
                : EasyPermissions.hasPermissions(this, permissions);
    }

    protected void requestPermissions() {
        Lg.i(TAG, "---requestPermissions===");
        // Asks for the full array with request code 2; the answer comes back through
        // onRequestPermissionsResult.
        EasyPermissions.requestPermissions(this, getString(R.string.permission_tip), 2, Constant.sPermissionsArray);
    }

    /**
     * 有定位权限时开启定位，否则申请权限
     */
    protected void startLoc() {
        // Only the first entry of sPermissionsArray is checked, but when it is missing the whole
        // array is requested; the loading dialog is closed first so it does not sit under the
        // system prompt.
        if (EasyPermissions.hasPermissions(this, Constant.sPermissionsArray[0])) {
            Lg.i(TAG, "---startLoc===one");
            startLocation();
        } else {
            dismissLoadingDialog();
            requestPermissions();
            Lg.i(TAG, "---startLoc===two");
        }
    }

    /**
     * --------------------------------------------- 定位 -------------------------------------------------
     */

    public void initLocation(AMapLocationListener aMapLocationListener) {
        // Each call builds a new client and geocoder; startLocation calls this only when no client
        // exists. A null listener selects the default locationListener, and geocode answers always
        // return to this activity.
        Lg.i(TAG, "---initLocation===" + (aMapLocationListener == null));
        // 初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        // 初始化AMapLocationClientOption对象
        locationOption = getDefaultOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听，如果传值进来的是空那么就是BaseActivity自带的监听
        // 否则 就是传递进来的参数
        if (aMapLocationListener == null) {
            locationClient.setLocationListener(locationListener);
        } else {
            locationClient.setLocationListener(aMapLocationListener);
        }
        // 注册逆地理编码结果监听
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // High accuracy with GPS first, continuous fixes every 60000 ms, addresses included, and
        // both cached and mock positions accepted. The protocol is set through a static call, so
        // it is not limited to this option object.
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 可选，设置是否使用gps，默认false
        option.setGpsFirst(true);
        // 可选，设置网络请求超时时间，默认为30秒。仅在定位模式为仅设备模式的时候有效
        option.setHttpTimeOut(30000);
        // 可选，设置定位间隔。默认为2秒
        option.setInterval(60000);
        // 可选，设置是否返回逆地理地址信息。默认是true
        option.setNeedAddress(true);
        // 可选，设置是否单次定位。默认是false
        option.setOnceLocation(false);
        // 可选，设置是否等待wifi刷新，默认为false.
        // 如果设置为true,会自动变为单次定位，持续定位时不要使用
        option.setOnceLocationLatest(false);
        // 可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // 可选，设置是否使用传感器。默认是false
        option.setSensorEnable(false);
        // 可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        option.setWifiScan(true);
        // 可选，设置是否使用缓存定位，默认为true
        option.setLocationCacheEnable(true);
        //是否使用模拟位置
        option.setMockEnable(true);
        return option;
    }

    /**
     * upadate更新成功信息
     */
    public void upDateIp(AMapLocation location) {
        // Coordinates are stored on every call. While no area code has been saved under
        // "location_codeSC", the location is stored and locationSuccess runs; after that, each
        // location goes to PublicUtils.changeSite and saveLocation.
        Lg.i(TAG, "---upDateIp===" + location.toString());
        SpHelper.getInstance().setLatLng(location);
        if (TextUtils.isEmpty(SpHelper.getInstance().getString("location_codeSC"))) {
            SpHelper.getInstance().setLocation(location);
            locationSuccess(location);
        } else {
            PublicUtils.changeSite(this, location);
            saveLocation(location);
        }
    }

    /**
     * 定位成功，保存当前区域码
     */
    private void locationSuccess(AMapLocation location) {
        Lg.i(TAG, "---locationSuccess===" + location.toString());
        EventBusHelper.sendEventBusMsg(EventBusHelper.LOCATION_SUCCESS);
        // An empty area code leaves the key empty, so the next fix takes the first-success branch
        // again and resends LOCATION_SUCCESS.
        SpHelper.getInstance().putString("location_codeSC", location.getAdCode());
    }

    /**
     * 保存高德地图的位置信息
     */
    public void saveLocation(AMapLocation location) {
        Lg.i(TAG, "---saveLocation===");
        EmergencyApplication.Companion.setMapLocation(location);
        // City data is stored only when the city is not empty, and coordinates only when the
        // latitude is not -1.
        if (!TextUtils.isEmpty(location.getCity())) {
            SpHelper.getInstance().setLocation(location);
        }
        if (location.getLatitude() != -1)
            SpHelper.getInstance().setLatLng(location);
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // Built on first use with the default listener, so calling startLocation alone is enough.
        if (null == locationClient) {
            initLocation(null);
        }
        locationClient.startLocation();
        Lg.i(TAG, "---startLocation===");
    }

    /**
     * 停止定位
     */
    protected void stopLocation() {
        if (null != locationClient) {
            Lg.i(TAG, "---stopLocation===");
            locationClient.stopLocation();
        }
    }

    /**
     * 定位的监听
     */
    public AMapLocationListener locationListener = location -> {
        Lg.i(TAG, "---location.result===" + location.toString());
        Lg.i(TAG, "---location.getProvider===" + location.getProvider());
        // A longitude within 1 degree of zero, such as 0.0 from a failed fix, counts as a failure.
        // A usable fix stops updates, so the default listener keeps one fix per start even though
        // the option is continuous. upDateIp runs before the reverse-geocode request, so the
        // coordinates are stored even if the lookup fails; geocoderSearch exists here because
        // initLocation built it together with the client.
        if (location.getLongitude() > 1 || location.getLongitude() < -1) {
            stopLocation();
            upDateIp(location);
            if (TextUtils.isEmpty(location.getAdCode())) {
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(location.getLatitude(), location.getLongitude()), 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng,第二个参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                geocoderSearch.getFromLocationAsyn(query);
            }
        } else {
            getLocationFails();
        }
    };

    /**
     * 定位失败，可以重写此方法 给与提示
     */
    public void getLocationFails() {

    }


    /**
     * 销毁定位
     */
    private void destroyLocation() {
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            // Nulling the fields makes a later startLocation build a fresh client.
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Lg.i(TAG, "---onRequestPermissionsResult===" + ArrayUtils.toString(permissions));
        Lg.i(TAG, "---onRequestPermissionsResult===" + ArrayUtils.toString(grantResults));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //设置EasyPermission，把权限处理交给EasyPermission
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // After any permission answer, if fine location is granted, the application is asked to
        // start locating.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Lg.i(TAG, "---hasLocationPermissions===");
            EmergencyApplication.Companion.startLoc(0);
        }
    }

    /**
     * Called in onCreate after setContentView; setViewGroup runs first, then initView, then
     * initData.
     */
    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract ViewGroup setViewGroup();

    /**
     * 高德地图逆向搜索地址信息
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Rebuilds a location from the geocode answer, taking the coordinates from the original
        // query point, so it can go through the same upDateIp path. A failed search gives no address.
        if (rCode != 1000 || result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        // A location assembled from the address answer, with the class name as its provider, so it
        // can go through the same upDateIp path as a real fix.
        AMapLocation aMapLocation = new AMapLocation(BaseActivity.class.getSimpleName());
        aMapLocation.setAdCode(result.getRegeocodeAddress().getAdCode());
        aMapLocation.setCity(result.getRegeocodeAddress().getCity());
        aMapLocation.setProvince(result.getRegeocodeAddress().getProvince());
        aMapLocation.setDistrict(result.getRegeocodeAddress().getDistrict());
        aMapLocation.setLatitude(result.getRegeocodeQuery().getPoint().getLatitude());
        aMapLocation.setLongitude(result.getRegeocodeQuery().getPoint().getLongitude());
        upDateIp(aMapLocation);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    @Override
    public Context getActContext() {
        // Lets the toast helpers and callers of the base view interface get this activity as their
        // context.
        return this;
    }
}
