/*
 * Gives Room access to the video table, with a search by name pattern, a bulk insert that replaces
 * rows with the same path, and a delete of every row.
 */
package com.bravotra.viwooaudioformat.Dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.bravotra.viwooaudioformat.Bean.Voice;

import java.util.List;

@Dao
public interface VideoDao {
    /** 按名字查找，name 传 "%关键词%" */
    @Query("SELECT * FROM video WHERE name LIKE :name")
    List<Voice> findVideo(String name);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertVideos(List<Voice> videos);

    @Query("DELETE FROM video")
    void deleteAll();
}
