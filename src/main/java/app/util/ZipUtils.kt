@file:JvmName("ZipUtils")

package app.util

import app.storage2.md5
import net.lingala.zip4j.exception.ZipException
import java.io.File
import kotlin.jvm.Throws

@Throws(ZipException::class)
public fun extractSingleFile(
    zipFile: String,
    password: String,
    singleFileName: String,
    targetFolder: String,
    targetName: String
) {

    // The file name and target folder checks below run after the archive object is built.
    val archive = z3.a_2(File(zipFile), password.toCharArray())
    val unzipParameters = j.e()

    if (!j4.d_2.d(singleFileName)) {
        throw ZipException(
                "file to extract is null or empty, cannot extract file"
        )
    }

    if (!j4.d_2.d(targetFolder)) {
        throw ZipException(
                "destination path is empty or null, cannot extract file"
        )
    }

    archive.b()
    val task: i4.b_2 = i4.c_2(archive.c, archive.e, unzipParameters, i4.b_2.a_2(null, archive.d))
    val taskParameters = i4.c_2.a_2(targetFolder, singleFileName, targetName, f4.h_2(4096, archive.g))
    // 重置进度状态后执行单文件解压
    val progressMonitor = task.a
    // Progress is reset to zero between the state writes, before the task runs.
    progressMonitor.a = 1
    progressMonitor.b = 0L
    progressMonitor.c = 0L
    progressMonitor.a = 2
    task.b(taskParameters, progressMonitor)
}

/**
 * Expects a name like "a-b-c-d-e-x.y.z.w". There must be at least five dash parts before the last
 * dash and three dot parts after it, or indexing fails. The third dot part mod 3 is appended as a
 * fifth value.
 */
public fun decodeFileName(fileName : String) : String {
    val realName = fileName.replace(".zip", "")
    val index = realName.lastIndexOf("-")
    val beforeStr = realName.substring(0, index)
    val afterStr = realName.substring(index + 1, realName.length)

    val beforeList = beforeStr.split("-")
    val afterList = ArrayList<String>()
    afterList.addAll(afterStr.split("."))
    val code = (afterList[2].toInt() % 3).toString()
    afterList.add(code)

    val stringBuilder = StringBuilder()
    // Interleaves the two lists: before[0], after[0], before[1], and so on up to index 4.
    for (i in 0..4) {
        stringBuilder.append(beforeList[i])
        stringBuilder.append(afterList[i])
    }
    val sign = stringBuilder.toString()
    return sign.md5()
}
