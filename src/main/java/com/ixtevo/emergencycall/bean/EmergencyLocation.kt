package com.ixtevo.emergencycall.bean

/**
 * A stored location: coordinates as text and the place names. Only areacode is never null.
 */
data class EmergencyLocation(
    var lat: String? = null,
    var lng: String? = null,
    var address: String? = null,
    var province: String? = null,
    var city: String? = null,
    var area: String? = null,
    var street: String? = null,
    var areacode: String = "",
)
