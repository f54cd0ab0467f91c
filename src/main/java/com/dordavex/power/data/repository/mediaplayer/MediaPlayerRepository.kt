/*
 * Serves the media player from two sources: dynamic data fetched from PowerApi through the
 * inherited request helper, and like or dislike status kept in the local AppDatabase through its
 * like/dislike DAO.
 */
package com.dordavex.power.data.repository.mediaplayer

import com.dordavex.power.data.db.AppDatabase
import com.dordavex.power.data.db.entity.LikeDislikeEntity
import com.dordavex.power.data.network.ApiRequest
import com.dordavex.power.data.network.PowerApi

class MediaPlayerRepository(
    private val api: PowerApi,
    private val db: AppDatabase
) : ApiRequest() {

    suspend fun getDynamicDataServiceFromUrl(requestUrl: String, params: HashMap<String, String>): Any {
        return request {
            api.getDynamicDataServiceFromUrl(requestUrl, params)
        }
    }

    /**
     * Not a suspend function, so the insert runs on whichever thread calls it.
     */
    fun addLikeStatusToDB(likeStatus: Int, itemID: Int, itemType: Int, ownerID: Int) {
        db.likeDislikeDao().insertLikeStatus(
            LikeDislikeEntity(
                likeStatus = likeStatus,
                itemID = itemID,
                itemType = itemType,
                ownerID = ownerID
            )
        )
    }

    /**
     * The nullable result is null when no status is stored for the item.
     */
    suspend fun getLikeStatusByItemID(itemID: Int): LikeDislikeEntity? = db.likeDislikeDao().getLikeStatusByItemID(itemID)
}
