/*
 * Drives NewAudioSelectActivity opened with status 3 on Robolectric, with the media library served
 * by Support.MediaStoreStub from MEDIA. Each test starts with no selection and an empty
 * AppAudioPath.AllFile. The helper convert selects all media-library files, sets the output to 128
 * kbps, 22050 Hz, mono and volume 50, and starts the recorded FormatChangeService by hand. It then
 * waits for the closing toast and runs an optional callback in between, which is where tests
 * capture the progress dialog or cancel. Other tests cover tab counts after recreation, picks
 * across tabs and the search screen, the selected-files sheet, and async results that arrive after
 * the user has moved on.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.ui.activity

import android.app.AppOpsManager
import android.app.Dialog
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bravotra.viwooaudioformat.Bean.APPSelectData
import com.bravotra.viwooaudioformat.Bean.AppAudioPath
import com.bravotra.viwooaudioformat.Function.FormatChangeService
import com.bravotra.viwooaudioformat.R
import com.bravotra.viwooaudioformat.Support
import com.bravotra.viwooaudioformat.Support.MEDIA
import com.bravotra.viwooaudioformat.Support.ffmpeg
import com.bravotra.viwooaudioformat.Support.run
import com.bravotra.viwooaudioformat.Support.waitFor
import com.bravotra.viwooaudioformat.Function.NewListenActivity
import com.bravotra.viwooaudioformat.Function.audioselect.common.AudioSelectionViewModel
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.MusicFileScanner.MusicFileInfo
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.defaultMusicApps
import com.bravotra.viwooaudioformat.Function.audioselect.ui.adapter.MusicAppAdapter
import com.bravotra.viwooaudioformat.Function.audioselect.ui.dialog.SelectedFilesBottomSheet
import com.bravotra.viwooaudioformat.Function.audioselect.ui.fragment.AudioFragment
import com.bravotra.viwooaudioformat.Function.audioselect.ui.fragment.MyFileFragment
import com.bravotra.viwooaudioformat.Function.audioselect.ui.fragment.SystemFileFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NewAudioSelectActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Support.allFilesAccess(AppOpsManager.MODE_ALLOWED)
        Robolectric.setupContentProvider(Support.MediaStoreStub::class.java, MediaStore.AUTHORITY)
        MEDIA.clear()
        AudioSelectionViewModel().clearSelection()
        // Outputs land in this folder, and several tests count its files.
        File(AppAudioPath.AllFile).deleteRecursively()
    }

    /**
     * A mono 440 Hz sine under external storage Music/, at 44100 Hz unless a rate is given.
     */
    private fun clip(name: String, seconds: Int, rate: Int = 44100) = File(Environment.getExternalStorageDirectory(), "Music/$name").also {
        it.parentFile!!.mkdirs()
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=$seconds", "-ac", "1", "-ar", "$rate", it.path)
    }

    private fun openPage(): NewAudioSelectActivity = pageController().get()

    private fun pageController() =
        Robolectric.buildActivity(NewAudioSelectActivity::class.java, Intent(app, NewAudioSelectActivity::class.java).putExtra("status", 3)).setup()

    /**
     * Returns the first attached fragment of type T; first() throws if the page has none.
     */
    private inline fun <reified T> NewAudioSelectActivity.tab(): T = supportFragmentManager.fragments.filterIsInstance<T>().first()

    /** Selects every file of the media library tab, sets the output and starts the conversion on the settings page. */
    private fun convert(files: List<File>, started: (NewAudioSelectActivity) -> Unit = {}): NewAudioSelectActivity {
        MEDIA += files
        val page = openPage()
        val audio = page.supportFragmentManager.fragments.filterIsInstance<AudioFragment>().first()
        // Waits until the tab has loaded every file, so select all acts on the full list.
        waitFor { audio.getAudioFilesCount() == files.size }
        audio.binding.rlSelectAll.performClick()
        page.binding.btnVideoNext.performClick()
        waitFor { page.binding.audioOutputSettingView.root.visibility == View.VISIBLE }
        with(page.binding.audioOutputSettingView) {
            tvBitrate.text = "128kbps"; tvSample.text = "22050Hz"; tvChannel.text = "单声道"; tvVolume.text = "50"
        }
        ShadowToast.reset()
        page.binding.btnVideoNext.performClick()
        // peek leaves the recorded intent in place, and the next line then takes it.
        waitFor { shadowOf(app).peekNextStartedService() != null }
        Robolectric.buildService(FormatChangeService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // Runs after the service starts and before the wait for the toast, so it sees the batch in
        // progress.
        started(page)
        waitFor { ShadowToast.getLatestToast() != null }
        return page
    }

    /**
     * Only the first audio stream, with values in the order of the requested entries.
     */
    private fun probe(path: String, entry: String) =
        run("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries", "stream=$entry", "-of", "csv=p=0", path).trim()

    /**
     * !! fails the test if ffmpeg printed no mean volume.
     */
    private fun meanVolume(path: String) =
        Regex("mean_volume: (-?[\\d.]+) dB").find(run("ffmpeg", "-i", path, "-af", "volumedetect", "-f", "null", "-"))!!.groupValues[1].toDouble()

    @Test
    fun twoClipsBecomeMp3FilesOnTheListenPage() {
        val clips = listOf(clip("alpha.wav", 2), clip("beta.wav", 2))
        val page = convert(clips)

        assertEquals("全部转换成功", ShadowToast.getTextOfLatestToast())
        val results = APPSelectData.getInstance().formatSongList
        assertEquals(2, results.size)
        for (r in results) {
            assertTrue(r.path.startsWith(AppAudioPath.AllFile) && r.name.endsWith(".mp3"))
            assertEquals("mp3,22050,1,128000", probe(r.path, "codec_name,sample_rate,channels,bit_rate"))
            // Volume 50 halves the amplitude: 20·log10(0.5) ≈ −6.02 dB, checked to within 0.5 dB.
            assertEquals(meanVolume(clips[0].path) - 6.0, meanVolume(r.path), 0.5)
        }
        val listen = shadowOf(page).nextStartedActivity
        assertEquals(NewListenActivity::class.java.name, listen.component!!.className)
        assertEquals(".mp3", listen.getStringExtra("audio_format"))
        val listenPage = Robolectric.buildActivity(NewListenActivity::class.java, listen).setup().get()
        assertEquals(2, listenPage.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.nl_rv_list).adapter!!.itemCount)
    }

    @Test
    fun aBrokenInputGivesThePartialSuccessMessageAndTheNextItemItsProgress() {
        val good = clip("good.wav", 1)
        // A text file with an audio extension, selected like the others since it is in MEDIA.
        val broken = File(good.parent, "broken.mp3").apply { writeText("not audio") }
        var dialog: Dialog? = null
        convert(listOf(good, broken, clip("last.wav", 1))) { dialog = ShadowDialog.getLatestDialog() }

        assertEquals("共转换3个文件，\n成功2个，失败1个", ShadowToast.getTextOfLatestToast())
        // Only the two good inputs leave an output file.
        assertEquals(2, File(AppAudioPath.AllFile).listFiles()!!.size)
        // the third item, after the failed one, shows its progress again
        assertEquals("3/3", dialog!!.findViewById<TextView>(R.id.tv_multiple_count).text.toString())
        // The progress bar and percentage must both be visible again on the third item.
        for (id in listOf(R.id.pb_multiple, R.id.tv_multiple_percent)) assertEquals(View.VISIBLE, dialog!!.findViewById<View>(id).visibility)
    }

    @Test
    fun cancelStopsTheBatch() {
        // Three 600 s clips at 8000 Hz keep the batch running long enough to cancel it midway.
        convert((1..3).map { clip("long$it.wav", 600, 8000) }) {
            // Waits until the first output file appears, so the cancel lands mid-batch.
            waitFor { File(AppAudioPath.AllFile).list()?.isNotEmpty() == true }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_multiple_cancel).performClick()
            // The cancel link opens a confirmation dialog, and this button confirms it.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_rightBtn_threeStyle).performClick()
        }

        assertEquals("取消成功", ShadowToast.getTextOfLatestToast())
        assertEquals(0, APPSelectData.getInstance().formatSongList.size)
        // Cancelling leaves neither results nor files, including any output already written.
        assertEquals(0, File(AppAudioPath.AllFile).list()!!.size)
    }

    @Test
    fun aPickOnTheSearchScreenIsCountedOnTheSelectPage() {
        MEDIA += listOf(clip("alpha.wav", 1), clip("beta.wav", 1))
        val page = openPage()
        // Built on its own with status 3 while the select page is open, so the pick must reach
        // that page's count.
        val search = Robolectric.buildActivity(EasySearchActivity::class.java, Intent().putExtra("status", 3)).setup().get()
        search.binding.etListSearchAll.setText("beta")
        search.binding.tvClickSearchAllBtn.performClick()
        val list = search.binding.rvSearchAllContent
        // Waits for one result and a bound view holder, since the click needs the row to exist.
        waitFor { list.adapter!!.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        search.binding.tvFullSearchFinish.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("已选：1个", page.binding.selectVideo.text.toString())
    }

    @Test
    fun afterRecreationTheTabCountsComeFromTheRestoredPages() {
        MEDIA += listOf(clip("alpha.wav", 1), clip("beta.wav", 1))
        // recreate() destroys and rebuilds the activity, so tab() finds the fragment restored by
        // the fragment manager.
        val page = pageController().recreate().get()
        val audio = page.tab<AudioFragment>()
        waitFor { audio.getAudioFilesCount() == 2 }
        audio.binding.rlSelectAll.performClick()

        // The first tab's title must show the count 2 taken from the restored fragment.
        assertEquals("媒体库\n（2）", page.binding.tabAudio.getTabAt(0)!!.text.toString())
    }

    @Test
    fun turningMyFilesSelectAllOffKeepsThePicksOfOtherTabs() {
        MEDIA += clip("alpha.wav", 1)
        File(AppAudioPath.AllFile).mkdirs()
        // A file in the output folder, which MyFileFragment lists.
        ffmpeg("-f", "lavfi", "-i", "sine=duration=1", "${AppAudioPath.AllFile}/mine.wav")
        val page = openPage()
        val audio = page.tab<AudioFragment>()
        val mine = page.tab<MyFileFragment>()
        waitFor { audio.getAudioFilesCount() == 1 && mine.getAudioFilesCount() == 1 }
        audio.binding.rlSelectAll.performClick()
        // The first click selects all of My files and the second clears that selection again.
        repeat(2) { mine.binding.rlSelectAll.performClick() }

        // Only the media-library pick remains after My files is cleared.
        assertEquals("已选：1个", page.binding.selectVideo.text.toString())
    }

    @Test
    fun theSelectedFilesSheetOpensForAFragment() {
        val page = openPage()
        val viewModel = AudioSelectionViewModel()
        viewModel.addSelection(MusicFileInfo("alpha", clip("alpha.wav", 1).path, 1, "WAV", 0, 0))
        SelectedFilesBottomSheet(page.tab<AudioFragment>(), viewModel, { "" }, { "" }, {}).show()

        val sheet = ShadowDialog.getLatestDialog()
        // The sheet must be shown as a BottomSheetDialog with the one selection counted.
        assertTrue(sheet is BottomSheetDialog)
        assertEquals("已选：1个", sheet.findViewById<TextView>(R.id.select_video).text.toString())
        sheet.dismiss()
    }

    @Test
    fun aFolderLeftBeforeItsScanEndsDoesNotReplaceTheNextOne() {
        val storage = Environment.getExternalStorageDirectory()
        // a long recording without an extension: found by its header and copied to the cache, which takes a while
        val take = File(storage, "Big/take").apply { parentFile!!.mkdirs() }
        // 300 s of 48 kHz stereo 16-bit silence is about 57.6 MB (300 × 48000 × 2 × 2 bytes), so
        // the copy takes noticeable time.
        ffmpeg("-f", "lavfi", "-i", "anullsrc=r=48000:cl=stereo", "-t", "300", "-f", "wav", take.path)
        val page = openPage()
        val system = page.tab<SystemFileFragment>()
        waitFor { system.fileAdapter.data.any { it.fileName == "Big" } }
        // Opens "Big", then the first path row leaves it while its scan is still running.
        Support.clickRow(system.binding.rvFileShow, system.fileAdapter.data.indexOfFirst { it.fileName == "Big" })
        Support.clickRow(system.binding.rvPathShow, 0)
        // The copy into the cache is complete here, which is when the late scan result arrives.
        waitFor { app.cacheDir.walk().any { it.name == "take.wav" && it.length() == take.length() } }
        Thread.sleep(500)
        // Extra time and an idle let any late result be posted and drawn.
        shadowOf(Looper.getMainLooper()).idle()

        // The listing must still show the parent folder and not the contents of "Big".
        assertTrue(system.fileAdapter.data.any { it.fileName == "Big" })
    }

    @Test
    fun aSongListLoadedLateIsNotDrawnIntoARowReusedForAnotherApp() {
        val page = openPage()
        // One deferred per app id lets the test decide when each app's song list arrives.
        val loads = defaultMusicApps.associate { it.id to CompletableDeferred<List<MusicFileInfo>>() }
        val adapter = MusicAppAdapter(AudioSelectionViewModel(), page) { loads.getValue(it.id).await() }
        adapter.setList(defaultMusicApps.take(2))
        adapter.toggleExpand(0)
        adapter.toggleExpand(1)
        val row = adapter.onCreateViewHolder(page.binding.root as ViewGroup, 0)
        adapter.onBindViewHolder(row, 0)
        // The same holder is bound to position 0 and then rebound to position 1, the way a list
        // reuses rows.
        adapter.onBindViewHolder(row, 1)
        // App 0's list arrives only after its row has been rebound to app 1.
        loads.getValue(defaultMusicApps[0].id).complete(listOf(MusicFileInfo("song", "/song.mp3", 1, "MP3", 0, 0)))
        shadowOf(Looper.getMainLooper()).idle()

        val items = row.getView<LinearLayout>(R.id.ll_expand_items)
        // The row must still show the text expected while app 1's load is pending, and not app 0's
        // song.
        assertEquals("加载中...", (items.getChildAt(0) as? TextView)?.text.toString())
    }
}
