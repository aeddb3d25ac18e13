package com.util.game;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Gives every Geocoder, DeviceUtil's own among them, the test's lookup result or failure
 * (registered in robolectric.properties).
 */
@Implements(Geocoder.class)
public class GeocoderShadow {

	static List<Address> addresses = List.of();
	static IOException failure = null;

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults)
			throws IOException {
		if (failure != null) {
			throw failure;
		}
		return addresses.subList(0, Math.min(maxResults, addresses.size()));
	}
}
