/*
 * Provides a debug screen with buttons that exercise the text-book cache folder. The third button
 * ensures the folder exists and downloads a zip from the CDN into it. On success it takes the
 * archive's first entry name and the last entry whose name contains "chapter", extracts that entry
 * as chapter.json and parses it with fromJson2. The first button deletes the folder's files and
 * subdirectories, stopping at the first delete that fails.
 */
package com.ellevan.romance.ui

import app.binding.ButtonBarBaseBinding
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.ellevan.baselibrary.base.binding.BaseBindingActivity
import com.ellevan.baselibrary.widget.actionBar.ActionBarView
import com.ellevan.romance.R
import com.ellevan.romance.databean.TxtChapterBean
import app.config.AppConfig
import app.download.DownloadManager
import app.server.ServerConfig
import kotlinx.coroutines.delay
import app.launch.PushCallback
import app.storage2.onClick
import app.ui.fromJson2
import app.util.ResourceHelper
import app.util.ZipUtils
import net.lingala.zip4j.ZipFile
import java.io.File
import java.util.Objects

class TestActivity : BaseBindingActivity<ButtonBarBaseBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_test
    }

    override fun changeActionBar(actionBar: ActionBarView?) {
        actionBar?.run {
            setMode(1)
            setTitle("Widget Test")
        }
    }

    val tag = "TestActivity"

    override fun initListener() {
        mBinding.buttonTwo.onClick {
        }
        mBinding.buttonThree.onClick {
            val bookDir = AppConfig.txtBookCacheDir
            // The cache folder exists only once a book was read; the download needs it
            FileUtils.createOrExistsDir(bookDir)
            ZipUtils.decodeFileName("06922b2d-6efc-344e-9c10-8c63e6f9392b-2022.06.28.01.zip")

            DownloadManager.instance
                .download(
                    ServerConfig.cdnUrl + "bookUpdateTest/113/06922b2d-6efc-344e-9c10-8c63e6f9392b-2022.06.28.01.zip",
                    bookDir,
                    "06922b2d-6efc-344e-9c10-8c63e6f9392b-2022.06.28.01.zip",
                    object : DownloadManager.DownloadListener() {
                        override fun onProgress(url: String, progress: Int, max: Long) {
                            // progress and max are shown exactly as DownloadManager reports them,
                            // one toast per callback.
                            ResourceHelper.showToast("downloading($progress/$max)")
                        }

                        override fun onSuccess(path: String) {

                            val zipArchive = ZipFile(File(path))

                            // A zip whose central directory lists nothing is treated as having no
                            // entries.
                            val headers = zipArchive.fileHeaders ?: emptyList()
                            // top takes the first header's name and is later treated as a folder
                            // entry with one trailing character to strip.
                            var top: String? = null
                            var fileName: String? = null
                            for (i in headers.indices) {
                                val item = headers[i].fileName
                                if (i == 0) {
                                    top = item
                                }
                                // Later matches overwrite earlier ones, so the last header
                                // containing "chapter" wins. If no header matches, fileName stays
                                // null and extraction is skipped.
                                if (item.contains("chapter")) {
                                    fileName = item
                                }

                            }
                            if (top != null && fileName != null) {
                                // The last character of top is dropped and ".zip" is appended; for
                                // example, a first entry "book1/" becomes "book1.zip" before it
                                // goes through decodeFileName as the name passed to
                                // extractSingleFile.
                                val zipName = ZipUtils.decodeFileName(top.substring(0,top.length-1) + ".zip")
                                val cacheDir = AppConfig.txtBookCacheDir
                                ZipUtils.extractSingleFile(path, zipName, fileName, cacheDir, "chapter.json")
                                // The extracted file is looked up by joining the cache path and
                                // "chapter.json" directly; the !! makes an unreadable or missing
                                // file throw inside onSuccess.
                                val json = FileIOUtils.readFile2String(FileUtils.getFileByPath(cacheDir + "chapter.json"))!!
                                Objects.toString(json.fromJson2(TxtChapterBean::class.java))
                            }
                            // This toast appears whether or not a chapter entry was found and
                            // extracted.
                            ResourceHelper.showToast("download success!")
                        }
                    })
        }
        mBinding.buttonOne.onClick {
            val file = FileUtils.getFileByPath(AppConfig.txtBookCacheDir)
            // A missing cache path, or one that is a plain file, makes the button do nothing.
            if (file?.exists() == true && file.isDirectory) {
                // listFiles returns null on an I/O error, and in that case the handler exits
                // without deleting anything.
                for (item in file.listFiles()?: return@onClick) {
                    if(!item.isFile){
                        // Subdirectories go through FileUtils.delete and regular files through delete; either
                        // one failing ends the loop.
                        if(item.isDirectory && !FileUtils.delete(item)){
                            return@onClick
                        }
                        continue
                    }
                    if(!item.delete()){
                        return@onClick
                    }
                }
            }
        }
    }

    override fun initView() {
        // The coroutine's only suspending work is three 30 ms delays, about 90 ms in total.
        PushCallback.launchScoped({
            for (i in 0 until 3) {
                delay(30)
            }
            for (i in 0 until 3) {
            }
            for (i in 0 until 3) {
            }
        })
    }
}
