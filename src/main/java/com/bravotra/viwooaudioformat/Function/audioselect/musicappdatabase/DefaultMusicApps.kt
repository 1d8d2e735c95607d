/*
 * Seeds twelve default music-source rows and maps a row back to its icon. The rows have ids 9 to
 * 20 and sort order 1 to 12, and each has a drawable id in music_img and an icon key.
 * resolveMusicAppIcon looks up the key, resolveMusicAppIconById maps an id to a drawable, and
 * resolveMusicAppIconKeyById maps an id to its key. So the seed list and the three when tables
 * describe the same twelve rows. Rows 9, 13, 16 and 19 join two directories in music_path with a
 * comma.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase

import com.bravotra.viwooaudioformat.R

/**
 * 预定义的初始化数据列表
 */
val defaultMusicApps = listOf(
    MusicAppEntity(
        id = 9,
        music_name = "酷狗音乐下载的文件",
        music_img = R.drawable.kugou_icon,
        music_icon_key = MusicAppIconKey.KUGOU,
        music_path = "/storage/emulated/0/Download/kgmusic/download,/storage/emulated/0/音乐",
        sort = 1,
        music_name_en = "kugou",
        create_time = "2024-07-25 13:54:56",
        update_time = "2026-03-06 16:25:04"
    ),
    MusicAppEntity(
        id = 10,
        music_name = "酷狗概念版下载的音乐",
        music_img = R.drawable.kg_gainian_icon,
        music_icon_key = MusicAppIconKey.KUGOU_LITE,
        music_path = "/storage/emulated/0/Download/KuGouLite/Music",
        sort = 2,
        music_name_en = "kugou concept",
        create_time = "2024-07-25 13:55:18",
        update_time = "2024-09-26 15:06:16"
    ),
    MusicAppEntity(
        id = 11,
        music_name = "网易云音乐下载的音乐",
        music_img = R.drawable.wyu_icon,
        music_icon_key = MusicAppIconKey.NETEASE,
        music_path = "/storage/emulated/0/Download/netease/cloudmusic/Music",
        sort = 3,
        music_name_en = "NetEase Cloud",
        create_time = "2024-07-25 13:55:45",
        update_time = "2024-09-26 15:06:20"
    ),
    MusicAppEntity(
        id = 12,
        music_name = "酷我音乐下载的音乐",
        music_img = R.drawable.kuwo_icon,
        music_icon_key = MusicAppIconKey.KUWO,
        music_path = "/storage/emulated/0/Download/KuwoMusic/music",
        sort = 4,
        music_name_en = "kuwo",
        create_time = "2024-07-25 13:56:05",
        update_time = "2024-09-26 15:06:24"
    ),
    MusicAppEntity(
        id = 13,
        music_name = "QQ音乐下载的音乐",
        music_img = R.drawable.qq_audio_icon,
        music_icon_key = MusicAppIconKey.QQ_MUSIC,
        music_path = "/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv,/storage/emulated/0/Music/qqmusic",
        sort = 5,
        music_name_en = "QQmusic",
        create_time = "2024-07-25 13:56:29",
        update_time = "2026-03-06 16:03:09"
    ),
    MusicAppEntity(
        id = 14,
        music_name = "i音乐下载的音乐",
        music_img = R.drawable.imusic_icon,
        music_icon_key = MusicAppIconKey.IMUSIC,
        music_path = "/storage/emulated/0/i Music",
        sort = 6,
        music_name_en = "I-MUSIC",
        create_time = "2024-07-25 13:57:25",
        update_time = "2024-09-26 15:06:33"
    ),
    MusicAppEntity(
        id = 15,
        music_name = "波点音乐下载的音乐",
        music_img = R.drawable.bodian_audio_icon,
        music_icon_key = MusicAppIconKey.BODIAN,
        music_path = "/storage/emulated/0/Android/data/cn.wenyu.bodian/files/BodianMusic/music",
        sort = 7,
        music_name_en = "point-music",
        create_time = "2024-07-25 13:57:42",
        update_time = "2024-09-26 15:06:49"
    ),
    MusicAppEntity(
        id = 16,
        music_name = "微信接收的音乐",
        music_img = R.drawable.wechat_icon,
        music_icon_key = MusicAppIconKey.WECHAT,
        music_path = "/storage/emulated/0/Download/WeiXin,/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg/Download",
        sort = 8,
        music_name_en = "WeChat",
        create_time = "2024-07-25 13:58:02",
        update_time = "2024-09-26 15:06:57"
    ),
    MusicAppEntity(
        id = 17,
        music_name = "QQ接收的音乐",
        music_img = R.drawable.iconqq,
        music_icon_key = MusicAppIconKey.QQ,
        music_path = "/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv",
        sort = 9,
        music_name_en = "QQ",
        create_time = "2024-07-25 13:58:18",
        update_time = "2024-09-26 15:07:03"
    ),
    MusicAppEntity(
        id = 18,
        music_name = "快音乐下载的音乐",
        music_img = R.drawable.kuaimusic_audio_icon,
        music_icon_key = MusicAppIconKey.KUAIMUSIC,
        music_path = "/storage/emulated/0/Download/KuaiYinV2",
        sort = 10,
        music_name_en = "ky-music",
        create_time = "2024-07-25 13:58:50",
        update_time = "2024-09-26 15:07:08"
    ),
    MusicAppEntity(
        id = 19,
        music_name = "ViperHiFi接收的音乐",
        music_img = R.drawable.viper_audio_icon,
        music_icon_key = MusicAppIconKey.VIPER,
        music_path = "/storage/emulated/0/Download/vipermusic/download,/storage/emulated/0/com.kugou.viper/files/Music",
        sort = 11,
        music_name_en = "viperHiFi",
        create_time = "2024-07-25 14:00:02",
        update_time = "2024-09-26 15:07:13"
    ),
    MusicAppEntity(
        id = 20,
        music_name = "喜马拉雅下载的音乐",
        music_img = R.drawable.ximalaya_audio_icon,
        music_icon_key = MusicAppIconKey.XIMALAYA,
        music_path = "/storage/emulated/0/Android/data/com.ximalaya.ting.android/files/download",
        sort = 12,
        music_name_en = "Him",
        create_time = "2024-07-25 14:00:50",
        update_time = "2024-09-26 15:07:20"
    )
)

/**
 * 根据自定义图标key解析真实图片资源。
 * key 为空或无法识别时，按ID回退解析。
 */
fun resolveMusicAppIcon(iconKey: String?, appId: Int): Int {
    // The stored key is matched first, and a null, empty or unknown key falls back to the row id.
    // For example, ("kuwo", 99) gives kuwo_icon, (null, 12) gives kuwo_icon, and ("", 99) gives
    // default_art. music_img is not read here. Drawable ids are generated at build time, so the
    // key is mapped to the current resource.
    return when (iconKey) {
        // Each branch must return the same drawable as the defaultMusicApps row with that key and
        // as the matching id branch in resolveMusicAppIconById.
        MusicAppIconKey.KUGOU -> R.drawable.kugou_icon
        // Row 10. A known key wins before the id is read, so this key passed with id 99 still
        // returns row 10's drawable.
        MusicAppIconKey.KUGOU_LITE -> R.drawable.kg_gainian_icon
        // Row 11. The when compares strings with equals, so a key that differs from the constant
        // only in letter case or spacing falls through to the id table.
        MusicAppIconKey.NETEASE -> R.drawable.wyu_icon
        MusicAppIconKey.KUWO -> R.drawable.kuwo_icon
        // Row 13. Its music_path includes the same receive directory as row 17, so for the icon
        // these two rows can be told apart only by key or id.
        MusicAppIconKey.QQ_MUSIC -> R.drawable.qq_audio_icon
        MusicAppIconKey.IMUSIC -> R.drawable.imusic_icon
        MusicAppIconKey.BODIAN -> R.drawable.bodian_audio_icon
        // Row 16. The icon depends only on key and id, so rows with two comma-joined directories
        // resolve the same way as single-directory rows.
        MusicAppIconKey.WECHAT -> R.drawable.wechat_icon
        // Row 17 has its own key and drawable, separate from row 13, even though the two rows
        // share a directory.
        MusicAppIconKey.QQ -> R.drawable.iconqq
        MusicAppIconKey.KUAIMUSIC -> R.drawable.kuaimusic_audio_icon
        MusicAppIconKey.VIPER -> R.drawable.viper_audio_icon
        // Row 20 is the last default. A new row, say id 21 with a new key and no branch here or in
        // the id tables, gets default_art.
        MusicAppIconKey.XIMALAYA -> R.drawable.ximalaya_audio_icon
        else -> resolveMusicAppIconById(appId)
    }
}

/**
 * Ids 9 to 20 are the defaultMusicApps rows, and any other id gets default_art. When a default app
 * is added, keep these ids in step with defaultMusicApps, MIGRATION_1_2 and
 * resolveMusicAppIconKeyById.
 */
private fun resolveMusicAppIconById(appId: Int): Int {
    // Ids are matched exactly and are not sort values. Sort 9 belongs to id 17, but passing 9 here
    // returns row 9's drawable.
    return when (appId) {
        // Id 9 is the first seed row, at list index 0. A lookup by index 0 or by sort 1 returns
        // default_art instead.
        9 -> R.drawable.kugou_icon
        10 -> R.drawable.kg_gainian_icon
        11 -> R.drawable.wyu_icon
        12 -> R.drawable.kuwo_icon
        13 -> R.drawable.qq_audio_icon
        14 -> R.drawable.imusic_icon
        15 -> R.drawable.bodian_audio_icon
        16 -> R.drawable.wechat_icon
        17 -> R.drawable.iconqq
        18 -> R.drawable.kuaimusic_audio_icon
        19 -> R.drawable.viper_audio_icon
        // Id 20 closes the range. Ids of 21 and above, 8 and below, and negative ids all reach
        // default_art.
        20 -> R.drawable.ximalaya_audio_icon
        else -> R.drawable.default_art
    }
}

/**
 * Gives the key each default row carries, matching the values written by MIGRATION_1_2. Unknown
 * ids get an empty string, which resolveMusicAppIcon treats as missing and resolves by id.
 */
fun resolveMusicAppIconKeyById(appId: Int): String {
    // As a round trip, resolveMusicAppIcon(resolveMusicAppIconKeyById(12), 12) takes the key
    // branch and returns the same drawable as resolveMusicAppIconById(12).
    return when (appId) {
        // Ids 9 to 20 here are exactly the ids of the drawable table above, so for a default row
        // the key path and the id path agree.
        9 -> MusicAppIconKey.KUGOU
        10 -> MusicAppIconKey.KUGOU_LITE
        11 -> MusicAppIconKey.NETEASE
        12 -> MusicAppIconKey.KUWO
        13 -> MusicAppIconKey.QQ_MUSIC
        14 -> MusicAppIconKey.IMUSIC
        15 -> MusicAppIconKey.BODIAN
        16 -> MusicAppIconKey.WECHAT
        17 -> MusicAppIconKey.QQ
        18 -> MusicAppIconKey.KUAIMUSIC
        19 -> MusicAppIconKey.VIPER
        // An id added to defaultMusicApps without a branch here gets the empty key, and its icon
        // then comes only from the id table.
        20 -> MusicAppIconKey.XIMALAYA
        else -> ""
    }
}
