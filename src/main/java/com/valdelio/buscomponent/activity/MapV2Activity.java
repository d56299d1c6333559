/*
 * Shows points and a line passed in the intent on a Google map. After getMapAsync delivers the
 * map, the callback stores it, registers onMapLoaded, then draws the polyline and the markers.
 * drawMarker records the bounds of all markers and the first marker; onMapLoaded then centres on
 * that marker, opens its info window and animates to the bounds. Any exception thrown during setup
 * in onCreate closes the activity.
 */
package com.valdelio.buscomponent.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.valdelio.buscomponent.Enums;
import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.map.ParcelableMapLineInfo;
import com.valdelio.buscomponent.map.ParcelableMapPointInfo;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class MapV2Activity extends FragmentActivity implements GoogleMap.OnMapLoadedCallback {

    /**
     * Callers put ArrayList extras of the parcelable types under these keys.
     */
    public static final String PARAM_NAME_POINT_DATA = "point_data";
    public static final String PARAM_NAME_LINE_DATA = "line_data";

    /**
     * Null when the matching extra is absent; the draw methods then skip that list.
     */
    protected List<ParcelableMapPointInfo> mInputMarkerInfo = null;
    protected List<ParcelableMapLineInfo> mInputLineInfo = null;

    protected GoogleMap mGoogleMap;

    /**
     * Null until at least one marker is drawn; moveToBound moves the camera only when it is set.
     */
    private LatLngBounds mBound = null;
    private Marker mMarker = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_mapv2);

        try {
            Intent intent = getIntent();
            mInputMarkerInfo = intent.getParcelableArrayListExtra(PARAM_NAME_POINT_DATA);
            mInputLineInfo = intent.getParcelableArrayListExtra(PARAM_NAME_LINE_DATA);

            final MapV2Activity activity = this;
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
            // The callback runs later, outside this try block, so its exceptions do not reach the
            // finish call below.
            mapFragment.getMapAsync(googleMap -> {
                // Got a reference to the map. Now can add markers and so on...
                mGoogleMap = googleMap;
                // The bounds move waits for onMapLoaded because newLatLngBounds with padding needs
                // the map view laid out.
                mGoogleMap.setOnMapLoadedCallback(activity);

                drawLine();
                drawMarker();
            });

        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onMapLoaded() {
        moveToBound();
    }

    protected void moveToBound() {
        if (mBound != null) {
            if (mMarker != null) {
                // Centres on the first marker and opens its info window, then animates to all
                // markers with 50 pixels of padding.
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(mMarker.getPosition()));
                mMarker.showInfoWindow();
            }

            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(mBound, 50);
            mGoogleMap.animateCamera(cu);
        }
    }

    protected void drawMarker() {
        if (mInputMarkerInfo == null) return;

        List<Marker> markersBound = new ArrayList<>();

        for (ParcelableMapPointInfo pointInfo : mInputMarkerInfo) {
            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(pointInfo.lat, pointInfo.lon));
            options.title(pointInfo.name);
            options.snippet(pointInfo.direction);
            options.icon(BitmapDescriptorFactory.defaultMarker(getMarkerColor(pointInfo.marker)));
            Marker m = mGoogleMap.addMarker(options);
            markersBound.add(m);
        }

        // An empty list leaves mBound null, so the camera is not moved.
        if (markersBound.size() == 0) return;

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : markersBound) {
            builder.include(marker.getPosition());
        }
        mBound = builder.build();

        // The first point in the intent list gets the info window.
        mMarker = markersBound.get(0);
    }

    /**
     * Maps each Enums.Markers value to a marker hue; any other value gets blue, the same as
     * NORMAL.
     */
    protected float getMarkerColor(int marker) {
        if (marker == Enums.Markers.NORMAL.getValue()) {
            return BitmapDescriptorFactory.HUE_BLUE;
        } else if (marker == Enums.Markers.START.getValue()) {
            return BitmapDescriptorFactory.HUE_GREEN;
        } else if (marker == Enums.Markers.TRANS.getValue()) {
            return BitmapDescriptorFactory.HUE_RED;
        } else if (marker == Enums.Markers.END.getValue()) {
            return BitmapDescriptorFactory.HUE_AZURE;
        } else if (marker == Enums.Markers.MYBI.getValue()) {
            return BitmapDescriptorFactory.HUE_VIOLET;
        } else if (marker == Enums.Markers.BUS.getValue()) {
            return BitmapDescriptorFactory.HUE_CYAN;
        } else {
            return BitmapDescriptorFactory.HUE_BLUE;
        }
    }

    protected void drawLine() {
        if (mInputLineInfo == null) return;

        PolylineOptions options = new PolylineOptions();
        options.color(Color.BLUE);
        // Draws one blue polyline through all points in list order; an empty list adds a polyline
        // with no points.
        for (ParcelableMapLineInfo lineInfo : mInputLineInfo) {
            options.add(new LatLng(lineInfo.lat, lineInfo.lon));
        }

        mGoogleMap.addPolyline(options);
    }
}
