/*
 * Lists the read-only fields of a module: type, display settings, text, URLs, image and a non-null
 * item list; Modules implements it.
 */
package com.dordavex.power.data.network.response.modules.generic.interfaces

interface ModuleFieldImpl {

    val type: String?
    val appClass: String?
    val screenType: Int?
    val displayType: Int?
    val name: String?
    val description: String?
    val URL: String?
    val baseURL: String?
    val trackingURL: String?
    val serviceURL: String?
    val image: Any?
    val list: List<Any?>

}
