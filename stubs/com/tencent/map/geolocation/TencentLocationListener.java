// Stand-in for the Tencent location SDK (com.tencent.map.geolocation).
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    /** error is 0 when location holds a position. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
