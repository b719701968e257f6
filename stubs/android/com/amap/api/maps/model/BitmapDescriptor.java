// Plain stand-in of the AMap map SDK's BitmapDescriptor (not the real SDK): the icon a marker or
// the my-location dot was given (a bitmap or a drawable resource id); nothing is drawn.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
