/*
 * Builds Storage Access Framework URIs for the external storage documents provider from
 * /storage/emulated/0 paths. It also opens ACTION_OPEN_DOCUMENT_TREE pickers preset to those
 * locations, and copies picked documents into the app cache so they can be read as plain File
 * objects. Paths are converted by removing the /storage/emulated/0/ prefix and turning each slash
 * into %2F after primary%3A. changeToUri and its copies build documents inside the Android/data
 * tree, while changeToUri3 builds a tree rooted at the folder itself. hasAndroidDataPermission
 * reads getPersistedUriPermissions, which lists only grants that were persisted after a picker
 * returned.
 */
package com.bravotra.viwooaudioformat.Utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import com.bravotra.viwooaudioformat.Bean.AppAudioPath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public class fileUriUtils {

    //检查是否有权限
    public static boolean hasAndroidDataPermission(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        List<UriPermission> uriPermissions = contentResolver.getPersistedUriPermissions();
        for (UriPermission uriPermission : uriPermissions) {
            if (uriPermission.isReadPermission()) {
                if (uriPermission.getUri().toString().equals("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata")) {
                    return true;
                }
            }
        }
        return false;
    }

    //path转Uri，仅用于读写文件
    public static DocumentFile getDoucmentFile(Context context, String path) {
        String uri;
        if (path.endsWith("/")) {
            uri = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A" + path.substring(0, path.length() - 1).replace("/storage/emulated/0/", "").replace("/", "%2F");
        } else {
            uri = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A" + path.substring(0).replace("/storage/emulated/0/", "").replace("/", "%2F");
        }
        return DocumentFile.fromSingleUri(context, Uri.parse(uri));
    }


    /**
     * Same conversion as getDoucmentFile, returned as a string. A path that does not start with
     * /storage/emulated/0/ keeps its leading slash, which becomes a leading %2F in the document
     * id.
     */
    public static String changeToUri(String path) {
        if (path.endsWith("/")) {
            path = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A" + path.substring(0, path.length() - 1).replace("/storage/emulated/0/", "").replace("/", "%2F");
        } else {
            path = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A" + path.substring(0).replace("/storage/emulated/0/", "").replace("/", "%2F");
        }

        return path;
    }

    /**
     * Produces a tree URI rooted at the folder rather than a document under Android/data. It keeps
     * a trailing slash, so /storage/emulated/0/Download/ ends in Download%2F.
     */
    public static String changeToUri3(String path) {
        path = "content://com.android.externalstorage.documents/tree/primary%3A" + path.replace("/storage/emulated/0/", "").replace("/", "%2F");

        return path;
    }


    /**
     * The flags request a persistable read/write prefix grant. The picker's result comes back to
     * the activity's onActivityResult with REQUEST_CODE_FOR_DIR, where it still has to be
     * persisted before hasAndroidDataPermission can see it.
     */
    public static void startFor(String path, Activity context, int REQUEST_CODE_FOR_DIR) {

        Uri uri = Uri.parse(fileUriUtils.changeToUri(path));
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        //Android 8.0后才可以指定目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
        }
        context.startActivityForResult(intent, REQUEST_CODE_FOR_DIR);
    }

    /**
     * Presets the picker to the root document of the Android/data tree. Unlike the other
     * launchers, it sets the initial URI without an SDK check, and setFlags replaces any flags
     * already on the intent.
     */
    public static void startForRoot(Activity context, int REQUEST_CODE_FOR_DIR) {

        Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
        DocumentFile documentFile = DocumentFile.fromTreeUri(context, uri);
        Log.d("TAG", "startForRoot: documentFile = " + documentFile.getParentFile());

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, documentFile.getUri());
        context.startActivityForResult(intent, REQUEST_CODE_FOR_DIR);
    }


    /**
     * Starts at path when that path exists on disk, otherwise at the Download folder under
     * AppAudioPath.path. fromTreeUri turns the tree URI into the root document URI, which is then
     * passed as EXTRA_INITIAL_URI.
     */
    public static void startForDirectoryPermission(Activity context, int REQUEST_CODE_FOR_DIR, String path) {

        Uri uri;
        if (new File(path).exists()) {
            //传路径
            uri = Uri.parse(fileUriUtils.changeToUri3(path));
        } else {
            //传默认 下载
            uri = Uri.parse(fileUriUtils.changeToUri3(AppAudioPath.path + "/Download"));
        }
        DocumentFile documentFile = DocumentFile.fromTreeUri(context, uri);

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        //Android 8.0后才可以指定目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, documentFile.getUri());
        }
        context.startActivityForResult(intent, REQUEST_CODE_FOR_DIR);
    }

    /**
     * Returns the same string as changeToUri for every input.
     */
    public static String changeDirectoryToUri(String path) {
        if (path.endsWith("/")) {
            path = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A" + path.substring(0, path.length() - 1).replace("/storage/emulated/0/", "").replace("/", "%2F");
        } else {
            path = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A" + path.substring(0).replace("/storage/emulated/0/", "").replace("/", "%2F");
        }

        return path;
    }


    /**
     * A file: URI maps straight to its path. A content: URI is copied in 1 KB chunks into the
     * cache directory under the document's display name, overwriting any earlier copy with that
     * name. Other schemes yield null.
     */
    public static File uriToFileApiQ(DocumentFile documentFile, Context context) {
        File file = null;
        if (documentFile == null) {
            return file;
        }
//获取文件路径
        if (documentFile.getUri().getScheme().equals("file")) {
            file = new File(documentFile.getUri().getPath());
        } else if (documentFile.getUri().getScheme().equals("content")) {
            //将文件复制到沙盒目录，读取沙盒目录的文件
            InputStream inputStream = null;
            FileOutputStream fos = null;
            Uri uri = documentFile.getUri();
            try {
                String fileName = documentFile.getName();
                inputStream = context.getContentResolver().openInputStream(uri);

                //将内容从inputstream写入缓存文件
                File cache_file = new File(context.getCacheDir().getAbsolutePath(), fileName);
                fos = new FileOutputStream(cache_file);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) > 0) {
                    fos.write(buffer, 0, length);
                }
                // file is set only after the whole stream has been written, so an exception part
                // way through makes the method return null.
                file = cache_file;
                fos.close();
                inputStream.close();
            } catch (Exception e) {
                Log.w("ggg", "error" + e.getMessage());
                e.printStackTrace();
            } finally {
                // The finally block covers the exit where an exception skipped the explicit closes
                // above.
                ModelDownloadUtil.closeQuietly(fos);
                ModelDownloadUtil.closeQuietly(inputStream);
            }
        }
        return file;
    }

    /**
     * Keeps everything after the first colon and prefixes /storage/emulated/0/; for example,
     * /tree/primary:Music/a.mp3 becomes /storage/emulated/0/Music/a.mp3. The text is not
     * percent-decoded. With no colon, indexOf gives -1 and the whole string is appended.
     */
    public static String contentChangePath(Context context, String uriPath) {
        int index = uriPath.indexOf(':');
        return "/storage/emulated/0/" + uriPath.substring(index + 1);
    }


    /**
     * Like uriToFileApiQ, but the result is always a cache copy named with .xm after the display
     * name. A file: URI is copied with FileUtils.copyFile, and a content: URI is streamed through
     * the content resolver.
     */
    public static File uriToFileApiQInXima(DocumentFile documentFile, Context context) {
        File file = null;
        if (documentFile == null) {
            return file;
        }
//获取文件路径
        if (documentFile.getUri().getScheme().equals("file")) {
            Log.d("没有后缀的文件", "getXimaFiles: 在APP缓存路径下，复制保存文件");
            String fileName = documentFile.getName() + ".xm";
            FileUtils.copyFile(documentFile.getUri().getPath(), context.getCacheDir().getAbsolutePath() + "/" + fileName);
            file = new File(context.getCacheDir().getAbsolutePath(), fileName);
        } else if (documentFile.getUri().getScheme().equals("content")) {
            //将文件复制到沙盒目录，读取沙盒目录的文件
            InputStream inputStream = null;
            FileOutputStream fos = null;
            Uri uri = documentFile.getUri();
            try {
                Log.d("没有后缀的文件", "getXimaFiles: 把文件复制到沙盒目录");
                // Because .xm is appended, this copy does not overwrite the one uriToFileApiQ
                // makes for the same document.
                String fileName = documentFile.getName() + ".xm";
                inputStream = context.getContentResolver().openInputStream(uri);

                //将内容从inputstream写入缓存文件
                File cache_file = new File(context.getCacheDir().getAbsolutePath(), fileName);
                fos = new FileOutputStream(cache_file);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) > 0) {
                    fos.write(buffer, 0, length);
                }
                // As in uriToFileApiQ, a failed copy leaves file null, because this assignment is
                // only reached once the loop finishes.
                file = cache_file;
                fos.close();
                inputStream.close();
            } catch (Exception e) {
                Log.w("ggg", "error" + e.getMessage());
                e.printStackTrace();
            } finally {
                ModelDownloadUtil.closeQuietly(fos);
                ModelDownloadUtil.closeQuietly(inputStream);
            }
        }

        return file;
    }
}
