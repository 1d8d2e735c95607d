/*
 * Lists the audio files found by MusicFileScanner and lets the user select them one by one or all
 * at once, through the activity-scoped AudioSelectionViewModel. initView wires the list, the
 * select-all toggle, the selection observer and the search link; initData starts the scan.
 * currentAudioFiles holds the last scan result, and both select-all and its on/off state are
 * computed only over it. Every selection change recomputes that state and redraws all rows. The
 * adapter created in setupRecyclerView must exist before loadAudioFiles or the observer uses it.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.ui.fragment

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravotra.viwooaudioformat.Function.audioselect.common.AudioSelectionViewModel
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.MusicFileScanner
import com.bravotra.viwooaudioformat.Function.audioselect.ui.activity.EasySearchActivity
import com.bravotra.viwooaudioformat.Function.audioselect.ui.activity.NewAudioSelectActivity
import com.bravotra.viwooaudioformat.Function.audioselect.ui.adapter.MyMusicFileAdapter
import com.bravotra.viwooaudioformat.Function.audioselect.ui.base.BaseBindingFragment
import com.bravotra.viwooaudioformat.R
import com.bravotra.viwooaudioformat.databinding.FragmentAudioBinding
import kotlinx.coroutines.launch

class AudioFragment : BaseBindingFragment<FragmentAudioBinding>() {

    companion object {
        private const val TAG = "AudioFragment"
    }

    private lateinit var adapter: MyMusicFileAdapter
    /**
     * activityViewModels returns the host activity's instance, so the selection is shared with
     * other fragments and the bottom sheet in that activity.
     */
    private val viewModel: AudioSelectionViewModel by activityViewModels()
    /**
     * Stays empty until the first scan completes, so select-all acts on nothing before then.
     */
    private var currentAudioFiles: List<MusicFileScanner.MusicFileInfo> = emptyList()

    // 记录全选状态
    private var isAllSelected = false

    override fun getLayoutId(): Int = R.layout.fragment_audio

    override fun initView() {
        setupRecyclerView()
        setupSelectAllView()
        observeSelectionChanges()
        binding.tvHint2.setOnClickListener {
            // Falls back to status 0 when the host is not a NewAudioSelectActivity.
            val status = (requireActivity() as? NewAudioSelectActivity)?.audioSelectStatus ?: 0
            startActivity(Intent(requireContext(), EasySearchActivity::class.java).putExtra("status", status))
        }
    }

    override fun initData() {
        loadAudioFiles()
    }

    private fun setupRecyclerView() {
        // Bound to viewLifecycleOwner, not to the fragment, so it follows the view's lifetime.
        adapter = MyMusicFileAdapter(viewModel, viewLifecycleOwner)
        binding.rvAudioFiles.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@AudioFragment.adapter
        }
    }

    private fun setupSelectAllView() {
        binding.rlSelectAll.visibility = View.VISIBLE
        // Acts as a toggle. A non-null result from selectAll is an error message shown as a toast;
        // null means no error. Off drops only this list's files.
        val selectAllListener = View.OnClickListener {
            if (isAllSelected) {
                viewModel.removeSelections(currentAudioFiles)
            } else {
                val errorMessage = viewModel.selectAll(currentAudioFiles)
                if (errorMessage != null) {
                    Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
                }
            }
        }
        binding.rlSelectAll.setOnClickListener(selectAllListener)
        binding.tvSelectAll.setOnClickListener(selectAllListener)
        // Before the scan, currentAudioFiles is empty, so this starts the toggle in the unselected
        // state.
        updateSelectAllState()
    }

    private fun observeSelectionChanges() {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // re-added with a new view.
        viewModel.selectedFiles.observe(viewLifecycleOwner) {
            updateSelectAllState()
            // 选中状态变化，刷新列表显示
            adapter.notifyDataSetChanged()
        }
    }

    fun loadAudioFiles() {
        showLoading(true)
        // The scan is suspending and runs in the fragment's lifecycleScope. The UI updates below
        // happen after it returns.
        lifecycleScope.launch {
            val audioFiles = MusicFileScanner.scanAllAudioFiles(requireContext())
            currentAudioFiles = audioFiles
            // Only hides the spinner; the branch below chooses between the list and the empty
            // view.
            showLoading(false)

            if (audioFiles.isEmpty()) {
                binding.noFileView.root.visibility = View.VISIBLE
                binding.rvAudioFiles.visibility = View.GONE
            } else {
                binding.noFileView.root.visibility = View.GONE
                binding.rvAudioFiles.visibility = View.VISIBLE
                adapter.setList(audioFiles.toMutableList())
                Log.d(TAG, "加载了 ${audioFiles.size} 个音频文件")
            }

            // A new scan changes currentAudioFiles without any selection change being emitted, so
            // the toggle state is recomputed here.
            updateSelectAllState()
            (requireActivity() as? NewAudioSelectActivity)?.updateTabTitle(0, audioFiles.size)
        }
    }

    fun notifySelectionChanged() {
        // Guarded because this can be called from outside before initView has created the adapter.
        if (::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Reports 0 until the adapter exists, and afterwards the adapter's item count, not the size of
     * currentAudioFiles.
     */
    fun getAudioFilesCount(): Int = if (::adapter.isInitialized) adapter.itemCount else 0

    /**
     * 根据ViewModel和本地列表数据更新全选按钮的UI状态
     */
    private fun updateSelectAllState() {
        // all() is true on an empty list, so the empty case is handled first to keep the toggle
        // off.
        if (currentAudioFiles.isEmpty()) {
            isAllSelected = false
        } else {
            // For example, 3 files with 2 selected gives false, and all 3 selected gives true.
            // Selected files outside this list do not matter.
            isAllSelected = currentAudioFiles.all { viewModel.isSelected(it.filePath) }
        }
        binding.tvSelectAll.isSelected = isAllSelected
        binding.ivSelectAll.setBackgroundResource(
            if (isAllSelected) R.drawable.mine_icon_select else R.drawable.mine_icon_unselect
        )
    }

    private fun showLoading(show: Boolean) {
        // Hiding the spinner leaves the other views alone; the caller decides which of them to
        // show.
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            binding.rvAudioFiles.visibility = View.GONE
            binding.noFileView.root.visibility = View.GONE
        }
    }
}
