/*
 * Sends an unlock-chapter request for a novel chapter and reports the ConsumeResult from execute,
 * which may be null, to the optional success callback.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.ConsumeResult
import com.ellevan.romance.databean.UnlockChapterRequest
import com.ellevan.romance.databean.execute

suspend fun unlockChapterCall(
    novelId: Int,
    chapterIndex: Int,
    withStoryCard: Boolean,
    propId: Int?,
    propType: Int?,
    success: ((ConsumeResult?) -> Unit)?
) {
    val apiService = ApiServiceFactory.createApiService()
    // propId and propType may be null and go into the request unchanged, alongside the
    // withStoryCard flag.
    val request = UnlockChapterRequest(
        book_id = novelId,
        chapter_index = chapterIndex,
        with_story_card = withStoryCard,
        prop_id = propId,
        prop_type = propType
    )
    val modelResponse = apiService.unlockChapter(request)
    val result = modelResponse.execute()
    success?.invoke(result)
}
