// Stand-in for the Baidu map SDK (no renderer/device/server here).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/** A marker image: a drawable resource id, or a bitmap drawn from a view. */
public final class BitmapDescriptor {
    final int resId;
    final Bitmap bitmap;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        this.resId = resId;
        this.bitmap = bitmap;
    }
}
