/*
 * Declares the Retrofit endpoints for the backend: accounts, home lists, chapters, tasks,
 * comments, shop and push reporting. Each method is a suspend call whose JSON body Gson parses
 * into an HttpBaseModel wrapping the typed payload. Instances come from
 * RetrofitBuilder.createService, which casts the generated proxy to BaseApi. When the client
 * carries ApiClient and TimingInterceptor, each call gets the session and device headers, and
 * calls are held back during login unless they use the login or SMS-token path.
 */
package app.http

import com.ellevan.romance.databean.AccountPollingBean
import com.ellevan.romance.databean.AdTaskComplete
import com.ellevan.romance.databean.AdventBean
import com.ellevan.romance.databean.AdvertBean
import com.ellevan.romance.databean.AppConfigBean
import com.ellevan.romance.databean.BookArchiveBody
import com.ellevan.romance.databean.ChapterResponse
import com.ellevan.romance.databean.ConsumeResult
import com.ellevan.romance.databean.EditUserProfileRequest
import com.ellevan.romance.databean.HttpBaseModel
import com.ellevan.romance.databean.LoginRequest
import com.ellevan.romance.databean.MeNovelDetail
import com.ellevan.romance.databean.MessageResponse
import com.ellevan.romance.databean.NovelArchive
import com.ellevan.romance.databean.NovelCommentItem
import com.ellevan.romance.databean.NovelCommentsData
import com.ellevan.romance.databean.NovelDetail
import com.ellevan.romance.databean.NovelLikeResponse
import com.ellevan.romance.databean.NovelRating
import com.ellevan.romance.databean.NovelUpdateRequest
import com.ellevan.romance.databean.NovelUpdateResponse
import com.ellevan.romance.databean.PreOrderRequest
import com.ellevan.romance.databean.PropDataBean
import com.ellevan.romance.databean.PurchaseGoods
import com.ellevan.romance.databean.PushReport
import com.ellevan.romance.databean.PutNovelCommentParam
import com.ellevan.romance.databean.QueryPayResultRequest
import com.ellevan.romance.databean.ReadTaskBody
import com.ellevan.romance.databean.RefreshFacebookLikeRequest
import com.ellevan.romance.databean.ShopGoodsDetail
import com.ellevan.romance.databean.SignCfgResponse
import com.ellevan.romance.databean.SmsToken
import com.ellevan.romance.databean.TaskResponse
import com.ellevan.romance.databean.TaskRewardResponse
import com.ellevan.romance.databean.TextBookCategoryBean
import com.ellevan.romance.databean.TextBookListResponse
import com.ellevan.romance.databean.TextBookListResponse2
import com.ellevan.romance.databean.UnlockChapterRequest
import com.ellevan.romance.databean.UploadOrderRequest
import com.ellevan.romance.databean.UploadOrderResponse
import com.ellevan.romance.databean.UserAccount
import com.ellevan.romance.databean.UserCurrencyResponse
import com.ellevan.romance.databean.PrireLinResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Extends BaseApi so that the proxy built by createService can be cast to that type and stored in
 * its cache.
 */
interface ApiService : BaseApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL. It is also one of the exact encodedPath values TimingInterceptor
     * lets through during login.
     */
    @POST("/api/v2/app/account/login")
    suspend fun login(@Body request: LoginRequest): HttpBaseModel<UserAccount>

    /**
     * Uses the same root-relative form as login, and is the other path TimingInterceptor allows
     * while isLoggingIn is set.
     */
    @GET("/api/v2/app/sms/token")
    suspend fun getSmsToken(): HttpBaseModel<SmsToken>

    /**
     * Paths without a leading slash resolve relative to the base URL, so any path segment ending
     * in a slash in the base URL is kept in front of them.
     */
    @GET("api/v2/app/homepage/startup")
    suspend fun startup(): HttpBaseModel<Any?>

    @GET("api/v2/novel/me/book/like/list")
    suspend fun getLikedNovels(): HttpBaseModel<List<MeNovelDetail>>

    @GET("api/v2/novel/me/book/read/list")
    suspend fun getReadNovels(): HttpBaseModel<List<MeNovelDetail>>

    @POST("api/v2/app/account/logout")
    suspend fun logout(): HttpBaseModel<UserAccount?>

    @GET("api/v2/app/me/profile")
    suspend fun getUserProfile(): HttpBaseModel<UserAccount>

    /**
     * Each map entry becomes one query parameter, and an empty map sends none.
     */
    @GET("api/v2/polling/data/account")
    suspend fun getAccountPolling(@QueryMap params: Map<String, String>): HttpBaseModel<AccountPollingBean?>

    /**
     * Uses the same endpoint as getAdvertAdvent. The two differ only in the type Gson parses the
     * payload into.
     */
    @GET("api/v2/app/advent")
    suspend fun getAdvent(@Query("advent_type") type: Int): HttpBaseModel<AdventBean?>

    @GET("api/v2/novel/home/book/list/v2")
    suspend fun getPrireLinList(): HttpBaseModel<PrireLinResponse>

    @GET("api/v2/novel/home/options/category")
    suspend fun getTextBookCategories(): HttpBaseModel<TextBookCategoryBean>

    @GET("api/v2/novel/home/book/list/grey")
    suspend fun getGreyPrireLinList(): HttpBaseModel<PrireLinResponse>

    /**
     * Shares its path with getTextBookList2, which also sends book_category and parses into
     * TextBookListResponse2.
     */
    @GET("api/v2/novel/home/book/list")
    suspend fun getTextBookList(@Query("book_type") bookType: String): HttpBaseModel<TextBookListResponse?>

    @GET("api/v2/novel/home/chapter/list")
    suspend fun getChapterList(@Query("book_id") bookId: Int): HttpBaseModel<ChapterResponse>

    @GET("api/v2/novel/home/book/list")
    suspend fun getTextBookList2(@Query("book_category") bookCategory: String, @Query("book_type") bookType: String): HttpBaseModel<TextBookListResponse2?>

    @GET("api/v2/app/sign/cfg")
    suspend fun getSignConfig(): HttpBaseModel<SignCfgResponse>

    @POST("api/v2/app/sign/v2")
    suspend fun signIn(): HttpBaseModel<Any?>

    /**
     * Retrofit omits a query parameter whose value is null, so a null scene sends no scene key at
     * all.
     */
    @GET("api/v2/task")
    suspend fun getTasks(@Query("scene") scene: Int?): HttpBaseModel<TaskResponse>

    /**
     * The event id fills the path segment, so 12 requests api/v2/task/12.
     */
    @GET("api/v2/task/{event_id}")
    suspend fun getTaskReward(@Path("event_id") eventId: Int): HttpBaseModel<TaskRewardResponse?>

    @PUT("api/v2/novel/chapter/unlock")
    suspend fun unlockChapter(@Body request: UnlockChapterRequest): HttpBaseModel<ConsumeResult?>

    /**
     * bookId is always part of the path, while a null chapterIndex leaves out chapter_index.
     */
    @POST("api/v2/novel/chapter/reset/{book_id}")
    suspend fun resetChapter(@Path("book_id") bookId: Int, @Query("chapter_index") chapterIndex: Int?): HttpBaseModel<ConsumeResult?>

    /**
     * Both values are Ints and are sent as their decimal text, for example from_introduce_page=1.
     */
    @GET("api/v2/novel/home/book/landing_page")
    suspend fun getBookLandingPage(@Query("book_id") bookId: Int, @Query("from_introduce_page") fromIntroducePage: Int): HttpBaseModel<NovelDetail?>

    @GET("api/v2/novel/book/archive")
    suspend fun getBookArchive(@Query("book_id") bookId: Int): HttpBaseModel<NovelArchive?>

    @PUT("api/v2/task/{task_id}/submit")
    suspend fun submitTask(@Path("task_id") taskId: Int): HttpBaseModel<Any?>

    @POST("api/v2/novel/book/reset/{book_id}")
    suspend fun resetBook(@Path("book_id") bookId: Int): HttpBaseModel<ConsumeResult?>

    @GET("api/v2/prop")
    suspend fun getProps(@Query("prop_type") type: Int): HttpBaseModel<PropDataBean?>

    /**
     * All three values are plain query parameters, so book 7 with offset 20 and limit 10 sends
     * book_id=7&offset=20&limit=10.
     */
    @GET("api/v2/novel/comment")
    suspend fun getNovelComments(@Query("book_id") bookId: Int, @Query("offset") offset: Int, @Query("limit") limit: Int): HttpBaseModel<NovelCommentsData?>

    @GET("api/v2/app/homepage/config")
    suspend fun getAppConfig(): HttpBaseModel<AppConfigBean?>

    @POST("api/v2/novel/read/task")
    suspend fun reportReadTask(@Body body: ReadTaskBody): HttpBaseModel<Any?>

    @GET("api/v2/novel/book/rating/{book_id}")
    suspend fun getBookRating(@Path("book_id") bookId: Int): HttpBaseModel<NovelRating?>

    @PUT("api/v2/task/facebook/status")
    suspend fun refreshFacebookLikeStatus(@Body request: RefreshFacebookLikeRequest): HttpBaseModel<Any?>

    /**
     * The Kotlin parameter names differ from the query keys: offset is sent as time and limit as
     * count. Any of the three nullable values left null is omitted, while update_last_read is
     * always sent as true or false.
     */
    @GET("api/v2/app/sysmsg/page")
    suspend fun getSysMessages(
        @Query("category") type: Int?,
        @Query("time") offset: Long?,
        @Query("count") limit: Int?,
        @Query("update_last_read") updateLastRead: Boolean
    ): HttpBaseModel<MessageResponse?>

    @PUT("api/v2/novel/comment")
    suspend fun putNovelComment(@Body param: PutNovelCommentParam): HttpBaseModel<NovelCommentItem?>

    @PUT("api/v2/task/ad")
    suspend fun completeAdTask(): HttpBaseModel<AdTaskComplete?>

    @POST("api/v2/novel/home/book/update")
    suspend fun updateBook(@Body request: NovelUpdateRequest): HttpBaseModel<NovelUpdateResponse?>

    @POST("api/v2/app/shop/order/v2")
    suspend fun uploadOrder(@Body request: UploadOrderRequest): HttpBaseModel<UploadOrderResponse?>

    @GET("api/v2/app/advent")
    suspend fun getAdvertAdvent(@Query("advent_type") advertAdventType: Int): HttpBaseModel<AdvertBean?>

    /**
     * The path ends in the fixed segments v2/20, so every payment notify goes to the same route
     * whatever the request body holds.
     */
    @POST("api/v2/app/pay/inapp/notify/v2/20")
    suspend fun queryPayResult(@Body bean: QueryPayResultRequest): HttpBaseModel<Any?>

    @POST("api/v2/app/shop/pre/order")
    suspend fun createPreOrder(@Body preOrderRequest: PreOrderRequest): HttpBaseModel<Any?>

    /**
     * shop_type takes an Int, whose number fills the path, and a null scene is omitted from the
     * query.
     */
    @GET("api/v2/app/shop/{shop_type}/goods")
    suspend fun getShopGoods(@Path("shop_type") typeName: Int, @Query("scene") scene: Int?): HttpBaseModel<PurchaseGoods?>

    /**
     * gid is a String, and Retrofit URL-encodes it before placing it in the path.
     */
    @GET("api/v2/app/shop/goods/{gid}")
    suspend fun getShopGoodsDetail(@Path("gid") goodsId: String): HttpBaseModel<ShopGoodsDetail?>

    @PUT("api/v2/novel/book/archive")
    suspend fun updateBookArchive(@Body bookArchiveBody: BookArchiveBody): HttpBaseModel<Any?>

    /**
     * A Boolean path value is written as true or false, so reportComment(5, true) calls
     * api/v2/novel/comment/report/5/true.
     */
    @PATCH("api/v2/novel/comment/report/{comment_id}/{if_report}")
    suspend fun reportComment(@Path("comment_id") commentId: Int, @Path("if_report") ifReport: Boolean): HttpBaseModel<Any?>

    /**
     * Follows the same pattern as likeBook: likeComment(5, false) calls
     * api/v2/novel/comment/5/false.
     */
    @PATCH("api/v2/novel/comment/{comment_id}/{if_like}")
    suspend fun likeComment(@Path("comment_id") commentId: Int, @Path("if_like") ifLike: Boolean): HttpBaseModel<Any?>

    /**
     * Uses the same path as getUserProfile. Gson leaves out null fields by default, so fields not
     * set in EditUserProfileRequest are not sent.
     */
    @PATCH("api/v2/app/me/profile")
    suspend fun editUserProfile(@Body request: EditUserProfileRequest): HttpBaseModel<Any?>

    @GET("api/v2/app/account/currency")
    suspend fun getUserCurrency(): HttpBaseModel<UserCurrencyResponse?>

    @PATCH("api/v2/novel/book/like/{book_id}/{if_like}")
    suspend fun likeBook(@Path("book_id") bookId: Int, @Path("if_like") ifLike: Boolean): HttpBaseModel<NovelLikeResponse?>

    @POST("api/v2/app/push_message/report")
    suspend fun reportPush(@Body report: PushReport): HttpBaseModel<Any?>
}
