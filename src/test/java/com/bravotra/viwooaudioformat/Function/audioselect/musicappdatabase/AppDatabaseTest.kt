/*
 * Builds the music_app table by hand in its version-1 schema, with one row (id 9), and sets the
 * database to version 1. It then opens it through AppDatabase after resetting the singleton, so
 * the migration runs on that file. After inserting the defaults, the table must hold 12 rows, and
 * row 9 must keep its path, with its old music_name_en value now read as music_icon_key.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase

import android.database.sqlite.SQLiteDatabase
import com.bravotra.viwooaudioformat.Support
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    @Test
    fun aVersion1DatabaseIsMigratedAndRead() {
        val app = RuntimeEnvironment.getApplication()
        app.getDatabasePath("music_app_database").parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("music_app_database"), null).apply {
            execSQL("CREATE TABLE music_app (id INTEGER NOT NULL, music_name TEXT NOT NULL, music_img INTEGER NOT NULL, music_path TEXT NOT NULL, sort INTEGER NOT NULL, music_name_en TEXT NOT NULL, create_time TEXT NOT NULL, update_time TEXT NOT NULL, PRIMARY KEY(id))")
            execSQL("INSERT INTO music_app VALUES (9, '酷狗', 0, '/sdcard/kg', 1, 'kugou', '', '')")
            // setVersion writes SQLite's user_version, which the opening code compares with its
            // own version to choose the migration.
            version = 1
            close()
        }
        // the singleton of an earlier test would skip the migration
        Support.resetDatabase()

        // The file is closed before this call, so AppDatabase opens and migrates what was written
        // above.
        val dao = AppDatabase.getDatabase(app).musicAppDao()
        val apps = runBlocking {
            // The defaults are inserted "if missing", so the assertions also show that row 9's
            // values are not overwritten.
            dao.insertDefaultsIfMissing(defaultMusicApps)
            dao.getAllMusicApps()
        }

        assertEquals(12, apps.size)
        assertEquals("kugou" to "/sdcard/kg", apps.first { it.id == 9 }.let { it.music_icon_key to it.music_path })
    }
}
