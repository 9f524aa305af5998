// Stand-in for AMap location's AMapLocationClient (com.amap.api.location), a device that cannot
// answer here: startLocation posts one fix to the listener on the main thread, the position and
// address given in the stand-ins' settings file (/stubs.properties, keys loc.lat, loc.lon,
// loc.province, loc.city, loc.district, loc.cityCode, loc.adCode, loc.street, loc.streetNum,
// loc.aoiName, loc.address). The address parts are left empty when setNeedAddress(false).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Posts one fix, read from /stubs.properties, to the listener on the main looper for each
 * startLocation call; the library keeps locating at the option's interval unless once-location is
 * set, whereas this stub reads no option but needAddress.
 */
public class AMapLocationClient {

    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (started && listener != null) {
                listener.onLocationChanged(fix(option.isNeedAddress()));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        main.post(report);
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    static AMapLocation fix(boolean needAddress) {
        Properties p = new Properties();
        try (InputStream in = AMapLocationClient.class.getResourceAsStream("/stubs.properties")) {
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /stubs.properties", e);
        }
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(Double.parseDouble(p.getProperty("loc.lat")));
        fix.setLongitude(Double.parseDouble(p.getProperty("loc.lon")));
        fix.setTime(System.currentTimeMillis());
        if (needAddress) {
            fix.province = p.getProperty("loc.province", "");
            fix.city = p.getProperty("loc.city", "");
            fix.district = p.getProperty("loc.district", "");
            fix.cityCode = p.getProperty("loc.cityCode", "");
            fix.adCode = p.getProperty("loc.adCode", "");
            fix.street = p.getProperty("loc.street", "");
            fix.streetNum = p.getProperty("loc.streetNum", "");
            fix.aoiName = p.getProperty("loc.aoiName", "");
            fix.address = p.getProperty("loc.address", "");
        }
        return fix;
    }
}
