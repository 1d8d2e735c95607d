/*
 * Declares Room operations on music_app, mostly in pairs: a suspend form and a blocking Sync form
 * with the same SQL or conflict rule. REPLACE inserts overwrite a row with a matching id. IGNORE
 * inserts only add ids not yet present, so seeding defaults with them keeps values already stored.
 * Reads return rows ordered by sort, ascending.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * 数据访问对象
 */
@Dao
interface MusicAppDao {

    /**
     * 插入多条数据（如果id冲突则覆盖）
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(musicApps: List<MusicAppEntity>)

    /**
     * This is the blocking twin of insertAll. The builder does not allow main-thread queries, so
     * Room rejects this call on the main thread.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllSync(musicApps: List<MusicAppEntity>)

    /**
     * 仅补齐缺失的默认项，不覆盖已存在项的人工修改值
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertDefaultsIfMissing(musicApps: List<MusicAppEntity>)

    /**
     * This is the blocking twin of insertDefaultsIfMissing. Rows whose ids already exist stay
     * untouched.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertDefaultsIfMissingSync(musicApps: List<MusicAppEntity>)

    /**
     * 获取所有数据，按sort字段升序排列
     */
    @Query("SELECT * FROM music_app ORDER BY sort ASC")
    suspend fun getAllMusicApps(): List<MusicAppEntity>

    /**
     * An empty table yields an empty list, not null.
     */
    @Query("SELECT * FROM music_app ORDER BY sort ASC")
    fun getAllMusicAppsSync(): List<MusicAppEntity>


    /**
     * 删除所有数据 (谨慎使用)
     */
    @Query("DELETE FROM music_app")
    suspend fun deleteAll()

    /**
     * After this call, the IGNORE inserts add every default row again.
     */
    @Query("DELETE FROM music_app")
    fun deleteAllSync()


    /**
     * 根据ID更新音乐应用的路径
     * @param path 新的路径值
     * @param id 要更新的音乐应用的ID
     * 使用 @Query 注解配合 SQL 的 UPDATE 语句来只更新特定列。
     */
    @Query("UPDATE music_app SET music_path = :path WHERE id = :id")
    fun updatePathById(path: String, id: Int)
}
