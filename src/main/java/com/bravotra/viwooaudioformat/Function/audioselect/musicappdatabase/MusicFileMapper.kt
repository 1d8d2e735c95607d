/*
 * Turns a scanned file into the SongBean the rest of the app uses. It rebuilds the display name
 * from the name and extension and formats lastModified as a yyyy-MM-dd date.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase

import com.bravotra.viwooaudioformat.Bean.SongBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun MusicFileScanner.MusicFileInfo.toSongBean(): SongBean {
    val dateString = lastModified.toAudioDateString()
    // The extension is lowercased and appended, so "song" with "MP3" becomes "song.mp3". An empty
    // extension leaves the name unchanged.
    val normalizedFileName = if (extension.lowercase().isNotEmpty()) {
        "$fileName.${extension.lowercase()}"
    } else {
        fileName
    }
    return SongBean(
        normalizedFileName,
        filePath,
        duration.toInt(),
        dateString,
        lastModified
    )
}

fun Long.toAudioDateString(): String {
    // Takes epoch milliseconds and formats them in the default time zone.
    val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    // Each call builds its own SimpleDateFormat, so concurrent mapping shares no formatter. For
    // example, 0 gives 1970-01-01 in a zone at or east of UTC.
    return formatter.format(Date(this))
}
