// Plain stand-in of WebRTC's org.webrtc.audio.JavaAudioDeviceModule (not the real library, which
// records and plays through the device's audio): a plain object that keeps its sample rate.
package org.webrtc.audio;

import android.content.Context;

public class JavaAudioDeviceModule implements AudioDeviceModule {

    public static class Builder {
        private int sampleRate = 48000;

        private Builder(Context context) {
        }

        public Builder setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public AudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule(sampleRate);
        }
    }

    private final int sampleRate;

    private JavaAudioDeviceModule(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    @Override
    public void release() {
    }
}
