/*
 * Lists the audio files found in the AppAudioPath.AllFile folder and lets the user select them
 * through AudioSelectionViewModel, which is shared with the host activity. initView creates the
 * adapter and the select-all control and starts observing selectedFiles. initData then scans the
 * folder in lifecycleScope, switches between the progress bar, the list and the empty view, and
 * reports the file count to the activity. Each change in selection recomputes the select-all flag
 * from currentMusicFiles and rebinds every row.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.ui.fragment

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravotra.viwooaudioformat.Bean.AppAudioPath
import com.bravotra.viwooaudioformat.Function.audioselect.common.AudioSelectionViewModel
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.MusicFileScanner
import com.bravotra.viwooaudioformat.Function.audioselect.ui.activity.NewAudioSelectActivity
import com.bravotra.viwooaudioformat.Function.audioselect.ui.adapter.MyMusicFileAdapter
import com.bravotra.viwooaudioformat.Function.audioselect.ui.base.BaseBindingFragment
import com.bravotra.viwooaudioformat.R
import com.bravotra.viwooaudioformat.databinding.FragmentMyFileBinding
import kotlinx.coroutines.launch
import java.io.File

class MyFileFragment : BaseBindingFragment<FragmentMyFileBinding>() {

    /**
     * Scoped to the host activity, so every fragment of that activity that requests this type
     * shares the same selection state.
     */
    private val viewModel: AudioSelectionViewModel by activityViewModels()
    private lateinit var adapter: MyMusicFileAdapter
    /**
     * Holds the last scan result, and select-all reads and changes only this list. It stays empty
     * until a scan finishes or when the folder is missing.
     */
    private var currentMusicFiles: List<MusicFileScanner.MusicFileInfo> = emptyList()

    /**
     * Only updateSelectAllState sets this. It is false for an empty list, so tapping select-all in
     * an empty folder calls selectAll with an empty list.
     */
    private var isAllSelected = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_file
    }

    override fun initView() {
        setupRecyclerView()
        setupSelectAllView()
        observeSelectionChanges()
    }

    override fun initData() {
        loadMusicFiles()
    }

    private fun setupRecyclerView() {
        // The adapter must be assigned here before observeSelectionChanges registers an observer
        // that calls notifyDataSetChanged on it.
        adapter = MyMusicFileAdapter(viewModel, viewLifecycleOwner)
        binding.rvMusicFiles.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMusicFiles.adapter = adapter
    }

    private fun setupSelectAllView() {
        binding.rlSelectAll.visibility = View.VISIBLE
        val listener = View.OnClickListener {
            // Toggles from the state last computed by updateSelectAllState. A non-null message
            // from selectAll is shown as a toast. Off drops only this folder's files.
            if (isAllSelected) {
                viewModel.removeSelections(currentMusicFiles)
            } else {
                val msg = viewModel.selectAll(currentMusicFiles)
                if (msg != null) {
                    Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
                }
            }
        }
        binding.rlSelectAll.setOnClickListener(listener)
        binding.tvSelectAll.setOnClickListener(listener)
        // Shows the unselected icon at first, because currentMusicFiles is still empty at this
        // point.
        updateSelectAllState()
    }

    private fun observeSelectionChanges() {
        viewModel.selectedFiles.observe(viewLifecycleOwner) {
            updateSelectAllState()
            // Rebinds every row so that each check mark matches the view model, whichever file
            // changed.
            adapter.notifyDataSetChanged()
        }
    }

    fun loadMusicFiles() {
        val path = AppAudioPath.AllFile
        val dir = File(path)
        // When the folder is missing, the scan is skipped and the tab title is left unchanged.
        if (!dir.exists() || !dir.isDirectory) {
            currentMusicFiles = emptyList()
            binding.noFileView.root.visibility = View.VISIBLE
            binding.rvMusicFiles.visibility = View.GONE
            updateSelectAllState()
            return
        }
        showLoading(true)
        lifecycleScope.launch {
            val fileList = MusicFileScanner.scanMusicFiles(path, requireContext())
            currentMusicFiles = fileList
            showLoading(false)
            if (fileList.isEmpty()) {
                binding.noFileView.root.visibility = View.VISIBLE
                binding.rvMusicFiles.visibility = View.GONE
            } else {
                binding.noFileView.root.visibility = View.GONE
                binding.rvMusicFiles.visibility = View.VISIBLE
                adapter.setList(fileList.toMutableList())
            }

            updateSelectAllState()

            Log.d(TAG, "扫描 MyFile 文件数: ${fileList.size}")
            (requireActivity() as? NewAudioSelectActivity)?.updateTabTitle(2, fileList.size)
        }
    }

    private fun showLoading(show: Boolean) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
        // Views are hidden only when showing the spinner. On false, the caller decides whether the
        // list or the empty view appears.
        if (show) {
            binding.rvMusicFiles.visibility = View.GONE
            binding.noFileView.root.visibility = View.GONE
        }
    }

    fun notifySelectionChanged() {
        // Callers outside the fragment may run before initView has created the adapter.
        if (::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
        }
    }

    fun getAudioFilesCount(): Int {
        // Returns 0 before the adapter exists.
        return if (::adapter.isInitialized) adapter.itemCount else 0
    }

    private fun updateSelectAllState() {
        // With three files and two of them selected, the result is false. With all three selected
        // it is true. With no files it is false.
        isAllSelected = currentMusicFiles.isNotEmpty() && currentMusicFiles.all { viewModel.isSelected(it.filePath) }
        binding.tvSelectAll.isSelected = isAllSelected
        binding.ivSelectAll.setBackgroundResource(
            if (isAllSelected) R.drawable.mine_icon_select else R.drawable.mine_icon_unselect
        )
    }

    companion object {
        private const val TAG = "MyFileFragment"
    }
}
