/*
 * Provides one shared Room database over the music_app table. It is built lazily on the first
 * getDatabase call and reused afterwards. The schema is at version 2. A file created at version 1
 * is upgraded by MIGRATION_1_2, which adds music_icon_key and fills it for the built-in rows with
 * ids 9 to 20. Callers reach the table through musicAppDao on the returned instance.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room 数据库主类
 */
@Database(entities = [MusicAppEntity::class], version = 2, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun musicAppDao(): MusicAppDao

    companion object {
        /**
         * Volatile makes an instance stored by one thread visible to threads that read it outside
         * the lock.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * 从版本 1 迁移到版本 2
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            // The DEFAULT is required because the column is NOT NULL and existing rows need a
            // value. Rows whose id is not in 9 to 20 keep the empty key. The literals match the
            // constants in MusicAppIconKey.
            override fun migrate(database: SupportSQLiteDatabase) {
                // 1. 添加新字段 music_icon_key
                database.execSQL("ALTER TABLE music_app ADD COLUMN music_icon_key TEXT NOT NULL DEFAULT ''")

                // 2. 为已存在的内置数据补充 music_icon_key 的值
                database.execSQL("UPDATE music_app SET music_icon_key = 'kugou' WHERE id = 9")
                database.execSQL("UPDATE music_app SET music_icon_key = 'kugou_lite' WHERE id = 10")
                database.execSQL("UPDATE music_app SET music_icon_key = 'netease' WHERE id = 11")
                database.execSQL("UPDATE music_app SET music_icon_key = 'kuwo' WHERE id = 12")
                database.execSQL("UPDATE music_app SET music_icon_key = 'qq_music' WHERE id = 13")
                database.execSQL("UPDATE music_app SET music_icon_key = 'imusic' WHERE id = 14")
                database.execSQL("UPDATE music_app SET music_icon_key = 'bodian' WHERE id = 15")
                database.execSQL("UPDATE music_app SET music_icon_key = 'wechat' WHERE id = 16")
                database.execSQL("UPDATE music_app SET music_icon_key = 'qq' WHERE id = 17")
                database.execSQL("UPDATE music_app SET music_icon_key = 'kuaimusic' WHERE id = 18")
                database.execSQL("UPDATE music_app SET music_icon_key = 'viper' WHERE id = 19")
                database.execSQL("UPDATE music_app SET music_icon_key = 'ximalaya' WHERE id = 20")
            }
        }

        /**
         * 获取数据库单例实例
         */
        fun getDatabase(context: Context): AppDatabase {
            // The first check skips the lock once the instance exists. The second check inside the
            // lock stops two threads that both saw null from each building a database.
            return INSTANCE ?: synchronized(this) {
                // The application context is used so that the singleton never holds on to a
                // shorter-lived context such as an Activity.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "music_app_database"
                )
                    // 将迁移挂载到数据库构建器上
                    .addMigrations(MIGRATION_1_2)
                    .build().also { INSTANCE = it }
            }
        }
    }
}
