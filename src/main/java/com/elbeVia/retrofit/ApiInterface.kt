package com.elbeVia.retrofit

import com.elbeVia.retrofit.requestmodels.DeleteProfileModel
import com.elbeVia.retrofit.requestmodels.FcmTokenRegisterModel
import com.elbeVia.retrofit.requestmodels.PaymentAndroid
import com.elbeVia.retrofit.requestmodels.ReportUser
import com.elbeVia.retrofit.requestmodels.UserEmailChangeBody
import com.elbeVia.retrofit.requestmodels.UserPasswordChangeBody
import com.elbeVia.retrofit.responsemodels.CreatePictureResponse
import com.elbeVia.retrofit.responsemodels.DeleteProfileResponse
import com.elbeVia.retrofit.responsemodels.DeletedCountResponse
import com.elbeVia.retrofit.responsemodels.FcmRegisterResponse
import com.elbeVia.retrofit.responsemodels.MarkedAsReadCountResponse
import com.elbeVia.retrofit.responsemodels.MessagesResponse
import com.elbeVia.retrofit.responsemodels.ProfileResponse
import com.elbeVia.retrofit.responsemodels.ReportUserReasons
import com.elbeVia.retrofit.responsemodels.Result
import com.elbeVia.retrofit.responsemodels.SuccessResponse
import com.elbeVia.retrofit.responsemodels.SuccessResultResponse
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit interface definition
 */
interface ApiInterface {

    /**
     * Do register fcm of the device.
     *
     * @param token the model holding the FCM token
     */
    @POST("/pushnotification-fcm/register.json")
    fun postFcmRegister(@Body token: FcmTokenRegisterModel): Call<Result<FcmRegisterResponse>>

    /**
     * Do ask for user profile on the user.
     */
    @GET("/user-profile/show.json")
    fun getUser(): Call<Result<ProfileResponse>>

    /**
     * Do delete current user's profile
     *
     * @param deleteProfileModel the model which contains required parameters (the password)
     */
    @POST("/user/deleteprofile.json")
    fun deleteProfile(@Body deleteProfileModel : DeleteProfileModel): Call<Result<DeleteProfileResponse>>


    // Message features

    /**
     * Do get chats list/
     *
     * @param page current page.
     * @param size page size.
     *
     */
    @GET("/message/chats.json")
    suspend fun getConversationList(
        @Query("page") page: Int?,
        @Query("size") size: Int?
    ): Result<MessagesResponse>?

    /**
     * Do get conversation details.
     *
     * @param userIdCrypted [String] the USER ID Crypted of the conversation.
     * @param lastKnownCryptedMessageId [String] the MESSAGE ID Crypted identifying oldest known message in local database.
     * @param reload [Boolean?] (Optional) to set whether to reload the conversation from the backend.
     */
    @GET("/message/conversation.json")
    suspend fun getConversation(
            @Query("partner_id_crypted") userIdCrypted: String,
            @Query("from_id") lastKnownCryptedMessageId: String,
            @Query("reload") reload: Boolean?
    ): Result<MessagesResponse>?

    /**
     * Do delete the conversation with given user.
     * ###### INFO
     * Backend API conversation == Message.
     *
     * @param userIdCrypted [String] the USER ID Crypted who the conversation is about.
     */
    @POST("/message/deleteconversation.json")
    suspend fun deleteConversation(@Query("partner_id_crypted") userIdCrypted: String): Result<DeletedCountResponse>?

    @POST("/message/delete.json")
    suspend fun deleteMessages(@Query("message_ids_crypted") msgIdsCryptedCommaSeparated: String): Result<DeletedCountResponse>?

    /**
     * Do mark the given conversation as "read".

     * ###### INFO
     * Backend API conversation == Message.
     *
     * @param userIdCrypted [String] the USER ID Crypted who the conversation is about.
     * @param timeStamp [Long] the timestamp to use a max limit of messages to mark as read.
     */
    @POST("/message/markreadall.json")
    suspend fun markConversationAsRead(
            @Query("partner_id_crypted") userIdCrypted: String,
            @Query("message_time") timeStamp: Long?
    ): Result<MarkedAsReadCountResponse>?

    /**
     * Do finish communication between the user and the other user.
     *
     * ###### INFO
     * Backend API conversation == Message.
     *
     * @param userIdCrypted [String] the USER ID Crypted who the communication is about.
     */
    @POST("/user-partner/delete.json")
    suspend fun endCommunication(@Query("partner_id_crypted") userIdCrypted: String): Result<DeletedCountResponse>?

    /**
     * Do accept the conduct code.
     */
    @POST("/message/conductcode.json")
    suspend fun acceptConductCode(): Result<SuccessResponse>?


    //// UserPartner features

    /**
     * Sends (reports) that the user did something which was not ok.
     *
     * @param report [ReportUser] the data and the data type send.
     */
    @POST("/user-partner/report.json")
    fun sendReportUser(@Query("partner_id_crypted") userIdCrypted: String, @Body report: ReportUser): Call<Result<SuccessResultResponse>>

    // Settings - Photos / Pictures feature

    /**
     * Release all user's pictures
     * @param yesOrNo The mode could be 'yes' or 'no'
     */
    @POST("/user-picture-release/all.json")
    fun postUserPictureReleaseAll(@Query("user_photo_release_all") yesOrNo: String): Call<Result<SuccessResultResponse>>

    /**
     * Upload/attach picture to user.
     * @param filePart The file's multipart part.
     */
    @Multipart
    @POST("/user-picture/create.json")
    fun postUserPictureCreate(@Part filePart: MultipartBody.Part): Call<Result<CreatePictureResponse>>

    // Settings - Account features

    /**
     * Change user's email
     * @param userEmailChangeModel An object with the new required email
     */
    @POST("/user-profile/changeemail.json")
    fun postUserProfileChangeEmail(@Body userEmailChangeModel: UserEmailChangeBody): Call<Result<SuccessResultResponse>>

    /**
     * Resend the email change request.
     */
    @POST("/user-profile/changeemailresend.json")
    fun postUserProfileChangeEmailResend(): Call<Result<SuccessResultResponse>>

    /**
     * Cancels a pending email change request. It sends no body or parameters. As with the other
     * Call-based methods here, the request runs only once the returned Call is executed or
     * enqueued.
     */
    @POST("/user-profile/changeemailcancel.json")
    fun postUserProfileChangeEmailCancel(): Call<Result<SuccessResultResponse>>

    /**
     * change user's password
     * @param userPasswordChangeModel An object the required old, new and confirm input.
     */
    @POST("/user-profile/changepwd.json")
    fun postUserProfileChangePassword(@Body userPasswordChangeModel: UserPasswordChangeBody): Call<Result<SuccessResultResponse>>

    // Settings - Misc features
    /**
     * The reasons in choice-set from the backend.
     */
    @GET("/set/list.json?resource=sets&set_id=report_user_reasons")
    fun getReportUserReasons(): Call<Result<ReportUserReasons>>


    // Payment
    /**
     * Send the subscription payment / INFORM the BACKEND how the payment went.
     *
     * @param payment the model which contains required parameters
     */
    @POST("/payment/android.json")
    fun sendSubscriptionPayment(@Body payment : PaymentAndroid): Call<Result<SuccessResultResponse>>
}
