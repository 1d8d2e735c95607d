/*
 * Searches the whole external storage for music files that match a typed keyword and lets the user
 * pick some of them. One button starts a scan in a lifecycleScope coroutine and, while a scan
 * runs, stops it. The scanner reports progress paths and found files through two callbacks that
 * post to the UI thread, where results are de-duplicated by path and appended to the list. The
 * flags isFullSearching and isScanCompleted are shared by the button handler, those callbacks and
 * the cancel path, so callbacks that arrive after a scan finished or was stopped are dropped.
 * Selection lives in AudioSelectionViewModel, which the adapter also gets, and confirming only
 * sets RESULT_OK and closes.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.ui.activity

import android.os.Environment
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
import androidx.recyclerview.widget.RecyclerView
import com.bravotra.viwooaudioformat.Function.audioselect.common.AudioSelectionViewModel
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.MusicFileScanner
import com.bravotra.viwooaudioformat.Function.audioselect.ui.adapter.MyMusicFileAdapter
import com.bravotra.viwooaudioformat.Function.audioselect.ui.base.BaseBindingActivity
import com.bravotra.viwooaudioformat.R
import com.bravotra.viwooaudioformat.databinding.ActivityFullSearchNewBinding
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FullSearchActivity : BaseBindingActivity<ActivityFullSearchNewBinding>() {

    // 列表数据
    var searchResults: MutableList<MusicFileScanner.MusicFileInfo> = ArrayList()
    /**
     * Scoped to this activity and handed to the adapter, so items the adapter selects are the same
     * state that observeSelectionState reads and that the confirm button checks.
     */
    private val viewModel: AudioSelectionViewModel by viewModels()
    var searchAdapter: MyMusicFileAdapter? = null
    private var fullSearchText = "" // 存储搜索关键词
    var isFullSearching = false // 是否正在搜索（用于按钮状态）
    private var scanJob: Job? = null // 协程扫描任务
    /**
     * Set true when a scan ends, fails or is stopped, and reset only by startFullSearch, so
     * callbacks that are already queued for an old scan add nothing.
     */
    private var isScanCompleted = false // 标记扫描是否已完成

    // 重复数据拦截（解决重复显示问题）
    private val displayedPaths = LinkedHashSet<String>() // 已显示的路径缓存

    companion object {
        private const val TAG = "FullSearchActivityA" // 日志标签
    }

    override fun getLayoutId(): Int = R.layout.activity_full_search_new

    override fun initView() {
        Log.d(TAG, "initView: 页面初始化")
        // 1. 解析Intent参数
        parseIntentParams()

        // 2. 顶部返回按钮
        binding.btnAboutBack.setOnClickListener { finish() }

        // 3. 确认按钮（直接返回结果）
        binding.tvFullSearchFinish.setOnClickListener {
            // Confirm does nothing with an empty selection, and the observer also disables the
            // button then. No result data is attached, only the status.
            if (viewModel.getSelectedFileList().isEmpty()) {
                return@setOnClickListener
            }
            Log.d(TAG, "tvFullSearchFinish: 点击确认按钮，选中 ${viewModel.getSelectedCount()} 个文件")
            setResult(RESULT_OK) // 仅返回成功状态
            finish()
        }

        // 4. 搜索框清空按钮
        binding.listSearchAllClose.setOnClickListener {
            // Clearing the text fires onTextChanged below, which hides this close button again.
            binding.etListSearchAll.setText("")
        }

        // 5. 搜索按钮点击事件（手动判断文本）
        binding.tvClickSearchAllBtn.setOnClickListener {
            val inputText = binding.etListSearchAll.getText().toString()
            prepareFullSearch(inputText)
        }

        // 6. 搜索框文本变化监听
        binding.etListSearchAll.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // TextUtils.isEmpty treats a null sequence as empty, so the close button is also
                // hidden for null.
                if (TextUtils.isEmpty(s)) {
                    binding.listSearchAllClose.visibility = View.GONE
                } else {
                    binding.listSearchAllClose.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // 7. 键盘搜索事件（手动判断文本）
        binding.etListSearchAll.setOnEditorActionListener { textView, actionId, event ->
            if (binding.tvClickSearchAllBtn.isEnabled && actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 获取输入框最新文本
                val inputText = textView.getText().toString()
                prepareFullSearch(inputText)
                return@setOnEditorActionListener true
            }
            false
        }

        // 8. 初始化RecyclerView
        initRecyclerView()

        // 9. 监听选中状态（仅控制按钮启用/禁用）
        observeSelectionState()

        // 10. 初始状态
        showInitialNoSearchState()
    }

    // 初始化数据（无额外初始化逻辑）
    override fun initData() {}

    /**
     * 解析Intent参数（仅保留必要参数）
     */
    private fun parseIntentParams() {
        // The status extra is only logged and does not change behaviour. It falls back to 0 when
        // absent.
        val status = intent.getIntExtra("status", 0)
        Log.d(TAG, "parseIntentParams: status=$status")
        // 无需解析searchText（搜索文本从输入框获取）
    }

    /**
     * 关闭键盘
     */
    private fun closeKeyBoard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView can return null before the window's decor exists, and then the keyboard is
        // left alone.
        val view = window.peekDecorView()
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        // Built once with the shared view model. startFullSearch and the result callback feed it
        // through setList and addData.
        searchAdapter = MyMusicFileAdapter(viewModel, this)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.rvSearchAllContent.layoutManager = layoutManager
        binding.rvSearchAllContent.adapter = searchAdapter
        Log.d(TAG, "initRecyclerView: RecyclerView 初始化完成")
    }

    /**
     * 准备全局搜索（手动处理文本）
     */
    private fun prepareFullSearch(searchText: String) {
        // 手动处理输入文本（去除首尾空格）
        val trimmedText = searchText.trim()
        Log.d(TAG, "prepareFullSearch: 原始文本='$searchText', 处理后='$trimmedText'")

        // 空文本校验
        if (TextUtils.isEmpty(trimmedText) && !isFullSearching) {
            val toast = Toast.makeText(this, "请输入搜索关键词", Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            // Blank input is refused only for a new search; during a search the button still
            // stops it.
            return
        }

        // The same button starts and stops a search. fullSearchText is set only when a search
        // starts, so on stop the summary shows the keyword the running scan uses, not the box.
        if (isFullSearching) {
            // 取消搜索（强制停止协程）
            cancelFullScanTask()
        } else {
            // Only the trimmed keyword is stored and scanned for, so " jay " searches for "jay".
            fullSearchText = trimmedText
            isFullSearching = true
            // 开始搜索
            startFullSearch(trimmedText)
        }
        // Runs on both start and stop, so the keyboard is closed either way.
        closeKeyBoard()
    }

    /**
     * 开始全局扫描（协程异步处理）
     */
    private fun startFullSearch(searchContent: String) {
        // 清空历史结果和缓存
        searchResults.clear()
        // Results and seen paths from the previous scan are cleared before the adapter is reset,
        // so old entries neither show nor block duplicates of the new scan.
        displayedPaths.clear()
        if (searchAdapter != null) {
            searchAdapter!!.setList(searchResults)
        }
        // Re-opens the callback guards that the previous scan or cancel closed.
        isScanCompleted = false

        showLoadingState()

        // 用协程处理全存储扫描
        scanJob = lifecycleScope.launch {
            val rootPath = Environment.getExternalStorageDirectory().absolutePath
            Log.d(TAG, "startFullSearch: 扫描根目录=$rootPath")

            try {
                // The scan runs inside this call. The two lambdas may be called from any thread,
                // which is why each one posts its work with runOnUiThread.
                MusicFileScanner.scanFullStorage(
                    rootPath,
                    searchContent,
                    this@FullSearchActivity,
                    { scanPath -> // 进度回调
                        if (!isFullSearching || isScanCompleted) return@scanFullStorage
                        runOnUiThread {
                            if (isScanCompleted) return@runOnUiThread
                            binding.tvSearchingHint.text = "正在搜索中：$scanPath"
                        }
                    },
                    { fileInfo -> // 单个结果回调（解决重复显示）
                        runOnUiThread {
                            // Checked on the UI thread, where cancelFullScanTask also sets the
                            // flags, so no result is added after a stop.
                            if (!isFullSearching || isScanCompleted) return@runOnUiThread

                            // 路径去重
                            val filePath = fileInfo.filePath
                            // Example: if the scanner reports the same file path twice, the second
                            // report returns here and the count stays the same.
                            if (displayedPaths.contains(filePath)) {
                                return@runOnUiThread
                            }
                            displayedPaths.add(filePath)

                            // 添加数据并刷新列表
                            searchResults.add(fileInfo)
                            searchAdapter?.addData(fileInfo)

                            // 更新UI（首次找到结果时显示）
                            binding.llNoSearchAll.visibility = View.GONE
                            binding.tvFullSearchFinish.visibility = View.VISIBLE

                            // 实时更新标题
                            val realTimeHint = "已找到" + searchResults.size + "首" +
                                    "\"<font color=\"#FF9623\">" + searchContent + "</font>\"" +
                                    "相关音乐，正在继续搜索..."
                            binding.tvSearchingHint.text =
                                Html.fromHtml(realTimeHint, Html.FROM_HTML_MODE_LEGACY) // 显示找到的结果数
                        }
                    }
                )

                // 扫描完成
                withContext(Dispatchers.Main) {
                    isScanCompleted = true
                    isFullSearching = false
                    hideLoadingState()
                    showSearchResultState(searchContent)
                }
            } catch (e: CancellationException) {
                // On the JVM, coroutine cancellation throws
                // java.util.concurrent.CancellationException, so a stop ends here and leaves the
                // UI as cancelFullScanTask set it. This catch must stay ahead of the generic one,
                // or a stop would be reported as a failure.
                Log.d(TAG, "startFullSearch: 扫描已取消")
            } catch (e: Exception) {
                // Any other failure resets the flags and the button, shows the message in a toast,
                // and returns to the prompt state.
                Log.e(TAG, "startFullSearch: 扫描异常", e)
                withContext(Dispatchers.Main) {
                    isScanCompleted = true
                    isFullSearching = false
                    hideLoadingState()
                    Toast.makeText(
                        this@FullSearchActivity,
                        "扫描失败：" + e.message,
                        Toast.LENGTH_SHORT
                    ).show()
                    showInitialNoSearchState()
                }
            }
        }
    }

    /**
     * 取消扫描任务（强制终止协程）
     */
    private fun cancelFullScanTask() {
        // Flags are set before the job is cancelled, so UI posts already queued by the scan see
        // the stop and add nothing.
        isScanCompleted = true // 标记扫描已完成
        isFullSearching = false
        scanJob?.cancel() // 取消协程
        scanJob = null // 释放引用
        hideLoadingState() // 隐藏动画
        // Shows the summary for results found before the stop, using the keyword that started the
        // scan.
        showSearchResultState(fullSearchText) // 显示搜索结果

        Log.d(TAG, "cancelFullScanTask: 搜索已取消")
    }

    // ---------------------- UI状态管理 ----------------------
    // 显示加载状态
    private fun showLoadingState() {
        binding.progressBar.visibility = View.VISIBLE
        // This label change marks the button's switch from starting a search to stopping it.
        binding.tvClickSearchAllBtn.text = "停止"
        binding.llNoSearchAll.visibility = View.GONE
        binding.tvSearchingHint.text = "正在搜索中..."
        binding.tvSearchingHint.visibility = View.VISIBLE
        // Confirm stays hidden while scanning. The result callback shows it again once the first
        // match is added.
        binding.tvFullSearchFinish.visibility = View.GONE // 搜索时隐藏确认按钮
        Log.d(TAG, "showLoadingState: 显示加载状态")
    }

    // 隐藏加载状态
    fun hideLoadingState() {
        binding.progressBar.visibility = View.GONE
        // Restores the search label and clears the hint. Callers then choose either the result
        // state or the initial state.
        binding.tvClickSearchAllBtn.text = "搜索"
        binding.tvSearchingHint.visibility = View.GONE
        binding.tvSearchingHint.text = ""
    }


    /**
     * 监听选中状态（仅控制按钮状态）
     */
    private fun observeSelectionState() {
        // Each change of the selected map updates only the confirm button's enabled state and
        // label. Example: two selected files give "确认(2)". Visibility is left to the search-state
        // methods.
        viewModel.getSelectedFiles().observe(this) { selectedMap ->
            val selectedCount = selectedMap.size
            // 仅控制确认按钮的启用/禁用状态
            binding.tvFullSearchFinish.isEnabled = selectedCount > 0
            // 更新确认按钮文字
            if (selectedCount > 0) {
                binding.tvFullSearchFinish.text = "确认($selectedCount)"
            } else {
                binding.tvFullSearchFinish.text = "确认"
            }
            Log.d(TAG, "observeSelectionState: 选中数量=$selectedCount")
        }
    }

    // 显示搜索结果状态
    fun showSearchResultState(keyword: String) {
        binding.llNoSearchAll.visibility = View.GONE
        // With results, a total hint and the confirm button are shown. With none, the empty
        // message is shown and confirm is hidden.
        if (!searchResults.isEmpty()) {
            val foundHint = "共找到" + searchResults.size + "首" +
                    "\"<font color=\"#FF9623\">" + keyword + "</font>\"" +
                    "相关音乐："
            binding.tvSearchingHint.text =
                Html.fromHtml(foundHint, Html.FROM_HTML_MODE_LEGACY) // 显示找到的结果数
            binding.tvSearchingHint.visibility = View.VISIBLE
            // 显示确认按钮
            binding.tvFullSearchFinish.visibility = View.VISIBLE
            Log.d(
                TAG,
                "showSearchResultState: 搜索结果=" + searchResults.size + ", 显示提示='" + foundHint + "'"
            )
        } else {
            binding.tvFullSearchFinish.visibility = View.GONE // 无结果隐藏确认按钮
            binding.tvNoSearchAll.text = "未找到相关文件"
            binding.llNoSearchAll.visibility = View.VISIBLE // 显示无结果提示
            Log.d(TAG, "showSearchResultState: 隐藏确认按钮（无结果）")
        }
    }

    // 初始状态（无搜索结果）
    fun showInitialNoSearchState() {
        // Initial prompt state, also used after a scan fails. It hides the progress bar and
        // confirm but does not clear the list.
        binding.llNoSearchAll.visibility = View.VISIBLE
        binding.tvNoSearchAll.text = "请输入关键词进行搜索"
        binding.tvSearchingHint.visibility = View.GONE
        binding.tvFullSearchFinish.visibility = View.GONE // 初始隐藏确认按钮
        binding.progressBar.visibility = View.GONE
    }

    // ---------------------- 生命周期管理 ----------------------
    override fun onDestroy() {
        super.onDestroy()
        // Also runs when no search was ever started. Then the null scanJob skips cancel, and the
        // method still resets the flags and hint views.
        cancelFullScanTask() // 释放资源
        Log.d(TAG, "onDestroy: 页面销毁")
    }
}
