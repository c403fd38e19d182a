/*
 * Checks how the session and the prefs store what login, logout and a chapter download leave
 * behind, against the local backend. logIn runs delayedLogin with no delay inside
 * PushCallback.launchScoped and waits until the session is logged in and LoginHelper has stopped
 * logging in; every test calls it first. The chapter test asks updateBook for a chapter's update
 * detail, fetches the zip with DownloadManager's HTTP client, and passes the stream to
 * ChapterFiles.saveUpdateChapter.
 */
package com.ellevan.romance

import app.account.UserSession
import app.config.ReaderPrefs
import app.download.DownloadManager
import app.http.ApiServiceFactory
import app.launch.PushCallback
import app.request.LoginHelper
import app.request.LogoutAndClearCache
import app.request.delayedLogin
import app.storage.ChapterFiles
import app.ui.fromJson2
import com.ellevan.romance.databean.NovelUpdateDetail
import com.ellevan.romance.databean.NovelUpdateRequest
import com.ellevan.romance.databean.TxtChapterBean
import com.ellevan.romance.databean.UserAccount
import com.ellevan.romance.databean.execute
import com.google.gson.Gson
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class StorageTest : BackendTest() {
    private fun logIn() {
        PushCallback.launchScoped({ delayedLogin(0, null) })
        // Waiting on both conditions keeps the test from going on while LoginHelper still reports
        // a login in progress.
        waitUntil { UserSession.isLoggedIn && !LoginHelper.isLoggingIn }
    }

    @Test
    fun theLoggedInAccountIsKeptInTheSession() {
        logIn()
        val account = UserSession.getUserAccount()!!
        assertEquals(account.account!!.uid, UserSession.uid)
        assertEquals(account.token, UserSession.token)
        assertEquals(account.account!!.user_name, UserSession.userName)
        // The backend gives a new account 20 of one prop and 10 of the other.
        assertEquals(20L, UserSession.amountOfPropOne)
        assertEquals(10L, UserSession.amountOfPropTwo)
        assertTrue(UserSession.registerTime > 0)
        // A device login leaves loginType at 0.
        assertEquals(0, ReaderPrefs.loginType)
    }

    @Test
    fun anAccountSavedWithoutATokenKeepsTheSessionsToken() {
        logIn()
        val token = UserSession.token
        // The JSON has no token field, so the account is saved with a null token. The session must
        // keep its token and take only the new user name.
        UserSession.saveUserAccount(Gson().fromJson("""{"account":{"uid":"${UserSession.uid}","user_name":"Rowan","register_time":"2024-05-01 10:00:00"}}""", UserAccount::class.java))
        assertEquals(token, UserSession.token)
        assertEquals("Rowan", UserSession.userName)
    }

    @Test
    fun loggingOutEmptiesTheUsersStoreButKeepsTheAppsPrefs() {
        logIn()
        // Both values are set before logout. loginType is expected to return to 0 while
        // slowApiTime stays 50, so the two are kept in stores that logout treats differently.
        ReaderPrefs.loginType = 1
        ReaderPrefs.slowApiTime = 50
        var done = false
        // done is set only by the completion callback that logout passes on.
        PushCallback.launchScoped({ LogoutAndClearCache { done = true }.logout() })
        waitUntil { done }
        assertFalse(UserSession.isLoggedIn)
        assertEquals(0, ReaderPrefs.loginType)
        assertEquals(50L, ReaderPrefs.slowApiTime)
    }

    @Test
    fun aChapterZipIsUnpackedToTheChapterFileAndItsVersionKept() {
        logIn()
        val update = chapterUpdate(20101)
        // download returns the response's stream unread, and saveUpdateChapter consumes it.
        ChapterFiles.saveUpdateChapter(update, download(update.url))
        val chapter = ChapterFiles.getChapterFile(20101, update.chapter_index).readText().fromJson2(TxtChapterBean::class.java)
        assertEquals(update.title, chapter.title)
        assertEquals(update.version, ReaderPrefs.getBookVersion(20101, update.chapter_index))

        // a zip under another name has another password: nothing is kept
        val other = chapterUpdate(20102).copy(url = update.url.replaceAfterLast('/', "0-0-0-0-0-1.1.1.zip"))
        // The bytes are still the first chapter's zip. Only the book and the name in other.url
        // differ, and nothing may be written for book 20102.
        ChapterFiles.saveUpdateChapter(other, download(update.url))
        assertFalse(ChapterFiles.getChapterFile(20102, other.chapter_index).exists())
        assertNull(ReaderPrefs.getBookVersion(20102, other.chapter_index))
    }

    private fun chapterUpdate(bookId: Int): NovelUpdateDetail {
        var list: List<NovelUpdateDetail>? = null
        // list stays null until the response arrives inside launchScoped, and that null is what
        // waitUntil waits on.
        PushCallback.launchScoped({ list = ApiServiceFactory.createApiService().updateBook(NovelUpdateRequest(bookId, emptyList())).execute()!!.list })
        waitUntil { list != null }
        return list!!.first()
    }

    private fun download(url: String) =
        DownloadManager.instance.httpClient.newCall(Request.Builder().url(url).build()).execute().body!!.byteStream()
}
