package com.bravotra.viwooaudioformat.Function.audioselect

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore.Audio.Media
import java.io.File

/** The host has no media database: this provider answers MediaStore audio queries with [files]. */
class MediaStoreStub : ContentProvider() {
    companion object {
        val files = mutableListOf<File>()
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor =
        MatrixCursor(projection).apply {
            files.forEachIndexed { i, f ->
                addRow(projection!!.map {
                    when (it) {
                        Media._ID -> i.toLong()
                        Media.TITLE -> f.nameWithoutExtension
                        Media.DATA -> f.path
                        Media.SIZE -> f.length()
                        Media.DATE_MODIFIED -> f.lastModified() / 1000
                        Media.DURATION -> 2000L
                        else -> "audio/wav"
                    }
                })
            }
        }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
