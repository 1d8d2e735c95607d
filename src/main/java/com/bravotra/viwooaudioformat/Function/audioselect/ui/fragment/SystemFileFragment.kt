/*
 * Browses external storage one folder at a time and lets the user select the audio files of the
 * folder being shown. Tapping a directory row calls navigateToPath, and tapping a breadcrumb calls
 * navigateToLevel. Both rebuild pathStack and start loadMusicFiles, a coroutine scan that fills
 * the file adapter and currentAudioFiles. Selections live in the activity-scoped
 * AudioSelectionViewModel. Both the selectedFiles observer and notifySelectionChanged recompute
 * the select-all state and redraw the list. initView must run before initData, because loading
 * uses both adapters and the select-all views.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.ui.fragment

import android.os.Environment
import android.util.Log
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.bravotra.viwooaudioformat.Function.audioselect.common.AudioSelectionViewModel
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.MusicFileScanner
import com.bravotra.viwooaudioformat.Function.audioselect.ui.activity.NewAudioSelectActivity
import com.bravotra.viwooaudioformat.Function.audioselect.ui.adapter.PathNavigationAdapter
import com.bravotra.viwooaudioformat.Function.audioselect.ui.adapter.SystemFileAdapter
import com.bravotra.viwooaudioformat.Function.audioselect.ui.base.BaseBindingFragment
import com.bravotra.viwooaudioformat.R
import com.bravotra.viwooaudioformat.databinding.FragmentSystemFileNewBinding

import java.io.File

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SystemFileFragment : BaseBindingFragment<FragmentSystemFileNewBinding>() {

    companion object {
        private const val TAG = "SystemFileFragment"
    }

    /**
     * Scoped to the activity through activityViewModels, so this fragment shares one selection
     * with the activity and anything else using that activity's view model.
     */
    private val viewModel: AudioSelectionViewModel by activityViewModels()

    private lateinit var pathAdapter: PathNavigationAdapter
    lateinit var fileAdapter: SystemFileAdapter

    /**
     * Breadcrumb labels. Index 0 is a fixed root label, and each later entry is one folder name
     * below rootPath. buildPathFromLevel relies on this layout.
     */
    private val pathStack = mutableListOf<String>()
    private val rootPath: String by lazy { Environment.getExternalStorageDirectory().absolutePath }

    private var currentPath: String = ""
    private var loadJob: Job? = null
    /**
     * Cached by updateSelectAllState. The select-all click reads it to choose between removing and
     * adding.
     */
    private var isAllSelected = false

    override fun getLayoutId(): Int = R.layout.fragment_system_file_new

    override fun initView() {
        setupPathRecyclerView()
        setupFileRecyclerView()
        setupSelectAllView()
        observeSelectionChanges()
    }

    override fun initData() {
        loadRootPath()
    }

    private fun setupPathRecyclerView() {
        pathAdapter = PathNavigationAdapter()
        binding.rvPathShow.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = pathAdapter
        }
        pathAdapter.onItemClick = { position, _ ->
            navigateToLevel(position)
        }
    }

    private fun setupFileRecyclerView() {
        fileAdapter = SystemFileAdapter(viewModel, viewLifecycleOwner)
        binding.rvFileShow.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = fileAdapter
        }
        // Taps on non-directory rows do nothing in this callback.
        fileAdapter.onItemClick = { _, fileInfo ->
            if (fileInfo.isDirectory) {
                navigateToPath(fileInfo.filePath)
            }
        }
    }

    private fun setupSelectAllView() {
        binding.rlSelectAll.isVisible = false
        // Adds or removes every audio file of the current folder at once. A non-null result from
        // addSelections is shown as a toast. The selectedFiles observer then refreshes the row
        // state.
        val selectAllClick = {
            if (isAllSelected) {
                viewModel.removeSelections(currentAudioFiles)
            } else {
                viewModel.addSelections(currentAudioFiles)?.let { errorMsg ->
                    Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_SHORT).show()
                }
            }
        }
        binding.rlSelectAll.setOnClickListener { selectAllClick() }
        binding.tvSelectAll.setOnClickListener { selectAllClick() }
        updateSelectAllState()
    }

    /**
     * Observes selection changes in the ViewModel
     */
    private fun observeSelectionChanges() {
        viewModel.selectedFiles.observe(viewLifecycleOwner) { selectedFilesMap ->
            // Refresh the select-all state when the selection changes
            updateSelectAllState()
            // Refresh the list so every item's checkbox reflects the new selection
            fileAdapter.notifyDataSetChanged()
        }
    }

    fun loadRootPath() {
        navigateToPath(rootPath)
    }

    private fun navigateToPath(path: String) {
        val directory = File(path)
        // A missing path or plain file leaves pathStack, currentPath and the list unchanged.
        if (!directory.exists() || !directory.isDirectory) {
            showLoading(false)
            return
        }
        showLoading(true)

        currentPath = directory.absolutePath
        pathStack.clear()
        var parentPath = currentPath
        // Walks up from the current folder to rootPath, prepending each name. For example, with
        // rootPath /storage/emulated/0 and path /storage/emulated/0/Music/Pop, the stack becomes
        // [Music, Pop] before the root label is added. For a path outside rootPath, the walk ends
        // at the filesystem root, where parent is null.
        while (parentPath != rootPath) {
            pathStack.add(0, File(parentPath).name)
            parentPath = File(parentPath).parent ?: break
        }
        pathStack.add(0, "\u6839\u76ee\u5f55")
        updatePathNavigation()

        loadMusicFiles(currentPath)
    }

    private fun navigateToLevel(level: Int) {
        // Positions outside the breadcrumb list are ignored.
        if (level < 0 || level >= pathStack.size) return
        val targetPath = buildPathFromLevel(level)
        // Drops every crumb after the tapped one. Tapping position 1 of [root, Music, Pop] leaves
        // [root, Music].
        pathStack.subList(level + 1, pathStack.size).clear()
        updatePathNavigation()
        loadMusicFiles(targetPath)
    }

    private fun buildPathFromLevel(level: Int): String {
        // For level 2 with [root, Music, Pop], this gives the storage root plus /Music/Pop. Index
        // 0 is skipped because it is a label, not a folder.
        var path = Environment.getExternalStorageDirectory().absolutePath
        for (i in 1..level) {
            path += "/${pathStack[i]}"
        }
        return path
    }

    private fun updatePathNavigation() {
        pathAdapter.setList(pathStack.toMutableList())
        // Posting defers the scroll until the RecyclerView has taken the new list, so the last
        // crumb is brought into view.
        binding.rvPathShow.post {
            binding.rvPathShow.smoothScrollToPosition(pathAdapter.itemCount - 1)
        }
    }

    private fun loadMusicFiles(path: String) {
        showLoading(true)
        // The scan of a folder left before it ended is cancelled, so it cannot overwrite this one.
        loadJob?.cancel()
        // Runs in lifecycleScope, so the scan is cancelled with the fragment's lifecycle.
        loadJob = lifecycleScope.launch {
            // The results hold both folders and files. Folders stay in the adapter list so they
            // can be opened.
            val files = MusicFileScanner.scanMusicFilesInDirectory(path, requireContext())

            // Only non-directory entries of the current folder are selectable audio files
            currentAudioFiles = files.filter { !it.isDirectory }.map { it.toMusicInfo() }

            showLoading(false)

            fileAdapter.setList(files.toMutableList())
            if (files.isEmpty()) {
                binding.noFileView.root.isVisible = true
                binding.rvFileShow.isVisible = false
            } else {
                binding.noFileView.root.isVisible = false
                binding.rvFileShow.isVisible = true
            }
            updateSelectAllState()
            Log.d(TAG, "\u52a0\u8f7d\u8def\u5f84: $path, \u6587\u4ef6\u6570: ${files.size}")
            (requireActivity() as? NewAudioSelectActivity)?.updateTabTitle(3, files.size)
        }
    }

    fun notifySelectionChanged() {
        // Called from outside this fragment. It does nothing unless the fragment is added, resumed
        // and has a view, because the work touches views.
        if (isAdded && isResumed && view != null) {
            updateSelectAllState()
            if (::fileAdapter.isInitialized) {
                fileAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Counts every row, folders included, and returns 0 before the adapter exists.
     */
    fun getAudioFilesCount(): Int = if (::fileAdapter.isInitialized) fileAdapter.itemCount else 0
    private fun showLoading(show: Boolean) {
        binding.fgFileLoading.isVisible = show
        // Views are hidden only when showing the spinner. When the spinner is hidden, the caller
        // sets list and select-all visibility from the loaded results.
        if (show) {
            binding.rvFileShow.isVisible = false
            binding.noFileView.root.isVisible = false
            binding.rlSelectAll.isVisible = false
        }
    }
    private fun updateSelectAllState() {
        val hasFiles = currentAudioFiles.isNotEmpty()
        // all() returns true on an empty list, so hasFiles guards it and an empty folder is never
        // marked as all selected.
        isAllSelected = hasFiles && currentAudioFiles.all { viewModel.isSelected(it.filePath) }
        binding.rlSelectAll.isVisible = hasFiles
        binding.tvSelectAll.isSelected = isAllSelected
        binding.ivSelectAll.setBackgroundResource(
            if (isAllSelected) R.drawable.mine_icon_select else R.drawable.mine_icon_unselect
        )
    }
    /**
     * Converts a scanner entry into the type the view model selects, with the last constructor
     * argument set to 0L.
     */
    private fun MusicFileScanner.FileInfo.toMusicInfo(): MusicFileScanner.MusicFileInfo {
        return MusicFileScanner.MusicFileInfo(
            this.fileName, this.filePath, this.fileSize,
            this.extension, this.lastModified, 0L
        )
    }

    /**
     * Audio files of the folder last scanned. It stays empty until the first scan finishes, which
     * keeps the select-all row hidden.
     */
    private var currentAudioFiles: List<MusicFileScanner.MusicFileInfo> = emptyList()
}
