/*
 * Declares the backend's Retrofit endpoints and builds the client that serves them. Fixed
 * endpoints post form fields to paths under "v3/", while the @Url methods take a service path or
 * full URL chosen at run time. The companion's invoke must run first: it stores the app's post
 * params used as default form fields, wires the connectivity and logging interceptors into OkHttp,
 * and picks the host before creating the proxy. Every method returns a Retrofit Response, the form
 * ApiRequest.request takes.
 */
package com.dordavex.power.data.network

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.GsonBuilder
import com.dordavex.power.data.network.response.auth.forgotpassword.ReminderEmailResponse
import com.dordavex.power.data.network.response.auth.login.LoginUserResponse
import com.dordavex.power.data.network.response.auth.register.RegisterUserResponse
import com.dordavex.power.data.network.response.feed.FeedResponse
import com.dordavex.power.data.network.response.modules.custom.channels.ModuleItemsForChannel
import com.dordavex.power.data.network.response.modules.custom.search.ModuleItemsForSearch
import com.dordavex.power.data.network.response.modules.custom.user.profile.UserProfileResponse
import com.dordavex.power.data.network.response.modules.generic.category.CategoryResponse
import com.dordavex.power.data.network.response.modules.generic.category.Modules
import com.dordavex.power.data.network.response.modules.generic.list.ListResponse
import com.dordavex.power.utils.LocalDataManager
import com.dordavex.power.utils.PostParams
import com.dordavex.power.utils.isLive
import okhttp3.HttpUrl
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Url
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Every call is a POST; endpoints typed Response<Any> leave the body to Gson's default mapping
 * into maps, lists and primitive values.
 */
interface PowerApi {

    // Forget Password
    @FormUrlEncoded
    @POST("v3/User/forgetPassword")
    suspend fun reminderEmail(@FieldMap params: Map<String, String>): Response<ReminderEmailResponse>

    // Register
    @FormUrlEncoded
    @POST("v3/User/register")
    suspend fun registerUser(@FieldMap params: Map<String, String>): Response<RegisterUserResponse>

    // Register Activation Code
    @FormUrlEncoded
    @POST("v3/User/activationByCode")
    suspend fun sendRegisterActivationCode(@FieldMap params: Map<String, String>): Response<LoginUserResponse>

    // Login
    @FormUrlEncoded
    @POST("v3/User/login")
    suspend fun loginUser(@FieldMap params: Map<String, String>): Response<LoginUserResponse>

    // Login With Facebook
    @FormUrlEncoded
    @POST("v3/User/fbLoginCallBack")
    suspend fun loginUserWithFacebook(@FieldMap params: Map<String, String>): Response<LoginUserResponse>

    // Get User Profile
    @FormUrlEncoded
    @POST("v3/User/profile")
    suspend fun getUserProfile(@FieldMap params: Map<String, String>): Response<UserProfileResponse>

    // Change Profile Image
    @Multipart
    @POST("v3/User/saveProfileImage")
    suspend fun saveProfileImage(@Part file: MultipartBody.Part, @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): Response<Any>

    //create new playlist
    @FormUrlEncoded
    @POST("v3/Playlist/create")
    suspend fun createNewPlaylist(@FieldMap params: Map<String, String>): Response<Any>

    //drop playlist
    @FormUrlEncoded
    @POST("v3/Playlist/drop")
    suspend fun dropPlaylist(@FieldMap params: Map<String, String>): Response<Any>

    //update playlist
    @FormUrlEncoded
    @POST("v3/Playlist/update")
    suspend fun updatePlaylist(@FieldMap params: HashMap<String, String>): Response<Any>

    // Change Playlist Visibility
    @FormUrlEncoded
    @POST("v3/Playlist/visibility")
    suspend fun changePlaylistVisibility(@FieldMap params: Map<String, String>): Response<Any>

    // Add Item To Playlist
    @FormUrlEncoded
    @POST("v3/Playlist/add")
    suspend fun addItemToPlaylist(@FieldMap params: HashMap<String, String>): Response<Any>

    // Remove Item From Playlist
    @FormUrlEncoded
    @POST("v3/Playlist/remove")
    suspend fun removeItemFromPlaylist(@FieldMap params: Map<String, String>): Response<Any>

    //get search list by keyword
    @FormUrlEncoded
    @POST("v3/Route/get?url=/search/query/")
    suspend fun getSearchListByKeyword(@FieldMap params: HashMap<String,String>): Response<CategoryResponse<Modules<ModuleItemsForSearch>>>

    //Get module list with any service from server; without params the app's post params are sent
    @FormUrlEncoded
    @POST
    suspend fun getDynamicDataServiceFromUrl(@Url serviceUrl: String, @FieldMap postParams: Map<String, String> = defaultPostParams()): Response<Any>

    //Post the caller's params to any service from server
    @FormUrlEncoded
    @POST
    suspend fun getDynamicDataPostServiceFromUrl(@Url serviceUrl: String, @FieldMap params: Map<String, String>): Response<Any>

    //Get feed data
    @FormUrlEncoded
    @POST("v3/Feed/init")
    suspend fun getFeed(@FieldMap params: Map<String, String>): Response<FeedResponse>

    //GET CHANNEL LIST (any dynamic service)
    @FormUrlEncoded
    @POST
    suspend fun getChannelList(@Url serviceUrl: String, @FieldMap params: Map<String, String>): Response<ListResponse<ModuleItemsForChannel>>

    /**
     * Holds state shared by all proxies: the post params set by the latest invoke.
     */
    companion object{
        // The app's post params, read from the same preferences the app's PostParams writes.
        private var postParams: PostParams? = null

        // Returns an empty map until invoke has run, so default calls made before then send no
        // form fields; after that each call asks PostParams afresh.
        fun defaultPostParams(): Map<String, String> = postParams?.getPostParams() ?: emptyMap()

        // Called as PowerApi(interceptor); each call builds a new OkHttp client and Retrofit proxy
        // and replaces the stored post params.
        operator fun invoke(
                networkConnectionInterceptor: NetworkConnectionInterceptor
        ): PowerApi {

            // Uses the interceptor's application context, so no activity context is held in this
            // static field.
            postParams = networkConnectionInterceptor.applicationContext.let { PostParams(it, LocalDataManager(it)) }

            val logging = HttpLoggingInterceptor()
            // Live builds log nothing; other builds log full request and response bodies, headers
            // included.
            logging.setLevel(if (isLive()) HttpLoggingInterceptor.Level.NONE else HttpLoggingInterceptor.Level.BODY)

            // Stetho is a network interceptor, so it sees the request as sent on the connection.
            // The two application interceptors run in the order added, so a missing connection
            // fails the call before logging sees it. callTimeout caps the whole call at two
            // minutes, while connect, read and write may each take up to one.
            val client = OkHttpClient.Builder()
                    .addNetworkInterceptor(StethoInterceptor())
                    .callTimeout(2, TimeUnit.MINUTES)
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(1, TimeUnit.MINUTES)
                    .writeTimeout(1, TimeUnit.MINUTES)

                    .addInterceptor(networkConnectionInterceptor)
                    .addInterceptor(logging)
                    .build()

            // The base URL is just the https root of the host. Relative paths such as
            // "v3/User/login" resolve against it, and a @Url argument may be relative or absolute.
            // The system property "power.api.baseUrl" (e.g. "http://127.0.0.1:8080/") points the app at another server.
            val httpUrl = System.getProperty("power.api.baseUrl")?.let { HttpUrl.get(it) } ?: HttpUrl.Builder()
                    .scheme("https")
                    .host(getApiHost())
                    .build()

            // Lenient parsing lets the converter accept JSON that strict Gson would reject, such
            // as unquoted names or single-quoted strings.
            val gson = GsonBuilder()
                    .setLenient()
                    .create()

            // The proxy resolves each annotated path against httpUrl and converts every response
            // body with the lenient Gson above.
            return Retrofit.Builder()
                    .client(client)
                    .baseUrl(httpUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(PowerApi::class.java)
        }

        // Only used when the system property is absent; isLive() selects the live host, otherwise
        // the test host.
        private fun getApiHost(): String{
            return if (isLive()) "api.streaming-service.example" else "testapi.streaming-service.example"

        }

    }

}
