/*
 * Computes the great-circle distance between two latitude/longitude points with the haversine
 * formula on a sphere of radius 6378.137 km, and returns display text rather than a number.
 */
package com.mellabex.baby;

/**
 * 实现两点的距离计算
 */
public class CalcDistanceUtil {
    public static String calcDistance(double mylongitude, double myLatitude, double longitude, double latitude) {
        // A zero coordinate is treated as an unknown location and gives the fallback text; real
        // points on the equator or the prime meridian take this branch too.
        if (mylongitude != 0 && myLatitude != 0 && longitude != 0 && latitude != 0) {
            double EARTH_RADIUS = 6378.137;
            double radLat1 = Math.PI * myLatitude / 180;
            double radLat2 = Math.PI * latitude / 180;
            double radLong1 = Math.PI * mylongitude / 180;
            double radLong2 = Math.PI * longitude / 180;
            double a = radLat1 - radLat2;
            double b = radLong1 - radLong2;
            double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                    Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
            s = s *
                    EARTH_RADIUS;
            // Below 0.02 km (20 m) the nearby text replaces a figure. Otherwise the distance is
            // rounded to two decimals in the default locale, e.g. 1.2345 becomes "1.23km".
            if (s < 0.02) {
                return "TA就在你附近";
            }

            return String.format("%.2f", s) + "km";
        } else {
            return "TA在火星";
        }

    }
}
