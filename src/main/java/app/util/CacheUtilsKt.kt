/*
 * Measures and clears directories on disk: deleteDir removes a tree depth first, getDirSize adds
 * up file lengths recursively, and getCacheSize adds the internal cache dir to the external one
 * when storage is mounted, then shows the total in binary units.
 */
package app.util

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal

fun deleteDir(file: File?): Boolean {
    if (file != null && file.isDirectory) {
        val children = file.list()
        // An empty or unlistable directory is deleted directly; otherwise every child must go
        // first, because File.delete fails on a non-empty directory.
        if (children == null || children.isEmpty()) {
            return file.delete()
        }
        for (child in children) {
            // Stops at the first child that cannot be removed, leaving the rest in place and
            // returning false.
            if (!deleteDir(File(file, child))) {
                return false
            }
        }
    }
    return file?.delete() ?: false
}

fun getDirSize(file: File?): Long {
    var totalSize: Long = 0L
    try {
        file?.listFiles()?.let { files ->
            if (files.isNotEmpty()) {
                for (aFile in files) {
                    totalSize += if (aFile.isDirectory) {
                        getDirSize(aFile)
                    } else {
                        aFile.length()
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return totalSize
}

fun getCacheSize(context: Context): String {
    var cacheSize = getDirSize(context.cacheDir).toDouble()
    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
        val externalCacheSize = getDirSize(context.externalCacheDir)
        cacheSize += externalCacheSize
    }
    // Picks the largest unit whose value stays at least 1, dividing by 1024 each step; e.g. 1536
    // bytes gives 1.5, printed as 1.50KB with half-up rounding.
    return when {
        (cacheSize / 1024) < 1 -> {
            "${cacheSize}Byte"
        }

        (cacheSize / 1024 / 1024) < 1 -> {
            "${BigDecimal((cacheSize / 1024).toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()}KB"
        }

        (cacheSize / 1024 / 1024 / 1024) < 1 -> {
            "${BigDecimal((cacheSize / 1024 / 1024).toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()}MB"
        }

        (cacheSize / 1024 / 1024 / 1024 / 1024) < 1 -> {
            "${BigDecimal((cacheSize / 1024 / 1024 / 1024).toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()}GB"
        }

        else -> {
            "${BigDecimal(cacheSize.div(1024).div(1024).div(1024).div(1024)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()}TB"
        }
    }
}
