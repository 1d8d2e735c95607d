/*
 * Fills APPSelectData's song list with two short files that ShadowMediaPlayer knows, then opens
 * NewListenActivity on them. It taps the first row's icon and advances the main looper, and reads
 * each row's icon resource to see which file is playing. When the first file ends, play moves on
 * to the next one.
 */
package com.bravotra.viwooaudioformat.Function

import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bravotra.viwooaudioformat.Bean.APPSelectData
import com.bravotra.viwooaudioformat.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewListenActivityTest {

    private fun icon(list: RecyclerView, row: Int) =
        shadowOf((list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<ImageView>(R.id.md_music_pic)).drawable).createdFromResId

    @Test
    fun playsEachResultInTurnAndShowsTheFolder() {
        val dir = RuntimeEnvironment.getApplication().filesDir
        val songs = APPSelectData.getInstance().formatSongList
        // The list is a singleton, so anything left from other tests is cleared and only these two
        // files are listed.
        songs.clear()
        for (name in listOf("a.mp3", "b.mp3")) {
            val f = File(dir, name).apply { writeText("x") }
            // Each file is registered as 1000 ms long and ready at once, so playback can start and
            // reach its end within looper time.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.path), ShadowMediaPlayer.MediaInfo(1000, 0))
            songs.add(FormatBean(name, f.path, 1000))
        }
        val page = Robolectric.buildActivity(NewListenActivity::class.java,
            Intent().putExtra("function_name", "format_change").putExtra("audio_format", ".mp3")).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.nl_rv_list)
        // The page shows the folder of the result files as "file saved to:" followed by the path.
        assertEquals("文件已保存至：" + dir.path, page.findViewById<android.widget.TextView>(R.id.tv_save_address).text.toString())

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.md_music_pic).performClick()
        // 500 ms into the first file, its row shows the pause icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(android.R.drawable.ic_media_pause, icon(list, 0))
        // when the first ends, the second plays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        // At 1500 ms the first file's 1000 ms have run out, so its row shows play again and the
        // second row shows pause.
        assertEquals(android.R.drawable.ic_media_play, icon(list, 0))
        assertEquals(android.R.drawable.ic_media_pause, icon(list, 1))
    }
}
