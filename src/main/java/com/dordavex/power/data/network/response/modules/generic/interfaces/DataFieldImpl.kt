/*
 * Lists the read-only fields that a list page's data exposes: identity, URLs, mapping, image,
 * items, pager and a filter flag; Data implements it.
 */
package com.dordavex.power.data.network.response.modules.generic.interfaces

import com.dordavex.power.data.network.response.base.Image
import com.dordavex.power.data.network.response.base.Pager

interface DataFieldImpl {

    val screenType: Int?
    val ID: Int?
    val name: String?
    val URL: String?
    val serviceURL: String?
    val trackingURL: String?
    val baseURL: String?
    val showFilters: Boolean
    val mapping: String?
    val image: Image?
    val list: List<Any?>?
    val pager: Pager?

}
