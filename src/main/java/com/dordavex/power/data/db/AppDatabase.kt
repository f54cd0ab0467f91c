/*
 * A Room database that is opened once per process by calling AppDatabase(context). It is at
 * version 2, and schema export is turned off.
 */
package com.dordavex.power.data.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.dordavex.power.data.db.dao.AlarmDao
import com.dordavex.power.data.db.dao.LikeDislikeDao
import com.dordavex.power.data.db.entity.AlarmEntity
import com.dordavex.power.data.db.entity.LikeDislikeEntity

/**
 * Abstract class for initializing Room database.
 * Gives access to the alarm and like/dislike DAOs.
 */
@Database(entities = [AlarmEntity::class, LikeDislikeEntity::class], version = 2, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun alarmDao(): AlarmDao
    abstract fun likeDislikeDao(): LikeDislikeDao

    companion object {

        /**
         * This migration changes no tables, but Room needs a registered path from version 1 so an
         * upgrade keeps existing rows and does not throw.
         */
        private val migration_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }

        @Volatile private var instance: AppDatabase? = null
        private val LOCK = Any()

        /**
         * Double-checked locking: the volatile instance is read without the lock, then checked
         * again inside it, so only one thread builds the database.
         */
        operator fun invoke(context: Context) = instance ?: synchronized(LOCK) {

            instance ?: buildDatabase(context).also {

                instance = it
            }
        }

        private fun buildDatabase(context: Context) : AppDatabase {

            return Room.databaseBuilder(
                context,
                AppDatabase::class.java,
                "powerappv3.db"
            )
            .addMigrations(migration_1_2)
            .build()
        }
    }
}
