/*
 * Lets the user pick audio files from four tabbed pages, then shows an output-settings page, then
 * starts a batch format change or a separation through the application object. The selection lives
 * in the activity-scoped AudioSelectionViewModel and is copied into the APPSelectData singleton
 * just before a run starts. Progress arrives through a callback registered on
 * ChangeStatusReceiver, which drives AudioBatchProgressController. If a run finishes while the app
 * is in the background, the isNeedToJumpAct and isFailChange flags defer the follow-up until
 * onResume. status is read from the Intent early in initView, and almost every later step branches
 * on it.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.ui.activity

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bravotra.viwooaudioformat.Bean.APPSelectData
import com.bravotra.viwooaudioformat.Bean.SongBean
import com.bravotra.viwooaudioformat.Foreground
import com.bravotra.viwooaudioformat.Function.ChangeStatusReceiver
import com.bravotra.viwooaudioformat.Function.FormatChangeService
import com.bravotra.viwooaudioformat.Function.NewListenActivity
import com.bravotra.viwooaudioformat.Function.SeparateService
import com.bravotra.viwooaudioformat.Function.audioselect.common.AudioPermissionCheck
import com.bravotra.viwooaudioformat.Function.audioselect.common.AudioSelectionConfig
import com.bravotra.viwooaudioformat.Function.audioselect.common.AudioSelectionViewModel
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.MusicFileScanner
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.toSongBean
import com.bravotra.viwooaudioformat.Function.audioselect.ui.base.BaseBindingActivity
import com.bravotra.viwooaudioformat.Function.audioselect.ui.dialog.AudioBatchProgressController
import com.bravotra.viwooaudioformat.Function.audioselect.ui.dialog.OverlayPermissionGuideDialog
import com.bravotra.viwooaudioformat.Function.audioselect.ui.dialog.SelectedFilesBottomSheet
import com.bravotra.viwooaudioformat.Function.audioselect.ui.fragment.AudioFragment
import com.bravotra.viwooaudioformat.Function.audioselect.ui.fragment.MusicLibraryFragment
import com.bravotra.viwooaudioformat.Function.audioselect.ui.fragment.MyFileFragment
import com.bravotra.viwooaudioformat.Function.audioselect.ui.fragment.SystemFileFragment
import com.bravotra.viwooaudioformat.Function.audioselect.ui.settings.AudioOutputSettingsController
import com.bravotra.viwooaudioformat.JobExecutor
import com.bravotra.viwooaudioformat.MyApplication
import com.bravotra.viwooaudioformat.R
import com.bravotra.viwooaudioformat.Utils.KgmMaskFileUtil
import com.bravotra.viwooaudioformat.Utils.UtilsLoading
import com.bravotra.viwooaudioformat.databinding.ActivityAudioSelectBinding
import com.google.android.material.tabs.TabLayoutMediator
import java.io.File
import java.util.Locale

/**
 * 选择音频页。
 *
 * 选择逻辑在 ViewModel，音频输出设置、选中文件底部 sheet、进度弹窗由各自的 Controller 负责，
 * Activity 只负责页面级协调。
 */
class NewAudioSelectActivity : BaseBindingActivity<ActivityAudioSelectBinding>() {

    companion object {
        private const val TAG = "AAAAAAA"
    }

    /**
     * SELECTING shows the tabs, the pager and the search button. SETTINGS shows the output-setting
     * view instead. handleBackPressed and handleNextClick both branch on this state.
     */
    private enum class PageState {
        SELECTING,
        SETTINGS
    }

    /**
     * Shared singleton. It holds both the preselected songs restored from the Intent path and the
     * list handed to the services. finishChange reads its selectSongs and formatSongList sizes to
     * build the result message.
     */
    private val appSelectData: APPSelectData = APPSelectData.getInstance()

    //当前状态
    private var status = 0

    /**
     * Set only when a successful batch finishes while the app is not in the foreground. onResume
     * clears it and then opens the listen page.
     */
    private var isNeedToJumpAct = false

    /**
     * Set only when a failed or cancelled batch finishes while the app is in the background.
     * onResume clears it and shows the failure toast.
     */
    private var isFailChange = false

    /**
     * Loading dialog shown while the kgm mask file is being created. It is non-null only between
     * prepareKgmMaskThen and finishKgmLoading.
     */
    private var kgmLoading: UtilsLoading? = null

    /** 选中文件底部 sheet。 */
    private lateinit var selectedFilesBottomSheet: SelectedFilesBottomSheet


    // 当前页面：选择文件 / 输出设置
    private var pageState = PageState.SELECTING
    /**
     * Dismissed and cleared when the settings page opens and again in onDestroy, so that no dialog
     * outlives the selecting page.
     */
    private var overlayPermissionGuideDialog: OverlayPermissionGuideDialog? = null
    private lateinit var outputSettingsController: AudioOutputSettingsController
    /**
     * Format of the last started run, passed to the listen page as audio_format. It keeps ".mp3"
     * only if the page is opened before any run has started.
     */
    private var outputFormat = ".mp3"

    // 进度弹窗（抽到 AudioBatchProgressController）
    private lateinit var batchProgressController: AudioBatchProgressController

    // 外部存储权限委托（抽到 AudioPermissionCheck）
    private lateinit var storagePermissionDelegate: AudioPermissionCheck

    override fun getLayoutId(): Int = R.layout.activity_audio_select

    // After a rebuild these are the pages the ViewPager restored (FragmentStateAdapter tags each
    // "f" + position).
    internal val fragments by lazy {
        // The list order fixes the tab positions 0 to 3 that updateTabTitle hardcodes. For each
        // index, the fragment already registered under tag "f" + index is reused if present;
        // otherwise the freshly built instance is used. This way the activity talks to the same
        // instances the pager displays.
        listOf(
            AudioFragment(),
            MusicLibraryFragment(),
            MyFileFragment(),
            SystemFileFragment()
        ).mapIndexed { i, fragment -> supportFragmentManager.findFragmentByTag("f$i") ?: fragment }
    }


    // Tab 标题列表
    private val titles = mutableListOf(
        "媒体库\n（0）",
        "音乐库\n（0）",
        "我的文件\n（0）",
        "手机存储\n "
    )

    /**
     * Nullable because it is created in setupViewPager. updateTabTitle detaches and reattaches it
     * so that the tabs are rebuilt with the new titles.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    private val viewModel: AudioSelectionViewModel by viewModels()

    /**
     * The controllers are built first because later steps and lambdas call them. parseIntentParams
     * must run before updateFormatCallback, since that method returns early unless status is a
     * batch-export status.
     */
    override fun initView() {
        // 进度弹窗 Controller
        batchProgressController = AudioBatchProgressController(this@NewAudioSelectActivity, layoutInflater)

        // 音频输出设置 Controller
        outputSettingsController = AudioOutputSettingsController(
            this@NewAudioSelectActivity,
            binding.audioOutputSettingView,
            layoutInflater
        )

        // 外部存储权限：授权后刷新列表并提示悬浮窗权限，拒绝则关闭页面
        storagePermissionDelegate = AudioPermissionCheck(
            this@NewAudioSelectActivity,
            {
                // On permission grant, pages that already have a view reload their lists, and then
                // the overlay guide may be shown.
                refreshFragments()
                showOverlayPermissionGuideIfNeeded()
            },
            { finish() }
        )
        // The lambdas are evaluated when the sheet calls them, so they see the status set by
        // parseIntentParams and the button's current text. "Next" in the sheet goes through the
        // same handleNextClick as the bottom button.
        selectedFilesBottomSheet = SelectedFilesBottomSheet(
            this@NewAudioSelectActivity,
            viewModel,
            { AudioSelectionConfig.title(status) },
            { binding.btnVideoNext.text.toString() },
            { handleNextClick() }
        )
        // 从 Intent 读 status + isFileInput 预选；后续 UI/TopBar 都读 status
        parseIntentParams()

        // 初始化输出设置页
        outputSettingsController.setup()
        // 批量导出功能：注册进度回调
        updateFormatCallback()

        setupViewPager()
        setupToolbar()
        setupBottomButtons()
        observeSelection()

    }

    override fun initData() {
        // Starts the storage permission flow. The grant and deny callbacks wired in initView
        // decide whether the lists load or the page closes.
        storagePermissionDelegate.checkAndRequestPermissions()
    }

    override fun onResume() {
        super.onResume()
        // This handles a batch that succeeded while the app was in the background. The flag is
        // cleared first, so the jump happens at most once per finish.
        if(isNeedToJumpAct){
            isNeedToJumpAct=false
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(FormatChangeService.NEW_NOTIFICATION_ID)

            // If either service reports that its finish notification was opened, the listen page
            // is not started from here.
            if (FormatChangeService.consumeFinishNotificationOpened()
                || SeparateService.consumeFinishNotificationOpened()
            ) {
                return
            }

            goListenPage(AudioSelectionConfig.functionName(status))
        }else if(isFailChange){
            isFailChange=false
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(FormatChangeService.NEW_NOTIFICATION_ID)

            val actionWord = AudioSelectionConfig.actionWord(status)
            // With isCancelStop true the toast reads "取消" + word + "，" + word + "失败"; otherwise it
            // reads "全部" + word + "失败".
            val cancelMsg = if (isCancelStop) "取消$actionWord，" else "全部"
            Toast.makeText(this@NewAudioSelectActivity, cancelMsg+actionWord+"失败",Toast.LENGTH_LONG).show()
        }
        // 从系统授权页返回，主动重新检测外部存储权限
        if (::storagePermissionDelegate.isInitialized) {
            // Runs on every resume so that returning from the system settings page re-evaluates
            // the storage grant. The isInitialized guard prevents an exception if onResume ever
            // runs before initView assigns the delegate.
            storagePermissionDelegate.recheckManageStoragePermission()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 99 with a non-null result URI is handled; anything else is ignored.
        if (data == null) {
            return
        }
        val uri = data.data ?: return
        when (requestCode) {
            99 -> {
                // takePersistableUriPermission throws a SecurityException when the grant cannot be
                // persisted. That exception and any other are printed and swallowed, so the music
                // library page is only notified after a successful persist.
                try {
                    // 持久化权限
                    contentResolver.takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )

                    fragments.filterIsInstance<MusicLibraryFragment>()
                        .firstOrNull()?.onAndroidDataPermissionGranted()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 从 Intent 读 `status`（不支持的功能按 3 处理），
     * `isFileInput=true` 时把 APPSelectData 中已选的歌曲恢复到选择列表。
     */
    private fun parseIntentParams() {
        // Defaults to 0 when absent. Any value that AudioSelectionConfig does not support becomes
        // 3, the status that executeConversionOrSeparate treats as a format change.
        status = intent.getIntExtra("status", 0)
        if (!AudioSelectionConfig.isSupported(status)) {
            status = 3
        }
        restoreFileInputSelectionIfNeeded()
        updateUIForSelectionMode()
    }

    private fun restoreFileInputSelectionIfNeeded() {
        // Only the isFileInput entry path restores earlier picks; otherwise the selection starts
        // empty.
        if (!intent.getBooleanExtra("isFileInput", false)) {
            return
        }
        for (songBean: SongBean in appSelectData.selectSongs) {
            // The size is read from disk, so a missing file gives 0. The extension comes from the
            // display name: "song.flac" gives "FLAC", and a name with no dot gives an empty
            // string.
            viewModel.addSelection(
                MusicFileScanner.MusicFileInfo(
                    songBean.shortName,
                    songBean.path,
                    File(songBean.path).length(),
                    songBean.name.substringAfterLast('.', "").uppercase(Locale.ROOT),
                    songBean.time,
                    songBean.duration
                )
            )
        }
    }

    /**
     * 根据 status 初始化选择页 UI。
     */
    private fun updateUIForSelectionMode() {
        // Next stays disabled until the selection observer sees at least one file.
        binding.bottomNextLayout.visibility = View.VISIBLE
        binding.selectVideo.text = "请选择音频文件"
        binding.stuatsText.text  = AudioSelectionConfig.title(status)
        binding.btnVideoNext.isEnabled = false
    }

    private fun setupViewPager() {
        // createFragment returns the shared instances from fragments, so refreshTabCounts and the
        // selection notifications reach the pages on screen.
        binding.vpAudio.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size

            override fun createFragment(position: Int): Fragment =
                fragments[position]
        }
        // Keeping all four pages alive means their counts and selection state stay current.
        // Swiping is disabled, so pages change only through the tabs.
        binding.vpAudio.offscreenPageLimit = fragments.size
        binding.vpAudio.isUserInputEnabled = false
        tabLayoutMediator = TabLayoutMediator(binding.tabAudio, binding.vpAudio) { tab, position ->
            tab.text = titles[position]
        }
        tabLayoutMediator?.attach()
        // Replaces the initial "（0）" placeholders with real counts.
        refreshTabCounts()
    }

    private fun setupToolbar() {
        binding.btnAboutBack.setOnClickListener {
            handleBackPressed()
        }
        binding.searchBtn.setOnClickListener {
            val intent = Intent(this@NewAudioSelectActivity, EasySearchActivity::class.java)
            // The search page receives the same status, so it works for the same function.
            intent.putExtra("status",audioSelectStatus)
            startActivity(intent)
        }
    }

    // 供外部组件读取当前功能入口
    val audioSelectStatus: Int get() = status

    private fun handleBackPressed() {
        // Back first leaves the settings page. Only from the selecting page does it close the
        // activity, possibly marking shared data for cleaning depending on status.
        if (pageState == PageState.SETTINGS) {
            showSelectingPage()
        } else {
            if (AudioSelectionConfig.needsCleanOnBack(status)) {
                APPSelectData.getInstance().setNeedToClean(true)
            }
            finish()
        }
    }

    private fun setupBottomButtons() {
        // Tapping anywhere in the bottom bar opens the selected-files sheet.
        val clickBottom = View.OnClickListener { selectedFilesBottomSheet.show() }
        binding.bottomNextLayout.setOnClickListener(clickBottom)

        binding.btnVideoNext.setOnClickListener { handleNextClick() }
    }

    /**
     * 抽屉+下层的“下一步”：统一入口。
     * 先保证 kgm mask 文件存在（后台线程，必要时弹 loading），完成后再按页面状态分发：进设置页 / 执行转换/分离。
     */
    private fun handleNextClick() {
        // The mask file is ensured first on both pages. The first tap opens settings, and the
        // second tap runs the job.
        prepareKgmMaskThen {
            if (pageState == PageState.SELECTING) {
                showOutputSettings()
            } else {
                executeConversionOrSeparate()
            }
        }
    }

    /**
     * 后台线程保证 kgm 屏蔽文件存在；已存在则直接回调（无 loading），
     * 否则显示 loading，生成完成或失败后都继续执行 next。
     */
    private fun prepareKgmMaskThen(next: () -> Unit) {
        // Fast path: the file already exists, so next runs synchronously and no dialog appears.
        if (KgmMaskFileUtil.isV2Exit(this)) {
            next()
            return
        }
        UtilsLoading(this@NewAudioSelectActivity, layoutInflater).apply {
            setChangeHintText(true)
            loadDialog()
            kgmLoading = this
        }
        // The file is created off the main thread. Both outcomes close the loading dialog and
        // continue on the same path, so next always runs exactly once.
        JobExecutor.getInstance().execute(object : JobExecutor.Task<String>() {
            override fun run(): String = KgmMaskFileUtil.ensureKgmMaskFilePath(this@NewAudioSelectActivity)
            override fun onMainThread(result: String) {
                finishKgmLoading()
                next()
            }
            override fun onError(msg: String) {
                // 失败也放行，不阻塞流程
                finishKgmLoading()
                next()
            }
        })
    }

    /**
     * Safe to call when no dialog is shown, because of the null check on the field.
     */
    private fun finishKgmLoading() {
        kgmLoading?.finish()
        kgmLoading = null
    }

    /**
     * Any overlay guide is dismissed first so it cannot cover the settings page. The title and
     * button text come from AudioSelectionConfig for the current status.
     */
    private fun showOutputSettings() {
        pageState = PageState.SETTINGS
        overlayPermissionGuideDialog?.dismiss()
        overlayPermissionGuideDialog = null

        binding.audioOutputSettingView.root.visibility = View.VISIBLE
        binding.searchBtn.visibility = View.GONE
        binding.tabAudio.visibility = View.GONE
        binding.vpAudio.visibility = View.GONE
        binding.audioSelectTitle.text = AudioSelectionConfig.settingsTitle(status)

        binding.btnVideoNext.text = AudioSelectionConfig.settingsNextText(status)
    }

    /**
     * Restores the selecting layout and the default button text, then retries the overlay guide
     * that was dismissed when settings opened.
     */
    private fun showSelectingPage() {
        pageState = PageState.SELECTING
        binding.btnVideoNext.text = "下一步"
        binding.vpAudio.visibility = View.VISIBLE
        binding.tabAudio.visibility = View.VISIBLE
        binding.searchBtn.visibility = View.VISIBLE
        binding.audioOutputSettingView.root.visibility = View.GONE
        binding.audioSelectTitle.text = "选择音频"

        showOverlayPermissionGuideIfNeeded()
    }

    /**
     * The state is checked again inside the post. The page may have switched, finished, or already
     * shown the dialog before the runnable runs.
     */
    private fun showOverlayPermissionGuideIfNeeded() {
        if (pageState != PageState.SELECTING) {
            return
        }

        binding.root.post {
            if (isFinishing || isDestroyed) {
                return@post
            }
            if (pageState != PageState.SELECTING) {
                return@post
            }
            if (overlayPermissionGuideDialog?.isShowing == true) {
                return@post
            }
            overlayPermissionGuideDialog = OverlayPermissionGuideDialog.showIfNeeded(this)
        }
    }



    /**
     * Parameters are read before syncing. If the selection is empty, nothing starts and no dialog
     * appears. The cancel flags are reset and the progress dialog is shown before the service
     * starts, so early callbacks already find a dialog. Status 3 runs a format change; every other
     * status runs a separation.
     */
    private fun executeConversionOrSeparate() {
        val params = outputSettingsController.currentParams()
        if (!syncSelectedFilesToAppSelectData()) {
            return
        }
        outputFormat = params.format
        isCancelStop = false
        FormatChangeService.isCancelStop = false
        showBatchProgressDialog()
        if (status == 3) {
            MyApplication.getInstance().startFormatChange(
                status,
                params.format,
                params.bitrate,
                params.sampleRate,
                params.channel,
                params.volume
            )
        } else {
            MyApplication.getInstance().startSeparate(
                status,
                params.format,
                params.bitrate,
                params.sampleRate,
                params.channel,
                params.volume
            )
        }
    }

    /**
     * 将 ViewModel 中的 MusicFileInfo 同步到旧链路使用的 APPSelectData。
     */
    private fun syncSelectedFilesToAppSelectData(): Boolean {
        // Returns false and shows a toast when nothing is selected. Otherwise it replaces the
        // shared song list with the current selection, in the ViewModel's order.
        val selectedFiles = viewModel.selectedFileList
        if (selectedFiles.isEmpty()) {
            Toast.makeText(this@NewAudioSelectActivity,"请先选择一个音频文件",Toast.LENGTH_SHORT).show()
            return false
        }
        // The single song and the old list are cleared so that a previous run's picks do not leak
        // into this one.
        appSelectData.setSong(null)
        appSelectData.clearSelectSongs()
        selectedFiles
            .map { it.toSongBean() }
            .forEach { appSelectData.addSelectSong(it) }
        // 默认不清空，返回时由 handleBackPressed 按 status 决定是否清空
        appSelectData.setNeedToClean(false)
        return true

    }


    // 显示进度对话框
    private fun showBatchProgressDialog() {
        // The reset is repeated here, so the dialog always starts in the not-cancelled state.
        isCancelStop = false
        FormatChangeService.isCancelStop = false

        // Cancel sets the local flag for the callbacks. Statuses 6 and 7 stop through
        // SeparateService; every other status raises FormatChangeService's flag.
        batchProgressController.show(AudioSelectionConfig.batchProgressTitle(status)) {
            isCancelStop = true

            if(status==6||status==7){
                SeparateService.cancelSeparate()
            }else{
                FormatChangeService.isCancelStop = true
            }
        }
    }

    // 隐藏进度对话框
    private fun dismissBatchProgressDialog() {
        batchProgressController.dismissAll()
    }


    // 用户是否取消了批量任务
    private var isCancelStop = false

    /**
     * The callback is registered once, from initView, using the status already parsed. For
     * statuses that are not batch export, no progress UI is driven from here.
     */
    private fun updateFormatCallback() {
        // 仅批量导出功能需要进度回调
        if (!AudioSelectionConfig.isBatchExport(status)) {
            return
        }
        // 把进度回调注册到 ChangeStatusReceiver，回调里更新 UI
        ChangeStatusReceiver.setFormatStatusCallback(object :
            ChangeStatusReceiver.FormatStatusCallback {
            override fun initTotal(formatSongListSize: Int) {
                // 直接委托给 Controller，由它访问 progressText/progressBar
                batchProgressController.initTotal(formatSongListSize)
            }

            // After cancel, per-file and per-percent updates are dropped so that the dialog does
            // not move again.
            override fun loopInitPosition(songName: String, position: Int) {
                // 检查是否已经取消，如果已取消则不更新UI
                if (!isCancelStop) {
                    batchProgressController.loopInitPosition(songName, position)
                }
            }

            override fun updateProgress(progress: Int) {
                // 在UI线程中更新进度
                if (!isCancelStop) {
                    runOnUiThread {
                        batchProgressController.updateProgress(progress)
                    }
                }
            }

            // The error hint text depends on status.
            override fun showErrorHint() {
                // 委托给 Controller
                batchProgressController.showErrorHint(AudioSelectionConfig.batchErrorHint(status))
            }

            // Both counts are read on the calling thread before posting. For example, 5 selected
            // with 3 formatted gives "共…5个文件，成功3个，失败2个", while 5 of 5 gives "全部…成功".
            override fun finishChange(isSuccess: Boolean) {
                // 先取出总数和成功数
                val totalFiles = appSelectData.selectSongs.size
                val successCount = appSelectData.formatSongList.size

                runOnUiThread {
                    batchProgressController.closeTransientDialogs()

                    // 按 status 取动作词和功能名
                    val actionWord = AudioSelectionConfig.actionWord(status)
                    val functionName = AudioSelectionConfig.functionName(status)

                    if (isSuccess) {
                        val message = if (totalFiles == successCount) {
                            "全部${actionWord}成功"
                        } else {
                            "共${actionWord}${totalFiles}个文件，\n成功${successCount}个，失败${totalFiles - successCount}个"
                        }

                        Toast.makeText(this@NewAudioSelectActivity, message, Toast.LENGTH_LONG).show()

                        // 前台时直接跳转，否则等回到页面时再跳转
                        if (Foreground.get().isForeground) {
                            goListenPage(functionName)
                        } else {
                            isNeedToJumpAct = true
                        }
                    } else {
                        // A failure after the user cancelled is reported as "取消成功" rather than as
                        // a failure.
                        val message = if (isCancelStop) {
                            "取消成功"
                        } else {
                            "全部${actionWord}失败"
                        }

                        Toast.makeText(this@NewAudioSelectActivity, message, Toast.LENGTH_LONG).show()

                        // Only a background failure is remembered, and onResume then repeats the
                        // failure toast.
                        if (!Foreground.get().isForeground) {
                            isFailChange = true
                        }
                    }

                    // Every finish, successful or not, closes all progress dialogs.
                    dismissBatchProgressDialog()
                }
            }

            /**
             * 开始保存
             */
            override fun startSaveHint() {
                runOnUiThread {
                    batchProgressController.showSaving()
                }
            }
        })
    }

    /**
     * Carries the function name and the last output format to the listen page.
     */
    private fun goListenPage(name: String) {
        startActivity(
            Intent(
                this@NewAudioSelectActivity,
                NewListenActivity::class.java
            )
                .putExtra("function_name", name)
                .putExtra("audio_format", outputFormat)
        )
    }


    private fun observeSelection() {
        // The bottom label and the Next button track the selection size. Every page is told to
        // redraw its checkmarks, and then the tab counts are refreshed.
        viewModel.selectedFiles.observe(this) { selectedMap ->
            val count = selectedMap.size
            binding.selectVideo.text = if (count > 0) "已选：${count}个" else "请选择音频文件"
            binding.btnVideoNext.isEnabled = count > 0
            // 通知各 Fragment 刷新选中状态
            fragments.forEach { fragment ->
                when (fragment) {
                    is AudioFragment -> fragment.notifySelectionChanged()
                    is MusicLibraryFragment -> fragment.notifySelectionChanged()
                    is MyFileFragment -> fragment.notifySelectionChanged()
                    is SystemFileFragment -> fragment.notifySelectionChanged()
                }
            }
            refreshTabCounts()
        }
    }

    // 刷新各 Tab 标题里的文件数量
    private fun refreshTabCounts() {
        // Each page supplies its own file count, and any other fragment type counts as 0.
        fragments.forEachIndexed { index, fragment ->
            val count = when (fragment) {
                is AudioFragment -> fragment.getAudioFilesCount()
                is MusicLibraryFragment -> fragment.getAudioFilesCount()
                is MyFileFragment -> fragment.getAudioFilesCount()
                is SystemFileFragment -> fragment.getAudioFilesCount()
                else -> 0
            }
            updateTabTitle(index, count)
        }
    }

    fun updateTabTitle(position: Int, count: Int) {
        // Positions outside 0 to 3 return without changing anything. Tab 3 (手机存储) never shows a
        // count.
        val newTitle = when (position) {
            0 -> "媒体库"
            1 -> "音乐库"
            2 -> "我的文件"
            3 -> "手机存储"
            else -> return
        }

        titles[position] = if (position != 3) {
            "$newTitle\n（$count）"
        } else {
            newTitle
        }

        // Detach and reattach makes TabLayoutMediator recreate the tabs and re-run the title
        // lambda over the updated titles.
        tabLayoutMediator?.detach()
        tabLayoutMediator?.attach()
    }



    /**
     * Dialogs and controllers are closed before super.onDestroy. The selection is cleared so the
     * ViewModel does not keep it.
     */
    override fun onDestroy() {
        overlayPermissionGuideDialog?.dismiss()
        overlayPermissionGuideDialog = null
        outputSettingsController.dismiss()
        dismissBatchProgressDialog()
        viewModel.clearSelection()
        super.onDestroy()
    }

    /**
     * Only pages whose views already exist reload here. Each page type has its own load entry
     * point.
     */
    private fun refreshFragments() {
        // 视图已建好的页重新加载；其余页建好视图时自己加载
        fragments.filter { it.view != null }.forEach { fragment ->
            when (fragment) {
                is AudioFragment -> fragment.loadAudioFiles()
                is MusicLibraryFragment -> fragment.loadMusicApps()
                is MyFileFragment -> fragment.loadMusicFiles()
                is SystemFileFragment -> fragment.loadRootPath()
            }
        }
    }
}
