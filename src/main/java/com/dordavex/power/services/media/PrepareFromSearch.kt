package com.dordavex.power.services.media

import android.text.TextUtils

/**
 * Blank input becomes "power fm"; results under three characters skip the search.
 */
suspend fun PowerMediaService.prepareFromSearch(query: String) {

    var searchQuery = query
    try{
        // Keeps the text before the first " on "; with no match, the whole query stays.
        searchQuery = query.substringBefore(" on ")
    }catch (e: Exception){
        searchQuery = query
    }

    if(searchQuery.isEmpty()) searchQuery= "power fm"

    if(TextUtils.equals(searchQuery.trim(), "Power Turk"))
        searchQuery = "powerturk"

    if(searchQuery.length>=3){
        search(searchQuery)
    }
}
