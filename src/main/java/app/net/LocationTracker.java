package app.net;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Follows the device's location while the scan page is shown, for the reports: the last fix, its address lines and
 * its country. Without a location permission it follows nothing.
 */
public final class LocationTracker implements LocationListener {
    public static WeakReference<LocationTracker> instanceRef;

    public Context context;
    public Location lastLocation;
    /** Latitude, longitude, accuracy, speed, bearing and time of the last fix. */
    public final String locationFormat = "%.6f, %.6f (accuracy %.1f m, speed %.1f m/s, bearing %.1f) at %s\n";
    public String countryDetector;
    public List<String> pendingItems;

    public LocationTracker(Context context) {
        this.context = context;
    }

    /** Starts following the location (true) or stops (false). */
    public void refresh(boolean active) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (!active) {
            manager.removeUpdates(this);
            return;
        }
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (lastLocation == null || last.getTime() > lastLocation.getTime())) {
                onLocationChanged(last);
            }
            manager.requestLocationUpdates(provider, 60000L, 10f, this, Looper.getMainLooper());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        try {
            List<Address> found = new Geocoder(context, Locale.US).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address address = found.get(0);
                List<String> lines = new ArrayList<>();
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    lines.add(address.getAddressLine(i));
                }
                pendingItems = lines;
                countryDetector = address.getCountryCode();
            }
        } catch (IOException ignored) {
        }
    }
}
