/*
 * Zip helpers: extracting one named entry from a password-protected archive with zip4j, and
 * deriving an MD5 signature from a structured archive file name.
 */
package app.util

import app.storage2.md5
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.model.UnzipParameters
import net.lingala.zip4j.util.Zip4jUtil
import java.io.File
import kotlin.jvm.Throws

object ZipUtils {

@JvmStatic
@Throws(ZipException::class)
public fun extractSingleFile(
    zipFile: String,
    password: String,
    singleFileName: String,
    targetFolder: String,
    targetName: String
) {

    // The archive is opened before the checks below reject an empty entry name or target folder
    // with ZipException; extraction writes the entry into targetFolder under targetName.
    val archive = ZipFile(File(zipFile), password.toCharArray())
    val unzipParameters = UnzipParameters()

    if (!Zip4jUtil.isStringNotNullAndNotEmpty(singleFileName)) {
        throw ZipException(
                "file to extract is null or empty, cannot extract file"
        )
    }

    if (!Zip4jUtil.isStringNotNullAndNotEmpty(targetFolder)) {
        throw ZipException(
                "destination path is empty or null, cannot extract file"
        )
    }

    archive.extractFile(singleFileName, targetFolder, targetName, unzipParameters)
}

@JvmStatic
public fun decodeFileName(fileName : String) : String {
    val realName = fileName.replace(".zip", "")
    val index = realName.lastIndexOf("-")
    val beforeStr = realName.substring(0, index)
    val afterStr = realName.substring(index + 1, realName.length)

    val beforeList = beforeStr.split("-")
    val afterList = ArrayList<String>()
    afterList.addAll(afterStr.split("."))
    // The appended code sits at index 4 only when the suffix has exactly four dot parts. With more
    // parts, index 4 reads the fifth part instead; with fewer, the loop goes out of range.
    val code = (afterList[2].toInt() % 3).toString()
    afterList.add(code)

    val stringBuilder = StringBuilder()
    for (i in 0..4) {
        stringBuilder.append(beforeList[i])
        stringBuilder.append(afterList[i])
    }
    val sign = stringBuilder.toString()
    return sign.md5()
}
}
