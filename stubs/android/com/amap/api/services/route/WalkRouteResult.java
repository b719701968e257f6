// Plain stand-in of the AMap search SDK's WalkRouteResult (not the real SDK): only the type of a
// RouteSearch listener callback, which the stand-in never makes.
package com.amap.api.services.route;

public class WalkRouteResult {
}
