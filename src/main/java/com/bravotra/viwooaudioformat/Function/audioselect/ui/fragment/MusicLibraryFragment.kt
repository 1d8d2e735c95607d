/*
 * Lists the music apps held in AppDatabase, counts the audio files under each app's music_path,
 * and on Android 11 and later shows a hint that leads to a dialog for granting access to the DATA
 * directory. loadMusicApps adds the defaults, reads every app, passes the list to the adapter, and
 * scans each path in turn to set a count per app. It then stores the total and reports it to the
 * hosting activity for tab 1. onAndroidDataPermissionGranted reruns the hint check and then the
 * whole load. Selection state lives in the shared activity-scoped view model, which the adapter
 * also receives.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.ui.fragment

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravotra.viwooaudioformat.Function.audioselect.common.AudioSelectionViewModel
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.AppDatabase
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.MusicFileScanner
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.defaultMusicApps
import com.bravotra.viwooaudioformat.Function.audioselect.ui.activity.NewAudioSelectActivity
import com.bravotra.viwooaudioformat.Function.audioselect.ui.adapter.MusicAppAdapter
import com.bravotra.viwooaudioformat.Function.audioselect.ui.base.BaseBindingFragment
import com.bravotra.viwooaudioformat.R
import com.bravotra.viwooaudioformat.Utils.FileUtils
import com.bravotra.viwooaudioformat.Utils.fileUriUtils
import com.bravotra.viwooaudioformat.databinding.FragmentMusicLibraryBinding
import kotlinx.coroutines.launch

class MusicLibraryFragment : BaseBindingFragment<FragmentMusicLibraryBinding>() {

    private val viewModel: AudioSelectionViewModel by activityViewModels()
    private lateinit var database: AppDatabase
    private lateinit var adapter: MusicAppAdapter
    /**
     * Stays 0 until the first loadMusicApps coroutine finishes.
     */
    private var cachedAudioCount: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_music_library
    }

    override fun initView() {
        setupRecyclerView()
        setupDataPermissionEntry()
    }

    override fun initData() {
        loadMusicApps()
    }

    private fun setupRecyclerView() {
        // The lambda rescans an app's path on demand with the same scanner that loadMusicApps
        // uses, so the listed files and the counts come from the same source.
        adapter = MusicAppAdapter(viewModel, viewLifecycleOwner) {
            MusicFileScanner.scanMusicFiles(it.music_path, requireContext())
        }
        binding.rvMusicApps.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMusicApps.adapter = adapter

        // A tap only expands or collapses the row; it does not select anything here.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.toggleExpand(position)
        }
    }

    fun loadMusicApps() {
        // Assigned again on every call, right before the coroutine below uses it.
        database = AppDatabase.getDatabase(requireContext())
        // initView already calls this, but external callers of loadMusicApps reach this path too,
        // so the hint visibility is rechecked each time.
        setupDataPermissionEntry() // refresh dynamic entry visibility
        showLoading(true)
        lifecycleScope.launch {
            // The defaults are added before the read, so the list read below includes any apps
            // this step inserts.
            database.musicAppDao().insertDefaultsIfMissing(defaultMusicApps)
            val apps = database.musicAppDao().getAllMusicApps()
            adapter.setList(apps.toMutableList())
            var totalCount = 0
            // Scans run one after another. For example, two apps with 3 and 5 files get counts of
            // 3 and 5, and totalCount becomes 8.
            apps.forEach { app ->
                val files = MusicFileScanner.scanMusicFiles(app.music_path, requireContext())
                adapter.setAudioCount(app.id, files.size)
                totalCount += files.size
            }
            cachedAudioCount = totalCount
            // A single full refresh is done after all counts are set, not one refresh per app.
            adapter.notifyDataSetChanged()
            showLoading(false)
            (requireActivity() as? NewAudioSelectActivity)?.updateTabTitle(1, totalCount)
        }
    }

    fun getAudioFilesCount(): Int {
        return cachedAudioCount
    }

    fun notifySelectionChanged() {
        // The activity may call this before initView has created the adapter.
        if (this::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * loadMusicApps calls setupDataPermissionEntry again, so the hint check runs twice on this
     * path.
     */
    fun onAndroidDataPermissionGranted() {
        setupDataPermissionEntry()
        loadMusicApps()
    }

    // 动态文案 + DATA目录权限入口
    private fun setupDataPermissionEntry() {
        // The hint is hidden by default and shows only on API 30 or later when the permission is
        // missing.
        binding.appbarHint.visibility = View.GONE

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val hasDataPermission = FileUtils.hasAndroidDataPermission(requireContext())
            if (!hasDataPermission) {
                // start and end are character offsets into this exact literal, so any change to
                // the text needs new offsets.
                binding.tvHint1.text = getColorSpan(
                    str = "找不到音乐文件？去授权DATA目录访问权限",
                    color = Color.parseColor("#2F80ED"),
                    start = 8,
                    end = 21
                )

                binding.tvHint1.setOnClickListener {
                    showDataPermissionDialog()
                }
                binding.appbarHint.visibility = View.VISIBLE
            }
        }
    }

    private var permissionApplyDialog: AlertDialog? = null
    private fun showDataPermissionDialog() {
        // This stops a second dialog from stacking on the first. The field is cleared only by the
        // two button handlers, since the dialog cannot be cancelled.
        if (permissionApplyDialog != null) return
        val builder = AlertDialog.Builder(requireActivity())
        val dialog = builder.create()
        val view = dialog.layoutInflater.inflate(R.layout.dialog_data_dir_apply, null)
        dialog.setView(view)

        val contentText = view.findViewById<TextView>(R.id.dialog_content_threeStyle2)
        contentText.text =getColorSpan(
            str = "为了获取更全面音频文件（例：微信、QQ等接收的文件）需要授权DATA目录的访问权限，手动点击屏幕下方的\"允许访问DATA\"来授权",
            color = Color.parseColor("#2F80ED"),
            start = 51,
            end = 61
        )
        
        val leftBtn = view.findViewById<Button>(R.id.dialog_leftBtn_threeStyle)
        leftBtn.setOnClickListener {
            dialog.dismiss()
            permissionApplyDialog = null
        }

        val rightBtn = view.findViewById<Button>(R.id.dialog_rightBtn_threeStyle)
        rightBtn.setOnClickListener {
            // Request code 99 is passed with the activity. The dialog closes and the guard field
            // resets right after the launch.
            fileUriUtils.startForRoot(requireActivity(),99)
            dialog.dismiss()
            permissionApplyDialog = null
        }
        dialog.show()


        // Window attributes are changed after show(). On a 1080 px wide screen, the width becomes
        // 1080 / 1.13 = 955.75, truncated to 955 px.
        dialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(Gravity.CENTER)
            val layoutParams = it.attributes
            layoutParams.x = 0
            layoutParams.y = 0
            val screenWidth = resources.displayMetrics.widthPixels
            val dialogWidth = (screenWidth / 1.13).toInt()
            layoutParams.width = dialogWidth
            it.attributes = layoutParams
        }
        // A non-cancelable dialog cannot be closed by Back or an outside tap, so only the buttons
        // close it and they keep permissionApplyDialog accurate.
        dialog.setCancelable(false)
        permissionApplyDialog = dialog
    }
    /**
     * Colors the characters from start up to, but not including, end; the offsets must lie within
     * str.
     */
    private fun getColorSpan(str: String, color: Int, start: Int, end: Int): SpannableString {
        val spannableString = SpannableString(str)
        spannableString.setSpan(
            ForegroundColorSpan(color),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return spannableString
    }

    private fun showLoading(show: Boolean) {
        // The progress bar and the list always have opposite visibility.
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
        binding.rvMusicApps.visibility = if (show) View.GONE else View.VISIBLE
    }
}
