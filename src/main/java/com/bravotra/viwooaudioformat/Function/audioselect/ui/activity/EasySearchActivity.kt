/*
 * Searches the device's audio files for a keyword and lets the user pick matches to hand back to
 * the caller. A search press starts one coroutine. It first asks MusicFileScanner for the
 * media-library files, then scans the folder of each music app stored in AppDatabase. Every file
 * found goes to handleFoundFile, which filters it by name or path and appends a match on the main
 * thread. isSearching and isScanCompleted gate those appends, so a stop press or the end of the
 * scan freezes the list. Selection lives in the shared view model, whose observer drives the
 * confirm button, and confirm returns the chosen paths as the activity result.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.ui.activity

import android.content.Intent
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravotra.viwooaudioformat.Function.audioselect.common.AudioSelectionViewModel
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.AppDatabase
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.MusicFileScanner
import com.bravotra.viwooaudioformat.Function.audioselect.ui.adapter.MyMusicFileAdapter
import com.bravotra.viwooaudioformat.Function.audioselect.ui.base.BaseBindingActivity
import com.bravotra.viwooaudioformat.R
import com.bravotra.viwooaudioformat.databinding.ActivityEasySearchNewBinding
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EasySearchActivity : BaseBindingActivity<ActivityEasySearchNewBinding>() {
    companion object {
        private const val TAG = "EasySearchActivityA"
    }

    /**
     * Keyword of the current or last search; cancelScanTask uses it to label the partial results.
     */
    private var searchText: String = ""
    /**
     * True from a search press until the scan ends, fails or is stopped; while true, prepareSearch
     * treats a press as stop instead of search.
     */
    private var isSearching: Boolean = false
    /**
     * Read from the launching intent and only forwarded to FullSearchActivity.
     */
    private var status: Int = 0
    private var searchAdapter: MyMusicFileAdapter? = null
    /**
     * Mirrors the rows given to the adapter; its size feeds the "found N" hints.
     */
    private var searchResults: MutableList<MusicFileScanner.MusicFileInfo> = mutableListOf()
    private var scanJob: Job? = null
    /**
     * Set true when the scan finishes, fails or is stopped; together with isSearching it makes
     * late file callbacks drop their file.
     */
    var isScanCompleted = false
    /**
     * Paths already listed in this search, so a file reported by both the media library and an
     * app-folder scan appears once.
     */
    val displayedPaths = mutableSetOf<String>()
    private val viewModel: AudioSelectionViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.activity_easy_search_new
    override fun initData() {}

    override fun initView() {
        Log.d(TAG, "initView: 页面初始化")

        parseIntentParams()

        binding.btnAboutBack.setOnClickListener { finish() }

        // Switches to FullSearchActivity, passing status on, and finishes this screen so Back does
        // not return here.
        binding.tvHint2.setOnClickListener {
            val intent = Intent(this, FullSearchActivity::class.java)
                .putExtra("status", status)
            startActivity(intent)
            finish()
        }

        // Nothing happens with an empty selection; otherwise the selected paths go back as
        // RESULT_OK and the screen closes.
        binding.tvFullSearchFinish.setOnClickListener {
            Log.d(TAG, "tvFullSearchFinish: 点击确认按钮，准备返回选中状态")

            val selectedFiles = viewModel.getSelectedFileList()
            if (selectedFiles.isEmpty()) {
                return@setOnClickListener
            }

            // putStringArrayListExtra needs an ArrayList, hence toCollection.
            val selectedFilePaths = selectedFiles.map { it.filePath }.toCollection(ArrayList())

            val resultIntent = Intent().apply {
                putExtra("selected_count", selectedFiles.size)
                putStringArrayListExtra("selected_file_paths", selectedFilePaths)
            }
            setResult(RESULT_OK, resultIntent)

            Log.d(TAG, "tvFullSearchFinish: 已传递 ${selectedFilePaths.size} 个文件路径")
            finish()
        }

        binding.listSearchAllClose.setOnClickListener {
            binding.etListSearchAll.setText("")
        }

        binding.tvClickSearchAllBtn.setOnClickListener {
            prepareSearch(binding.etListSearchAll.text.toString())
        }

        // Shows the clear button only while the field has text.
        binding.etListSearchAll.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.listSearchAllClose.visibility =
                    if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // The IME search key acts like the button only while the button is enabled; returning true
        // consumes the key.
        binding.etListSearchAll.setOnEditorActionListener { v, actionId, _ ->
            if (binding.tvClickSearchAllBtn.isEnabled && actionId == EditorInfo.IME_ACTION_SEARCH) {
                prepareSearch(v.text.toString())
                true
            } else false
        }

        initRecyclerView()

        observeSelectionState()

        showInitialNoSearchState()
    }

    /**
     * Missing extra defaults to 0.
     */
    private fun parseIntentParams() {
        status = intent.getIntExtra("status", 0)
        Log.d(TAG, "parseIntentParams: status=$status")
    }

    private fun closeKeyBoard() {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView can return null before the window's decor exists, and then there is no
        // token to hide the keyboard with.
        val currentView = window.peekDecorView()
        if (currentView != null) {
            inputMethodManager.hideSoftInputFromWindow(currentView.windowToken, 0)
        }
    }

    private fun initRecyclerView() {
        searchAdapter = MyMusicFileAdapter(viewModel, this)

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvSearchAllContent.layoutManager = layoutManager

        binding.rvSearchAllContent.adapter = searchAdapter

        Log.d(TAG, "initRecyclerView: RecyclerView 初始化完成")
    }

    private fun prepareSearch(inputText: String) {
        // Surrounding blanks are dropped, so "  rain " searches for "rain" and "   " counts as
        // empty.
        val trimmedText = inputText.trim()
        Log.d(TAG, "prepareSearch: 原始文本='$inputText', 处理后='$trimmedText'")

        // Empty input is rejected only when idle; during a scan any press, even with an empty
        // field, stops it, so startSearch never receives an empty keyword.
        if (TextUtils.isEmpty(trimmedText) && !isSearching) {
            val toast = Toast.makeText(this, "请输入搜索关键词", Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            return
        }

        // The same button and the IME search key both stop a running scan, since showLoadingState
        // relabels the button as "停止". That press shows the results found so far, under the
        // keyword they were found for. Only the next press starts a search.
        if (isSearching) {
            cancelScanTask()
        } else {
            Log.d(TAG, "prepareSearch: 开始搜索关键词='$inputText'")
            searchText = trimmedText

            isSearching = true
            startSearch(trimmedText)
        }

        closeKeyBoard()
    }

    private fun startSearch(searchContent: String) {
        // Clearing displayedPaths too lets the same file appear again in a new search.
        searchResults.clear()
        displayedPaths.clear()
        searchAdapter?.setList(searchResults)
        isScanCompleted = false
        showLoadingState()

        // Tied to the activity lifecycle; the job is kept so cancelScanTask can stop it.
        scanJob = lifecycleScope.launch {
            try {
                // Each stored music app supplies a folder path scanned after the media library.
                val musicApps = AppDatabase.getDatabase(this@EasySearchActivity).musicAppDao().getAllMusicApps()
                Log.d(TAG, "startSearch: 查询到 ${musicApps.size} 个音乐App")
                val systemAudioFiles = MusicFileScanner.scanAllAudioFiles(this@EasySearchActivity) { file ->
                    handleFoundFile(file, searchContent, this)
                }
                Log.d(TAG, "startSearch: 媒体库查询到 ${systemAudioFiles.size} 个音频文件")
                for (musicApp in musicApps) {
                    MusicFileScanner.scanMusicFiles(musicApp.music_path,this@EasySearchActivity){ file ->
                        handleFoundFile(file, searchContent, this)
                    }
                }
                Log.d(TAG, "startSearch: 过滤后找到 ${searchResults.size} 个文件")

                // Only reached when the scan ran to the end without being stopped.
                withContext(Dispatchers.Main) {
                    isScanCompleted = true
                    isSearching = false
                    hideLoadingState()
                    showSearchResultState(searchContent)
                }

            } catch (e: CancellationException) {
                // cancelScanTask has already reset the flags and the UI, so the cancellation is
                // only logged.
                Log.d(TAG, "startSearch: 搜索已取消")
            } catch (e: Exception) {
                // Any other failure ends the search like a stop, but returns to the initial prompt
                // instead of showing partial results.
                Log.e(TAG, "startSearch: 搜索异常", e)
                withContext(Dispatchers.Main) {
                    isScanCompleted = true
                    isSearching = false
                    hideLoadingState()
                    Toast.makeText(this@EasySearchActivity, "搜索失败：${e.message}", Toast.LENGTH_SHORT).show()
                    showInitialNoSearchState()
                }
            }
        }
    }

    /**
     * Called once per scanned file; it filters off the main thread path and posts the list and
     * hint updates to the main thread through the given scope.
     */
    private fun handleFoundFile(
        file: MusicFileScanner.MusicFileInfo,
        searchContent: String,
        scope: CoroutineScope
    ) {
        // Cheap early exit once a stop or completion has been recorded, before matching.
        if (!isSearching || isScanCompleted) return

        if (!matchesSearch(file, searchContent)) {
            return
        }

        // The flags are checked again here because a stop can land between the match and this
        // posted update.
        scope.launch(Dispatchers.Main) {
            if (isSearching && !isScanCompleted) {
                // add returns false for a path already shown, e.g. a song found first via the
                // media library and again in an app's folder.
                if (!displayedPaths.add(file.filePath)) {
                    return@launch
                }

                searchResults.add(file)
                searchAdapter?.addData(file)

                binding.llNoSearchAll.visibility = View.GONE
                binding.tvFullSearchFinish.visibility = View.VISIBLE
                val htmlText = "已找到${searchResults.size}首\"" +
                        "<font color=\"#FF9623\">${TextUtils.htmlEncode(searchContent)}</font>" +
                        "\"相关音乐，正在继续搜索..."
                // htmlEncode keeps a keyword such as "<b>" from being read as markup; the running
                // count grows by one per accepted file.
                binding.tvSearchingHint.text = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)
            }
        }
    }

    /**
     * Case-insensitive substring test on name or full path: keyword "love" matches "Love Me.mp3"
     * and also "/Music/LoveList/a.mp3".
     */
    private fun matchesSearch(file: MusicFileScanner.MusicFileInfo, searchContent: String): Boolean {
        return file.fileName.contains(searchContent, ignoreCase = true) ||
                file.filePath.contains(searchContent, ignoreCase = true)
    }

    /**
     * Shared by the stop press (shows what was found so far) and onDestroy (passes false to skip
     * the result view).
     */
    private fun cancelScanTask(showCurrentResult: Boolean = true) {
        // Flags go first so file updates already queued on the main thread see them and discard
        // their file.
        isScanCompleted = true
        isSearching = false

        scanJob?.cancel()
        scanJob = null

        hideLoadingState()
        if (showCurrentResult) {
            showSearchResultState(searchText)
        }

        Log.d(TAG, "cancelScanTask: 搜索已取消")
    }

    private fun showLoadingState() {
        binding.progressBar.visibility = View.VISIBLE
        binding.tvClickSearchAllBtn.text = "停止"
        binding.llNoSearchAll.visibility = View.GONE
        binding.tvSearchingHint.text = "正在搜索中..."
        binding.tvSearchingHint.visibility = View.VISIBLE
        binding.tvFullSearchFinish.visibility = View.GONE
        Log.d(TAG, "showLoadingState: 显示加载状态")
    }

    private fun hideLoadingState() {
        binding.progressBar.visibility = View.GONE
        binding.tvClickSearchAllBtn.text = "搜索"
        binding.tvSearchingHint.visibility = View.GONE
        binding.tvSearchingHint.text = ""
    }

    /**
     * The confirm button is enabled and shows the count only while at least one file is selected,
     * e.g. three selections give "确认(3)".
     */
    private fun observeSelectionState() {
        viewModel.selectedFiles.observe(this) { selectedMap ->
            val selectedCount = selectedMap.size
            binding.tvFullSearchFinish.isEnabled = selectedCount > 0

            if (selectedCount > 0) {
                binding.tvFullSearchFinish.text = "确认($selectedCount)"
            } else {
                binding.tvFullSearchFinish.text = "确认"
            }

            Log.d(TAG, "observeSelectionState: 选中数量=$selectedCount")
        }
    }

    /**
     * With results, shows the total and the confirm button; with none, hides confirm and shows the
     * empty-result message.
     */
    private fun showSearchResultState(searchContent: String) {
        binding.llNoSearchAll.visibility = View.GONE

        if (searchResults.isNotEmpty()) {
            val htmlText =
                "共找到${searchResults.size}首\"" +
                        "<font color=\"#FF9623\">${TextUtils.htmlEncode(searchContent)}</font>" +
                        "\"相关音乐："
            binding.tvSearchingHint.text =
                Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)
            binding.tvSearchingHint.visibility = View.VISIBLE
            binding.tvFullSearchFinish.visibility = View.VISIBLE

            Log.d(TAG, "showSearchResultState: 搜索结果=${searchResults.size}, 显示提示='$htmlText'")
        } else {
            binding.tvFullSearchFinish.visibility = View.GONE
            binding.tvNoSearchAll.text = "未找到相关文件"
            binding.llNoSearchAll.visibility = View.VISIBLE

            Log.d(TAG, "showSearchResultState: 隐藏确认按钮（无结果）")
        }
    }

    /**
     * Starting view and the fallback after a failed search: prompt shown, hint, confirm and
     * progress hidden.
     */
    private fun showInitialNoSearchState() {
        binding.llNoSearchAll.visibility = View.VISIBLE
        binding.tvNoSearchAll.text = "请输入关键词进行搜索"
        binding.tvSearchingHint.visibility = View.GONE
        binding.tvFullSearchFinish.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Stops any running scan so no further file updates are added to the list after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelScanTask(showCurrentResult = false)
        Log.d(TAG, "onDestroy: 页面销毁")
    }
}
