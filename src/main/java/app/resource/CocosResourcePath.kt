package app.resource

import com.ellevan.romance.App

/**
 * Cocos 资源目录路径
 */
object CocosResourcePath {
    /**
     * Resolved once on first access; if external storage is unavailable the path text begins with
     * "null".
     */
    val resourceDir: String by lazy {
        "${App.AppContextHolder.getContext().getExternalFilesDir(null)?.absolutePath}/cocos/resource"
    }
}
