/*
 * Holds the string keys stored in music_app.music_icon_key. MIGRATION_1_2 writes the same literals
 * for ids 9 to 20, so keep both in step.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase

object MusicAppIconKey {
    const val KUGOU = "kugou"
    const val KUGOU_LITE = "kugou_lite"
    const val NETEASE = "netease"
    const val KUWO = "kuwo"
    const val QQ_MUSIC = "qq_music"
    const val IMUSIC = "imusic"
    const val BODIAN = "bodian"
    const val WECHAT = "wechat"
    const val QQ = "qq"
    const val KUAIMUSIC = "kuaimusic"
    const val VIPER = "viper"
    const val XIMALAYA = "ximalaya"
}
