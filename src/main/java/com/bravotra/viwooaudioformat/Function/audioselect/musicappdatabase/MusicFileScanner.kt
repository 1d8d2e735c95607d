/*
 * Collects audio files from device storage and turns each into a MusicFileInfo or FileInfo record,
 * with helpers that format size, date and duration. scanAllAudioFiles reads the MediaStore audio
 * table. scanFullStorage, scanMusicFiles and scanMusicFilesInDirectory walk the file system
 * instead: the first with no depth limit, the second to three levels below each path, and the
 * third one level only. The file-system scans pass every file through buildAudioFileInfo, which
 * accepts it by extension or else by its first bytes. When a Context is given, a file accepted by
 * its header is copied into the app cache under the detected extension, and that copy's path is
 * the one reported. Public scans run on Dispatchers.IO and call the optional onFound callback
 * synchronously on that thread for each hit, before the returned list is sorted.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase

import android.content.Context
import android.media.MediaMetadataRetriever
import android.provider.MediaStore
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * 音乐文件扫描器
 * 用于扫描指定路径下的音乐文件
 */
object MusicFileScanner {

    private const val TAG = "MusicFileScanner"

    /**
     * Lower-case, dot-prefixed extensions accepted without reading the file; buildAudioFileInfo
     * lower-cases the file's extension before the lookup, so "SONG.MP3" matches ".mp3". A file
     * whose extension is absent or not listed falls through to header detection.
     */
    private val AUDIO_EXTENSIONS = setOf(
        // 常见音频格式
        ".mp3", ".m4a", ".wav", ".aac", ".flac", ".wma",
        ".awb",
        ".m4r",    // 手机铃声
        ".ogg", ".mp2", ".ac3", ".amr",
        ".aif", ".aiff", ".aifc", ".caf", ".au",
        ".dff", ".dsd", ".dsf", ".dst", ".mmf",
        // 无损封装格式
        ".wv",
        ".voc", ".3gpp", ".m4b", ".sacd",
        ".cda",     // 音频索引文件
        ".kya", ".vms", ".kgg", ".qmc0", ".qmc2",".qmc3", ".qmcogg", ".qmcflac", ".mflac", ".mflac0", ".mflac2", ".mflac4", ".mgg", ".mgg0", ".mgg1",
        ".mggl", ".mggI", ".mgg2", ".bkcmp3", ".bkcflac", ".tkm", ".vpr", ".kgm", ".kgma", ".kwm", ".ncm", ".x2m", ".x3m", ".xm",
        ".kgtemp", ".kg!", ".s48", ".mg3d",
        ".mka",
        ".dts", ".mpga",
        ".oggl", ".nrg", ".ape", ".silk", ".slk", ".aud", ".uc", ".mmp4"
    )

    /**
     * 扫描结果数据类
     */
    data class MusicFileInfo(
        val fileName: String,        // 文件名
        val filePath: String,        // 完整路径
        val fileSize: Long,          // 文件大小（字节）
        val extension: String,       // 文件扩展名
        val lastModified: Long,      // 最后修改时间
        val duration: Long           // 音频时长（毫秒）
    ) {
        /**
         * 获取格式化的文件大小
         */
        fun getFormattedSize(): String {
            // Sizes below 1 KiB print as bytes, below 1 MiB as whole kilobytes by integer
            // division, and larger ones with two decimals: 1536 gives "1KB" and 5,242,880 gives
            // "5.00MB". String.format uses the default locale, so the decimal separator can be a
            // comma.
            return when {
                fileSize < 1024 -> "${fileSize}B"
                fileSize < 1024 * 1024 -> "${fileSize / 1024}KB"
                fileSize < 1024 * 1024 * 1024 -> String.format("%.2fMB", fileSize / 1024.0 / 1024.0)
                else -> String.format("%.2fGB", fileSize / 1024.0 / 1024.0 / 1024.0)
            }
        }

        /**
         * 获取格式化的最后修改时间
         */
        fun getFormattedLastModified(): String {
            // lastModified must be in milliseconds; scanAllAudioFiles scales MediaStore's seconds
            // by 1000 before storing it, and the file-system scans store File.lastModified
            // directly.
            return formatTimestamp(lastModified)
        }

        /**
         * 获取格式化的时长
         */
        fun getFormattedDuration(): String {
            // A duration of 0, which getAudioDuration returns when it cannot read one, shows as
            // "--:--".
            return formatDuration(duration)
        }
    }

    /**
     * 通过 MediaStore 查询音乐文件（仅 IS_MUSIC 不为 0 的条目）
     * @param context Android Context
     * @param onFound 发现文件的回调
     * @return 音乐文件信息列表
     */
    suspend fun scanAllAudioFiles(
        context: Context,
        onFound: ((MusicFileInfo) -> Unit)? = null
    ): List<MusicFileInfo> = withContext(Dispatchers.IO) {
        val musicFiles = mutableListOf<MusicFileInfo>()
        
        // 使用 MediaStore 查询所有音频文件
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATE_MODIFIED,
            MediaStore.Audio.Media.MIME_TYPE
        )
        
        // Only rows whose music flag is non-zero are returned. The cursor is ordered by title, and
        // the list keeps that order rather than re-sorting by file name as the other scans do.
        val selection = "${MediaStore.Audio.Media.IS_MUSIC} != 0"
        val sortOrder = "${MediaStore.Audio.Media.TITLE} ASC"
        
        try {
            // query can return null, in which case use is skipped and the empty list is returned;
            // an exception thrown while reading any row ends the loop, and the rows already
            // collected are still returned.
            context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                null,
                sortOrder
            )?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
                val titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)
                val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)
                val durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
                val dateModifiedColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)
                
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idColumn)
                    val title = cursor.getString(titleColumn)
                    val filePath = cursor.getString(dataColumn)
                    val fileSize = cursor.getLong(sizeColumn)
                    val duration = cursor.getLong(durationColumn)
                    val dateModified = cursor.getLong(dateModifiedColumn)
                    
                    // Name and extension come from the DATA path, not the TITLE column:
                    // "/sdcard/Music/Song.flac" gives fileName "Song" and extension "FLAC", the
                    // same upper-case, dot-less form buildAudioFileInfo produces.
                    val file = File(filePath)
                    val extension = file.extension.uppercase()
                    val fileName = file.nameWithoutExtension
                    
                    // DATE_MODIFIED is in seconds, so it is scaled to match File.lastModified in
                    // the file-system scans and the millisecond input formatTimestamp expects.
                    val musicFileInfo = MusicFileInfo(
                        fileName = fileName,
                        filePath = filePath,
                        fileSize = fileSize,
                        extension = extension,
                        lastModified = dateModified * 1000,  // 转换为毫秒
                        duration = duration
                    )
                    
                    musicFiles.add(musicFileInfo)
                    // The callback runs on the IO dispatcher thread as each row is read, so a
                    // caller that touches UI from it has to switch threads itself.
                    onFound?.invoke(musicFileInfo)
                }
                
                Log.d(TAG, "通过 MediaStore 查询到 ${musicFiles.size} 个音频文件")
            }
        } catch (e: Exception) {
            Log.e(TAG, "使用 MediaStore 查询音频文件失败", e)
        }
        
        musicFiles
    }

    /**
     * 全盘扫描音频文件（从指定根目录递归扫描所有目录）
     * 性能开销较大，但可以扫描所有目录，包括 MediaStore 可能遗漏的文件
     * @param rootPath 扫描根目录路径，例如 "/sdcard" 表示从根目录开始全盘扫描
     * @param keyword 可选的搜索关键词
     * @param context Android Context（用于缓存按文件头识别的音频）
     * @param onProgress 进度回调
     * @param onFound 发现文件的回调
     * @return 音乐文件信息列表
     */
    suspend fun scanFullStorage(
        rootPath: String,
        keyword: String? = null,
        context: Context? = null,
        onProgress: ((String) -> Unit)? = null,
        onFound: ((MusicFileInfo) -> Unit)? = null
    ): List<MusicFileInfo> = withContext(Dispatchers.IO) {
        val musicFiles = mutableListOf<MusicFileInfo>()
        val rootFile = File(rootPath)
        
        // A missing root, or one that is not a directory, returns an empty list without calling
        // either callback.
        if (!rootFile.exists() || !rootFile.isDirectory) {
            Log.w(TAG, "根目录不存在或不是目录: $rootPath")
            return@withContext musicFiles
        }
        
        // The keyword is compiled as a case-insensitive regular expression, not a literal, so
        // characters such as "." or "(" keep their regex meaning; an invalid pattern makes
        // Pattern.compile throw here, outside any catch.
        val keywordPattern = keyword?.let { Pattern.compile(it, Pattern.CASE_INSENSITIVE) }
        scanDirectoryRecursive(rootFile, keywordPattern, musicFiles, context, onProgress, onFound)
        
        Log.d(TAG, "全盘扫描完成，共找到 ${musicFiles.size} 个音频文件")
        // onFound has already reported files in traversal order; only the returned list is sorted,
        // by lower-cased name without extension.
        musicFiles.sortedBy { it.fileName.lowercase() }
    }
    
    /**
     * 递归扫描目录（用于全盘扫描）
     * @param directory 要扫描的目录
     * @param keywordPattern 关键词正则表达式模式
     * @param musicFiles 音频文件列表
     * @param context Android Context
     * @param onProgress 进度回调
     * @param onFound 发现文件的回调
     */
    private suspend fun scanDirectoryRecursive(
        directory: File,
        keywordPattern: Pattern?,
        musicFiles: MutableList<MusicFileInfo>,
        context: Context?,
        onProgress: ((String) -> Unit)?,
        onFound: ((MusicFileInfo) -> Unit)?
    ) {
        // Each level catches its own exceptions, so a directory that fails is logged and skipped
        // while its parent carries on with the next entry.
        try {
            // 检查协程是否被取消
            coroutineContext.ensureActive()
            
            // listFiles returns null for a directory that cannot be read, which ends this level
            // without a log entry.
            val files = directory.listFiles() ?: return
            
            for (file in files) {
                // 定期检查协程是否被取消
                coroutineContext.ensureActive()
                
                if (file.isFile) {
                    val audioFileInfo = buildAudioFileInfo(file, context)
                    if (audioFileInfo != null) {
                        // The keyword is tested against the found file's full name, extension
                        // included, after buildAudioFileInfo has run: "live" matches "Live.mp3",
                        // and a header-detected file is copied to the cache even when its name
                        // then fails the test.
                        if (keywordPattern == null || keywordPattern.matcher(file.name).find()) {
                            // Duration and size are read from audioFileInfo.file, which for a
                            // header-detected file is the cache copy with a proper extension;
                            // lastModified is taken from the source file instead.
                            val duration = getAudioDuration(audioFileInfo.file)

                            val musicFileInfo = MusicFileInfo(
                                fileName = audioFileInfo.file.nameWithoutExtension,
                                filePath = audioFileInfo.file.absolutePath,
                                fileSize = audioFileInfo.file.length(),
                                extension = audioFileInfo.extension,
                                lastModified = audioFileInfo.sourceLastModified,
                                duration = duration
                            )
                            musicFiles.add(musicFileInfo)
                            onFound?.invoke(musicFileInfo)
                        }
                    }
                } else if (file.isDirectory) {
                    // 通知进度
                    onProgress?.invoke(file.path)
                    // 递归扫描子目录
                    scanDirectoryRecursive(file, keywordPattern, musicFiles, context, onProgress, onFound)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "扫描目录失败: ${directory.absolutePath}", e)
        }
    }

    /**
     * 扫描指定路径下的音乐文件
     * @param paths 扫描路径列表，多个路径用逗号分隔
     * @param context Android Context
     * @param onFound 发现文件的回调
     * @return 音乐文件信息列表
     */
    suspend fun scanMusicFiles(
        paths: String,
        context: Context? = null,
        onFound: ((MusicFileInfo) -> Unit)? = null
    ): List<MusicFileInfo> =
        withContext(Dispatchers.IO) {
            val musicFiles = mutableListOf<MusicFileInfo>()

            // 解析路径列表
            val pathList = paths.split(",", "，")
                .map { it.trim() }
                .filter { it.isNotEmpty() }

            // pathList was split on both the ASCII comma and the full-width comma, trimmed, and
            // stripped of empty entries, so "/a, /b，,/c" gives three paths.
            Log.d(TAG, "开始扫描 ${pathList.size} 个路径")

            // Each path is scanned on its own and results are appended without removing
            // duplicates, so overlapping paths such as "/sdcard/Music" and "/sdcard/Music/Pop"
            // report the shared files twice.
            for (path in pathList) {
                try {
                    val dir = File(path)
                    if (dir.exists() && dir.isDirectory) {
                        Log.d(TAG, "扫描路径: $path")
                        // scanDirectory runs with its default maxDepth of 3.
                        val files = scanDirectory(
                            context = context,
                            directory = dir,
                            onFound = onFound
                        )
                        musicFiles.addAll(files)
                        Log.d(TAG, "在 $path 中找到 ${files.size} 个音乐文件")
                    } else {
                        Log.w(TAG, "路径不存在或不是目录: $path")
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "扫描路径失败: $path", e)
                }
            }

            Log.d(TAG, "总共找到 ${musicFiles.size} 个音乐文件")
            musicFiles.sortedBy { it.fileName.lowercase() }
        }

    /**
     * 递归扫描目录
     */
    private fun scanDirectory(
        directory: File,
        maxDepth: Int = 3,
        currentDepth: Int = 0,
        context: Context? = null,
        onFound: ((MusicFileInfo) -> Unit)? = null
    ): List<MusicFileInfo> {
        val musicFiles = mutableListOf<MusicFileInfo>()

        // 限制扫描深度
        if (currentDepth > maxDepth) {
            // Depth 0 is the listed path itself, so with maxDepth 3 a file in root/a/b/c is found
            // while one in root/a/b/c/d is not: the call for d has currentDepth 4 and returns
            // empty.
            return musicFiles
        }

        try {
            // Entries are handled in listFiles order, which is unsorted; a subdirectory's files
            // are reported through onFound before any later siblings.
            val files = directory.listFiles() ?: return musicFiles

            for (file in files) {
                if (file.isDirectory) {
                    // 递归扫描子目录
                    val subFiles = scanDirectory(file, maxDepth, currentDepth + 1, context, onFound)
                    musicFiles.addAll(subFiles)
                } else if (file.isFile) {
                    val audioFileInfo = buildAudioFileInfo(file, context)
                    if (audioFileInfo != null) {
                        val duration = getAudioDuration(audioFileInfo.file)
                        val musicFileInfo = MusicFileInfo(
                            fileName = audioFileInfo.file.nameWithoutExtension,
                            filePath = audioFileInfo.file.absolutePath,
                            fileSize = audioFileInfo.file.length(),
                            extension = audioFileInfo.extension,
                            lastModified = audioFileInfo.sourceLastModified,
                            duration = duration
                        )
                        musicFiles.add(musicFileInfo)
                        onFound?.invoke(musicFileInfo)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "扫描目录失败: ${directory.absolutePath}", e)
        }

        return musicFiles
    }

    /**
     * file is the path to report and play, which can be a cache copy; extension is upper-case
     * without the dot; sourceLastModified always comes from the file that was found, never from
     * the copy.
     */
    private data class AudioFileInfo(
        val file: File,
        val extension: String,
        val sourceLastModified: Long
    )

    /**
     * Returns null for non-files, empty files and files neither listed by extension nor recognised
     * by header. A listed extension is accepted without reading the content; otherwise the header
     * decides, and when no context is given or the copy fails the original path is kept.
     */
    private fun buildAudioFileInfo(file: File, context: Context?): AudioFileInfo? {
        if (!file.isFile || file.length() == 0L) {
            return null
        }

        /**
         * A name without a dot yields just ".", length 1, so it skips the set lookup and goes to
         * header detection; "Track.OGG" becomes ".ogg" and is accepted here.
         */
        val extension = ".${file.extension.lowercase()}"
        if (extension.length > 1 && AUDIO_EXTENSIONS.contains(extension)) {
            return AudioFileInfo(
                file = file,
                extension = file.extension.uppercase(),
                sourceLastModified = file.lastModified()
            )
        }

        // 扩展名不在列表中时，按文件头识别格式
        val magicExtension = getAudioExtensionByMagic(file) ?: return null
        /**
         * For "/sdcard/rec/track.bin" with an OggS header, the result points at the cache copy
         * "track.bin.ogg" with extension "OGG", so the name later shown is "track.bin".
         */
        val playableFile = context
            ?.let { copyMagicAudioToCache(it, file, magicExtension) }
            ?: file

        return AudioFileInfo(
            file = playableFile,
            extension = magicExtension.removePrefix(".").uppercase(),
            sourceLastModified = file.lastModified()
        )
    }

    /**
     * Returns the cache copy, reusing an earlier one when it still fits, or null on any error so
     * that buildAudioFileInfo falls back to the source file.
     */
    private fun copyMagicAudioToCache(
        context: Context,
        sourceFile: File,
        extension: String
    ): File? {
        return try {
            // The copy sits under the source's own folder path, so same-named files in different
            // folders keep separate copies.
            val cacheDir = File(File(context.cacheDir, MAGIC_CACHE_DIR), sourceFile.canonicalFile.parent)
            // The mirrored folder tree is created on demand; if mkdirs fails no copy is made.
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                return null
            }

            // For source "/storage/emulated/0/Music/song" detected as ".ogg", the copy is
            // cacheDir/audio_magic/storage/emulated/0/Music/song.ogg; the detected extension is
            // appended, not substituted, so "a.dat" becomes "a.dat.ogg".
            val cacheFile = File(cacheDir, "${sourceFile.name}${extension.lowercase()}")
            // An existing copy is reused only if it has the source's length and is at least as
            // new; a truncated earlier copy, or a source edited since, fails the test and is
            // copied again.
            if (
                cacheFile.exists() &&
                cacheFile.length() == sourceFile.length() &&
                cacheFile.lastModified() >= sourceFile.lastModified()
            ) {
                return cacheFile
            }

            FileInputStream(sourceFile).use { input ->
                FileOutputStream(cacheFile).use { output ->
                    input.copyTo(output)
                }
            }
            // Stamping the copy with the source's time lets the >= test above pass on the next
            // scan.
            cacheFile.setLastModified(sourceFile.lastModified())
            cacheFile
        } catch (e: Exception) {
            Log.w(TAG, "复制无后缀音频到缓存失败: ${sourceFile.absolutePath}", e)
            null
        }
    }

    /**
     * Any error opening or reading the file, such as a permission failure, yields null, which
     * buildAudioFileInfo treats as not audio.
     */
    private fun getAudioExtensionByMagic(file: File): String? {
        return try {
            FileInputStream(file).use { input ->
                getAudioExtensionByMagic(input)
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun getAudioExtensionByMagic(inputStream: InputStream): String? {
        // One read of at most 64 bytes; it may return fewer, or -1 for an empty stream, so every
        // check below is bounded by read rather than by the array size.
        val header = ByteArray(64)
        val read = inputStream.read(header)
        if (read < 4) return null

        // Decodes header from start up to end as ASCII, clipped to the bytes actually read; it
        // returns "" when start is past the data.
        fun ascii(start: Int, end: Int): String {
            if (start >= read) return ""
            return String(header, start, minOf(end, read) - start, Charsets.US_ASCII)
        }

        // True only when all of value lies inside the bytes read and matches exactly, so a short
        // read never matches against the zero bytes left in the array.
        fun hasAsciiAt(offset: Int, value: String): Boolean {
            if (offset < 0 || offset + value.length > read) return false
            return ascii(offset, offset + value.length) == value
        }

        // Checks run in order and the first match wins. A WAV file needs "RIFF" at 0 and "WAVE" at
        // 8, so a RIFF container of another kind falls through every case and returns null.
        return when {
            read >= 12 && hasAsciiAt(0, "RIFF") && hasAsciiAt(8, "WAVE") -> ".wav"
            hasAsciiAt(0, "fLaC") -> ".flac"
            hasAsciiAt(0, "OggS") -> ".ogg"
            read >= 6 && hasAsciiAt(0, "#!AMR") -> ".amr"
            // An ID3 tag at the start is taken as MP3 without looking at what follows the tag.
            hasAsciiAt(0, "ID3") -> ".mp3"
            // Matches data that starts directly with an audio frame: the first byte is 0xFF and
            // the top three bits of the second byte are set.
            header[0].toInt() and 0xFF == 0xFF && header[1].toInt() and 0xE0 == 0xE0 -> {
                // The two layer bits sit at bits 1 and 2 of the second byte, so 0xFB gives (0xFB
                // >> 1) and 3 = 1 and is reported as MP3, while an ADTS header byte 0xF1 gives 0
                // and is reported as AAC. 3 (layer I) is not taken: FF FE is also the byte-order
                // mark of UTF-16 text.
                val layer = header[1].toInt() shr 1 and 0x03
                // Layer bits 0 map to AAC, 1 and 2 to MP3, and 3 rejects the file.
                if (layer == 0) ".aac" else if (layer == 3) null else ".mp3"
            }

            // In this layout bytes 0 to 3 hold a box size and "ftyp" follows at offset 4, which is
            // why the type is tested there.
            read >= 12 && hasAsciiAt(4, "ftyp") -> {
                // Bytes 8 to 32 cover the major brand, the minor version and up to four compatible
                // brands, so the contains tests also match a brand listed as compatible rather
                // than major. The general MP4 brands (isom, mp42...) also mark videos, so only the
                // audio brands count.
                val brand = ascii(8, minOf(read, 32))
                when {
                    // A brand containing M4B is reported as .m4a too.
                    brand.contains("M4A") || brand.contains("M4B") -> ".m4a"

                    else -> null
                }
            }

            else -> null
        }
    }

    /**
     * 获取音频时长（毫秒）
     */
    private fun getAudioDuration(file: File): Long {
        // Each call opens and releases its own retriever; the two recursive scans call it once per
        // accepted file, and scanMusicFilesInDirectory never calls it.
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.absolutePath)
            val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // A missing or non-numeric duration value, like any exception from setDataSource,
            // gives 0.
            durationStr?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            Log.w(TAG, "获取音频时长失败: ${file.absolutePath}", e)
            0L
        } finally {
            retriever.release()
        }
    }

    /**
     * 格式化时长（毫秒转换为 mm:ss 或 h:mm:ss）
     */
    fun formatDuration(durationMs: Long): String {
        // Zero and negative values both mean unknown.
        if (durationMs <= 0) return "--:--"
        
        // Integer division drops the sub-second part: 3,725,000 ms is 3725 s, which gives 1 h, 2
        // min and 5 s and prints "1:02:05"; 65,500 ms gives "1:05", and 999 ms gives "0:00".
        val totalSeconds = durationMs / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        
        // Without hours the minutes are not zero-padded, so 5 minutes 3 seconds prints "5:03".
        return if (hours > 0) {
            String.format("%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%d:%02d", minutes, seconds)
        }
    }

    /**
     * 格式化时间戳为易读的日期字符串
     * @param timestamp 时间戳（毫秒）
     * @return 格式化的日期字符串，格式：yyyy-MM-dd
     */
    fun formatTimestamp(timestamp: Long): String {
        // A new formatter is made on each call; it uses the device's default locale and time zone,
        // so the same timestamp can print as a different day under another zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return sdf.format(Date(timestamp))
    }

    /**
     * 文件信息数据类
     */
    data class FileInfo(
        val fileName: String,        // 文件名
        val filePath: String,        // 完整路径
        val fileSize: Long,          // 文件大小（字节）
        val isDirectory: Boolean,    // 是否为目录
        val lastModified: Long,      // 最后修改时间
        val extension: String = ""   // 文件扩展名
    ) {
        /**
         * 获取格式化的文件大小
         */
        fun getFormattedSize(): String {
            // scanMusicFilesInDirectory gives directories a size of 0, so they print "--" rather
            // than "0B"; files use the same thresholds as MusicFileInfo.
            if (isDirectory) return "--"
            return when {
                fileSize < 1024 -> "${fileSize}B"
                fileSize < 1024 * 1024 -> "${fileSize / 1024}KB"
                fileSize < 1024 * 1024 * 1024 -> String.format("%.2fMB", fileSize / 1024.0 / 1024.0)
                else -> String.format("%.2fGB", fileSize / 1024.0 / 1024.0 / 1024.0)
            }
        }

        /**
         * 获取格式化的最后修改时间
         */
        fun getFormattedLastModified(): String {
            return formatTimestamp(lastModified)
        }
    }

    /**
     * 扫描指定目录下的音频文件和子目录（用于文件浏览）
     * @param directoryPath 目录路径
     * @return 文件信息列表，目录在前，文件在后
     */
    suspend fun scanMusicFilesInDirectory(
        directoryPath: String,
        context: Context? = null
    ): List<FileInfo> =
        withContext(Dispatchers.IO) {
            val fileList = mutableListOf<FileInfo>()
            val dir = File(directoryPath)

            if (!dir.exists() || !dir.isDirectory) {
                Log.w(TAG, "目录不存在或不是目录: $directoryPath")
                return@withContext fileList
            }

            try {
                // Only the immediate children are listed; subdirectories are not entered, and
                // files that pass neither the extension nor the header test are left out.
                val files = dir.listFiles() ?: return@withContext fileList

                // 扫描所有文件和目录
                for (file in files) {
                    // For a header-detected file with a context, the entry points at the cache
                    // copy, so opening it later reads the copy rather than the original.
                    val audioFileInfo = if (file.isFile) buildAudioFileInfo(file, context) else null
                    when {
                        // 如果是文件，检查是否为音频文件
                        file.isFile && audioFileInfo != null -> {
                            fileList.add(
                                FileInfo(
                                    fileName = audioFileInfo.file.nameWithoutExtension,
                                    filePath = audioFileInfo.file.absolutePath,
                                    fileSize = audioFileInfo.file.length(),
                                    isDirectory = false,
                                    lastModified = audioFileInfo.sourceLastModified,
                                    extension = audioFileInfo.extension
                                )
                            )
                        }

                        // 如果是目录，直接添加
                        file.isDirectory -> {
                            // Every subdirectory is listed, even one holding no audio, with size 0
                            // and its full name including any dot.
                            fileList.add(
                                FileInfo(
                                    fileName = file.name,
                                    filePath = file.absolutePath,
                                    fileSize = 0L,
                                    isDirectory = true,
                                    lastModified = file.lastModified()
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "扫描目录失败: $directoryPath", e)
            }

            Log.d(TAG, "在 $directoryPath 中找到 ${fileList.size} 个音乐文件")
            // compareBy orders false before true, so negating isDirectory puts directories first;
            // within each group names compare lower-cased.
            fileList.sortedWith(compareBy({ !it.isDirectory }, { it.fileName.lowercase() }))
        }

    /**
     * Root folder under context.cacheDir for the copies made by copyMagicAudioToCache.
     */
    private const val MAGIC_CACHE_DIR = "audio_magic"
}
