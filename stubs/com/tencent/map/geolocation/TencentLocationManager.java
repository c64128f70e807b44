// Stand-in for the Tencent location SDK (com.tencent.map.geolocation): reports the position
// that Android's LocationManager holds.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class TencentLocationManager {

    /** Returned when the device holds no position (or may not be asked for one). */
    private static final int ERROR_NO_POSITION = 1;

    private final Context context;

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    public static TencentLocationManager getInstance(Context context) {
        return new TencentLocationManager(context.getApplicationContext());
    }

    /**
     * Returns 0 and delivers the newest last known position to the listener on the main looper,
     * or returns an error code and delivers nothing.
     */
    public int requestLocationWithScene(int scene, final TencentLocationListener listener) {
        final Location location = lastKnownLocation();
        if (location == null) {
            return ERROR_NO_POSITION;
        }
        final TencentLocation tencentLocation = new TencentLocation() {
            @Override
            public double getLatitude() {
                return location.getLatitude();
            }

            @Override
            public double getLongitude() {
                return location.getLongitude();
            }
        };
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(tencentLocation, 0, "OK");
            }
        });
        return 0;
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // no permission for this provider
            }
        }
        return best;
    }
}
