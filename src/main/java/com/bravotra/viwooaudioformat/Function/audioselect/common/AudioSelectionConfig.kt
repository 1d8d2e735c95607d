/*
 * Every text is derived from status, and any status other than 6 or 7 gets the conversion texts.
 * For example, status 6 gives the progress title 正在提取人声 and the button 开始提取. needsCleanOnBack and
 * isBatchExport both simply return isSupported.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.common

/**
 * 选择页按 status 区分的文案和开关：3 格式转换，6 提取人声，7 提取背景音乐。
 */
object AudioSelectionConfig {

    fun isSupported(status: Int): Boolean = status == 3 || status == 6 || status == 7

    /** 底部栏的功能名 */
    fun title(status: Int): String = when (status) {
        6 -> "提取人声"
        7 -> "提取背景音乐"
        else -> "音频格式转换"
    }

    /** 试听页的 function_name */
    fun functionName(status: Int): String = when (status) {
        6 -> "extract_vocal"
        7 -> "extract_acc"
        else -> "format_change"
    }

    /** 提示语里的动作词，如“全部转换成功” */
    fun actionWord(status: Int): String = if (status == 3) "转换" else "提取"

    fun needsCleanOnBack(status: Int): Boolean = isSupported(status)

    /**
     * The status is not read, so every status gets the same title.
     */
    fun settingsTitle(status: Int): String = "输出设置"

    fun settingsNextText(status: Int): String = "开始" + actionWord(status)

    fun batchProgressTitle(status: Int): String = "正在" + title(status)

    /** 会打开进度弹窗的功能都要注册进度回调 */
    fun isBatchExport(status: Int): Boolean = isSupported(status)

    /**
     * Status 3 gives 有文件转换失败，已跳过, and every other status uses 提取 in its place.
     */
    fun batchErrorHint(status: Int): String = "有文件" + actionWord(status) + "失败，已跳过"
}
