// Plain stand-in of WebRTC's org.webrtc.DataChannel (not the real library): only the type of the
// PeerConnection.Observer callback, which the stand-in never makes.
package org.webrtc;

public class DataChannel {
}
