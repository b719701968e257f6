/*
 * A plain stand-in of the Xiaomi push SDK's MiPushMessage (com.xiaomi.mipush.sdk), written for
 * this project: the type of the receiver's message callbacks; this stand-in delivers no messages.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
}
