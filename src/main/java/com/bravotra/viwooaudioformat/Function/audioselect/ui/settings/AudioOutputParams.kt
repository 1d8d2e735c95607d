/*
 * Carries the five chosen export settings, each kept as display text.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.ui.settings

data class AudioOutputParams(
    val format: String,
    val bitrate: String,
    val sampleRate: String,
    val channel: String,
    val volume: String
)
