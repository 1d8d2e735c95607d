/*
 * Runs MusicFileScanner.scanMusicFiles on folders under a temporary directory filled by ffmpeg,
 * passing the folders as one comma-joined string of paths. The first test checks that two
 * same-named, extensionless WAV files in different folders each come back with their own audio.
 * The second checks that a video is skipped while an extensionless M4A file is listed.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase

import com.bravotra.viwooaudioformat.Support.ffmpeg
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class MusicFileScannerTest {
    /**
     * JUnit creates a new instance per test, so each test scans its own directory.
     */
    private val dir = Files.createTempDirectory("scan").toFile()

    private fun scan(vararg folders: String) =
        runBlocking { MusicFileScanner.scanMusicFiles(folders.joinToString(",") { File(dir, it).path }, RuntimeEnvironment.getApplication()) }

    /**
     * The target path goes last on the ffmpeg command line, after the caller's arguments.
     */
    private fun make(path: String, vararg args: String) =
        File(dir, path).also { it.parentFile!!.mkdirs(); ffmpeg(*args, it.path) }

    @Test
    fun sameNamedFilesFoundByHeaderInTwoFoldersKeepTheirOwnAudio() {
        // No extension, so -f wav chooses the container; durations of 1 s and 2 s give different
        // lengths, which tells the two files apart.
        val a = make("a/track", "-f", "lavfi", "-i", "sine=duration=1", "-f", "wav")
        val b = make("b/track", "-f", "lavfi", "-i", "sine=duration=2", "-f", "wav")

        // If both results pointed at the same audio, the set of lengths would hold one value
        // instead of two.
        assertEquals(setOf(a.length(), b.length()), scan("a", "b").map { File(it.filePath).length() }.toSet())
    }

    @Test
    fun aVideoIsNotListedButM4aAudioFoundByHeaderIs() {
        make("v/clip.mp4", "-f", "lavfi", "-i", "testsrc=duration=1:size=64x64", "-f", "lavfi", "-i", "sine=duration=1", "-shortest")
        // The ipod muxer writes an M4A-style container under a name with no extension.
        make("v/voice", "-f", "lavfi", "-i", "sine=duration=1", "-c:a", "aac", "-f", "ipod")

        assertEquals(listOf("voice"), scan("v").map { it.fileName })
    }
}
