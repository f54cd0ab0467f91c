/*
 * Gson model for an agenda list item that adds date strings, a city and a nested venue to the
 * fields inherited from ModuleItems.
 */
package com.dordavex.power.data.network.response.modules.custom.agenda

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems

data class ModuleItemsForAgendaList(
    @SerializedName("dateVisible")
    val dateVisible: String? = null,
    @SerializedName("city")
    val city: String? = null,

    @SerializedName("dateStart")
    val dateStart: String? = null,

    @SerializedName("dateEnd")
    val dateEnd: String? = null,

    @SerializedName("Venue")
    val location: Location? = null

) : ModuleItems() {

    override fun toString(): String {
        // Appends the parent's toString so inherited fields show up in logs next to these; the
        // dates stay raw strings.
        return "ModuleItemsForAgendaList(dateVisible=$dateVisible, city=$city, dateStart=$dateStart, dateEnd=$dateEnd, location=$location , ${super.toString()})"
    }


}
