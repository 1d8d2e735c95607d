/*
 * Provides the single Room database for the app, created lazily with double-checked locking on a
 * volatile field so that concurrent first calls build it only once.
 */
package com.bravotra.viwooaudioformat.Database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.bravotra.viwooaudioformat.Bean.Voice;
import com.bravotra.viwooaudioformat.Dao.VideoDao;

@Database(entities = {Voice.class}, version = 1, exportSchema = false)
public abstract class AudioDatabase extends RoomDatabase {
    private static volatile AudioDatabase instance;

    public abstract VideoDao getVideoDao();

    public static AudioDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioDatabase.class) {
                // Checked again under the lock so a thread that waited doesn't build a second
                // database; the application context keeps the database from holding the activity
                // that first asked.
                if (instance == null) {
                    // 视频搜索页在主线程查询
                    instance = Room.databaseBuilder(context.getApplicationContext(), AudioDatabase.class, "audio_database")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
