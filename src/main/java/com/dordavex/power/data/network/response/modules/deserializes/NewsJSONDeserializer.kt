/*
 * Declares an empty class with no members, state or behavior.
 */
package com.dordavex.power.data.network.response.modules.deserializes

class NewsJSONDeserializer
