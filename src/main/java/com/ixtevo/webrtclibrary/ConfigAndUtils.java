/*
 * Holds the ICE state name that connection-change text is compared with. It also turns the
 * signalling message's ICE server list into WebRTC IceServer objects, one per entry, in the same
 * order.
 */
package com.ixtevo.webrtclibrary;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.PeerConnection;

public class ConfigAndUtils {

    /**
     * 与 "onIceConnectionChange:" 后的 PeerConnection.IceConnectionState 比较
     */
    public static final String FAILED = "FAILED";

    /**
     * 把信令中的 ice 服务器转为 PeerConnection 的 ice 服务器
     */
    public static List<PeerConnection.IceServer> getIceServer(List<KurentoSignallingBean.IceServersBean> iceServersBeanList) {
        List<PeerConnection.IceServer> iceServers = new ArrayList<>();
        // A null list throws NullPointerException, and an empty list gives no servers.
        for (KurentoSignallingBean.IceServersBean bean : iceServersBeanList) {
            iceServers.add(PeerConnection.IceServer
                    .builder(bean.getUrls())
                    .setUsername(bean.getUsername())
                    .setPassword(bean.getCredential())
                    .createIceServer());
        }
        return iceServers;
    }
}
