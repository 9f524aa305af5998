// Stand-in for AMap's AMap (com.amap.api.maps), the controller of a stand-in MapView. It keeps the
// markers (getMapScreenMarkers() returns them all), the camera and the app's listeners; the
// MapView draws a dot per marker and shows a marker's info window (the InfoWindowAdapter's view,
// else title and snippet) as its child view, whose click calls the OnInfoWindowClickListener.
// No touch reaches a marker here: tests click one with clickMarker(marker), which calls the
// OnMarkerClickListener and, unless it returns true, shows the marker's info window, as a tap
// does. My location: setMyLocationEnabled(true) activates the LocationSource, or without one asks
// the stand-in AMapLocationClient for one fix; the first fix centres the camera, and
// getMyLocation() returns the last.
package com.amap.api.maps;

import android.location.Location;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private Marker infoWindowMarker;
    private LocationSource locationSource;
    private AMapLocationClient ownLocationClient;
    private boolean myLocationEnabled;
    Location myLocation;

    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    boolean first = myLocation == null;
                    myLocation = location;
                    if (first && location != null) {
                        moveCamera(CameraUpdateFactory.newLatLng(
                                new LatLng(location.getLatitude(), location.getLongitude())));
                    }
                    view.invalidate();
                }
            };

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /**
     * Stand-in only, for tests: clicks a marker as a tap would. Calls the OnMarkerClickListener
     * and, unless it returns true, shows the marker's info window. Returns the listener's answer.
     */
    public boolean clickMarker(Marker marker) {
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed) {
            marker.showInfoWindow();
        }
        return consumed;
    }

    public void clear() {
        showInfoWindowOf(null);
        markers.clear();
        view.invalidate();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        view.requestLayout();
        view.invalidate();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled) {
            stopMyLocation();
        }
        this.locationSource = source;
        if (myLocationEnabled) {
            startMyLocation();
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (enabled) {
            startMyLocation();
        } else {
            stopMyLocation();
        }
    }

    public Location getMyLocation() {
        return myLocation;
    }

    /** Stand-in internals, used by Marker. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** Stand-in internals, used by Marker: shows the marker's info window, or none for null. */
    public void showInfoWindowOf(final Marker marker) {
        infoWindowMarker = marker;
        View window = null;
        if (marker != null) {
            if (infoWindowAdapter != null) {
                window = infoWindowAdapter.getInfoWindow(marker);
                if (window == null) {
                    window = infoWindowAdapter.getInfoContents(marker);
                }
            }
            if (window == null) {
                window = view.defaultInfoWindow(marker);
            }
            window.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (infoWindowClickListener != null) {
                        infoWindowClickListener.onInfoWindowClick(marker);
                    }
                }
            });
        }
        view.setInfoWindow(window);
    }

    /** Stand-in internals, used by Marker. */
    public void removeMarker(Marker marker) {
        if (infoWindowMarker == marker) {
            showInfoWindowOf(null);
        }
        markers.remove(marker);
        view.invalidate();
    }

    /** Stand-in internals, used by Marker. */
    public void markerChanged(Marker marker) {
        view.requestLayout();
        view.invalidate();
    }

    List<Marker> markers() {
        return markers;
    }

    private void startMyLocation() {
        if (locationSource != null) {
            locationSource.activate(myLocationListener);
            return;
        }
        ownLocationClient = new AMapLocationClient(view.getContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        ownLocationClient.setLocationOption(option);
        ownLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                myLocationListener.onLocationChanged(location);
            }
        });
        ownLocationClient.startLocation();
    }

    void stopMyLocation() {
        if (locationSource != null) {
            locationSource.deactivate();
        }
        if (ownLocationClient != null) {
            ownLocationClient.onDestroy();
            ownLocationClient = null;
        }
    }
}
