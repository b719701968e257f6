/*
 * Looks up one named value in a WebRTC stats report by scanning in order; the first match wins and
 * a missing name gives "".
 */
package com.ixtevo.webrtclibrary;

import org.webrtc.StatsReport;

public class AppRTCUtils {

    /**
     * 取统计报告中名为 name 的值，没有时返回 ""
     */
    public static String getStateReportValue(StatsReport.Value[] values, String name) {
        for (StatsReport.Value value : values) {
            if (value.name.equals(name)) {
                return value.value;
            }
        }
        return "";
    }
}
