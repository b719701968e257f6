/*
 * A plain stand-in of the vivo push SDK's IPushActionListener (com.vivo.push), written for this
 * project.
 */
package com.vivo.push;

public interface IPushActionListener {
    /** state 0 is success */
    void onStateChanged(int state);
}
