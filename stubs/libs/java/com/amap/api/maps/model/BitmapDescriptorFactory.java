// Stand-in for AMap's BitmapDescriptorFactory (com.amap.api.maps.model): makes marker icons
// (recorded only; see BitmapDescriptor).
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(view);
    }

    public static BitmapDescriptor defaultMarker() {
        // AMap gives its default pin image, but here the source is null.
        return new BitmapDescriptor(null);
    }
}
