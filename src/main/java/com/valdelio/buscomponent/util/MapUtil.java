package com.valdelio.buscomponent.util;

import android.location.Address;
import android.location.Location;

import com.valdelio.buscomponent.Enums;
import com.valdelio.buscomponent.map.ParcelableMapLineInfo;
import com.valdelio.buscomponent.map.ParcelableMapPointInfo;
import com.google.android.gms.maps.model.LatLng;

public class MapUtil {
    public static final int KILOMETERS = 0;
    public static final int STATUTE_MILES = 1;
    public static final int NAUTICAL_MILES = 2;

    /**
     * Indexed by the unit constants above: kilometers, statute miles, nautical miles. A unit
     * outside 0–2 throws ArrayIndexOutOfBoundsException.
     */
    private static final double[] EARTHS_RADIUS = { 6378.1, 3963.1676, 3443.89849 };
    /**
     * Equals 180/π, so dividing degrees by it gives radians, e.g. 90 / 57.2958 ≈ 1.5708.
     */
    private static final double DEGREES_TO_RADIANS = 57.29577951308232;

    /**
     * 경도, 위도를 이용해서 위치 설정 (LatLng)
     * @param lng
     * @param lat
     * @return
     */
    public static LatLng setPoint(double lng, double lat) {
        //LatLng(double latitude, double longitude)
        return new LatLng(lat, lng);
    }

    /**
     * 원호 구하기
     * @param lat1
     * @param lon1
     * @param lat2
     * @param lon2
     * @return
     */
    private static double calclateArc(double lat1, double lon1, double lat2, double lon2) {
        /**
         * 원호의 중심각 구하는 공식
         * Arc(Center Angle) = ACOS(
         *                      cos(lat1 / DEGREES_TO_RADIANS) * cos(lon1 / DEGREES_TO_RADIANS) * cos(lat2 / DEGREES_TO_RADIANS) * cos(lon2 / DEGREES_TO_RADIANS)
         *                      + cos(lat1 / DEGREES_TO_RADIANS) * sin(lon1 / DEGREES_TO_RADIANS) * cos(lat2 / DEGREES_TO_RADIANS) * sin(lon2 / DEGREES_TO_RADIANS)
         *                      + sin(lat1 / DEGREES_TO_RADIANS) * sin(lat2 / DEGREES_TO_RADIANS)
         * )
         */
        double r1, r2, r3, r4;
        r1 = lat1 / DEGREES_TO_RADIANS;
        r2 = lon1 / DEGREES_TO_RADIANS;
        r3 = lat2 / DEGREES_TO_RADIANS;
        r4 = lon2 / DEGREES_TO_RADIANS;
        // Spherical law of cosines: the dot product of the two points as unit vectors gives the
        // central angle in radians. Two points on the equator 1° of longitude apart give 0.017453
        // rad. Rounding can push the sum for one point and itself just above 1, so it is capped at
        // 1 (distance 0).
        return Math.acos(Math.min(1.0, Math.cos(r1)*Math.cos(r2)*Math.cos(r3)*Math.cos(r4) + Math.cos(r1)*Math.sin(r2)*Math.cos(r3)*Math.sin(r4) + Math.sin(r1)*Math.sin(r3)));
    }

    /**
     * 주어진 두 지점의 거리 구하기
     * @param a
     * @param b
     * @param unit - KILOMETERS(0), STATUTE_MILES(1), NAUTICAL_MILES(2)
     * @return
     */
    public static double calculateDistance(Address a, Address b, int unit) {
        double arc = calclateArc(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
        // Arc length is the central angle times the radius in the chosen unit, e.g. 0.017453 ×
        // 6378.1 ≈ 111.3 km.
        return arc * EARTHS_RADIUS[unit];
    }

    /**
     * 주어진 두 지점의 거리 구하기
     * @param a
     * @param b
     * @param unit - KILOMETERS(0), STATUTE_MILES(1), NAUTICAL_MILES(2)
     * @return
     */
    public static double calculateDistance(Location a, Location b, int unit) {
        double arc = calclateArc(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
        return arc * EARTHS_RADIUS[unit];
    }
    /**
     * 주어진 두 지점의 거리 구하기
     * @param lat1
     * @param lon1
     * @param lat2
     * @param lon2
     * @param unit - KILOMETERS(0), STATUTE_MILES(1), NAUTICAL_MILES(2)
     * @return
     */
    public static double calculateDistance(double lat1, double lon1, double lat2, double lon2, int unit) {
        double arc = calclateArc(lat1, lon1, lat2, lon2);
        return arc * EARTHS_RADIUS[unit];
    }

    /**
     * 주어진 두 지점의 거리 구하기
     * @param a
     * @param b
     * @param unit - KILOMETERS(0), STATUTE_MILES(1), NAUTICAL_MILES(2)
     * @return
     */
    public static double calculateDistance(LatLng a, LatLng b, int unit) {
        double arc = calclateArc(a.latitude, a.longitude, b.latitude, b.longitude);
        return arc * EARTHS_RADIUS[unit];
    }

    /**
     * marker must not be null; only its getValue() number is stored.
     */
    public static ParcelableMapPointInfo generateMapPointInfo(int identifer, String name, String direction, double lat, double lon, Enums.Markers marker) {
        ParcelableMapPointInfo mapPointInfo = new ParcelableMapPointInfo();
        mapPointInfo.id = identifer;
        mapPointInfo.name = name;
        mapPointInfo.direction = direction;
        mapPointInfo.lat = lat;
        mapPointInfo.lon = lon;
        mapPointInfo.marker = marker.getValue();
        return mapPointInfo;
    }

    public static ParcelableMapLineInfo generateMapLineInfo(double lat, double lon, int color) {
        ParcelableMapLineInfo lineInfo = new ParcelableMapLineInfo();
        lineInfo.lat = lat;
        lineInfo.lon = lon;
        lineInfo.color = color;
        return lineInfo;
    }
}
