/*
 * Shows the stored music-app library paths in a list and lets the user change or reset them.
 * initData opens the database, then loads rows on an IO coroutine after seeding the defaults,
 * sorts them by sort and builds the adapter. Choosing a new folder goes from the adapter's
 * permission callback to a directory picker. Its result comes back in onActivityResult, where the
 * request code is used as the row id; the path is written to the database and then copied into
 * musicAppList. The reset button asks for confirmation, then deletes all rows, reinserts the
 * defaults and rebuilds the adapter.
 */
package com.bravotra.viwooaudioformat.Other

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravotra.viwooaudioformat.R
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.AppDatabase
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.MusicAppEntity
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.defaultMusicApps
import com.bravotra.viwooaudioformat.Function.audioselect.ui.base.BaseBindingActivity
import com.bravotra.viwooaudioformat.Utils.FileUtils
import com.bravotra.viwooaudioformat.Utils.UtilThreeStyleDialog
import com.bravotra.viwooaudioformat.Utils.UtilsSystem
import com.bravotra.viwooaudioformat.Utils.UtilsToast
import com.bravotra.viwooaudioformat.databinding.ActivityNewSetPathBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SetNewPathActivity : BaseBindingActivity<ActivityNewSetPathBinding>() {

    companion object {
        /**
         * Only compared against SUCCESS_RES in handleResult, so any other value produces the error
         * toast.
         */
        private const val ERROR_RES = -1
        private const val SUCCESS_RES = 1
    }

    private var setPathAdapter: SetPathAdapter? = null
    /**
     * Built on the first reset tap and set to null when closed, so each later tap builds a fresh
     * dialog.
     */
    private var backEnquireDialog: UtilThreeStyleDialog? = null

    override fun getLayoutId() = R.layout.activity_new_set_path

    lateinit var database: AppDatabase

    /**
     * The same list is handed to each new adapter; loads, resets and path updates change it in
     * place rather than reassigning it.
     */
    private val musicAppList: MutableList<MusicAppEntity> = ArrayList()

    override fun initView() {
        UtilsSystem.setBlackTextTitleBar(this)
        binding.btnSetPathBack.setOnClickListener { finish() }
        binding.tvReset.setOnClickListener {
            if (backEnquireDialog == null) {
                initBackDialog()
            }
            backEnquireDialog?.show()
        }
    }

    override fun initData() {
        // Must run before loadMusicApps, which uses database inside its coroutine.
        database = AppDatabase.getDatabase(this)
        binding.rvMusicPath.layoutManager = LinearLayoutManager(this)
        loadMusicApps()
    }

    private fun loadMusicApps() {
        showLoading(true)

        lifecycleScope.launch {
            // runCatching around withContext turns any database exception into onFailure on the
            // main thread, where handleResult shows the error toast and hides the loader.
            runCatching {
                withContext(Dispatchers.IO) {
                    // Seeding before reading means a first launch shows the defaults instead of an
                    // empty list.
                    database.musicAppDao().insertDefaultsIfMissingSync(defaultMusicApps)
                    database.musicAppDao().getAllMusicAppsSync()
                }
            }.onSuccess { appList ->
                musicAppList.clear()
                // Sorted in memory by sort ascending, so the displayed order does not depend on
                // the query's row order.
                musicAppList.addAll(appList.sortedBy { it.sort })
                setupAdapter()
                showLoading(false)
            }.onFailure {
                handleResult(ERROR_RES)
            }
        }
    }

    private fun setupAdapter() {
        setPathAdapter = SetPathAdapter(this, musicAppList).apply {
            // The adapter supplies a request code, which onActivityResult later reads back as the
            // row id.
            setPermissionCallback { requestCode, path ->
                FileUtils.startForDirectoryPermission(this@SetNewPathActivity, requestCode, path)
            }
        }
        binding.rvMusicPath.adapter = setPathAdapter
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker returns no Intent or no Uri, and nothing is changed.
        val intentData = data ?: return
        val uri = intentData.data ?: return

        // Only the read and write bits of the returned flags are passed, so the grant on the
        // chosen folder persists after a restart.
        contentResolver.takePersistableUriPermission(
            uri,
            intentData.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        )
        // The Uri path is turned into a path string by FileUtils, and requestCode is passed on as
        // the row id.
        refreshPath(
            FileUtils.contentChangePath(this, uri.path),
            requestCode
        )
    }

    private fun refreshPath(newPath: String, musicId: Int) {
        lifecycleScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    database.musicAppDao().updatePathById(newPath, musicId)
                }
            }.onSuccess {
                // The in-memory list is updated only after the database write succeeds, which
                // keeps the two in step.
                updateLocalPath(newPath, musicId)
                setPathAdapter?.notifyDataSetChanged()
            }.onFailure {
                handleResult(ERROR_RES)
            }
        }
    }

    private fun updateLocalPath(newPath: String, musicId: Int) {
        val index = musicAppList.indexOfFirst { it.id == musicId }
        // An id with no matching row is ignored and the list stays unchanged.
        if (index == -1) return
        // copy builds a new element that differs only in music_path, and it replaces the old one
        // at the same index.
        musicAppList[index] = musicAppList[index].copy(music_path = newPath)
    }

    private fun initBackDialog() {
        backEnquireDialog = UtilThreeStyleDialog(this).apply {
            create(
                resources.getString(R.string.dialog_tip),
                "是否重置所有路径",
                "取消",
                "确认"
            )
            setBtnOnclickListen(object : UtilThreeStyleDialog.BtnOnclickListen {
                override fun leftBtn() = closeBackEnquireDialog()

                override fun rightBtn() {
                    // The loader is hidden later by handleResult, from either branch of
                    // resetAllPath.
                    showLoading(true)
                    resetAllPath()
                    closeBackEnquireDialog()
                }
            })
            setCanceledOnTouchOutside(false)
        }
    }

    private fun resetAllPath() {
        lifecycleScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    // 先删除所有行，然后再还原为默认路径
                    database.musicAppDao().deleteAllSync()
                    // All rows are deleted first, so the reinsert starts from an empty table and
                    // every path the user chose is lost.
                    database.musicAppDao().insertAllSync(defaultMusicApps)
                    database.musicAppDao().getAllMusicAppsSync()
                }
            }.onSuccess { appList ->
                musicAppList.clear()
                musicAppList.addAll(appList.sortedBy { it.sort })
                // 重新绑定adapter
                setupAdapter()
                // Shows the reset-success toast, and also hides the loader that the dialog's
                // confirm button showed.
                handleResult(SUCCESS_RES)
            }.onFailure {
                handleResult(ERROR_RES)
            }
        }
    }

    private fun handleResult(res: Int) {
        val message = if (res == SUCCESS_RES) "重置成功" else "修改音乐库路径错误"
        showLoading(false)
        UtilsToast(this, message).show(Toast.LENGTH_SHORT, Gravity.CENTER)
    }

    private fun showLoading(show: Boolean) {
        binding.setPathLoading.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun closeBackEnquireDialog() {
        backEnquireDialog?.finish()
        // Clearing the reference makes the next reset tap rebuild the dialog through
        // initBackDialog.
        backEnquireDialog = null
    }
}
