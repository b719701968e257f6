// Plain stand-in of WebRTC's org.webrtc.VideoFrame (not the real library): the type a VideoSink
// takes; the stand-in makes no frames.
package org.webrtc;

public class VideoFrame {
}
