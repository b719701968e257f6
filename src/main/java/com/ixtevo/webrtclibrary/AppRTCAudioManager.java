/*
 * Switches call audio between speaker and earpiece through the system AudioManager. start saves
 * the current mode, speaker and mute state, enters communication mode and picks a device; stop
 * restores the saved state. Between the two, setDefaultAudioDevice and selectAudioDevice store a
 * choice and call updateAudioDeviceState. That method prefers the user's pick over the default,
 * falls back to the speaker, and reports each change to the listener passed to start. Outside
 * start and stop, choices are stored but not applied.
 */
package com.ixtevo.webrtclibrary;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 通话声音输出管理：扬声器 / 听筒
 */
public class AppRTCAudioManager {
    private static final String TAG = "AppRTCAudioManager";

    public enum AudioDevice {SPEAKER_PHONE, EARPIECE, NONE}

    /**
     * 选中的设备或可用设备变化时回调
     */
    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final Context mContext;
    private final AudioManager mAudioManager;
    private AudioManagerEvents mAudioManagerEvents;
    /**
     * Guards against a second start overwriting the saved state, and makes stop without a prior
     * start a no-op.
     */
    private boolean isRunning = false;
    //start 之前的系统状态，stop 时恢复
    private int mSavedAudioMode = AudioManager.MODE_INVALID;
    private boolean mSavedIsSpeakerPhoneOn = false;
    private boolean mSavedIsMicrophoneMute = false;
    //视频通话默认扬声器
    private AudioDevice mDefaultAudioDevice = AudioDevice.SPEAKER_PHONE;
    private AudioDevice mSelectedAudioDevice = AudioDevice.NONE;
    //用户选择的设备，NONE 表示使用默认设备
    private AudioDevice mUserSelectedAudioDevice = AudioDevice.NONE;
    /**
     * Stays empty until the first update after start, so selectAudioDevice before start always
     * rejects the device.
     */
    private Set<AudioDevice> mAudioDevices = new HashSet<>();

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    private AppRTCAudioManager(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void start(AudioManagerEvents audioManagerEvents) {
        if (isRunning) {
            Lg.e(TAG, "---start===already running");
            return;
        }
        mAudioManagerEvents = audioManagerEvents;
        isRunning = true;
        // Saved before any change, so stop can put the system back as it was.
        mSavedAudioMode = mAudioManager.getMode();
        mSavedIsSpeakerPhoneOn = mAudioManager.isSpeakerphoneOn();
        mSavedIsMicrophoneMute = mAudioManager.isMicrophoneMute();
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        mAudioManager.setMicrophoneMute(false);
        // Each start drops the previous call's user choice and begins on the default device.
        mUserSelectedAudioDevice = AudioDevice.NONE;
        mSelectedAudioDevice = AudioDevice.NONE;
        updateAudioDeviceState();
    }

    public void stop() {
        if (!isRunning) {
            return;
        }
        isRunning = false;
        mAudioManager.setSpeakerphoneOn(mSavedIsSpeakerPhoneOn);
        mAudioManager.setMicrophoneMute(mSavedIsMicrophoneMute);
        mAudioManager.setMode(mSavedAudioMode);
        mAudioManagerEvents = null;
    }

    /**
     * 没有听筒的设备以扬声器为默认设备
     */
    public void setDefaultAudioDevice(AudioDevice defaultDevice) {
        // Earpiece presence is judged by the telephony feature. A device without it asking for
        // EARPIECE gets SPEAKER_PHONE instead.
        if (defaultDevice == AudioDevice.EARPIECE && !hasEarpiece()) {
            mDefaultAudioDevice = AudioDevice.SPEAKER_PHONE;
        } else {
            mDefaultAudioDevice = defaultDevice;
        }
        // Before start this only stores the default, which the next start then applies.
        updateAudioDeviceState();
    }

    /**
     * 选择不可用的设备时不做改变
     */
    public void selectAudioDevice(AudioDevice device) {
        if (!mAudioDevices.contains(device)) {
            Lg.e(TAG, "---selectAudioDevice===" + device + " is not available");
            return;
        }
        mUserSelectedAudioDevice = device;
        updateAudioDeviceState();
    }

    private boolean hasEarpiece() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    private void updateAudioDeviceState() {
        if (!isRunning) {
            return;
        }
        // The available set is rebuilt on each call: the speaker always, plus the earpiece when
        // telephony is present.
        Set<AudioDevice> audioDevices = new HashSet<>();
        audioDevices.add(AudioDevice.SPEAKER_PHONE);
        if (hasEarpiece()) {
            audioDevices.add(AudioDevice.EARPIECE);
        }
        // Right after start the previous set is empty, so this is true and the listener always
        // hears the first selection.
        boolean audioDeviceSetUpdated = !mAudioDevices.equals(audioDevices);
        mAudioDevices = audioDevices;

        // E.g. user NONE with default SPEAKER_PHONE gives SPEAKER_PHONE, and user EARPIECE gives
        // EARPIECE whatever the default.
        AudioDevice newAudioDevice = mUserSelectedAudioDevice != AudioDevice.NONE ? mUserSelectedAudioDevice : mDefaultAudioDevice;
        if (!mAudioDevices.contains(newAudioDevice)) {
            newAudioDevice = AudioDevice.SPEAKER_PHONE;
        }
        // The system is only touched on a change. Picking EARPIECE turns the speakerphone off.
        if (newAudioDevice != mSelectedAudioDevice || audioDeviceSetUpdated) {
            mSelectedAudioDevice = newAudioDevice;
            mAudioManager.setSpeakerphoneOn(newAudioDevice == AudioDevice.SPEAKER_PHONE);
            Lg.i(TAG, "---updateAudioDeviceState===" + mSelectedAudioDevice + "===" + mAudioDevices);
            if (mAudioManagerEvents != null) {
                // The listener gets a read-only view, so it cannot alter the manager's set.
                mAudioManagerEvents.onAudioDeviceChanged(mSelectedAudioDevice, Collections.unmodifiableSet(mAudioDevices));
            }
        }
    }
}
