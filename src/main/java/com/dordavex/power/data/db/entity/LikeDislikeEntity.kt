/*
 * Stores one like or dislike row; ID is a body property, so data-class equals, hashCode and copy
 * ignore it.
 */
package com.dordavex.power.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tbl_like_dislike")
data class LikeDislikeEntity(
    val likeStatus: Int,
    val itemID: Int,
    val itemType: Int,
    val ownerID: Int
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var ID: Int = 0
}
