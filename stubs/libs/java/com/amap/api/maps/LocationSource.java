// Stand-in for AMap's LocationSource (com.amap.api.maps): the app's own source of the map's
// "my location"; AMap activates it on setMyLocationEnabled(true).
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
