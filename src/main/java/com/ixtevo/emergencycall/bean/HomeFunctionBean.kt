/*
 * Holds server hosts, a URL and a list of Service entries.
 */
package com.ixtevo.emergencycall.bean

data class HomeFunctionBean(
    val imServerHost: String,
    val imServerUser: String,
    val pushServer: String,
    val services: List<Service>,
    val url: String
)
