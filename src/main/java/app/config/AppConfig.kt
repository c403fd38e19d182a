/*
 * Holds app-wide settings: the three main tab descriptors, an id lookup over them, month
 * abbreviations and two cache directory paths. mainTabs and tabsById are lazy, so resource strings
 * are read and the map is built on first access. tabsById is filled from mainTabs, so both hold
 * the same MainTabBean instances. The directory strings are computed when the object initializes,
 * so App.instance must already be available by then.
 */
package app.config

import app.util.ResourceHelper
import com.ellevan.romance.App
import com.ellevan.romance.R
import com.ellevan.romance.databean.MainTabBean
import com.ellevan.romance.ui.community.CommunityFragment
import com.ellevan.romance.ui.me.MeFragment
import com.ellevan.romance.ui.reading.ReadingFragment
import java.io.File
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object AppConfig {
    
    val mainTabs by lazy { 
        listOf(
            MainTabBean(
                R.id.tab_community,
                ResourceHelper.getString(R.string.tab_community),
                R.drawable.selector_tab_community,
                CommunityFragment::class.java
            ),
            MainTabBean(
                R.id.tab_reading,
                ResourceHelper.getString(R.string.tab_reading),
                R.drawable.selector_tab_book,
                ReadingFragment::class.java
            ),
            MainTabBean(
                R.id.tab_me,
                ResourceHelper.getString(R.string.tab_me),
                R.drawable.selector_tab_me,
                MeFragment::class.java
            )
        )
    }
    
    val tabsById by lazy {
        mutableMapOf<Int, MainTabBean>().apply {
            mainTabs.forEach { put(it.id, it) }
        }
    }
    
    /**
     * Keys 1 to 12 map to month abbreviations and key 0 maps to "NAN"; any other key gives null
     * from get.
     */
    val monthNames =
        mapOf(
            1 to "Jan",
            2 to "Feb",
            3 to "Mar",
            4 to "Apr",
            5 to "May",
            6 to "Jun",
            7 to "July",
            8 to "Aug",
            9 to "Sep",
            10 to "Oct",
            11 to "Nov",
            12 to "Dec",
            0 to "NAN"
        )
    
    /**
     * Both paths end with a separator, so a file name can be appended directly.
     */
    @JvmField
    val txtBookCacheDir: String =
        "${App.instance.filesDir.absolutePath}${File.separator}txt_book_cache${File.separator}"
    
    val novelCacheDir: String =
        "${App.instance.cacheDir.absolutePath}${File.separator}novel${File.separator}temp${File.separator}"
    
    @JvmStatic
    fun checkRelease() {
        // 发布版本中不做任何处理
    }
}
