/*
 * A value and text pair read by Gson that is also usable as a ModuleItems. Its toString shows both
 * fields followed by ModuleItems' own toString.
 */
package com.dordavex.power.data.network.response.modules.custom.freqs

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems

data class ModuleItemsForFreqView(@SerializedName("value")
                                  val value: String? = null,
                                  @SerializedName("text")
                                  val text: String? = null) :
        ModuleItems() {
    /**
     * Appends super.toString() so that the text also includes whatever ModuleItems reports, not
     * just this class's two properties.
     */
    override fun toString(): String {
        return "ModuleItemsForFreqView(value=$value, text=$text), ${super.toString()}"
    }
}
