/*
 * Lists the read-only fields of one module item: identity, URLs, image, a duration and whether its
 * link is external.
 */
package com.dordavex.power.data.network.response.modules.generic.interfaces

import com.dordavex.power.data.network.response.base.Image

interface ModuleItemFieldImpl {

    val appClass: String?
    val screenType: Int?
    val ID: Int?
    val name: String?
    val URL: String?
    val baseURL: String?
    val trackingURL: String?
    val serviceURL: String?
    val duration: Int
    val image: Image?
    val isExternalLink: Boolean

}
