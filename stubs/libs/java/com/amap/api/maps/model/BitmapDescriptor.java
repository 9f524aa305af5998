// Stand-in for AMap's BitmapDescriptor (com.amap.api.maps.model): a marker icon. The stand-in map
// draws every marker as a dot, so the icon's source is only recorded.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    final Object source;

    BitmapDescriptor(Object source) {
        this.source = source;
    }
}
