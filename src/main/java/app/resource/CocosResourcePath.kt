package app.resource

import com.ellevan.romance.App
import java.io.File

/**
 * Cocos 资源目录路径
 */
object CocosResourcePath {
    /**
     * Resolved once on first access; if external storage is unavailable the path text begins with
     * "null".
     */
    val resourceDir: String by lazy {
        "${App.instance.getExternalFilesDir(null)?.absolutePath}/cocos/resource"
    }

    /**
     * Hands the game bundle folder to the callback, or null when the folder cannot be made.
     */
    fun install(callback: (String?) -> Unit) {
        val dir = File(resourceDir)
        callback(if (dir.isDirectory || dir.mkdirs()) resourceDir else null)
    }

    /**
     * Unpacked chapter resources of one book (the game's root_path).
     */
    fun bookDir(bookId: Int): String = "${App.instance.getExternalFilesDir(null)?.absolutePath}/cocos/book/$bookId"

    /**
     * Chapter zips while they download.
     */
    fun downloadDir(): String = "${App.instance.cacheDir.absolutePath}/cocos/download"
}
