/*
 * Declares the app's HTTP API as a Retrofit service interface. Each abstract method is one
 * request: its annotation gives the verb and a path relative to the Retrofit instance's base URL,
 * and its @Query parameters become the URL's query string. Every method returns an RxJava
 * Observable wrapping a BaseData envelope, so nothing is sent until a caller subscribes, and the
 * reply body is turned into that envelope by the converter configured on the Retrofit instance.
 * The interface holds no state. Any order a flow needs, such as fetching a list before acting on
 * one of its ids, is kept by the callers and the server.
 */
package club.ellazo;

import com.norviza.clubprogram.entiy.club.RedpacketPhotoData;
import com.norviza.clubprogram.easemob.order.IncomeBean;
import com.norviza.clubprogram.entiy.AccostsListData;
import com.norviza.clubprogram.entiy.ActivityBean;
import com.norviza.clubprogram.entiy.ApplyVideoGirlResultBean;
import com.norviza.clubprogram.entiy.AvatarFrameBean;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.BaseGiftInfoData;
import com.norviza.clubprogram.entiy.BlackListUserInfoBean;
import com.norviza.clubprogram.entiy.BlinkBoxResultBean;
import com.norviza.clubprogram.entiy.CollectionRewardsData;
import com.norviza.clubprogram.entiy.CustomGiftSubmitBean;
import com.norviza.clubprogram.entiy.ForwardPlatformStatusData;
import com.norviza.clubprogram.entiy.FragmentDetailData;
import com.norviza.clubprogram.entiy.FragmentRewardData;
import com.norviza.clubprogram.entiy.FriendListData;
import com.norviza.clubprogram.entiy.GameDetailData;
import com.norviza.clubprogram.entiy.GameInfoData;
import com.norviza.clubprogram.entiy.GameRankInfoData;
import com.norviza.clubprogram.entiy.GiftCollectionData;
import com.norviza.clubprogram.entiy.GuardInfoData;
import com.norviza.clubprogram.entiy.HomeLayoutBean;
import com.norviza.clubprogram.entiy.IncomeConfigBean;
import com.norviza.clubprogram.entiy.IntimacyData;
import com.norviza.clubprogram.entiy.LiveInfoData;
import com.norviza.clubprogram.entiy.LuckyBagDetailBean;
import com.norviza.clubprogram.entiy.LuckyBagFragmentBean;
import com.norviza.clubprogram.entiy.MessageResultBean;
import com.norviza.clubprogram.entiy.MoneyValueBean;
import com.norviza.clubprogram.entiy.MySingerInfoBean;
import com.norviza.clubprogram.entiy.ProfileModifyConfigBean;
import com.norviza.clubprogram.entiy.PubGiftResultBean;
import com.norviza.clubprogram.entiy.PubSkillResultBean;
import com.norviza.clubprogram.entiy.PubUserInfoBean;
import com.norviza.clubprogram.entiy.QuickAccostInfoBean;
import com.norviza.clubprogram.entiy.QuickAccostResultBean;
import com.norviza.clubprogram.entiy.RankResultBean;
import com.norviza.clubprogram.entiy.RedPointBean;
import com.norviza.clubprogram.entiy.RefundResultBean;
import com.norviza.clubprogram.entiy.RefundSubmitBean;
import com.norviza.clubprogram.entiy.SimpleUserData;
import com.norviza.clubprogram.entiy.SingerInfoBean;
import com.norviza.clubprogram.entiy.SkillData;
import com.norviza.clubprogram.entiy.SongDynamicBean;
import com.norviza.clubprogram.entiy.SongOrderDynamicData;
import com.norviza.clubprogram.entiy.SongOrderInBean;
import com.norviza.clubprogram.entiy.SongOrderOutBean;
import com.norviza.clubprogram.entiy.UserLuckyBagDetailBean;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.VideoUserData;
import com.norviza.clubprogram.entiy.VoiceSearchUserBean;
import com.norviza.clubprogram.entiy.VoiceUserData;
import com.norviza.clubprogram.entiy.WeeklyRankResultBean;
import com.norviza.clubprogram.entiy.WishData;
import com.norviza.clubprogram.entiy.club.AccostTemplateResultBean;
import com.norviza.clubprogram.entiy.club.AgoraData;
import com.norviza.clubprogram.entiy.club.ApplyData;
import com.norviza.clubprogram.entiy.club.ClubData;
import com.norviza.clubprogram.entiy.club.ClubGame;
import com.norviza.clubprogram.entiy.club.HoldPartyData;
import com.norviza.clubprogram.entiy.club.PartyApplyData;
import com.norviza.clubprogram.entiy.club.PartyListData;
import com.norviza.clubprogram.entiy.club.ProvinceData;
import com.norviza.clubprogram.entiy.club.RedpacketData;
import com.norviza.clubprogram.entiy.club.TaskTemplateData;
import com.norviza.clubprogram.entiy.club.GiftSceneTemplateData;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GrabData;
import com.norviza.clubprogram.entiy.club.HeartBeatChallengeBean;
import com.norviza.clubprogram.entiy.club.PublishDynamicData;
import com.norviza.clubprogram.entiy.club.SongOrderGrabData;
import com.norviza.clubprogram.entiy.community.CommentData;
import com.norviza.clubprogram.entiy.community.ActivityRankData;
import com.norviza.clubprogram.entiy.community.OrderData;
import com.norviza.clubprogram.entiy.community.SkillStatus;
import com.norviza.clubprogram.entiy.community.SkillTemplateData;
import com.norviza.clubprogram.entiy.community.SummonData;
import com.norviza.clubprogram.entiy.community.SummonDetail;
import com.norviza.clubprogram.entiy.community.InteractData;
import com.norviza.clubprogram.entiy.community.SongOrderCommentData;
import com.norviza.clubprogram.entiy.community.VoiceData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.login.CheckData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserExtInfo;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.BagCardBean;
import com.norviza.clubprogram.entiy.my.CashOutData;
import com.norviza.clubprogram.entiy.my.CommodityBean;
import com.norviza.clubprogram.entiy.my.CommodityDetailBean;
import com.norviza.clubprogram.entiy.my.DecorationBean;
import com.norviza.clubprogram.entiy.my.DiamondDetailListData;
import com.norviza.clubprogram.entiy.my.ForwardPlatformBean;
import com.norviza.clubprogram.entiy.my.GiftListBean;
import com.norviza.clubprogram.entiy.my.IdCardBean;
import com.norviza.clubprogram.entiy.my.InviteSummaryData;
import com.norviza.clubprogram.entiy.my.InviteSummaryItemBean;
import com.norviza.clubprogram.entiy.my.LabelData;
import com.norviza.clubprogram.entiy.my.TagTemplateData;
import com.norviza.clubprogram.entiy.my.MyIncomeBean;
import com.norviza.clubprogram.entiy.my.OrderAddressBean;
import com.norviza.clubprogram.entiy.my.OrderBean;
import com.norviza.clubprogram.entiy.my.OrderCourierBean;
import com.norviza.clubprogram.entiy.my.ReceivedOrderBean;
import com.norviza.clubprogram.entiy.my.ReportTemlateData;
import com.norviza.clubprogram.entiy.my.ShopOrderBean;
import com.norviza.clubprogram.entiy.my.SkillTabItemBean;
import com.norviza.clubprogram.entiy.my.WithdrawData;
import com.norviza.clubprogram.entiy.recharge.RechargeData;
import com.norviza.clubprogram.entiy.recharge.RechargeSummaryBean;
import com.norviza.clubprogram.entiy.summon.CardBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;
import com.norviza.clubprogram.entiy.summon.VideoOrderBean;
import com.norviza.clubprogram.entiy.summon.VideoOrderData;
import com.norviza.clubprogram.entiy.summon.VoiceOrderData;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import com.norviza.clubprogram.entiy.face.FaceData;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface ClubApiService {
    /**
     * GET and POST on this same path are separate calls that only the verb tells apart. Here type
     * travels as a plain decimal, so for example type 1 gives verfications?mobile=…&type=1, and
     * the payload is a String.
     */
    @GET("verfications")
    Observable<BaseData<String>> getVerificationCode(@Query("mobile") String mobile, @Query("type") int type);

    /**
     * Posts to the same path as the code request with no body; all four values ride in the query
     * string. The reply type UserData is also what registerUser and submitFaceVerification return,
     * so all three sign-in routes hand back the same shape.
     */
    @POST("verfications")
    Observable<BaseData<UserData>> loginByVerificationCode(@Query("mobile") String mobile,
                                               @Query("vercode") String verficationCode,
                                               @Query("deviceSystemInfo") String deviceSystemInfo,
                                               @Query("deviceId") String deviceId);

    /**
     * bagTemplateId is a primitive long and is always sent, so 0 reaches the server as
     * bagTemplateId=0 rather than being left out of the URL.
     */
    @GET("userFragmentsDetail")
    Observable<BaseData<List<FragmentDetailData>>> getUserFragmentsDetail(@Query("bagTemplateId") long bagTemplateId);

    /**
     * Uses the same bagTemplateId key as the fragments detail, the fragments shop and
     * exchangeReward, so one id fetched once serves all four requests.
     */
    @GET("exchangeDetail")
    Observable<BaseData<List<FragmentRewardData>>> getExchangeRewards(@Query("bagTemplateId") long bagTemplateId);

    /**
     * Takes no parameters, so the request is the bare path. Which user's points come back is not
     * decided by anything in this URL.
     */
    @GET("redpoints/all")
    Observable<BaseData<List<RedPointBean>>> getAllRedPoints();

    /**
     * type is a String, so passing null sends the POST with no query at all. The reply carries a
     * single RedPointBean, not the list the all-points call returns.
     */
    @POST("redpoints/reset")
    Observable<BaseData<RedPointBean>> resetRedPoint(@Query("type") String type);

    /**
     * Parameterless GET whose list of LiveInfoData comes back inside the usual envelope.
     */
    @GET("liveStream/recommendList")
    Observable<BaseData<List<LiveInfoData>>> getRecommendLiveStreams();

    @POST("users/register/v3")
    Observable<BaseData<UserData>> registerUser(@Query("mobile") String mobile,
                                     @Query("vercode") String verficationCode,
                                     @Query("nickname") String nickname,
                                     @Query("avatar") String avatar,
                                     @Query("sex") String sex,
                                     @Query("beautyVideo") String beautyPath,
                                     @Query("deviceSystemInfo") String deviceSystemInfo,
                                     @Query("sourceFor") String sourceFor,
                                     @Query("deviceId") String deviceId,
                                     @Query("inviteCode") String inviteCode,
                                             @Query("imei") String imei,
                                             @Query("oaid") String oaid,
                                             @Query("ua") String ua);

    /**
     * Both values are Strings, so either can be omitted by passing null. The CheckData reply is
     * handed to the subscriber unchanged.
     */
    @GET("users/verifyInviteCode")
    Observable<BaseData<CheckData>> verifyInviteCode(@Query("mobile") String mobile, @Query("inviteCode") String inviteCode);

    /**
     * The full profile update sends every field as an optional String, so a caller can pass only
     * what it means to change and null for the rest. For example, userId, token and nickname alone
     * give users?userId=…&token=…&nickname=…. Flag-like fields such as isHidePush are Strings too,
     * so the caller must format the value, for instance "1". The parameter musicTag is sent under
     * the key musicTagIds.
     */
    @PUT("users")
    Observable<BaseData> updateUserProfile(@Query("userId") String userId,
                                    @Query("token") String token,
                                    @Query("avatar") String avatar,
                                    @Query("sign") String sign,
                                    @Query("age") String age,
                                    @Query("nickname") String nickname,
                                    @Query("clubTagIds") String clubTagIds,
                                    @Query("musicTagIds") String musicTag,
                                    @Query("height") String height,
                                    @Query("weight") String weight,
                                    @Query("measurement") String measurement,
                                    @Query("isHidePush") String isHidePush,
                                    @Query("isHidePosition") String isHidePosition,
                                    @Query("isHideOnline") String isHideOnline,
                                    @Query("isHideIdentity") String isHideIdentity,
                                    @Query("profession") String profession,
                                    @Query("isHideBeauty") String isHideBeauty,
                                    @Query("isOrder") String isOrder,
                                    @Query("isAvi") String isAvi,
                                    @Query("cityCode") String cityCode,
                                    @Query("voicePrice") String voicePrice,
                                    @Query("voiceIntroduce") String voiceIntroduce,
                                    @Query("selfTagIds") String selfTagIds,
                                    @Query("interestTagIds") String interestTagIds,
                                    @Query("isAvmi") String isAvmi,
                                    @Query("profileCover") String profileCover);

    /**
     * Credentials are passed explicitly here. The extended-info call just below carries no
     * parameters at all.
     */
    @GET("users/basicInfo")
    Observable<BaseData<UserInfo>> getUserBasicInfo(@Query("userId") String userId,
                                        @Query("token") String token);

    /**
     * Parameterless GET. Its UserExtInfo reply is separate from the basic UserInfo fetched above.
     */
    @GET("users/getExtInfo")
    Observable<BaseData<UserExtInfo>> getUserExtInfo();

    /**
     * The reply type IncomeBean is imported from the order package rather than the entity package
     * its neighbours use, so changes to that class affect this call.
     */
    @GET("users/todayIncome")
    Observable<BaseData<IncomeBean>> getTodayIncome(@Query("userId") String userId,
                                             @Query("token") String token);

    /**
     * Reuses UserInfo as the payload type, so asset figures arrive in the same class as basic
     * info. Only the fields the reply actually fills carry meaning.
     */
    @GET("users/asset")
    Observable<BaseData<UserInfo>> getUserAsset(@Query("userId") String userId,
                                         @Query("token") String token);

    /**
     * Parameterless GET. The config it returns sits beside the single-field modify calls below.
     */
    @GET("users/profileModifyConfig")
    Observable<BaseData<ProfileModifyConfigBean>> getProfileModifyConfig();

    /**
     * Unlike the users PUT above, this and modifyNickname change one field through a POST and
     * answer with a String payload.
     */
    @POST("users/modifyAvatar")
    Observable<BaseData<String>> modifyAvatar(
            @Query("avatar") String avatar);

    /**
     * A null nickname would drop the only query key, leaving a bare POST to users/modifyNickname.
     */
    @POST("users/modifyNickname")
    Observable<BaseData<String>> modifyNickname(@Query("nickname") String nickname);

    /**
     * The version segment v6 is part of the path string. targetUserId selects whose details to
     * fetch, while userId and token travel alongside it.
     */
    @GET("users/v6")
    Observable<BaseData<UserData>> getUserDetail(@Query("userId") String userId,
                                     @Query("token") String token,
                                     @Query("targetUserId") String targetUserId);

    /**
     * Parameterless GET returning VoiceSearchUserBean entries.
     */
    @GET("users/heartVoiceSearch")
    Observable<BaseData<List<VoiceSearchUserBean>>> getHeartVoiceSearchUsers();

    /**
     * Parameterless GET. The layout list arrives as HomeLayoutBean items.
     */
    @GET("chatTypes/homeLayout")
    Observable<BaseData<List<HomeLayoutBean>>> getHomeLayout();

    /**
     * isVideo is an int and always sent. The others are Strings and may be null. For example,
     * target "9", timestamp null and isVideo 1 give
     * dynamics/byTime?userId=…&token=…&targetUserId=9&isVideo=1. The Java name timestamp maps to
     * topTimestamp.
     */
    @GET("dynamics/byTime")
    Observable<BaseData<List<DynamicData>>> getDynamicsByTime(@Query("userId") String userId,
                                                  @Query("token") String token,
                                                  @Query("targetUserId") String targetUserId,
                                                  @Query("topTimestamp") String timestamp,
                                                  @Query("isVideo") int isVideo);

    /**
     * The self and interest template calls both answer a List of LabelData; only the path differs.
     */
    @GET("tagTemplates/self")
    Observable<BaseData<List<LabelData>>> getSelfTagTemplates();

    /**
     * Same reply type as the self tag templates, so code that renders one list can render the
     * other.
     */
    @GET("tagTemplates/interest")
    Observable<BaseData<List<LabelData>>> getInterestTagTemplates();

    /** The club and music tag templates a profile's labels are chosen from. */
    @GET("tagTemplates/clubAndMusic")
    Observable<BaseData<TagTemplateData>> getClubAndMusicTagTemplates();

    /**
     * targetUserId is a String, so null requests chatskills/list with no query.
     */
    @GET("chatskills/list")
    Observable<BaseData<List<SkillData>>> getChatSkills(@Query("targetUserId") String targetUserId);

    /**
     * Items come back as SkillTabItemBean, a different type from the SkillData of the per-user
     * list.
     */
    @GET("chatskills/listInVoicePlaza")
    Observable<BaseData<List<SkillTabItemBean>>> getVoicePlazaSkills();

    /**
     * Both values are longs and always sent, so page 0 and chatSkillId 0 are transmitted
     * literally. Where numbering starts is the server's rule.
     */
    @GET("chatskills/girlsWithChatSkill")
    Observable<BaseData<List<VoiceUserData>>> getGirlsWithChatSkill(@Query("chatSkillId") long chatSkillId, @Query("page") long page);

    /**
     * All three values are primitive longs, so none can be omitted. Toggling isEnabled still
     * requires sending a voicePrice.
     */
    @POST("chatskills/update")
    Observable<BaseData> updateChatSkill(@Query("chatSkillId") long chatSkillId,
                                  @Query("isEnabled") long isEnabled,
                                  @Query("voicePrice") long voicePrice);

    /**
     * The template id is a String sent as skillTemplateId, and sourceType is an always-sent int.
     * The pub variant below instead takes the id as an int, a long target and a chatOrderId, with
     * no userId or token.
     */
    @POST("skillTemplates/v4")
    Observable<BaseData<MessageResultBean>> sendSkillTemplate(@Query("userId") String userId,
                                               @Query("token") String token,
                                               @Query("targetUserId") String targetUserId,
                                               @Query("skillTemplateId") String id,
                                               @Query("easemobContent") String easemobContent,
                                               @Query("sourceType") int sourceType);

    /**
     * The pub calls here (skill, remark, song, gift and message) identify the target with a long.
     * Their non-pub counterparts use String ids, and some of those also pass userId and token.
     */
    @POST("skillTemplates/pub")
    Observable<BaseData<PubSkillResultBean>> publishSkillTemplate(@Query("skillTemplateId") int id,
                                                           @Query("targetUserId") long targetUserId,
                                                           @Query("easemobContent") String easemobContent,
                                                           @Query("chatOrderId") long chatOrderId);

    /**
     * POST and DELETE on talks share the same three keys; only the verb separates them. Retrofit
     * sends this DELETE with no body.
     */
    @DELETE("talks")
    Observable<BaseData> deleteTalk(@Query("userId") String userId,
                             @Query("token") String token,
                             @Query("targetUserId") String targetUserId);

    /** Starts talking with a user (adds them as a contact); DELETE talks ends it. */
    @POST("talks")
    Observable<BaseData> addTalk(@Query("userId") String userId,
                          @Query("token") String token,
                          @Query("targetUserId") String targetUserId);

    /** Adds an uploaded picture or video to the user's album; it shows once reviewed. */
    @POST("photos")
    Observable<BaseData> addPhoto(@Query("userId") String userId,
                           @Query("token") String token,
                           @Query("photo") String photo);

    /** Rewards a dynamic's author with diamonds (count times the reward price). */
    @POST("dynamics/reward")
    Observable<BaseData> rewardDynamic(@Query("dynamicId") String dynamicId,
                                @Query("count") int count,
                                @Query("targetUserId") String targetUserId);

    /**
     * One String key. A null target sends the bare path.
     */
    @GET("talks/intimacy")
    Observable<BaseData<IntimacyData>> getIntimacy(@Query("targetUserId") String targetUserId);

    /**
     * platform is a boxed Long, so null leaves it out and talks/friendList goes out bare. The same
     * convention holds for the gift scene, game, heartbeat challenge and friend search lists.
     */
    @GET("talks/friendList")
    Observable<BaseData<FriendListData>> getFriendList(@Query("platform") Long platform);

    /**
     * Only the video's URL is sent, not the file itself, which is referenced by that string.
     */
    @POST("skillChecks")
    Observable<BaseData> submitSkillCheck(@Query("userId") String userId,
                                   @Query("token") String token,
                                   @Query("videoUrl") String videoUrl);

    /**
     * page is an int, so it is always present in the URL.
     */
    @GET("talkblacklist/list")
    Observable<BaseData<List<BlackListUserInfoBean>>> getBlacklist(@Query("page") int page);

    /**
     * Add and remove take the same single key and differ only in path.
     */
    @POST("talkblacklist/add")
    Observable<BaseData> addToBlacklist(@Query("targetUserId") String targetUserId);

    /**
     * A null target leaves a bare POST to talkblacklist/remove.
     */
    @POST("talkblacklist/remove")
    Observable<BaseData> removeFromBlacklist(@Query("targetUserId") String targetUserId);

    /**
     * The gift map comes back as a single GiftListBean rather than a list.
     */
    @GET("giftDetails/map")
    Observable<BaseData<GiftListBean>> getGiftMap(@Query("userId") String userId,
                                           @Query("token") String token,
                                           @Query("targetUserId") String targetUserId);

    /**
     * A single String key for the video reference.
     */
    @POST("videochecks/submit")
    Observable<BaseData> submitVideoCheck(@Query("video") String video);

    /**
     * payId is sent as payTemplateId and payType as a String. The reply type RechargeData is
     * shared with createClubOrder.
     */
    @POST("orders/v2")
    Observable<BaseData<RechargeData>> createRechargeOrder(@Query("userId") String userId,
                                                    @Query("token") String token,
                                                    @Query("payTemplateId") String payId,
                                                    @Query("payType") String payType);

    /**
     * Parameterless GET returning the recharge summary bean.
     */
    @GET("payTemplates/summary")
    Observable<BaseData<RechargeSummaryBean>> getRechargeSummary();

    /**
     * Parameterless GET whose VersionData reply is wrapped like every other call.
     */
    @GET("version")
    Observable<BaseData<VersionData>> getVersion();

    /**
     * Two methods POST to dynamics/v2 with different key sets. This one sends a red packet
     * assignment id and dynamicType, while publishDynamic sends content fields. The keys present
     * are the only thing distinguishing the two requests on the wire.
     */
    @POST("dynamics/v2")
    Observable<BaseData> publishRedPacketDynamic(@Query("userId") String userId,
                                          @Query("token") String token,
                                          @Query("redpacketAssignId") String redpacketAssignId,
                                          @Query("dynamicType") String dynamicType);

    /**
     * allowRecommend and forwardToPlatforms are ints and always sent; the String fields can be
     * nulled. For example, content "hi", photo null, topicId null, contentType "1", cardId null, 1
     * and 0 give
     * dynamics/v2?userId=…&token=…&content=hi&contentType=1&allowRecommend=1&forwardToPlatforms=0.
     */
    @POST("dynamics/v2")
    Observable<BaseData<PublishDynamicData>> publishDynamic(@Query("userId") String userId,
                                                  @Query("token") String token,
                                                  @Query("content") String content,
                                                  @Query("photo") String photo,
                                                  @Query("topicId") String topicId,
                                                  @Query("contentType") String contentType,
                                                  @Query("cardId") String cardId,
                                                  @Query("allowRecommend") int allowRecommend,
                                                  @Query("forwardToPlatforms") int forwardToPlatforms);

    /**
     * The single-post reply uses the same DynamicData type as the list calls, so a list item and a
     * detail can share rendering code.
     */
    @GET("dynamics/v6")
    Observable<BaseData<DynamicData>> getDynamicDetail(@Query("userId") String userId,
                                                @Query("token") String token,
                                                @Query("dynamicId") String dynamicId);

    /**
     * page is an int and always sent. dynamicId is a String, so null drops it.
     */
    @GET("comments")
    Observable<BaseData<List<CommentData>>> getComments(@Query("userId") String userId,
                                              @Query("token") String token,
                                              @Query("dynamicId") String dynamicId,
                                              @Query("page") int page);

    /**
     * PUT and DELETE on dynamics send identical keys. Only the verb differs, so swapping the
     * annotation changes the action taken on the same post.
     */
    @PUT("dynamics")
    Observable<BaseData> updateDynamic(@Query("userId") String userId,
                                @Query("token") String token,
                                @Query("dynamicId") String dynamicId);

    /**
     * Retrofit sends this DELETE with no body; the post id travels in the query.
     */
    @DELETE("dynamics")
    Observable<BaseData> deleteDynamic(@Query("userId") String userId,
                                @Query("token") String token,
                                @Query("dynamicId") String dynamicId);

    /**
     * Only credentials are sent, so the list is not paged by this call.
     */
    @GET("dynamics/top")
    Observable<BaseData<List<DynamicData>>> getTopDynamics(@Query("userId") String userId,
                                                    @Query("token") String token);

    /**
     * Takes a dynamicId rather than a page number. Passing null omits it, so the first request can
     * go out without one.
     */
    @GET("dynamics/friends")
    Observable<BaseData<List<DynamicData>>> getFriendDynamics(@Query("userId") String userId,
                                                    @Query("token") String token,
                                                       @Query("dynamicId") String dynamicId);

    /**
     * Same key layout as the friends list, so the same calling code works for both feeds.
     */
    @GET("dynamics/recommends")
    Observable<BaseData<List<DynamicData>>> getRecommendDynamics(@Query("userId") String userId,
                                                       @Query("token") String token,
                                                          @Query("dynamicId") String dynamicId);

    /**
     * type is an int and always sent. The weekly variant below uses the same key but a different
     * reply type.
     */
    @GET("ranks/rankByType")
    Observable<BaseData<RankResultBean>> getRankByType(@Query("type") int type);

    /**
     * Reply type WeeklyRankResultBean differs from RankResultBean, so the two ranks are parsed
     * into separate classes.
     */
    @GET("ranks/weeklyRankByType")
    Observable<BaseData<WeeklyRankResultBean>> getWeeklyRankByType(@Query("type") int type);

    /**
     * Parameterless GET returning a list of ActivityBean.
     */
    @GET("activities")
    Observable<BaseData<List<ActivityBean>>> getActivities();

    /**
     * Both ids are longs, so a chatOrderId of 0 is still sent as chatOrderId=0.
     */
    @GET("pubs/info")
    Observable<BaseData<PubUserInfoBean>> getPubInfo(@Query("targetUserId") long targetUserId, @Query("chatOrderId") long chatOrderId);

    /**
     * The pub remark takes a long target and no credentials. setRemark below sends String ids with
     * userId and token.
     */
    @POST("remarks/pub")
    Observable<BaseData> publishRemark(@Query("targetUserId") long targetUserId, @Query("name") String name);

    /**
     * A null name would drop the name key but still send the other three.
     */
    @POST("remarks")
    Observable<BaseData> setRemark(@Query("userId") String userId,
                            @Query("token") String token,
                            @Query("targetUserId") String targetUserId,
                            @Query("name") String name);

    /**
     * The collection, rewards and board calls all take the same String targetUserId and differ in
     * path and reply type.
     */
    @GET("giftDetails/collection")
    Observable<BaseData<List<GiftCollectionData>>> getGiftCollection(@Query("targetUserId") String targetUserId);

    /**
     * Returns a List of CollectionRewardsData for the target.
     */
    @GET("giftDetails/collectionRewards")
    Observable<BaseData<List<CollectionRewardsData>>> getCollectionRewards(@Query("targetUserId") String targetUserId);

    /**
     * The board reply is a single BaseGiftInfoData, not a list.
     */
    @GET("giftDetails/board")
    Observable<BaseData<BaseGiftInfoData>> getGiftBoard(@Query("targetUserId") String targetUserId);

    /**
     * One String key. Wish items come back as WishData.
     */
    @GET("wishlists/getList")
    Observable<BaseData<List<WishData>>> getWishList(@Query("targetUserId") String targetUserId);

    /**
     * The reply is a List of Strings, matching the String type of waysToThank in addWish.
     */
    @GET("wishlists/thanksWays")
    Observable<BaseData<List<String>>> getThanksWays();

    /**
     * giftTemplateId and giftCount are longs and always sent. waysToThank is a String and drops
     * out when null.
     */
    @POST("wishlists/add")
    Observable<BaseData> addWish(@Query("giftTemplateId") long giftTemplateId, @Query("giftCount") long giftCount, @Query("waysToThank") String waysToThank);

    /**
     * wishlistId is a long, so 0 is transmitted rather than omitted.
     */
    @POST("wishlists/deleteWishlist")
    Observable<BaseData> deleteWish(@Query("wishlistId") long wishlistId);

    /**
     * Parameterless GET whose status bean pairs with the platform list and the receiver apply and
     * close calls further down.
     */
    @GET("messageForward/status")
    Observable<BaseData<ForwardPlatformStatusData>> getForwardStatus();

    /**
     * userBagDetail and bagDetail send the same giftTemplateId key but use different paths and
     * reply types.
     */
    @GET("giftTemplates/userBagDetail")
    Observable<BaseData<UserLuckyBagDetailBean>> getUserLuckyBagDetail(@Query("giftTemplateId") long giftTemplateId);

    /**
     * Reply type LuckyBagDetailBean, distinct from the user-side UserLuckyBagDetailBean above.
     */
    @GET("giftTemplates/bagDetail")
    Observable<BaseData<LuckyBagDetailBean>> getLuckyBagDetail(@Query("giftTemplateId") long giftTemplateId);

    /**
     * status and page are ints and always sent. Received and published orders parse into different
     * item types.
     */
    @GET("songorders/receivedOrders")
    Observable<BaseData<List<SongOrderInBean>>> getReceivedSongOrders(@Query("status") int status, @Query("page") int page);

    /**
     * Items are SongOrderOutBean, while received orders are SongOrderInBean.
     */
    @GET("songorders/pubedOrders")
    Observable<BaseData<List<SongOrderOutBean>>> getPublishedSongOrders(@Query("status") int status, @Query("page") int page);

    /**
     * Accept, reject and publishSongOrder all answer a MoneyValueBean. songRecording is a String
     * and drops out when null.
     */
    @POST("songorders/accept")
    Observable<BaseData<MoneyValueBean>> acceptSongOrder(@Query("songOrderId") long songOrderId, @Query("songRecording") String songRecording);

    /**
     * Only the long order id is sent.
     */
    @POST("songorders/reject")
    Observable<BaseData<MoneyValueBean>> rejectSongOrder(@Query("songOrderId") long songOrderId);

    /**
     * Raw BaseData reply. The long id is always sent.
     */
    @POST("songorders/hide")
    Observable<BaseData> hideSongOrder(@Query("songOrderId") long songOrderId);

    /**
     * Parameterless GET sharing RankResultBean with the type-based rank.
     */
    @GET("ranks/giftCollectionRank")
    Observable<BaseData<RankResultBean>> getGiftCollectionRank();

    /**
     * Declared with a raw BaseData, so the payload's shape is not typed here.
     */
    @GET("cards/vip")
    Observable<BaseData> getVipCards(@Query("userId") String userId, @Query("token") String token);

    /**
     * page is an int and always present.
     */
    @GET("singers/singerList")
    Observable<BaseData<List<SingerInfoBean>>> getSingerList(@Query("page") int page);

    /**
     * Parameterless GET returning GameRankInfoData entries.
     */
    @GET("ranks/gameRankList")
    Observable<BaseData<List<GameRankInfoData>>> getGameRankList();

    /**
     * page is a long here, unlike the int pages elsewhere. Either way it is always sent.
     */
    @GET("shopProduct/getProductListByPage")
    Observable<BaseData<List<CommodityBean>>> getProductListByPage(@Query("page") long page);

    /**
     * orderType and page are both longs and always present in the URL.
     */
    @GET("shopOrder/getOrderList")
    Observable<BaseData<List<OrderBean>>> getOrderList(@Query("orderType") long orderType, @Query("page") long page);

    /**
     * All five values are primitive longs, so each always appears. For example, a product with no
     * gift target still sends targetUserId=0.
     */
    @POST("shopOrder/submitShopOrder")
    Observable<BaseData<ShopOrderBean>> submitShopOrder(@Query("orderType") long orderType,
                                                 @Query("shopProductSkuId") long shopProductSkuId,
                                                 @Query("productNumber") long productNumber,
                                                 @Query("shopUserAddressId") long shopUserAddressId,
                                                 @Query("targetUserId") long targetUserId);

    /**
     * Credentials only. The list comes back as ChatOrderBean items.
     */
    @GET("chatOrders")
    Observable<BaseData<List<ChatOrderBean>>> getChatOrders(@Query("userId") String userId, @Query("token") String token);

    /**
     * targetUserId is a long here, while userId and token are Strings.
     */
    @GET("voices/inProcess")
    Observable<BaseData<VoiceOrderData>> getInProcessVoiceOrder(@Query("userId") String userId, @Query("token") String token, @Query("targetUserId") long targetUserId);

    /**
     * A single long target with no credentials, unlike the voice variant above.
     */
    @GET("videoorders/inProcess")
    Observable<BaseData<VideoOrderData>> getInProcessVideoOrder(@Query("targetUserId") long targetUserId);

    /**
     * Parameterless GET. The result bean wraps the template list.
     */
    @GET("accosttemplates/list")
    Observable<BaseData<AccostTemplateResultBean>> getAccostTemplates();

    /**
     * contentType is an int and always sent. content is a String.
     */
    @POST("accosttemplates/add")
    Observable<BaseData> addAccostTemplate(@Query("contentType") int contentType, @Query("content") String content);

    /**
     * The id is an int, the same width accostWithTemplate uses for this key.
     */
    @POST("accosttemplates/delete")
    Observable<BaseData> deleteAccostTemplate(@Query("accostTemplateId") int accostTemplateId);

    /**
     * shopOrderId is a long. The detail arrives as a ReceivedOrderBean.
     */
    @GET("shopOrder/getOrderDetail")
    Observable<BaseData<ReceivedOrderBean>> getOrderDetail(@Query("shopOrderId") long shopOrderId);

    /**
     * orderStatus is a String, so the exact value the server expects must be supplied by the
     * caller.
     */
    @POST("shopOrder/updateOrderStatus")
    Observable<BaseData> updateOrderStatus(@Query("shopOrderId") long shopOrderId, @Query("orderStatus") String orderStatus);

    /**
     * type is an int. The reply is a single ChatOrderBean rather than a list.
     */
    @GET("chatOrders/ongoing")
    Observable<BaseData<ChatOrderBean>> getOngoingChatOrder(@Query("userId") String userId, @Query("token") String token, @Query("type") int type);

    /**
     * Both values are Strings and are sent as given.
     */
    @GET("shopOrder/getOrderCourier")
    Observable<BaseData<OrderCourierBean>> getOrderCourier(@Query("courierNumber") String courierNumber, @Query("receiverMobile") String receiverMobile);

    /**
     * Both ids are longs and always sent.
     */
    @POST("shopOrder/orderAddReceiverAddress")
    Observable<BaseData> addOrderReceiverAddress(@Query("shopOrderId") long shopOrderId, @Query("shopUserAddressId") long shopUserAddressId);

    /**
     * The address list and the single order address share the OrderAddressBean type.
     */
    @GET("shopUserAddress/getUserAddressList")
    Observable<BaseData<List<OrderAddressBean>>> getUserAddressList();

    /**
     * Parameterless GET returning one address.
     */
    @GET("shopUserAddress/getOrderAddress")
    Observable<BaseData<OrderAddressBean>> getOrderAddress();

    /**
     * isDefault is a long, for example 1. The update call below sends these same keys plus
     * shopUserAddressId, so keep the two in step when the address form changes.
     */
    @POST("shopUserAddress/addUserAddress")
    Observable<BaseData> addUserAddress(@Query("province") String province,
                                 @Query("city") String city,
                                 @Query("area") String area,
                                 @Query("street") String street,
                                 @Query("detailAddress") String detailAddress,
                                 @Query("receiverName") String receiverName,
                                 @Query("receiverMobile") String receiverMobile,
                                 @Query("isDefault") long isDefault);

    /**
     * Same keys as addUserAddress plus the long shopUserAddressId. The address and name Strings
     * can each be dropped with null.
     */
    @POST("shopUserAddress/updateUserAddress")
    Observable<BaseData> updateUserAddress(@Query("province") String province,
                                    @Query("city") String city,
                                    @Query("area") String area,
                                    @Query("street") String street,
                                    @Query("detailAddress") String detailAddress,
                                    @Query("receiverName") String receiverName,
                                    @Query("receiverMobile") String receiverMobile,
                                    @Query("isDefault") long isDefault,
                                    @Query("shopUserAddressId") long shopUserAddressId);

    /**
     * The long id is always sent.
     */
    @POST("shopUserAddress/deleteUserAddress")
    Observable<BaseData> deleteUserAddress(@Query("shopUserAddressId") long shopUserAddressId);

    /**
     * shopProductId is a long, and the detail bean differs from the list's CommodityBean.
     */
    @GET("shopProduct/getProductDetail")
    Observable<BaseData<CommodityDetailBean>> getProductDetail(@Query("shopProductId") long shopProductId);

    /**
     * platform is a boxed Long, so null drops it.
     */
    @GET("giftTemplates/listByScene")
    Observable<BaseData<List<GiftSceneTemplateData>>> getGiftTemplatesByScene(@Query("platform") Long platform);

    /**
     * The long target is always sent, and the reply is a MoneyValueBean like accept and reject.
     */
    @POST("songorders/pub")
    Observable<BaseData<MoneyValueBean>> publishSongOrder(@Query("targetUserId") long targetUserId, @Query("songName") String songName);

    /**
     * The song order detail reuses the dynamic-style SongOrderDynamicData type.
     */
    @GET("songorders/detail")
    Observable<BaseData<SongOrderDynamicData>> getSongOrderDetail(@Query("songOrderId") long songOrderId);

    /**
     * The store list and myAvatarFrame both answer AvatarFrameBean lists.
     */
    @GET("decorations/avatarFrameStore")
    Observable<BaseData<List<AvatarFrameBean>>> getAvatarFrameStore();

    /**
     * The target key here is targetId, not targetUserId. giftTemplateId and count are ints, and
     * chatOrderId is a long, so all four are always sent.
     */
    @POST("giftTemplates/pub")
    Observable<BaseData<PubGiftResultBean>> publishGift(@Query("targetId") long targetId, @Query("giftTemplateId") int giftTemplateId, @Query("count") int count, @Query("easemobContent") String easemobContent, @Query("chatOrderId") long chatOrderId);

    /**
     * platform is a boxed Long, so null drops it.
     */
    @GET("games/list")
    Observable<BaseData<List<GameInfoData>>> getGameList(@Query("platform") Long platform);

    /**
     * gameId is a long. Detail and house info share the GameDetailData type.
     */
    @GET("games/detail")
    Observable<BaseData<GameDetailData>> getGameDetail(@Query("gameId") long gameId);

    /**
     * Parameterless GET returning the same GameDetailData as the detail call.
     */
    @GET("games/getGameHouseInfo")
    Observable<BaseData<GameDetailData>> getGameHouseInfo();

    /**
     * Matched users come back as UserInfo, the same type as basic info.
     */
    @GET("games/gameMatchGirls")
    Observable<BaseData<List<UserInfo>>> getGameMatchGirls(@Query("gameId") long gameId);

    /**
     * page is an int and always sent.
     */
    @GET("voices/voiceGirls")
    Observable<BaseData<List<VoiceUserData>>> getVoiceGirls(@Query("page") int page);

    /**
     * Same key and reply type as the voice girls list.
     */
    @GET("voices/voiceChampions")
    Observable<BaseData<List<VoiceUserData>>> getVoiceChampions(@Query("page") int page);

    /**
     * The Java parameter id is sent under the key type.
     */
    @GET("videoorders/videoGirls")
    Observable<BaseData<List<VideoUserData>>> getVideoGirls(@Query("type") int id);

    /**
     * The Java name cardid maps to the key cardId. sourceType is an int and always sent, while the
     * String values drop out when null.
     */
    @POST("pms/pmAndEasemob")
    Observable<BaseData<MessageResultBean>> sendPrivateMessage(@Query("userId") String userId,
                                                      @Query("token") String token,
                                                      @Query("targetUserId") String targetUserId,
                                                      @Query("content") String content,
                                                      @Query("cardId") String cardid,
                                                      @Query("easemobContent") String easemobContent,
                                                      @Query("sourceType") int sourceType);

    /**
     * The target and chatOrderId are longs and always sent. The reply payload is an Integer.
     */
    @POST("pms/pubPmAndEasemob")
    Observable<BaseData<Integer>> publishPrivateMessage(@Query("targetUserId") long targetUserId,
                                             @Query("content") String content,
                                             @Query("easemobContent") String easemobContent,
                                             @Query("cardId") String cardid,
                                             @Query("chatOrderId") long chatOrderId);

    /**
     * The fragments shop reply is a LuckyBagFragmentBean for the given bag template.
     */
    @GET("fragmentsShop")
    Observable<BaseData<LuckyBagFragmentBean>> getFragmentsShop(@Query("bagTemplateId") long bagTemplateId);

    /**
     * typeId, topicId and topicName are sent as chatTypeId, chatTopicId and chatTopicName. type is
     * an int and always present.
     */
    @POST("chatOrders")
    Observable<BaseData<ChatOrderBean>> createChatOrder(@Query("userId") String userId,
                                 @Query("token") String token,
                                 @Query("chatTypeId") String typeId,
                                 @Query("chatTopicId") String topicId,
                                 @Query("chatTopicName") String topicName,
                                 @Query("cardId") String cardId,
                                 @Query("type") int type);

    /**
     * contentType is an int. photo and easemobContent are Strings and drop out when null.
     */
    @POST("chatReplys")
    Observable<BaseData> replyChatOrder(@Query("userId") String userId,
                                 @Query("token") String token,
                                 @Query("chatOrderId") String chatOrderId,
                                 @Query("content") String content,
                                 @Query("contentType") int contentType,
                                 @Query("photo") String photo,
                                 @Query("easemobContent") String easemobContent);

    /**
     * Ignoring answers a ChatOrderBean, while accepting below answers a raw BaseData.
     */
    @POST("chatOrders/ignore")
    Observable<BaseData<ChatOrderBean>> ignoreChatOrder(@Query("userId") String userId,
                                                 @Query("token") String token,
                                                 @Query("chatOrderId") String chatOrderId);

    /**
     * Only the order id is sent, with no credentials.
     */
    @POST("chatOrders/accept")
    Observable<BaseData> acceptChatOrder(@Query("chatOrderId") String chatOrderId);

    /**
     * A PUT whose values all ride in the query, so no body is sent. type and sourceType are ints
     * and always present.
     */
    @PUT("videoorders/update")
    Observable<BaseData<VideoOrderBean>> updateVideoOrder(@Query("targetUserId") String targetUserId,
                                      @Query("orderNum") String orderNum,
                                      @Query("type") int type,
                                      @Query("channelName") String channelName,
                                      @Query("sourceType") int sourceType);

    /**
     * Both endVideoOrder and finishVideoCall PUT videoorders/over with orderNum; only the declared
     * reply type differs.
     */
    @PUT("videoorders/over")
    Observable<BaseData> endVideoOrder(@Query("orderNum") String orderNum);

    /**
     * Same path as finishVoiceCall, but this one also sends userId and token and declares a raw
     * reply.
     */
    @PUT("voices/over")
    Observable<BaseData> endVoiceOrder(@Query("userId") String userId,
                                @Query("token") String token,
                                @Query("orderNum") String orderNum);

    /**
     * chatOrderId, gameId and chatSkillId are longs and always sent, so a caller with none of
     * these ids still sends a number such as 0.
     */
    @PUT("voices")
    Observable<BaseData<VoiceData>> updateVoice(@Query("userId") String userId,
                                     @Query("token") String token,
                                     @Query("targetUserId") String targetUserId,
                                     @Query("orderNum") String orderNum,
                                     @Query("type") int type,
                                     @Query("channelName") String channelName,
                                     @Query("sourceType") int sourceType,
                                     @Query("chatOrderId") long chatOrderId,
                                     @Query("gameId") long gameId,
                                     @Query("chatSkillId") long chatSkillId);

    /**
     * type is an int. The target is a String.
     */
    @POST("voices/uploadCallNoAnswer")
    Observable<BaseData> uploadCallNoAnswer(@Query("targetUserId") String targetUserId,
                                     @Query("type") int type);

    /**
     * Takes channel, target and content Strings plus an int type.
     */
    @GET("videoorders/buildToken")
    Observable<BaseData<AgoraData>> getVideoOrderAgoraToken(@Query("channelName") String channelName,
                                                     @Query("targetUserId") String targetUserId,
                                                     @Query("easemobContent") String easemobContent,
                                                     @Query("type") int type);

    /**
     * The voice token call adds userId, token and a long gameId to the video token call's keys,
     * and returns the same reply type.
     */
    @GET("voices/buildTokenWithUserAccount")
    Observable<BaseData<AgoraData>> getVoiceAgoraTokenWithUserAccount(@Query("userId") String userId,
                                                @Query("token") String token,
                                                @Query("channelName") String channelName,
                                                @Query("targetUserId") String targetUserId,
                                                @Query("easemobContent") String easemobContent,
                                                @Query("type") int type,
                                                @Query("gameId") long gameId);

    /**
     * Parameterless POST with an empty body.
     */
    @POST("users/useLevelUpCard")
    Observable<BaseData> useLevelUpCard();

    /**
     * targetUserId is sent under the key targetId and type under the key targetType.
     * giftTemplateId, count, type and sourceType are ints and always present.
     */
    @POST("giftTemplates/v6")
    Observable<BaseData<GiftSendData>> sendGift(@Query("userId") String userId,
                                                @Query("token") String token,
                                                @Query("targetId") String targetUserId,
                                                @Query("giftTemplateId") int giftTemplateId,
                                                @Query("count") int count,
                                                @Query("targetType") int type,
                                                @Query("easemobContent") String easemobContent,
                                         @Query("sourceType") int sourceType);

    /**
     * isPreventAccost is an int, for example 1 or 0, and always sent.
     */
    @POST("users/updatePreventAccostStatus")
    Observable<BaseData> updatePreventAccostStatus(@Query("isPreventAccost") int isPreventAccost);

    /**
     * A single String key carrying the video avatar reference.
     */
    @POST("videochecks/submitVideoAvatar")
    Observable<BaseData> submitVideoAvatar(@Query("videoAvatar") String videoAvatar);

    /**
     * All three flags are ints, so each is sent on every call. Changing one flag still requires
     * passing the current values of the other two.
     */
    @POST("videochecks/updateVideoOpenStatus")
    Observable<BaseData> updateVideoOpenStatus(@Query("isAcceptVideoChat") int isAcceptVideoChat,
                                        @Query("isAcceptVideoOrder") int isAcceptVideoOrder,
                                        @Query("isVideoAvatarOpen") int isVideoAvatarOpen);

    /**
     * The Java name price is sent as videoPrice.
     */
    @POST("videochecks/updateVideoPrice")
    Observable<BaseData> updateVideoPrice(@Query("videoPrice") int price);

    /**
     * The status bean is an ApplyVideoGirlResultBean.
     */
    @GET("videochecks/status")
    Observable<BaseData<ApplyVideoGirlResultBean>> getVideoCheckStatus();

    /**
     * Parameterless GET whose payload is a String.
     */
    @GET("faceBeautyAuthPath")
    Observable<BaseData<String>> getFaceBeautyAuthPath();

    /**
     * Both flags are ints and always sent together.
     */
    @POST("games/updateAcceptGameStatus")
    Observable<BaseData> updateAcceptGameStatus(@Query("isAcceptGameChat") int isAcceptGameChat,
                                         @Query("isAcceptGameMatch") int isAcceptGameMatch);

    /**
     * page is an int. Items are InteractData.
     */
    @GET("dynamicDetails")
    Observable<BaseData<List<InteractData>>> getDynamicDetails(@Query("userId") String userId,
                                                        @Query("token") String token,
                                                        @Query("page") int page);

    /**
     * type and contentType are ints and always sent. The reply is a GrabData, the same type red
     * packet grab and open return.
     */
    @POST("comments/v2")
    Observable<BaseData<GrabData>> publishCommentV2(@Query("userId") String userId,
                                     @Query("token") String token,
                                     @Query("targetId") String targetId,
                                     @Query("type") int type,
                                     @Query("content") String content,
                                     @Query("photo") String photo,
                                             @Query("contentType") int contentType,
                                             @Query("easemobContent") String easemobContent);


    /**
     * DELETE with query keys only and no body.
     */
    @DELETE("comments")
    Observable<BaseData> deleteComment(@Query("userId") String userId,
                                 @Query("token") String token,
                                 @Query("commentId") String commentId);

    /**
     * Same verb-only split as photos POST: the DELETE takes photoId where the POST took photo.
     */
    @DELETE("photos")
    Observable<BaseData> deletePhoto(@Query("userId") String userId,
                              @Query("token") String token,
                              @Query("photoId") String photoId);

    /**
     * type is an int that selects the summary. The reply is MyIncomeBean.
     */
    @GET("users/incomeSummary")
    Observable<BaseData<MyIncomeBean>> getIncomeSummary(@Query("type") int type);

    /**
     * page and rows are ints and always sent. For example, page 2 and rows 20 give
     * diamondDetails?userId=…&token=…&page=2&rows=20.
     */
    @GET("diamondDetails")
    Observable<BaseData<List<DiamondDetailListData>>> getDiamondDetails(@Query("userId") String userId,
                                                @Query("token") String token,
                                                @Query("page") int page,
                                                @Query("rows") int rows);

    /**
     * GET and POST on withdraws differ by verb and keys. This one pages with an int.
     */
    @GET("withdraws")
    Observable<BaseData<List<WithdrawData>>> getWithdrawList(@Query("userId") String userId,
                                    @Query("token") String token,
                                    @Query("page") int page);

    /**
     * The amount is sent as an int under withdrawDiamond. submitWithdrawV2 sends the same key as a
     * String, which can carry text an int cannot and can be omitted with null.
     */
    @POST("withdraws")
    Observable<BaseData<CashOutData>> submitWithdraw(@Query("userId") String userId,
                             @Query("token") String token,
                             @Query("withdrawDiamond") int money);

    /**
     * search is a String and drops out when null.
     */
    @GET("invites/search")
    Observable<BaseData<List<InviteSummaryItemBean>>> searchInvites(@Query("search") String search);

    /**
     * type and page are ints and always sent.
     */
    @GET("invites/summary")
    Observable<BaseData<InviteSummaryData>> getInviteSummary(@Query("type") int type, @Query("page") int page);

    /**
     * One String key. The match comes back as SimpleUserData.
     */
    @GET("invites/byInviteCode")
    Observable<BaseData<SimpleUserData>> getUserByInviteCode(@Query("inviteCode") String inviteCode);

    /**
     * The Java name userId is sent as targetUserId and id as accostTemplateId. photo drops out
     * when null.
     */
    @POST("pms/accostWithTemplate")
    Observable<BaseData<QuickAccostResultBean>> accostWithTemplate(@Query("targetUserId") String userId,
                                                           @Query("accostTemplateId") int id,
                                                            @Query("photo") String photo);

    /**
     * Parameterless GET returning the quick-accost info bean.
     */
    @GET("accosts/quickAccostInfo")
    Observable<BaseData<QuickAccostInfoBean>> getQuickAccostInfo();

    /**
     * The reply is a plain List of Strings.
     */
    @GET("accosts/recommendPhotos")
    Observable<BaseData<List<String>>> getRecommendAccostPhotos();

    /**
     * Unlike accostWithTemplate, no target is sent, and the reply is a list of results.
     */
    @POST("pms/accostQuicklyWithTemplate")
    Observable<BaseData<List<QuickAccostResultBean>>> accostQuicklyWithTemplate(@Query("accostTemplateId") int id,
                                                                         @Query("photo") String photo);

    /**
     * Parameterless GET listing ForwardPlatformBean entries.
     */
    @GET("messageForward/platforms")
    Observable<BaseData<List<ForwardPlatformBean>>> getForwardPlatforms();

    /**
     * The long id is sent as avatarFrameId.
     */
    @POST("decorations/buyAvatarFrame")
    Observable<BaseData> buyAvatarFrame(@Query("avatarFrameId") long id);

    /**
     * Avatar frame gifting takes the target as a String, while message decoration gifting below
     * takes a long.
     */
    @POST("decorations/sendAvatarFrame")
    Observable<BaseData> sendAvatarFrame(@Query("avatarFrameId") long id, @Query("targetUserId") String targetUserId);

    /**
     * Returns the same AvatarFrameBean type as the store.
     */
    @GET("decorations/myAvatarFrame")
    Observable<BaseData<List<AvatarFrameBean>>> getMyAvatarFrames();

    /**
     * The long id is always sent.
     */
    @POST("decorations/useAvatarFrame")
    Observable<BaseData> useAvatarFrame(@Query("avatarFrameId") long id);

    /**
     * Message decoration buy, send and use mirror the avatar frame calls but use the key
     * messageDecorationId.
     */
    @POST("messageDecoration/buyMessageDecoration")
    Observable<BaseData> buyMessageDecoration(@Query("messageDecorationId") long id);

    /**
     * Both ids are longs and always sent.
     */
    @POST("messageDecoration/sendMessageDecoration")
    Observable<BaseData> sendMessageDecoration(@Query("messageDecorationId") long id, @Query("targetUserId") long targetUserId);

    /**
     * The long id is always sent.
     */
    @POST("messageDecoration/useMessageDecoration")
    Observable<BaseData> useMessageDecoration(@Query("messageDecorationId") long id);

    /**
     * Store and owned lists share DecorationBean.
     */
    @GET("messageDecoration/messageDecorationsStore")
    Observable<BaseData<List<DecorationBean>>> getMessageDecorationStore();

    /**
     * Parameterless GET returning the user's own decorations.
     */
    @GET("messageDecoration/myMessageDecoration")
    Observable<BaseData<List<DecorationBean>>> getMyMessageDecorations();

    /**
     * type is an int. The payload is a String.
     */
    @GET("censors/ishumei")
    Observable<BaseData<String>> checkContentCensor(@Query("userId") String userId,
                                           @Query("token") String token,
                                           @Query("url") String url,
                                           @Query("type") int type);

    /**
     * The caller's RequestBody is sent unchanged as the POST body, and targetUserId travels in the
     * query as a long.
     */
    @POST("messageForward/rtcCallWithAgora")
    Observable<BaseData> startRtcCallWithAgora(@Body RequestBody requestBody,
                                        @Query("targetUserId") long targetUserId);

    /**
     * Parameterless POST with an empty body. The apply call below is its counterpart.
     */
    @POST("messageForward/closeAsReceiver")
    Observable<BaseData> closeForwardAsReceiver();

    /**
     * Parameterless POST with an empty body.
     */
    @POST("messageForward/applyAsReceiver")
    Observable<BaseData> applyForwardAsReceiver();

    /**
     * Parameterless POST answering a BlinkBoxResultBean.
     */
    @POST("users/openHeartBlinkBox")
    Observable<BaseData<BlinkBoxResultBean>> openHeartBlinkBox();

    /**
     * timestamp is a long and always sent, so 0 is transmitted as timestamp=0.
     */
    @GET("accosts/listByType")
    Observable<BaseData<AccostsListData>> getAccostsByType(@Query("timestamp") long timestamp, @Query("type") int type);

    /**
     * Two methods POST to certifications. This one sends cardNo and realName and answers
     * IdCardBean, while the next sends an account String. The keys present are what separate them.
     */
    @POST("certifications")
    Observable<BaseData<IdCardBean>> submitIdCertification(@Query("userId") String userId,
                                    @Query("token") String token,
                                    @Query("cardNo") String cardNo,
                                    @Query("realName") String realName);

    /**
     * Same path and verb as the ID certification, distinguished only by the alipayAccount key.
     */
    @POST("certifications")
    Observable<BaseData> submitAlipayCertification(@Query("userId") String userId,
                                            @Query("token") String token,
                                            @Query("alipayAccount") String alipayAccount);

    /**
     * The path string must stay exactly as written to match the server.
     */
    @GET("cards/vaild")
    Observable<BaseData<List<CardBean>>> getValidCards(@Query("userId") String userId,
                                    @Query("token") String token);

    /**
     * Parameterless GET returning BagCardBean items.
     */
    @GET("cards/getCardList")
    Observable<BaseData<List<BagCardBean>>> getBagCards();

    /**
     * type is an int. The code is sent as vercode.
     */
    @POST("verfications/verifyCode")
    Observable<BaseData> verifyCode(@Query("type") int type,
                             @Query("vercode") String code);

    /**
     * A PUT with query keys only. The Java name code maps to vercode.
     */
    @PUT("users/deleteWithVercode")
    Observable<BaseData> deleteAccountVerificationCode(@Query("userId") String userId,
                                                @Query("token") String token,
                                                @Query("vercode") String code);

    /**
     * The long target is always sent.
     */
    @POST("pubs/quit")
    Observable<BaseData> quitPub(@Query("targetUserId") long targetUserId);

    /**
     * url is sent as faceUrl. The reply is a UserData, like login and registration.
     */
    @POST("faces")
    Observable<BaseData<UserData>> submitFaceVerification(@Query("mobile") String mobile,
                                   @Query("faceUrl") String url);

    /**
     * reportId is sent as reportTemplateId. reportTemplateId and type are ints and always present,
     * while photo, remark and targetId drop out when null.
     */
    @POST("reports")
    Observable<BaseData> submitReport(@Query("userId") String userId,
                             @Query("token") String token,
                             @Query("targetUserId") String targetUserId,
                             @Query("reportTemplateId") int reportId,
                             @Query("photo") String photo,
                             @Query("remark") String remark,
                             @Query("targetId") String targetId,
                             @Query("type") int type);

    /**
     * Parameterless GET listing ReportTemlateData.
     */
    @GET("reportTemplates")
    Observable<BaseData<List<ReportTemlateData>>> getReportTemplates();

    /**
     * songOrderId is a long and page an int, so both are always sent.
     */
    @GET("songordercomments/list")
    Observable<BaseData<List<SongOrderCommentData>>> getSongOrderComments(@Query("songOrderId") long songOrderId, @Query("page") int page);

    /**
     * targetCommentId is a long and always sent, so a top-level comment still sends a number such
     * as 0. photoUrl is sent as photo.
     */
    @POST("songordercomments/pubComment")
    Observable<BaseData<SongOrderGrabData>> publishSongOrderComment(@Query("songOrderId") long songOrderId,
                                     @Query("targetCommentId") long targetCommentId,
                                             @Query("contentType") int contentType,
                                     @Query("content") String content, @Query("photo") String photoUrl);

    /**
     * The long id is always sent.
     */
    @POST("songordercomments/delete")
    Observable<BaseData> deleteSongOrderComment(@Query("commentId") long commentId);

    /**
     * dynamicId is a String and drops out when null.
     */
    @GET("dynamics/videos")
    Observable<BaseData<List<DynamicData>>> getDynamicVideos(@Query("dynamicId") String dynamicId);

    /**
     * Both ids are longs and always sent.
     */
    @POST("exchangeDetail/exchangeReward")
    Observable<BaseData> exchangeReward(@Query("bagTemplateId") long bagTemplateId,
                               @Query("giftFragmentsShopId") long giftFragmentsShopId);

    /**
     * The tips arrive as a String.
     */
    @GET("exchangeDetail/getExchangeRewardTips")
    Observable<BaseData<String>> getExchangeRewardTips(@Query("giftFragmentsShopId") long giftFragmentsShopId);

    /**
     * isLike is an int and always sent. The Java name id maps to dynamicId.
     */
    @POST("dynamics/updateLike")
    Observable<BaseData> updateDynamicLike(@Query("dynamicId") String id, @Query("isLike") int isLike);

    /**
     * The four flags are boxed Integers, so null leaves a flag unsent. For example, isVisible 0
     * with the rest null gives dynamics/dynamicStatus?dynamicId=…&isVisible=0.
     */
    @POST("dynamics/dynamicStatus")
    Observable<BaseData<DynamicData>> updateDynamicStatus(@Query("dynamicId") String dynamicId,
                                                   @Query("isVisible") Integer isVisible,
                                                   @Query("isOnlyVisibleToFriend") Integer isOnlyVisibleToFriend,
                                                   @Query("isVisibleToCheckAccount") Integer isVisibleToCheckAccount,
                                                   @Query("isRecommend") Integer isRecommend);

    /**
     * Parameterless GET answering MySingerInfoBean.
     */
    @GET("singers/info")
    Observable<BaseData<MySingerInfoBean>> getSingerInfo();

    /**
     * The target singer info uses SingerInfoBean, the same type as the singer list.
     */
    @GET("singers/targetSingerInfo")
    Observable<BaseData<SingerInfoBean>> getTargetSingerInfo(@Query("targetUserId") String targetUserId);

    /**
     * One String key. The reply is GuardInfoData.
     */
    @GET("guards/guardInfo")
    Observable<BaseData<GuardInfoData>> getGuardInfo(@Query("targetUserId") String targetUserId);

    /**
     * isAnonymous is an int and always sent.
     */
    @POST("guards/updateGuardIsAnonymous")
    Observable<BaseData> updateGuardAnonymous(@Query("targetUserId") String targetUserId, @Query("isAnonymous") int isAnonymous);

    /**
     * One String key.
     */
    @POST("guards/deleteGuard")
    Observable<BaseData> deleteGuard(@Query("targetUserId") String targetUserId);

    /**
     * The two guard lists share the GuardInfoData item type and an int page.
     */
    @GET("guards/getMyGuardUserList")
    Observable<BaseData<List<GuardInfoData>>> getMyGuardUsers(@Query("page") int page);

    /**
     * Same shape as the previous list; only the path differs.
     */
    @GET("guards/getGuardMeUserList")
    Observable<BaseData<List<GuardInfoData>>> getGuardMeUsers(@Query("page") int page);

    /**
     * All three values are Strings and can each be nulled.
     */
    @POST("singers/apply")
    Observable<BaseData> applySinger(@Query("songName") String songName,
                              @Query("songRecording") String songRecording,
                              @Query("songList") String songList);

    /**
     * isSongOrder is an int and always sent.
     */
    @POST("singers/updateIsSongOrder")
    Observable<BaseData> updateIsSongOrder(@Query("isSongOrder") int isSongOrder);

    /**
     * songName and songRecording are both Strings.
     */
    @POST("singers/updateSongRecording")
    Observable<BaseData> updateSongRecording(@Query("songName") String songName,
                                      @Query("songRecording") String songRecording);

    /**
     * songList is a single String.
     */
    @POST("singers/updateSongList")
    Observable<BaseData> updateSongList(@Query("songList") String songList);

    /**
     * The price is an int and always sent.
     */
    @POST("singers/updateSongOrderPrice")
    Observable<BaseData> updateSongOrderPrice(@Query("songOrderPrice") int songOrderPrice);

    /**
     * isGuardOpen is an int and always sent.
     */
    @POST("guards/updateGuardOpenSetting")
    Observable<BaseData> updateGuardOpenSetting(@Query("isGuardOpen") int isGuardOpen);

    /**
     * The bean is serialized into the request body by the Retrofit converter, not into the query
     * string.
     */
    @POST("giftDetails/submitGiftCustom")
    Observable<BaseData> submitCustomGift(@Body CustomGiftSubmitBean body);

    /**
     * songOrderId is a long and always sent.
     */
    @GET("songorders/plaza")
    Observable<BaseData<List<SongDynamicBean>>> getSongOrderPlaza(@Query("songOrderId") long songOrderId);

    /**
     * The long target is always sent.
     */
    @POST("pubs/sendOpenInvite")
    Observable<BaseData> sendOpenInvite(@Query("targetUserId") long targetUserId);

    /**
     * type is an int and always sent together with the long target.
     */
    @POST("pubs/handleOpenInvite")
    Observable<BaseData> handleOpenInvite(@Query("targetUserId") long targetUserId, @Query("type") int type);

    /**
     * Both refund steps post a RefundSubmitBean as the body. Which fields each step needs is set
     * by the server.
     */
    @POST("underagerefunds/submitStep1")
    Observable<BaseData> submitRefundStep1(@Body RefundSubmitBean body);

    /**
     * Same body type as step 1, posted to a different path.
     */
    @POST("underagerefunds/submitStep2")
    Observable<BaseData> submitRefundStep2(@Body RefundSubmitBean body);

    /**
     * Parameterless GET answering RefundResultBean.
     */
    @GET("underagerefunds/result")
    Observable<BaseData<RefundResultBean>> getUnderageRefundResult();

    /**
     * platform is a boxed Long, so null drops it.
     */
    @GET("heartbeatChallenge/list")
    Observable<BaseData<List<HeartBeatChallengeBean>>> getHeartBeatChallengeList(@Query("platform") Long platform);

    /**
     * The long target is always sent. The reply is one challenge bean.
     */
    @POST("heartbeatChallenge/doChallenge")
    Observable<BaseData<HeartBeatChallengeBean>> doHeartBeatChallenge(@Query("targetUserId") long targetUserId);

    /**
     * withdrawDiamond is a String here, unlike the int in submitWithdraw, so null omits it.
     */
    @POST("withdraws/v2")
    Observable<BaseData> submitWithdrawV2(@Query("userId") String userId,
                                          @Query("token") String token,
                                          @Query("withdrawDiamond") String money);

    /**
     * Parameterless GET listing IncomeConfigBean.
     */
    @GET("incomePercents/list")
    Observable<BaseData<List<IncomeConfigBean>>> getIncomePercentList();

    /**
     * Every value is a nullable String, so any one can be dropped by passing null.
     */
    @POST("event/active")
    Observable<BaseData> reportActiveEvent(@Query("imei") String imei,
            @Query("oaid") String oaid,
            @Query("deviceId") String deviceId,
            @Query("model") String model,
            @Query("sourceFor") String sourceFor,
            @Query("ua") String ua,
            @Query("androidId") String androidId);

    /**
     * targetId is a boxed Long. For example, eventType "x" with eventParam and targetId null gives
     * event/clientEvent?eventType=x.
     */
    @POST("event/clientEvent")
    Observable<BaseData> reportClientEvent(@Query("eventType") String eventType,
            @Query("eventParam") String eventParam,
            @Query("targetId") Long targetId);

    // ---------------------------------------------------------------- clubs, red packets, club games and tasks, parties

    @GET("clubs/list")
    Observable<BaseData<List<ClubData>>> getClubList(@Query("type") int type, @Query("sequence") String sequence);

    /**
     * clubId is an int here, while the status call below takes it as a String.
     */
    @GET("clubs/detail")
    Observable<BaseData<ClubData>> getClubDetail(@Query("clubId") int clubId);

    /**
     * clubId is a String, so null drops it.
     */
    @GET("clubs/status")
    Observable<BaseData<ClubData>> getClubStatus(@Query("clubId") String clubId);

    /**
     * clubId and type are ints and always sent. content and photo drop out when null.
     */
    @POST("clubApplys")
    Observable<BaseData<ApplyData>> applyClub(@Query("clubId") int clubId, @Query("type") int type,
                                              @Query("content") String content, @Query("photo") String photo);

    /**
     * page is an int and always sent.
     */
    @GET("clubApplys")
    Observable<BaseData<List<ApplyData>>> getClubApplyList(@Query("userId") String userId, @Query("token") String token,
                                                           @Query("page") int page);

    /**
     * The int applyId is always sent.
     */
    @POST("clubApplys/agree")
    Observable<BaseData> agreeClubApply(@Query("applyId") int applyId);

    /**
     * The int invite id is always sent.
     */
    @POST("clubInvites/accept")
    Observable<BaseData> acceptClubInvite(@Query("clubInviteId") int clubInviteId);

    /**
     * clubId is an int and the target a String.
     */
    @POST("clubs/invite")
    Observable<BaseData> inviteClubMember(@Query("clubId") int clubId, @Query("targetUserId") String targetUserId);

    /**
     * Only the int clubId is sent.
     */
    @POST("clubs/joinOpen")
    Observable<BaseData> joinOpenClub(@Query("clubId") int clubId);

    /**
     * Credentials plus the int clubId.
     */
    @POST("clubs/exit")
    Observable<BaseData> exitClub(@Query("userId") String userId, @Query("token") String token, @Query("clubId") int clubId);

    /**
     * Sets a target user as secretary. cancelClubSecretary below takes no target.
     */
    @POST("clubs/secretary")
    Observable<BaseData> setClubSecretary(@Query("userId") String userId, @Query("token") String token,
                                          @Query("clubId") int clubId, @Query("targetUserId") String targetUserId);

    /**
     * Sends only credentials and the int clubId.
     */
    @POST("clubs/cancelSecretary")
    Observable<BaseData> cancelClubSecretary(@Query("userId") String userId, @Query("token") String token,
                                             @Query("clubId") int clubId);

    /**
     * isHide is an int and always sent.
     */
    @POST("clubs/hideMember")
    Observable<BaseData> setClubHideMember(@Query("userId") String userId, @Query("token") String token,
                                           @Query("clubId") int clubId, @Query("isHide") int isHide);

    /**
     * isRealphoto is an int and always sent.
     */
    @POST("clubs/realPhoto")
    Observable<BaseData> setClubRealPhoto(@Query("userId") String userId, @Query("token") String token,
                                          @Query("clubId") int clubId, @Query("isRealphoto") int isRealphoto);

    /**
     * Only the int clubId is sent.
     */
    @POST("clubs/openDay")
    Observable<BaseData> openClubDay(@Query("clubId") int clubId);

    /**
     * name is a String and drops out when null.
     */
    @POST("clubs/name")
    Observable<BaseData> updateClubName(@Query("userId") String userId, @Query("token") String token,
                                        @Query("clubId") int clubId, @Query("name") String name);

    /**
     * introduce is a String and drops out when null.
     */
    @POST("clubs/introduce")
    Observable<BaseData> updateClubIntroduce(@Query("userId") String userId, @Query("token") String token,
                                             @Query("clubId") int clubId, @Query("introduce") String introduce);

    /**
     * targetUserIds is one String, so several ids must already be joined by the caller.
     */
    @POST("clubs/removeMembers")
    Observable<BaseData> removeClubMembers(@Query("userId") String userId, @Query("token") String token,
                                           @Query("clubId") int clubId, @Query("targetUserIds") String targetUserIds);

    /**
     * isWhite is an int and always sent.
     */
    @POST("clubs/memberWhite")
    Observable<BaseData> setClubMemberWhite(@Query("userId") String userId, @Query("token") String token,
                                            @Query("clubId") int clubId, @Query("targetUserId") String targetUserId,
                                            @Query("isWhite") int isWhite);

    /**
     * count is an int. diamondSendHour is a String that the caller formats.
     */
    @POST("clubs/dailyRedpacket")
    Observable<BaseData> setClubDailyRedpacket(@Query("userId") String userId, @Query("token") String token,
                                               @Query("clubId") int clubId, @Query("count") int count,
                                               @Query("diamondSendHour") String diamondSendHour);

    /**
     * amount is a String, and clubId is a String here too. The reply type RechargeData is shared
     * with createRechargeOrder.
     */
    @POST("orders/club")
    Observable<BaseData<RechargeData>> createClubOrder(@Query("amount") String amount, @Query("payType") String payType,
                                                       @Query("targetUserId") String targetUserId, @Query("clubId") String clubId);

    /**
     * Parameterless GET listing TaskTemplateData.
     */
    @GET("clubTasks/templates")
    Observable<BaseData<List<TaskTemplateData>>> getClubTaskTemplates();

    /**
     * taskTemplateId is a boxed Integer, so null omits it and the task goes out with todayTask
     * alone.
     */
    @POST("clubTasks/today")
    Observable<BaseData> saveClubTodayTask(@Query("userId") String userId, @Query("token") String token,
                                           @Query("clubId") int clubId, @Query("todayTask") String todayTask,
                                           @Query("taskTemplateId") Integer taskTemplateId);

    /**
     * totalDiamond and count are Strings. The payload is a String.
     */
    @POST("redpackets")
    Observable<BaseData<String>> sendClubRedpacket(@Query("clubId") int clubId, @Query("totalDiamond") String totalDiamond,
                                                   @Query("count") String count);

    /**
     * redpacketId is an int here.
     */
    @GET("redpackets/detail")
    Observable<BaseData<RedpacketData>> getRedpacketDetail(@Query("redpacketId") int redpacketId);

    /**
     * grab takes redpacketId as a String, while open below takes it as an int. Both answer
     * GrabData.
     */
    @POST("redpackets/grab")
    Observable<BaseData<GrabData>> grabRedpacket(@Query("redpacketId") String redpacketId);

    /**
     * The int id is always sent.
     */
    @POST("redpackets/open")
    Observable<BaseData<GrabData>> openRedpacket(@Query("redpacketId") int redpacketId);

    /**
     * The reply is a single ClubGame bean.
     */
    @GET("clubGames/templates")
    Observable<BaseData<ClubGame>> getClubGameTemplates();

    /**
     * punishmentTemplateId is a String here but a boxed Integer in createClubGame. Either drops
     * out when null.
     */
    @POST("clubGames/punishment")
    Observable<BaseData<String>> sendClubPunishment(@Query("clubId") int clubId, @Query("type") int type,
                                                    @Query("mode") int mode, @Query("diamond") String diamond,
                                                    @Query("content") String content,
                                                    @Query("punishmentTemplateId") String punishmentTemplateId);

    /**
     * The count, type and isCustom ints are always sent. totalDiamond is a String, and
     * punishmentTemplateId is an Integer that null omits.
     */
    @POST("clubGames")
    Observable<BaseData<String>> createClubGame(@Query("userId") String userId, @Query("token") String token,
                                                @Query("clubId") int clubId, @Query("peopleCount") int peopleCount,
                                                @Query("punishCount") int punishCount,
                                                @Query("totalDiamond") String totalDiamond, @Query("type") int type,
                                                @Query("isCustom") int isCustom,
                                                @Query("punishmentContent") String punishmentContent,
                                                @Query("punishmentTemplateId") Integer punishmentTemplateId);

    /**
     * status and page are ints and always sent.
     */
    @GET("partys/mine")
    Observable<BaseData<List<PartyListData>>> getMyPartyList(@Query("status") int status, @Query("page") int page);

    /**
     * Same keys as the party list, but the reply holds PartyApplyData.
     */
    @GET("partyApplys/mine")
    Observable<BaseData<List<PartyApplyData>>> getMyPartyApplyList(@Query("status") int status, @Query("page") int page);

    /**
     * The int partyId is always sent.
     */
    @POST("partys/cancel")
    Observable<BaseData> cancelParty(@Query("partyId") int partyId);

    /**
     * The int partyApplyId is always sent.
     */
    @POST("partyApplys/accept")
    Observable<BaseData> acceptPartyApply(@Query("partyApplyId") int partyApplyId);

    /**
     * Same single key as accept.
     */
    @POST("partyApplys/confirmArrive")
    Observable<BaseData> confirmPartyArrive(@Query("partyApplyId") int partyApplyId);

    /**
     * mobile is a String and drops out when null.
     */
    @POST("partyApplys/returnRedPackage")
    Observable<BaseData> returnPartyRedPackage(@Query("partyApplyId") int partyApplyId, @Query("mobile") String mobile);

    /**
     * The int partyApplyId is always sent.
     */
    @POST("partyApplys/cancel")
    Observable<BaseData> cancelPartyApply(@Query("partyApplyId") int partyApplyId);

    /**
     * Parameterless GET listing ProvinceData.
     */
    @GET("bars/provinces")
    Observable<BaseData<List<ProvinceData>>> getPartyProvinces();

    /**
     * userCount and diamond are ints. barId and day are Strings.
     */
    @POST("partys")
    Observable<BaseData<HoldPartyData>> holdParty(@Query("barId") String barId, @Query("day") String day,
                                                  @Query("userCount") int userCount, @Query("diamond") int diamond);

    /**
     * Same reply type as holdParty. It adds the target and drops userCount.
     */
    @POST("partys/invite")
    Observable<BaseData<HoldPartyData>> inviteToParty(@Query("barId") String barId, @Query("day") String day,
                                                      @Query("diamond") int diamond, @Query("targetUserId") String targetUserId);

    /**
     * The home page's recommended users, one batch per entry of the configured sequence. type: 1
     * by the configured sequence, 2 the rest of the first batch, 3 later batches, 4 newest users.
     */
    @GET("users/recommendList")
    Observable<BaseData<List<UserInfo>>> getRecommendUsers(@Query("userId") String userId,
                                                         @Query("token") String token,
                                                         @Query("sequence") String sequence,
                                                         @Query("type") String type);

    // ---- live show (com.yj.videoshow): the streamer's own stream ----

    /** Whether the signed-in streamer still has a stream on air (and how to enter its room). */
    @GET("liveStream/checkStatus")
    Observable<BaseData<com.yj.videoshow.bean.CheckLiveStatusBean>> checkLiveStatus();

    /**
     * liveStreamId is a String and drops out when null.
     */
    @POST("liveStream/end")
    Observable<BaseData> endLiveStream(@Query("liveStreamId") String liveStreamId);

    /** Creates the stream from the JSON body and answers its id and room. */
    @POST("liveStream/create")
    Observable<BaseData<com.yj.videoshow.bean.CreateLiveResponseBean>> createLiveStream(@Body com.yj.videoshow.bean.CreateLiveRequestBean body);

    /** The interactive gifts the streamer set up last time. */
    @GET("liveStream/interactGiftsByStreamer")
    Observable<BaseData<List<com.yj.videoshow.bean.InteractGiftListByStreamerBean>>> getInteractGiftsByStreamer();

    /** The streamer's last stream (null before the first). */
    @GET("liveStream/last")
    Observable<BaseData<com.yj.videoshow.bean.GetLastLiveStreamResponseBean>> getLastLiveStream();

    /**
     * Parameterless GET. The bean type is fully qualified because its package is not imported.
     */
    @GET("liveStream/myInfo")
    Observable<BaseData<com.yj.videoshow.bean.MyInfoBean>> getLiveMyInfo();

    /** The user's face card: the photo or video shown on the home page and its review status. */
    @GET("users/faceCard")
    Observable<BaseData<FaceData>> getFaceCard(@Query("userId") String userId, @Query("token") String token);

    /** Compares a face card photo with the user's real-person (face) verification. */
    @POST("users/faceCard/compare")
    Observable<BaseData> compareFaceCard(@Query("faceUrl") String faceUrl);

    /** Saves a new face card (photo or video url, and a video's cover) for review. */
    @POST("users/faceCard")
    Observable<BaseData> saveFaceCard(@Query("userId") String userId,
                                      @Query("token") String token,
                                      @Query("beautyVideo") String beautyVideo,
                                      @Query("beautyCover") String beautyCover);

    // ---------------------------------------------------------------- community: topics, summons and order taking, skill appraisal, activity rank

    @GET("topics/dynamics")
    Observable<BaseData<List<DynamicData>>> getTopicDynamicList(@Query("topicId") String topicId, @Query("page") int page);

    /**
     * The top list takes only topicId, unlike the paged topic list above.
     */
    @GET("topics/top")
    Observable<BaseData<List<DynamicData>>> getTopicTopDynamics(@Query("topicId") String topicId);

    /**
     * Both values are Strings. The reply is a SummonDetail.
     */
    @POST("summons")
    Observable<BaseData<SummonDetail>> summon(@Query("content") String content, @Query("topicId") String topicId);

    /**
     * Parameterless GET answering SummonData.
     */
    @GET("summons/detail")
    Observable<BaseData<SummonData>> getSummonDetail();

    /**
     * Parameterless GET answering OrderData.
     */
    @GET("summons/order")
    Observable<BaseData<OrderData>> getSummonOrder();

    /**
     * dynamicId is a String and drops out when null.
     */
    @POST("summons/skip")
    Observable<BaseData> skipSummonOrder(@Query("dynamicId") String dynamicId);

    /**
     * Status and shelf update share the SkillStatus reply type.
     */
    @GET("skillChecks/status")
    Observable<BaseData<SkillStatus>> getSkillStatus();

    /**
     * status is an int and always sent.
     */
    @POST("skillChecks/shelf")
    Observable<BaseData<SkillStatus>> updateSkillShelf(@Query("skillTemplateId") String skillTemplateId, @Query("status") int status);

    /**
     * Parameterless GET listing SkillTemplateData.
     */
    @GET("skillTemplates")
    Observable<BaseData<List<SkillTemplateData>>> getSkillTemplates();

    /**
     * Parameterless GET answering ActivityRankData.
     */
    @GET("ranks/activityRank")
    Observable<BaseData<ActivityRankData>> getActivityRank();

    /** The voice square's users: type 1 the newest, 2 recommended; pages from 1. */
    @GET("users/voiceSquare")
    Observable<BaseData<List<UserInfo>>> getVoiceSquareUsers(@Query("type") String type, @Query("page") int page);

    // ---------------------------------------------------------------- chat: calls, red packet photos, pub chat

    /** Ends a voice call: the server answers the call's record (talk time, cost). */
    @PUT("voices/over")
    Observable<BaseData<VoiceData>> finishVoiceCall(@Query("orderNum") String orderNum);

    /** Ends a video call: the server answers the call's record (talk time, cost). */
    @PUT("videoorders/over")
    Observable<BaseData<VideoOrderBean>> finishVideoCall(@Query("orderNum") String orderNum);

    /** A red packet photo as the viewer may see it (locked: only the mosaic). */
    @GET("redpacketPhotos/detail")
    Observable<BaseData<RedpacketPhotoData>> getRedpacketPhoto(@Query("rpId") String rpId);

    /** Pays the photo's diamonds to its sender and unlocks it for the viewer. */
    @POST("redpacketPhotos/unlock")
    Observable<BaseData<RedpacketPhotoData>> unlockRedpacketPhoto(@Query("rpId") String rpId);

    /** Sends a photo whose viewer pays diamonds to unlock it; direct 1: sent without asking for a relation. */
    @POST("redpacketPhotos")
    Observable<BaseData<RedpacketPhotoData>> sendRedpacketPhoto(@Query("targetUserId") String targetUserId,
                                                               @Query("diamond") String diamond,
                                                               @Query("photo") String photo,
                                                               @Query("easemobContent") String easemobContent,
                                                               @Query("mosaicPhoto") String mosaicPhoto,
                                                               @Query("direct") int direct);

    /** Finds a user by id (exact) or nickname: the first match, or code 0 when there is none. */
    @GET("users/search")
    Observable<BaseData<UserInfo>> searchUser(@Query("keyword") String keyword);

    /** The user's friends whose id, nickname or remark matches the keyword; platform as in talks/friendList. */
    @GET("talks/searchFriends")
    Observable<BaseData<List<com.norviza.clubprogram.entiy.ContactMemberData>>> searchFriends(@Query("keyword") String keyword,
                                                                                           @Query("platform") Long platform);

    /** The price levels a call (voice) order can be placed at. */
    @GET("voiceTemplates")
    Observable<BaseData<List<com.norviza.clubprogram.entiy.summon.VoiceTemplateBean>>> getVoiceTemplates();
}
