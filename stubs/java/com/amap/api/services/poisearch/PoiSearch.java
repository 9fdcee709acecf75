// Stand-in for the AMap search SDK's PoiSearch (the map's POI search server, not obtainable): searches
// the made-up places in pois.json beside this package (loaded from the classpath) by keyword (in title
// or address; empty = all), type, city, and distance from a SearchBound centre (haversine metres;
// results then sorted nearest first), one page (1-based) at a time. The result arrives on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Scanner;

/**
 * Unlike the SDK's PoiSearch, which asks the search service over the network, this stub filters
 * the places in a classpath JSON resource in memory. searchPOIAsyn runs that filtering on the
 * calling thread and defers only the listener call, which it posts to the main looper.
 */
public class PoiSearch {
    private static JSONArray places;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword.trim();
            this.type = type == null ? "" : type.trim();
            this.city = city == null ? "" : city.trim();
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /** The stand-in always keeps to the given city: it has no results from elsewhere to fall back on. */
        public void setCityLimit(boolean cityLimit) {
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    /**
     * The Context is ignored because the resource is read through the class loader.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(search());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(result, 0);
            }
        });
    }

    private ArrayList<PoiItem> search() {
        ArrayList<PoiItem> found = new ArrayList<>();
        JSONArray all = places();
        for (int i = 0; i < all.size(); i++) {
            JSONObject o = all.getJSONObject(i);
            String title = o.getString("title");
            String address = o.getString("address");
            String city = o.getString("city");
            if (!query.keyword.isEmpty() && !title.contains(query.keyword) && !address.contains(query.keyword)
                    || !query.city.isEmpty() && !city.contains(query.city) && !query.city.contains(city)
                    || !query.type.isEmpty() && !ofType(o.getString("type"))) {
                continue;
            }
            LatLonPoint point = new LatLonPoint(o.getDoubleValue("latitude"), o.getDoubleValue("longitude"));
            if (bound == null || Math.round(distance(bound.center, point)) <= bound.radius) {
                found.add(new PoiItem("P" + i, point, title, address));
            }
        }
        if (bound != null) {
            found.sort(Comparator.comparingLong(p -> Math.round(distance(bound.center, p.getLatLonPoint()))));
        }
        int from = Math.min(found.size(), (Math.max(query.pageNum, 1) - 1) * query.pageSize);
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize)));
    }

    /** The query type may list several types separated by '|'; any of them inside the place's type matches. */
    private boolean ofType(String placeType) {
        for (String t : query.type.split("\\|")) {
            if (!t.isEmpty() && placeType.contains(t)) {
                return true;
            }
        }
        return false;
    }

    private static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static synchronized JSONArray places() {
        if (places == null) {
            try (InputStream in = PoiSearch.class.getResourceAsStream("/com/amap/api/services/pois.json");
                 Scanner s = new Scanner(in, "UTF-8")) {
                places = JSON.parseObject(s.useDelimiter("\\A").next()).getJSONArray("pois");
            } catch (java.io.IOException e) {
                throw new IllegalStateException("pois.json unreadable", e);
            }
        }
        return places;
    }
}
