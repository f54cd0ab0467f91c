package com.dordavex.power.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dordavex.power.data.db.entity.LikeDislikeEntity

@Dao
interface LikeDislikeDao {

	@Query("SELECT * FROM tbl_like_dislike WHERE  itemID = :itemID")
	suspend fun getLikeStatusByItemID(itemID: Int): LikeDislikeEntity?

	/**
	 * Room assigns a fresh id to an entity whose ID is 0, so REPLACE never matches an existing row
	 * by itemID.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insertLikeStatus(alarm: LikeDislikeEntity)

}
