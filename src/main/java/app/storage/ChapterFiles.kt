/*
 * Stores downloaded chapter content under a per-book cache directory. saveUpdateChapter writes the
 * incoming stream to a zip named by chapter index. It extracts the zip's chapter entry to that
 * chapter's .txt path, deletes the zip, and records the version. Any exception is swallowed, so
 * callers get no failure signal. getChapterFile and getBookDir supply the paths the page loader
 * reads.
 */
package app.storage

import app.config.AppConfig
import app.config.ReaderPrefs
import app.util.ZipUtils
import com.blankj.utilcode.util.FileIOUtils
import com.ellevan.romance.databean.NovelUpdateDetail
import java.io.File
import java.io.InputStream
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException

object ChapterFiles {

    fun saveUpdateChapter(novelUpdateDetail: NovelUpdateDetail, inputStream: InputStream){
        // 保存文件
        try {
            novelUpdateDetail.parseUrl()
            val zipFileName = "${novelUpdateDetail.chapter_index}.zip"
            val zipFile = File(getBookDir(novelUpdateDetail.book_id, true), zipFileName)
            FileIOUtils.writeFileFromIS(zipFile, inputStream)
            val chapterFile = getChapterFile(novelUpdateDetail.book_id, novelUpdateDetail.chapter_index)
            extractChapterZip(
                zipFile.absolutePath,
                novelUpdateDetail.fileName!!,
                chapterFile
            )
            val path = zipFile.absolutePath
            val deleted = zipFile.delete()
            // The version is recorded only after extraction and deletion return without throwing.
            ReaderPrefs.setBookVersion(novelUpdateDetail.book_id, novelUpdateDetail.chapter_index, novelUpdateDetail.version)
        } catch (e: Exception) {}
    }


    @Throws(ZipException::class)
    fun extractChapterZip(unextract: String, extractName: String, extract: File) {
        val zipFile = ZipFile(File(unextract), null)
        var extractFullName: String? = null
        val fileHeaders = zipFile.fileHeaders
        // Scans every entry; the last name containing "chapter" is chosen, and with no match the
        // method returns without writing anything.
        for (i in fileHeaders.indices) {
            val header = fileHeaders[i]
            val headerName = header.fileName
            if (headerName.contains("chapter")) {
                extractFullName = headerName
            }
        }
        if (extractFullName == null) {
            return
        }
        // Writes the extracted entry into the target file's directory under the target file's
        // name.
        ZipUtils.extractSingleFile(unextract, ZipUtils.decodeFileName(extractName),extractFullName, extract.getParent()!!, extract.getName()!!)
    }

    @JvmStatic
    fun getChapterFile(bookId: Int, chapterId: Int): File {

        val root = getBookDir(bookId, false)
        // The file is named chapterId.txt inside the book directory; that directory is not created
        // here.
        val file = File(root, "$chapterId.txt")
        val absolutePath = file.absolutePath
        return file
    }

    @JvmStatic
    fun getBookDir(bookId: Int, needCreate: Boolean): File {
        // Appends bookId directly to txtBookCacheDir; the directory is created only when
        // needCreate is true and it does not exist yet.
        var file = File(AppConfig.txtBookCacheDir + bookId + File.separator);
        if (needCreate && !file.exists()) {
            file.mkdirs()
        }
        return file
    }
}
