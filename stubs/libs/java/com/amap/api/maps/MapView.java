// Stand-in for AMap's MapView (com.amap.api.maps). The real map is drawn by native code that
// cannot load here, so this is a plain FrameLayout: it draws a plain background with a dot per
// marker (and a blue dot at my location), placed by a Web-Mercator projection around the camera,
// and shows the info window of one marker as its child view (see AMap). The camera is kept in
// onSaveInstanceState and restored by onCreate.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoWindow;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amapstub.zoom")) {
            map.camera = new CameraPosition(new LatLng(savedInstanceState.getDouble("amapstub.lat"),
                    savedInstanceState.getDouble("amapstub.lon")), savedInstanceState.getFloat("amapstub.zoom"), 0, 0);
        }
    }

    /**
     * Empty here, unlike AMap, where onResume and onPause resume and pause the map's rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.stopMyLocation();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble("amapstub.lat", map.camera.target.latitude);
        outState.putDouble("amapstub.lon", map.camera.target.longitude);
        outState.putFloat("amapstub.zoom", map.camera.zoom);
    }

    void setInfoWindow(View window) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = window;
        if (window != null) {
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    View defaultInfoWindow(Marker marker) {
        TextView text = new TextView(getContext());
        text.setBackgroundColor(Color.WHITE);
        text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
        return text;
    }

    /** Screen position of a point, by Web-Mercator projection around the camera target. */
    private PointF toScreen(double lat, double lon) {
        // Tilt and bearing are ignored here, so points are placed as on a flat, north-up map,
        // unlike AMap, which draws rotated and tilted cameras.
        CameraPosition camera = map.camera;
        double world = 256 * getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
        double x = (mercatorX(lon) - mercatorX(camera.target.longitude)) * world + getWidth() / 2.0;
        double y = (mercatorY(lat) - mercatorY(camera.target.latitude)) * world + getHeight() / 2.0;
        return new PointF((float) x, (float) y);
    }

    private static double mercatorX(double lon) {
        return (lon + 180) / 360;
    }

    private static double mercatorY(double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Marker marker = map.getInfoWindowMarker();
        if (infoWindow != null && marker != null && marker.getPosition() != null) {
            PointF p = toScreen(marker.getPosition().latitude, marker.getPosition().longitude);
            int w = infoWindow.getMeasuredWidth();
            int h = infoWindow.getMeasuredHeight();
            int x = Math.round(p.x - w / 2f);
            int y = Math.round(p.y - h - 8 * getResources().getDisplayMetrics().density);
            infoWindow.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        for (Marker marker : map.markers()) {
            if (marker.getPosition() != null) {
                PointF p = toScreen(marker.getPosition().latitude, marker.getPosition().longitude);
                canvas.drawCircle(p.x, p.y, 6 * density, paint);
            }
        }
        if (map.myLocation != null) {
            PointF p = toScreen(map.myLocation.getLatitude(), map.myLocation.getLongitude());
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(p.x, p.y, 7 * density, paint);
        }
    }
}
