package com.dordavex.power.data.network.response.base

/**
 * The envelope of every API reply: {"meta": {...}, "data": ...}.
 */
abstract class BaseResponse {
    abstract val meta: Meta?
    abstract val data: Any?
}
