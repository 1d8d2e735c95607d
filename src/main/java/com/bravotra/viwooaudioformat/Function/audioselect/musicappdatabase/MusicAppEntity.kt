package com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 数据库实体类
 */
@Entity(tableName = "music_app") // 指定表名
data class MusicAppEntity(
    @PrimaryKey
    val id: Int,
    val music_name: String,
    val music_img: Int,
    val music_icon_key: String,
    val music_path: String,
    val sort: Int,
    val music_name_en: String,
    val create_time: String,
    val update_time: String
)
