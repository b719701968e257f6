// Plain stand-in of the AMap search SDK's Tip (not the real SDK): an input tip; the stand-in's
// Inputtips gives none.
package com.amap.api.services.help;

public class Tip {
}
