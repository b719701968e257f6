// Plain stand-in of the AMap search SDK's GeocodeResult (not the real SDK): only the type of the
// listener's forward-geocode callback, which the stand-in never makes.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
