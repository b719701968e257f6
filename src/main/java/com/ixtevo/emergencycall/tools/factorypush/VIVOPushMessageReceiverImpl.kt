/*
 * A push SDK receiver that only logs the registration id it is given. The id is not stored or sent
 * anywhere in this code.
 */
package com.ixtevo.emergencycall.tools.factorypush

import android.content.Context

import com.ixtevo.webrtclibrary.Lg
import com.vivo.push.sdk.OpenClientPushMessageReceiver

class VIVOPushMessageReceiverImpl : OpenClientPushMessageReceiver() {
    val TAG: String = javaClass.simpleName
    override fun onReceiveRegId(context: Context, regId: String) {
        Lg.i(TAG, "onReceiveRegId = $regId")

    }
}
