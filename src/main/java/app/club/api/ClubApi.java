/*
 * Wraps a ClubApiService so that each public method makes exactly one service call and returns its
 * Observable unchanged, adding no caching, mapping or error handling of its own. Many methods
 * first read the signed-in user from the MyApplication singleton and pass that user's id and token
 * as the first two service arguments; others take an id and token from the caller, or send
 * neither. A few prepare arguments first: parsing a string to long, adding a fixed number, turning
 * a boolean into 1 or 0, packing a JSONObject into a JSON request body, or adding device
 * identifiers. The service given to the constructor is the only state. Several public methods call
 * the same service endpoint, so changing one service signature can affect more than one method
 * here.
 */
package app.club.api;

import com.norviza.clubprogram.entiy.club.RedpacketPhotoData;
import com.norviza.clubprogram.entiy.summon.VideoOrderBean;
import com.norviza.clubprogram.entiy.community.VoiceData;
import app.util.AppUtils;
import app.util.DeviceIdentity;
import app.util.DeviceInfo2;

import com.norviza.clubprogram.application.MyApplication;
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
import com.norviza.clubprogram.entiy.my.UpdateUserInfoReqBean;
import com.norviza.clubprogram.entiy.my.WithdrawData;
import com.norviza.clubprogram.entiy.recharge.RechargeData;
import com.norviza.clubprogram.entiy.recharge.RechargeSummaryBean;
import com.norviza.clubprogram.entiy.summon.CardBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;
import com.norviza.clubprogram.entiy.summon.VideoOrderData;
import com.norviza.clubprogram.entiy.summon.VoiceOrderData;

import club.ellazo.ClubApiService;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Keeps no request state besides the service. Each user-bound method looks up the signed-in user
 * again on every call rather than caching it.
 */
public class ClubApi {
    /**
     * Set once by the constructor and used by every method. A null service is not checked here, so
     * each call on it would throw NullPointerException.
     */
    private ClubApiService service;

    public ClubApi(ClubApiService service) {
        this.service = service;
    }

    /**
     * Sends the text as the third argument of deleteTalk, after the signed-in user's id and token.
     * unfollowUser calls the same endpoint with the same argument order.
     */
    public Observable<BaseData> submitUserText(String text) {
        // If getUserInfo returns null, this line throws NullPointerException before the service
        // is reached. The same holds for every method below that reads the user this way.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        return service.deleteTalk(userInfo.getUserId(), userInfo.getToken(), text);
    }

    /**
     * Passes the boxed id straight through. Nothing in this method unboxes it, so a null reaches
     * the service call as null.
     */
    public Observable<BaseData<List<HeartBeatChallengeBean>>> getHeartBeatChallenges(Long id) {
        return service.getHeartBeatChallengeList(id);
    }

    /**
     * Takes no user and no arguments, and returns the string list from getThanksWays.
     */
    public Observable<BaseData<List<String>>> getStringOptions() {
        return service.getThanksWays();
    }

    /**
     * Hands id1 unchanged to updateSongList as that call's only argument.
     */
    public Observable<BaseData> removeItemById(String id1) {
        return service.updateSongList(id1);
    }

    /**
     * Shares the deleteUserAddress endpoint with deleteItem, so both send a bare long id.
     */
    public Observable<BaseData> closeOrder(long id) {
        return service.deleteUserAddress(id);
    }

    public Observable<BaseData<List<HomeLayoutBean>>> getHomeLayouts() {
        return service.getHomeLayout();
    }

    /**
     * The user id and token are read when this method runs, not when the Observable is used. An
     * Observable built before a sign-out therefore still carries the old token. index is sent last
     * and is not range-checked.
     */
    public Observable<BaseData<List<WithdrawData>>> getWithdrawRecords(int index) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        return service.getWithdrawList(userInfo.getUserId(), userInfo.getToken(),index );
    }

    /**
     * Passes the int to updateSongOrderPrice unchanged, with no range check.
     */
    public Observable<BaseData> applyIndex(int songListHiddenFlag) {
        return service.updateSongOrderPrice(songListHiddenFlag);
    }

    /**
     * Sends the id to deleteWish as its only argument.
     */
    public Observable<BaseData> cancelFollow(long id) {
        return service.deleteWish(id);
    }

    /**
     * Takes no paging argument. The list comes from getTopDynamics for the stored user's id and
     * token.
     */
    public Observable<BaseData<List<DynamicData>>> getDynamicList() {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        return service.getTopDynamics(userInfo.getUserId(), userInfo.getToken());
    }

    /**
     * skillId is passed as the third argument of getGiftMap, after the user id and token. It is
     * not checked for null or empty here.
     */
    public Observable<BaseData<GiftListBean>> getGiftList(String skillId) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        return service.getGiftMap(userInfo.getUserId(), userInfo.getToken(), skillId);
    }

    /**
     * Sends its nine arguments to updateUserAddress in the order received. modifyItem calls the
     * same endpoint, so both callers depend on that positional order.
     */
    public Observable<BaseData> submitCertification(String id1,String id2, String agentId, String declId, String reqId, String type, String state, long time, long btime) {
        return service.updateUserAddress(id1,id2,  agentId, declId, reqId, type, state, time,btime);
    }

    /**
     * Adds a fixed 20 as the fourth argument of getDiamondDetails, so callers choose updateBy,
     * clubId and type but never that value. For example, ("u", "c", 1) becomes
     * getDiamondDetails("u", "c", 1, 20).
     */
    public Observable<BaseData<List<DiamondDetailListData>>> getDiamondDetails(String updateBy, String clubId, int type) {
        return service.getDiamondDetails(updateBy, clubId, type, 20);
    }

    public Observable<BaseData<IncomeBean>> getIncome() {
        UserInfo info = MyApplication.getInstance().getUserInfo();
        return service.getTodayIncome(info.getUserId(), info.getToken());
    }

    /**
     * id and status go to handleOpenInvite in that order.
     */
    public Observable<BaseData> updateStatus(long id, int status) {
        return service.handleOpenInvite(id, status);
    }

    /**
     * The three ints go to updateVideoOpenStatus in the same order: videoRowOne, videoRowTwo, then
     * id. The compiler cannot catch a swap between them.
     */
    public Observable<BaseData> reportEvent(int videoRowOne, int videoRowTwo, int id) {
        return service.updateVideoOpenStatus(videoRowOne, videoRowTwo, id);
    }

    /**
     * Returns the single bean from doHeartBeatChallenge, unlike getHeartBeatChallenges, which
     * returns a list from another endpoint.
     */
    public Observable<BaseData<HeartBeatChallengeBean>> getHeartBeatChallenge(long id) {
        return service.doHeartBeatChallenge(id);
    }

    public Observable<BaseData<List<IncomeConfigBean>>> getIncomeConfigs() {
        return service.getIncomePercentList();
    }

    public Observable<BaseData<BlinkBoxResultBean>> getBlinkBoxResult() {
        return service.openHeartBlinkBox();
    }

    /**
     * integrityLevel is the only argument of updateVideoPrice.
     */
    public Observable<BaseData> getLevelReward(int integrityLevel) {
        return service.updateVideoPrice(integrityLevel);
    }

    /**
     * The five arguments reach getDynamicsByTime unchanged and in order. author is the only int
     * among them.
     */
    public Observable<BaseData<List<DynamicData>>> getDynamicListByTag(String pot, String id1,String id2, String type, int author) {
        return service.getDynamicsByTime(pot, id1,  id2,  type,author);
    }

    /**
     * The int id follows the stored user's id and token in the getDynamicDetails call.
     */
    public Observable<BaseData<List<InteractData>>> getInteracts(int id) {
        UserInfo info = MyApplication.getInstance().getUserInfo();
        return service.getDynamicDetails(info.getUserId(), info.getToken(), id);
    }

    public Observable<BaseData<List<VoiceSearchUserBean>>> getVoiceSearchUsers() {
        return service.getHeartVoiceSearchUsers();
    }

    /**
     * accountNo goes to submitAlipayCertification after the stored id and token.
     */
    public Observable<BaseData> bindAccount(String accountNo) {
        UserInfo info = MyApplication.getInstance().getUserInfo();
        return service.submitAlipayCertification(info.getUserId(), info.getToken(), accountNo);
    }

    /**
     * voiceBtn is sent before typeInTime, matching publishRedPacketDynamic's order.
     * verifyPhoneCode passes its two strings the other way round, to setRemark.
     */
    public Observable<BaseData> sendVerifyCode(String voiceBtn, String typeInTime) {
        UserInfo info = MyApplication.getInstance().getUserInfo();
        return service.publishRedPacketDynamic(info.getUserId(), info.getToken(), voiceBtn, typeInTime);
    }

    /**
     * The string playing is forwarded as the only argument of searchInvites.
     */
    public Observable<BaseData<List<InviteSummaryItemBean>>> getInviteSummaryItems(String playing) {
        return service.searchInvites(playing);
    }

    /**
     * userId is the only argument of hideSongOrder. No stored user is read.
     */
    public Observable<BaseData> followUser(long userId) {
        return service.hideSongOrder(userId);
    }

    /**
     * All seven strings reach reportActiveEvent in the order received. None is read from the
     * device here, so the caller must supply model, brand and osVersion.
     */
    public Observable<BaseData> submitFeedback(String model,String brand, String osVersion,String data,
                                        String txt, String phoneNo, String email) {
        return service.reportActiveEvent(model,brand,osVersion, data, txt,phoneNo,email);
    }

    /**
     * Sends the stored user's id and token first, then the caller's own userId and token
     * arguments, so the call carries two id-token pairs. With stored "a"/"t1" and arguments userId
     * "b", token "t2", publishDynamic receives a, t1, content, b, t2, clubDate, clubId, videoId,
     * needCoin.
     */
    public Observable<BaseData<PublishDynamicData>> publishDynamic(String content,String userId, String token,String clubDate,
                                                            String clubId, int videoId, int needCoin) {
        UserInfo info = MyApplication.getInstance().getUserInfo();
        return service.publishDynamic(info.getUserId(), info.getToken(),content, userId, token,clubDate,
                clubId,videoId,needCoin);
    }

    /**
     * id1 then id2 go to getInviteSummary. No stored user is read.
     */
    public Observable<BaseData<InviteSummaryData>> getInviteSummary(int id1, int id2) {
        return service.getInviteSummary(id1, id2);
    }

    public Observable<BaseData<List<LabelData>>> getLabels() {
        return service.getInterestTagTemplates();
    }

    /**
     * Sends dynamicId to useAvatarFrame, the endpoint useCommodity also calls.
     */
    public Observable<BaseData> deleteDynamic( long dynamicId) {
        return service.useAvatarFrame(dynamicId);
    }

    /**
     * dynamicId and likeOrCancel go to updateDynamicLike in that order. The int is not checked.
     */
    public Observable<BaseData> sendMessage(String dynamicId,int likeOrCancel) {
        return service.updateDynamicLike(dynamicId,likeOrCancel );
    }

    public Observable<BaseData<List<LiveInfoData>>> getLiveInfos() {
        return service.getRecommendLiveStreams();
    }

    /**
     * type is the only argument of modifyAvatar, and the answer's payload is a String.
     * getOssSignature has the same shape but calls modifyNickname.
     */
    public Observable<BaseData<String>> getUploadToken(String type) {
        return service.modifyAvatar(type);
    }

    /**
     * Shares useMessageDecoration with useDecoration. Both send one long.
     */
    public Observable<BaseData> blockUser(long userId) {
        return service.useMessageDecoration(userId);
    }

    /**
     * Both longs go to exchangeReward in the order given.
     */
    public Observable<BaseData> likeComment(long commentId ,long id2) {
        return service.exchangeReward(commentId, id2);
    }

    public Observable<BaseData<List<AvatarFrameBean>>> getAvatarFrames() {
        return service.getMyAvatarFrames();
    }

    public Observable<BaseData<String>> getOssSignature(String type) {
        return service.modifyNickname(type);
    }

    /**
     * Takes no arguments and calls useLevelUpCard. logout and checkUpdate are equally
     * argument-free calls to their own endpoints.
     */
    public Observable<BaseData> clearCache() {
        return service.useLevelUpCard();
    }

    public Observable<BaseData> logout() {
        return service.applyForwardAsReceiver();
    }

    public Observable<BaseData<List<BagCardBean>>> getBagCards() {
        return service.getBagCards();
    }

    /**
     * accountNo is the only argument of endVideoOrder.
     */
    public Observable<BaseData> unbindAccount(String accountNo) {
        return service.endVideoOrder(accountNo);
    }

    /**
     * Calls the application singleton's getUserInfo, not this class's method of the same name, so
     * there is no recursion. The stored id and token then go to getUserAsset.
     */
    public Observable<BaseData<UserInfo>> getUserInfo() {
        UserInfo info = MyApplication.getInstance().getUserInfo();
        return service.getUserAsset(info.getUserId(), info.getToken());
    }

    public Observable<BaseData> checkUpdate() {
        return service.closeForwardAsReceiver();
    }

    /**
     * Same getMyGuardUsers endpoint as getGuardHistory. Both pass a bare int.
     */
    public Observable<BaseData<List<GuardInfoData>>> getGuardInfos(int id) {
        return service.getMyGuardUsers(id);
    }

    /**
     * Every field is read from bean before the call, so a null bean throws NullPointerException
     * here. The 24 fields follow birthday and verifyCode positionally, so adding or moving a field
     * means matching the service's parameter list exactly.
     */
    public Observable<BaseData> updateUserProfile(String birthday,String verifyCode,  UpdateUserInfoReqBean bean) {
        return  service.updateUserProfile(birthday,verifyCode,bean.avatar,bean.sign,bean.age,bean.nickname,bean.clubTagIds,
        bean.musicTagIds,bean.height,bean.weight,bean.measurement,bean.isHidePush,bean.isHidePosition,bean.isHideOnline,
        bean.isHideIdentity,bean.profession,bean.isHideBeauty,bean.isOrder,bean.isAvi,bean.inputCityCode,bean.voicePrice,
        bean.voiceIntroduce,bean.selfTagIds,bean.interestTagIds,bean.isAvmi,bean.profileCover);
    }

    /**
     * typeInTime goes before voiceBtn to setRemark, after the stored id and token.
     */
    public Observable<BaseData> verifyPhoneCode(String typeInTime, String voiceBtn) {
        UserInfo info=MyApplication.getInstance().getUserInfo();
       return service.setRemark(info.getUserId(),info.getToken(),typeInTime, voiceBtn);

    }

    public Observable<BaseData<AccostTemplateResultBean>> getAccostTemplates() {
        return service.getAccostTemplates();
    }

    /**
     * id is the only argument of getIncomeSummary. No stored user is read.
     */
    public Observable<BaseData<MyIncomeBean>> getMyIncome(int id) {
         return service.getIncomeSummary(id);
    }

    /**
     * templateId goes to updatePreventAccostStatus unchanged.
     */
    public Observable<BaseData> setDefaultTemplate(int templateId) {
        return service.updatePreventAccostStatus(templateId);
    }

    /**
     * Same verifyCode endpoint as getVoiceCheckStatus, with the int first and the string second.
     */
    public Observable<BaseData> bindAddress(int templateId, String content) {
        return  service.verifyCode(templateId, content);
    }

    /**
     * id and typeInTime go to getAccostsByType in that order.
     */
    public Observable<BaseData<AccostsListData>> getAccostsList(long id, int typeInTime) {
      return   service.getAccostsByType(id,typeInTime);
    }

    public Observable<BaseData<OrderAddressBean>> getOrderAddress() {
        return service.getOrderAddress();
    }

    /**
     * Returns the same MoneyValueBean type as getMoneyDetail and getMoneyAmount, but from
     * publishSongOrder, with id then id2.
     */
    public Observable<BaseData<MoneyValueBean>> getMoneyValue(long id, String id2) {
        return  service.publishSongOrder(id, id2);
    }

    /**
     * typeInTime is parsed with Long.parseLong before the call, so "42" becomes 42L. A null, "" or
     * "4a" throws NumberFormatException from this method itself, not as an error inside the
     * Observable.
     */
    public Observable<BaseData<VideoOrderData>> getVideoOrder(String typeInTime) {
        return service.getInProcessVideoOrder(Long.parseLong(typeInTime));
    }

    public Observable<BaseData<List<ActivityBean>>> getActivities() {
        return   service.getActivities();
    }

    /**
     * Same getOrderCourier endpoint as getCourierOrder. type and clubDate take the positions that
     * method fills with courierNumber and receiverMobile.
     */
    public Observable<BaseData<OrderCourierBean>> getOrderCourier(String type, String clubDate) {
       return  service.getOrderCourier(type,clubDate);
    }

    /**
     * The five arguments go to publishSongOrderComment in order: two longs, an int, then two
     * strings.
     */
    public Observable<BaseData<SongOrderGrabData>> grabSongOrder(long id, long declId,int declType, String id1,String id2) {
        return service.publishSongOrderComment(id, declId,declType, id1,id2);
    }

    /**
     * Makes the same deleteTalk call, in the same shape, as submitUserText.
     */
    public Observable<BaseData> unfollowUser(String bodyId) {
        UserInfo info=MyApplication.getInstance().getUserInfo();
       return service.deleteTalk(info.getUserId(),info.getToken(), bodyId);
    }

    public Observable<BaseData<List<AvatarFrameBean>>> getOwnedAvatarFrames() {
        return service.getAvatarFrameStore();
    }

    /**
     * id1 and id2 go to getOrderList in order.
     */
    public Observable<BaseData<List<OrderBean>>> getOrders(long id1, long id2) {
       return service.getOrderList(id1, id2);
    }

    /**
     * id is the only argument of quitPub.
     */
    public Observable<BaseData> confirmReceipt(long id) {
        return   service.quitPub(id);
    }

    /**
     * rankId goes to getWeeklyRankByType. getRankList uses getRankByType with the same kind of
     * int.
     */
    public Observable<BaseData<WeeklyRankResultBean>> getWeeklyRank(int rankId) {
        return service.getWeeklyRankByType(rankId);
    }

    public Observable<BaseData<LuckyBagDetailBean>> getLuckyBagDetail(long id) {
        return  service.getLuckyBagDetail(id);
    }

    public Observable<BaseData<ProfileModifyConfigBean>> getProfileModifyConfig() {
       return service.getProfileModifyConfig();
    }

    public Observable<BaseData<RankResultBean>> getRankList(int id) {
        return  service.getRankByType(id);
    }

    /**
     * The two strings and inviteType go as received to submitWithdraw. withdrawIncomeDiamond calls
     * a method of that name with the stored id, token and an int.
     */
    public Observable<BaseData<CashOutData>> applyCashOut(String pageNum, String pageSize, int inviteType) {
         return  service.submitWithdraw( pageNum, pageSize, inviteType);
    }

    public Observable<BaseData<List<BlackListUserInfoBean>>> getBlacklist(int id) {
        return service.getBlacklist(id);
    }

    /**
     * id then id2 go to getPubInfo.
     */
    public Observable<BaseData<PubUserInfoBean>> getPubUserInfo(long id, long id2) {
        return service.getPubInfo(id, id2);
    }

    /**
     * Four strings go to createRechargeOrder in the order received, with no parsing or checks.
     */
    public Observable<BaseData<RechargeData>> createRechargeOrder(String mix, String closeOnSlide, String data, String name) {
        return  service.createRechargeOrder(mix, closeOnSlide, data,name);
    }

    /**
     * bodyId follows the stored id and token in submitWithdrawV2, the same endpoint
     * withdrawAssetDiamond calls.
     */
    public Observable<BaseData> deleteComment(String bodyId) {
        UserInfo info=MyApplication.getInstance().getUserInfo();
        return service.submitWithdrawV2(info.getUserId(),info.getToken(), bodyId);
    }

    /**
     * Reads the stored user and sends only its id and token to getValidCards.
     */
    public Observable<BaseData<List<CardBean>>> getCards() {
        UserInfo info=MyApplication.getInstance().getUserInfo();
       return service.getValidCards(info.getUserId(),info.getToken());
    }

    public Observable<BaseData<QuickAccostInfoBean>> getQuickAccostInfo() {
        return service.getQuickAccostInfo();
    }

    /**
     * Same rejectSongOrder endpoint as getMoney, with the id as the only argument.
     */
    public Observable<BaseData<MoneyValueBean>> getMoneyDetail(long id) {
        return   service.rejectSongOrder(id);
    }

    /**
     * Sends only the stored id and token to getVipCards. The answer is an untyped BaseData.
     */
    public Observable<BaseData> refreshToken() {
        UserInfo info=MyApplication.getInstance().getUserInfo();
       return service.getVipCards(info.getUserId(),info.getToken());
    }

    public Observable<BaseData<RechargeSummaryBean>> getRechargeSummary() {
        return service.getRechargeSummary();
    }

    /**
     * id then typeInTime go to publishRemark.
     */
    public Observable<BaseData> setFriendNote(long id, String typeInTime) {
        return service.publishRemark(id, typeInTime);
    }

    /**
     * datumNo follows the stored id and token in getOngoingChatOrder.
     */
    public Observable<BaseData<ChatOrderBean>> getChatOrder(int datumNo) {
        UserInfo info=MyApplication.getInstance().getUserInfo();
        return  service.getOngoingChatOrder(info.getUserId(),info.getToken(),datumNo);
    }

    public Observable<BaseData<List<String>>> getRecommendTags() {
        return service.getRecommendAccostPhotos();
    }

    /**
     * The int is the only argument of deleteAccostTemplate.
     */
    public Observable<BaseData> deleteAddress(int typeInTime) {
        return service.deleteAccostTemplate(typeInTime);
    }

    /**
     * screen and psw go to verifyInviteCode in order. No stored user is read, so this call does
     * not need one.
     */
    public Observable<BaseData<CheckData>> checkIdentity(String screen, String psw)   {
        return service.verifyInviteCode(screen, psw);
    }

    public Observable<BaseData<List<RedPointBean>>> getRedPoints() {
        return service.getAllRedPoints();
    }

    /**
     * The string is forwarded unchanged as the only argument of removeFromBlacklist.
     */
    public Observable<BaseData> deleteSkill(String password) {
       return service.removeFromBlacklist(password);
    }

    /**
     * Adds a fixed 0 after password, so checkContentCensor always receives four values: the stored
     * id, the token, password and 0.
     */
    public Observable<BaseData<String>> getFileUrl(String password) {
        UserInfo info=MyApplication.getInstance().getUserInfo();
        return service.checkContentCensor(info.getUserId(), info.getToken(), password, 0);
    }

    public Observable<BaseData<RefundResultBean>> getRefundResult() {
        return service.getUnderageRefundResult();
    }

    /**
     * The eight values go to submitReport in the order received. Two of them, mobile and
     * channelId, are ints.
     */
    public Observable<BaseData> publishSkill(String p, String verifyCode, String name, int mobile, String deviceUniqueId, String phone, String imei, int channelId) {
        return    service.submitReport(p,verifyCode,name,mobile,deviceUniqueId,phone,imei,channelId);
    }

    /**
     * Same getVerificationCode endpoint as submitVoiceReview, with the string first and the int
     * second.
     */
    public Observable<BaseData<String>> getSignInfo(String type, int ability) {
        return service.getVerificationCode(type, ability);
    }

    public Observable<BaseData<List<ReportTemlateData>>> getReportTemplates() {
           return service.getReportTemplates();
    }

    /**
     * status is the only argument of resetRedPoint. The answer is a single RedPointBean, while
     * getRedPoints returns a list.
     */
    public Observable<BaseData<RedPointBean>> markRead(String status) {
        return service.resetRedPoint(status);
    }

    /**
     * paint goes to getCollectionRewards. getReceivedOrder below sends its long id to
     * getOrderDetail in the same way.
     */
    public Observable<BaseData<List<CollectionRewardsData>>> getCollectionRewards(String paint) {
      return   service.getCollectionRewards(paint);
    }

    public Observable<BaseData<ReceivedOrderBean>> getReceivedOrder(long id) {
        return  service.getOrderDetail(id);
    }

    public Observable<BaseData<List<LabelData>>> getLabelList() {
        return   service.getSelfTagTemplates();
    }

    /**
     * targetUserId follows the stored id and token in addTalk.
     */
    public Observable<BaseData> addTalk(String targetUserId) {
        UserInfo info = MyApplication.getInstance().getUserInfo();
        return service.addTalk(info.getUserId(), info.getToken(), targetUserId);
    }

    /**
     * photo goes as the third argument of addPhoto, after the stored id and token.
     */
    public Observable<BaseData> addPhoto(String photo) {
        UserInfo info = MyApplication.getInstance().getUserInfo();
        return service.addPhoto(info.getUserId(), info.getToken(), photo);
    }

    /**
     * Reads no stored user. dynamicId, count and targetUserId go straight to rewardDynamic in that
     * order.
     */
    public Observable<BaseData> rewardDynamic(String dynamicId, int count, String targetUserId) {
        return service.rewardDynamic(dynamicId, count, targetUserId);
    }

    public Observable<BaseData<TagTemplateData>> getClubAndMusicTags() {
        return service.getClubAndMusicTagTemplates();
    }

    public Observable<BaseData<List<DecorationBean>>> getDecorations() {
        return   service.getMyMessageDecorations();
    }

    /**
     * id is the only argument of getProductDetail.
     */
    public Observable<BaseData<CommodityDetailBean>> getCommodityDetail(long id) {
           return service.getProductDetail(id);
    }

    /**
     * id then name go to sendAvatarFrame.
     */
    public Observable<BaseData> updateLabel(long id, String name) {
       return  service.sendAvatarFrame(id, name);
    }

    /**
     * currentPage is the only argument of acceptChatOrder.
     */
    public Observable<BaseData> unsubscribe(String currentPage) {
       return   service.acceptChatOrder(currentPage);
    }

    public Observable<BaseData<List<DecorationBean>>> getDecorationList() {
        return service.getMessageDecorationStore();
    }

    /**
     * id is the only argument of getProductListByPage.
     */
    public Observable<BaseData<List<CommodityBean>>> getCommodities(long id) {
        return  service.getProductListByPage(id);
    }

    /**
     * toUserId and recod go to sendMessageDecoration in that order.
     */
    public Observable<BaseData> transferMoney(long toUserId, long recod) {
        return service.sendMessageDecoration(toUserId, recod);
    }

    /**
     * Same acceptSongOrder endpoint and argument order as acceptSongOrder below: a long, then a
     * string.
     */
    public Observable<BaseData<MoneyValueBean>> getMoneyAmount(long id, String typeInTime) {
        return  service.acceptSongOrder(id, typeInTime);
    }

    /**
     * typeInTime and int32_1 follow the stored id and token in getComments.
     */
    public Observable<BaseData<List<CommentData>>> getCommentList(String typeInTime, int int32_1) {
        UserInfo userInfo=MyApplication.getInstance().getUserInfo();
      return   service.getComments(userInfo.getUserId(),userInfo.getToken(), typeInTime, int32_1);
    }

    public Observable<BaseData<MySingerInfoBean>> getSingerInfo() {
          return   service.getSingerInfo();
    }

    /**
     * The six caller values follow the stored id and token in sendGift, in the order received.
     * Four of them are ints, so swapping two of those still compiles.
     */
    public Observable<BaseData<GiftSendData>> sendGift(String toDir, int order, int categoryId, int int32_1,  String verify, int int32_2) {
        UserInfo userInfo=MyApplication.getInstance().getUserInfo();
        return service.sendGift(userInfo.getUserId(),userInfo.getToken(),toDir,order,categoryId,int32_1,  verify, int32_2);
    }

    /**
     * The int comes first and the string second in accostQuicklyWithTemplate.
     */
    public Observable<BaseData<List<QuickAccostResultBean>>> getQuickAccostResults(int typeInTime, String password) {
        return  service.accostQuicklyWithTemplate(typeInTime, password);
    }

    /**
     * typeInTime goes after the stored id and token to getDynamicDetail. The answer is one
     * DynamicData.
     */
    public Observable<BaseData<DynamicData>> getDynamicDetail(String typeInTime) {
        UserInfo info=MyApplication.getInstance().getUserInfo();
      return  service.getDynamicDetail(info.getUserId(), info.getToken(), typeInTime);
    }

    public Observable<BaseData<SingerInfoBean>> getSingerDetail(String typeInTime) {
        return  service.getTargetSingerInfo(typeInTime);
    }

    /**
     * m, p, imei, model and mobile follow the stored id and token in sendPrivateMessage, in that
     * order.
     */
    public Observable<BaseData<MessageResultBean>> postMessage(String m, String p, String imei, String model, int mobile) {
        UserInfo userInfo=MyApplication.getInstance().getUserInfo();
        return  service.sendPrivateMessage(userInfo.getUserId(), userInfo.getToken(), m,p,imei, model, mobile);
    }

    /**
     * Reads no stored user. model, mobile and m go to accostWithTemplate in that order.
     */
    public Observable<BaseData<QuickAccostResultBean>> getUserStatus(String model, int mobile, String m) {
        return  service.accostWithTemplate( model, mobile, m);
    }

    /**
     * typeInTime goes to getFriendDynamics after the stored id and token.
     */
    public Observable<BaseData<List<DynamicData>>> getDynamicsByUser(String typeInTime) {
        UserInfo info=MyApplication.getInstance().getUserInfo();
        return service.getFriendDynamics(info.getUserId(), info.getToken(), typeInTime);
    }

    public Observable<BaseData<List<SingerInfoBean>>> getSingers(int datumNo) {
        return  service.getSingerList(datumNo);
    }

    /**
     * id, the two ints, address, then id2 go to publishGift in that order.
     */
    public Observable<BaseData<PubGiftResultBean>> sendPubGift(long id, int mobile, int mobile2, String address, long id2) {
        return  service.publishGift(id, mobile, mobile2, address, id2);
    }

    /**
     * prevent then chatEnable go to addAccostTemplate.
     */
    public Observable<BaseData> setBlockState(int prevent,String chatEnable) {
        return service.addAccostTemplate(prevent, chatEnable);
    }

    /**
     * h goes to getRecommendDynamics after the stored id and token.
     */
    public Observable<BaseData<List<DynamicData>>> getUserDynamics(String h) {
        UserInfo info=MyApplication.getInstance().getUserInfo();
       return  service.getRecommendDynamics( info.getUserId(), info.getToken(), h);
    }

    /**
     * size first, then index, go to getGirlsWithChatSkill. Both are longs, so their order is not
     * checked by the compiler.
     */
    public Observable<BaseData<List<VoiceUserData>>> getVoiceUsers(long size, long index) {
        return  service.getGirlsWithChatSkill(size, index);
    }

    /**
     * enable is the only argument of sendOpenInvite. getRemoteConfig below likewise sends its
     * string alone to addToBlacklist.
     */
    public Observable<BaseData> deleteFavorite(long enable) {
        return  service.sendOpenInvite(enable);
    }

    public Observable<BaseData> getRemoteConfig(String mobile){
        return  service.addToBlacklist(mobile);
    }

    public Observable<BaseData<List<DynamicData>>> getTopicDynamics(String tabId) {
        return  service.getDynamicVideos(tabId);
    }

    public Observable<BaseData<List<SkillData>>> getSkills(String status) {
            return   service.getChatSkills(status);
    }

    /**
     * The five values go to publishPrivateMessage in order, and the answer's payload is an
     * Integer.
     */
    public Observable<BaseData<Integer>> getBalance(long id, String status, String height, String m, long userId) {
        return   service.publishPrivateMessage(id, status, height, m, userId);
    }

    /**
     * typeInTime and abilityList go to submitFaceVerification. The answer carries a UserData, and
     * no stored user is read.
     */
    public Observable<BaseData<UserData>> login(String typeInTime, String abilityList) {
        return  service.submitFaceVerification(typeInTime,abilityList);
    }

    public Observable<BaseData<List<FragmentRewardData>>> getFragmentRewards(long id) {
        return  service.getExchangeRewards(id);
    }

    public Observable<BaseData<List<SkillTabItemBean>>> getSkillTabs() {
       return service.getVoicePlazaSkills();
    }

    /**
     * type, userId, typeInTime and receiverUserId go to publishSkillTemplate in that order.
     */
    public Observable<BaseData<PubSkillResultBean>> publishSkillOrder(int type, long userId, String typeInTime, long receiverUserId) {
        return service.publishSkillTemplate(type,userId,typeInTime,receiverUserId);
    }

    /**
     * Same addOrderReceiverAddress endpoint as the method of that name further down, with two
     * longs.
     */
    public Observable<BaseData> addFriend(long toUserId, long auth) {
          return  service.addOrderReceiverAddress(toUserId, auth);
    }

    /**
     * timestamp is the only argument of getExchangeRewardTips.
     */
    public Observable<BaseData<String>> getShareLink(long timestamp) {
        return  service.getExchangeRewardTips(timestamp);
    }

    /**
     * id then int32_1 go to getSongOrderComments.
     */
    public Observable<BaseData<List<SongOrderCommentData>>> getSongComments(long id, int int32_1) {
        return  service.getSongOrderComments(id, int32_1);
    }


    /**
     * typeInTime, id1, id2 and templateId follow the stored id and token in sendSkillTemplate.
     */
    public Observable<BaseData<MessageResultBean>> sendChatMessage(String typeInTime, String id1, String id2, int templateId) {
        UserInfo info=MyApplication.getInstance().getUserInfo();
        return  service.sendSkillTemplate(info.getUserId(), info.getToken(),typeInTime, id1,  id2, templateId);
    }

    /**
     * Same addUserAddress endpoint as submitItem. Its eight values fill the same positions, with
     * the long last.
     */
    public Observable<BaseData> reportUser(String brand, String jsonString, String metadata, String loginToken, String mcc, String phoneNo, String phone, long province) {
        return  service.addUserAddress(brand, jsonString, metadata, loginToken, mcc, phoneNo,phone, province);
    }

    public Observable<BaseData<String>> getPlatformStatus() {
        return  service.getFaceBeautyAuthPath();
    }

    /**
     * typeInTime is already a long here, unlike getVideoOrder, so nothing is parsed and nothing
     * can throw before the call.
     */
    public Observable<BaseData<SongOrderDynamicData>> getSongOrderDynamic(long typeInTime) {
         return service.getSongOrderDetail(typeInTime);
    }

    /**
     * Collects four device values when the method runs and places them among the caller's values.
     * registerUser receives imei, brand, jsonString, osName, model, phone, then the device
     * description, the client info and the second device id, then phoneNo, channelId, memberId
     * and, last, the user agent.
     */
    public Observable<BaseData<UserData>> registerAccount(String imei, String brand, String jsonString,
                                                   String osName, String model, String phone, String phoneNo,
                                                   String channelId, String memberId)  {
        String version=DeviceInfo2.getDeviceDescription();
        String result1= AppUtils.getClientInfo();
        // The device id is read through the application context from the MyApplication singleton.
        // No stored user is read, so this needs no signed-in user.
        String imei2= DeviceIdentity.getDeviceId2(MyApplication.getInstance().getApplicationContext());
        String userAgent = DeviceIdentity.getUserAgent();
        return service.registerUser(imei, brand, jsonString,osName,model,phone,version,result1,imei2,phoneNo,channelId,memberId,userAgent);
    }

    /**
     * typeInTime, password and type go to addWish in that order.
     */
    public Observable<BaseData> inviteUser(long typeInTime, long password, String type) {
        return  service.addWish(typeInTime,password,  type);
    }

    public Observable<BaseData<List<ForwardPlatformBean>>> getForwardPlatforms() {
            return service.getForwardPlatforms();
    }

    /**
     * pageSize first, then currentPage, go to getReceivedSongOrders. getSongOrderOut passes its
     * two ints in the same order to getPublishedSongOrders.
     */
    public Observable<BaseData<List<SongOrderInBean>>> getSongOrders(int pageSize , int currentPage) {
       return service.getReceivedSongOrders(pageSize,currentPage);
    }

    /**
     * The bean is passed whole. Nothing here reads its fields, so a null bean is not caught in
     * this method.
     */
    public Observable<BaseData> submitCustomGift(CustomGiftSubmitBean bean) {
        return  service.submitCustomGift(bean);
    }

    /**
     * The three strings go to applySinger in the order received.
     */
    public Observable<BaseData> uploadAvatar(String clubDate, String clubDate2, String eventId) {
          return  service.applySinger(clubDate,clubDate2,eventId);
    }

    public Observable<BaseData<ForwardPlatformStatusData>> getForwardStatus() {
           return  service.getForwardStatus();
    }

    public Observable<BaseData<List<SongOrderOutBean>>> getSongOrderOut(int pageSize, int currentPage) {
        return   service.getPublishedSongOrders(pageSize, currentPage);
    }

    /**
     * Sends the bean to submitRefundStep1. cancelRefund sends the same bean type to
     * submitRefundStep2.
     */
    public Observable<BaseData> submitRefund(RefundSubmitBean bean) {
         return   service.submitRefundStep1(bean);
    }

    /**
     * Same buyAvatarFrame endpoint as buyCommodity.
     */
    public Observable<BaseData> removeBlacklist(long id) {
            return  service.buyAvatarFrame(id);
    }

    /**
     * id goes to getUserFragmentsDetail. getSongDynamics below sends its id to getSongOrderPlaza
     * in the same way.
     */
    public Observable<BaseData<List<FragmentDetailData>>> getFragmentDetails(long id) {
         return  service.getUserFragmentsDetail(id);
    }

    public Observable<BaseData<List<SongDynamicBean>>> getSongDynamics(long id) {
        return   service.getSongOrderPlaza(id);
    }

    public Observable<BaseData> cancelRefund(RefundSubmitBean bean) {
        return   service.submitRefundStep2(bean);
    }

    /**
     * Same buyMessageDecoration endpoint as buyDecoration.
     */
    public Observable<BaseData> cancelFriend(long enable) {
         return service.buyMessageDecoration(enable);
    }

    /**
     * enable is the only argument of getFragmentsShop.
     */
    public Observable<BaseData<LuckyBagFragmentBean>> getLuckyBagFragments(long enable) {
            return   service.getFragmentsShop(enable);
    }

    /**
     * currentPage is the only argument of getIntimacy.
     */
    public Observable<BaseData<IntimacyData>> getIntimacy(String currentPage) {
        return  service.getIntimacy(currentPage);
    }

    /**
     * Same submitShopOrder endpoint and argument order as getShopOrder. The five longs are
     * positional.
     */
    public Observable<BaseData<ShopOrderBean>> getShopOrders(long toUserId, long userId, long enable, long id1, long id2) {
       return   service.submitShopOrder(toUserId, userId, enable, id1, id2);
    }

    /**
     * Serializes the JSONObject with toString and wraps it in a JSON request body before the call,
     * so a null object throws NullPointerException here. For {"a":1}, the body is that text sent
     * as application/json with UTF-8, and id follows it in startRtcCallWithAgora.
     */
    public Observable<BaseData> sendJsonRequest(JSONObject object, long id) {
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), object.toString());
       return service.startRtcCallWithAgora(requestBody, id);
    }

    /**
     * The boxed userId is passed through without being unboxed here.
     */
    public Observable<BaseData<FriendListData>> getFriendList(Long userId) {
           return   service.getFriendList(userId);
    }

    /**
     * Same getUserAddressList endpoint as getAddresses.
     */
    public Observable<BaseData<List<OrderAddressBean>>> getOrderAddresses() {
        return  service.getUserAddressList();
    }

    /**
     * clubDate is the only argument of submitVideoAvatar.
     */
    public Observable<BaseData> unfollowTag(String clubDate) {
        return  service.submitVideoAvatar(clubDate);
    }

    /**
     * id2 follows the stored id and token in ignoreChatOrder. The answer is one ChatOrderBean.
     */
    public Observable<BaseData<ChatOrderBean>> getChatOrderDetail(String id2) {
        UserInfo info=MyApplication.getInstance().getUserInfo();
       return service.ignoreChatOrder(info.getUserId(),info.getToken(),id2);
    }

    public Observable<BaseData<GameDetailData>> getGameDetail(long id) {
          return   service.getGameDetail(id);
    }

    public Observable<BaseData<UserLuckyBagDetailBean>> getUserLuckyBag(long id) {
           return   service.getUserLuckyBagDetail(id);
    }

    /**
     * type is the only argument of submitVideoCheck.
     */
    public Observable<BaseData> setSignature(String type) {
            return  service.submitVideoCheck( type);
    }

    /**
     * id, m, p, t and id2 follow the stored id and token in replyChatOrder. p is the only int.
     */
    public Observable<BaseData> updateRecord(String id, String m, int p, String t, String id2) {
        UserInfo info=MyApplication.getInstance().getUserInfo();
        return    service.replyChatOrder(info.getUserId(),info.getToken(),id,m,p,t,id2);
    }

    /**
     * Takes no argument and calls getGameHouseInfo, which returns the same answer type as
     * getGameDetail.
     */
    public Observable<BaseData<GameDetailData>> getGameDetails() {
         return  service.getGameHouseInfo();
    }

    /**
     * Sends the stored id and token to getUserBasicInfo, whereas getUserInfo above sends them to
     * getUserAsset.
     */
    public Observable<BaseData<UserInfo>> getCurrentUser() {
        UserInfo info=MyApplication.getInstance().getUserInfo();
        return service.getUserBasicInfo(info.getUserId(),info.getToken());
    }

    /**
     * status follows the stored id and token in updateDynamic.
     */
    public Observable<BaseData> getPrivacy(String status) {
        UserInfo info=MyApplication.getInstance().getUserInfo();
        return  service.updateDynamic(info.getUserId(), info.getToken(), status);
    }

    /**
     * The five caller values follow the stored id and token in createChatOrder, in the order
     * received.
     */
    public Observable<BaseData<ChatOrderBean>> createChatOrder(String typeInTime, String totalValue, String tagId, String orderNo, int templateId) {
        UserInfo info=MyApplication.getInstance().getUserInfo();
        return service.createChatOrder(info.getUserId(), info.getToken(), typeInTime, totalValue, tagId,orderNo, templateId);
    }

    public Observable<BaseData<List<GameInfoData>>> getGameInfos(Long paint) {
        return service.getGameList(paint);
    }

    /**
     * typeInTime, ableToMongo and abilityList go to getUserDetail. No stored user is read, so the
     * call needs no sign-in.
     */
    public Observable<BaseData<UserData>> loginByCode(String typeInTime, String ableToMongo, String abilityList) {
        return  service.getUserDetail(typeInTime,ableToMongo,abilityList);
    }

    /**
     * id2 follows the stored id and token in deleteAccountVerificationCode.
     */
    public Observable<BaseData> getBalanceDetail(String id2) {
        UserInfo info=MyApplication.getInstance().getUserInfo();
       return service.deleteAccountVerificationCode(info.getUserId(), info.getToken(), id2);
    }

    /**
     * customSlop and metadataPrefix follow the stored id and token in submitIdCertification.
     */
    public Observable<BaseData<IdCardBean>> getIdCard(String customSlop,String metadataPrefix) {
     UserInfo info=MyApplication.getInstance().getUserInfo();
    return    service.submitIdCertification(info.getUserId(), info.getToken(), customSlop,metadataPrefix);
    }

    public Observable<BaseData<List<UserInfo>>> getUserInfoList(long id) {
           return service.getGameMatchGirls(id);
    }

    public Observable<BaseData<UserExtInfo>> getUserExt() {
        return service.getUserExtInfo();
    }

    /**
     * templateId then checkBox go to updateAcceptGameStatus.
     */
    public Observable<BaseData> getGameConfig(int templateId, int checkBox) {
        return service.updateAcceptGameStatus(templateId,checkBox);
    }

    /**
     * The boxed id1 follows mobile and baoxian in reportClientEvent and is not unboxed here.
     */
    public Observable<BaseData> updateSetting(String mobile, String baoxian, Long id1) {
            return  service.reportClientEvent( mobile,  baoxian,  id1);
    }

    public Observable<BaseData<List<GameRankInfoData>>> getGameRanks() {
        return  service.getGameRankList();
    }

    /**
     * extraType is the only argument of getUserByInviteCode.
     */
    public Observable<BaseData<SimpleUserData>> getSimpleUser(String extraType) {
        return  service.getUserByInviteCode(extraType);
    }

    /**
     * The four Integers are boxed, so any of them may be null here. They go to updateDynamicStatus
     * after id, in order.
     */
    public Observable<BaseData<DynamicData>> getDynamicDetailWithFilter(String id, Integer typeInTime, Integer c, Integer rowSource, Integer typeLabel) {
        return  service.updateDynamicStatus(id,typeInTime, c, rowSource, typeLabel);
    }

    /**
     * The six caller values follow the stored id and token in publishCommentV2: typeInTime,
     * datumNo, currentPage, timestamp, int32_1, clubDate.
     */
    public Observable<BaseData<GrabData>> submitGrab(String typeInTime, int datumNo, String currentPage, String timestamp, int int32_1, String clubDate) {
        UserInfo info=MyApplication.getInstance().getUserInfo();
        return  service.publishCommentV2(info.getUserId(),info.getToken(), typeInTime, datumNo, currentPage, timestamp, int32_1, clubDate);
    }

    public Observable<BaseData<BaseGiftInfoData>> getGiftInfo(String currentPage) {
      return  service.getGiftBoard( currentPage);
    }

    public Observable<BaseData<VersionData>> getAppVersion() {
        return  service.getVersion();
    }

    /**
     * Same updateGuardAnonymous endpoint as updateGuardSetting, with the string first and the int
     * second.
     */
    public Observable<BaseData> setTag(String dbId,int enabledStr) {
        return service.updateGuardAnonymous(dbId, enabledStr);
    }

    /**
     * Adds the device description and the second device id after m and p. Like registerAccount, it
     * reads the application context but no stored user.
     */
    public Observable<BaseData<UserData>> loginWithDevice(String m, String p) {
        String version=DeviceInfo2.getDeviceDescription();
        String deviceUniqueId= DeviceIdentity.getDeviceId2(MyApplication.getInstance().getApplicationContext());
       return service.loginByVerificationCode(m,p,version,deviceUniqueId);
    }

    public Observable<BaseData<RankResultBean>> getWeeklyRanks() {
        return service.getGiftCollectionRank();
    }

    public Observable<BaseData<ApplyVideoGirlResultBean>> getApplyVideoGirl() {
        return service.getVideoCheckStatus();
    }

    /**
     * int32_1 is the only argument of updateGuardOpenSetting.
     */
    public Observable<BaseData> getBannerList(int int32_1) {
           return service.updateGuardOpenSetting(int32_1);
    }

    /**
     * kickOutNumber follows the stored id and token in deleteComment.
     */
    public Observable<BaseData> getUserDetail(String kickOutNumber) {
        UserInfo info=MyApplication.getInstance().getUserInfo();
        return  service.deleteComment(info.getUserId(), info.getToken(), kickOutNumber);
    }

    public Observable<BaseData<List<GiftCollectionData>>> getGiftCollection(String currentPage) {
         return  service.getGiftCollection(currentPage);
    }

    /**
     * Sends a fixed 1 to getVideoGirls, so callers cannot choose that value.
     */
    public Observable<BaseData<List<VideoUserData>>> getVideoUsers() {
        return    service.getVideoGirls(1);
    }

    /**
     * filter is the only argument of updateIsSongOrder.
     */
    public Observable<BaseData> getSystemOptions(int filter) {
         return service.updateIsSongOrder(filter);
    }

    /**
     * kickOutNumber follows the stored id and token in deleteDynamic.
     */
    public Observable<BaseData> getUserBalance(String kickOutNumber) {
        UserInfo info=MyApplication.getInstance().getUserInfo();
        return service.deleteDynamic(info.getUserId(),info.getToken(),kickOutNumber);
    }

    public Observable<BaseData<List<GiftSceneTemplateData>>> getGiftScenes(Long paint) {
           return service.getGiftTemplatesByScene(paint);
    }

    /**
     * w goes to getVoiceChampions. getVoiceRecommend below sends its int to getVoiceGirls instead.
     */
    public Observable<BaseData<List<VoiceUserData>>> getVoiceUsersByType(int w) {
        return service.getVoiceChampions(w);
    }

    /**
     * Same updateOrderStatus endpoint and argument types as updateOrderStatus below: a long, then
     * a string.
     */
    public Observable<BaseData> setUserPrivacy(long id, String hidePhoneFlag) {
        return  service.updateOrderStatus(id, hidePhoneFlag);
    }

    /**
     * Same deleteGuard endpoint as releaseGuard.
     */
    public Observable<BaseData> bindAlipay(String eventId) {
            return  service.deleteGuard(eventId);
    }

    /**
     * Only the stored id and token go to getChatOrders.
     */
    public Observable<BaseData<List<ChatOrderBean>>> getChatOrders() {
        UserInfo info=MyApplication.getInstance().getUserInfo();
        return  service.getChatOrders(info.getUserId(),info.getToken());
    }

    public Observable<BaseData<List<VoiceUserData>>> getVoiceRecommend(int w) {
           return service.getVoiceGirls(w);
    }

    /**
     * The three longs go to updateChatSkill in order: paint, id2, string.
     */
    public Observable<BaseData> reportOrder(long paint, long id2, long string) {
        return  service.updateChatSkill(paint,id2,string);
    }

    /**
     * verifyCode follows the stored id and token in deletePhoto.
     */
    public Observable<BaseData> deleteDynamicComment(String verifyCode) {
        UserInfo info=MyApplication.getInstance().getUserInfo();
      return service.deletePhoto(info.getUserId(),info.getToken(),verifyCode);
    }

    public Observable<BaseData<GuardInfoData>> getGuardInfo(String currentPage) {
           return  service.getGuardInfo(currentPage);
    }

    /** Users who guard the signed-in user, a page at a time (GuardMeActivity). */
    public Observable<BaseData<List<GuardInfoData>>> getGuards(int page) {
        // Same getGuardMeUsers endpoint as getGuardList.
        return service.getGuardMeUsers(page);
    }

    /** Users the signed-in user guards, a page at a time (GuardWhoActivity). */
    public Observable<BaseData<List<GuardInfoData>>> getGuardHistory(int page) {
        // Same getMyGuardUsers endpoint as getGuardInfos.
        return service.getMyGuardUsers(page);
    }

    /** Ends the signed-in user's guard of the user. */
    public Observable<BaseData> releaseGuard(String targetUserId) {
        // Same deleteGuard endpoint as bindAlipay.
        return service.deleteGuard(targetUserId);
    }

    /** Whether the signed-in user's guard of the user shows anonymously (1) or not (0). */
    public Observable<BaseData> updateGuardSetting(String targetUserId, int isAnonymous) {
        // Same updateGuardAnonymous endpoint as setTag. isAnonymous is not checked to be 0 or 1
        // here.
        return service.updateGuardAnonymous(targetUserId, isAnonymous);
    }

    /**
     * Reads the stored user, then parses typeInTime with Long.parseLong, so "7" becomes 7L. A
     * non-numeric or null string throws NumberFormatException from this method before any request.
     */
    public Observable<BaseData<VoiceOrderData>> getVoiceOrder(String typeInTime) {
        UserInfo info=MyApplication.getInstance().getUserInfo();
       return  service.getInProcessVoiceOrder(info.getUserId(),info.getToken(),Long.parseLong(typeInTime));
    }

    /**
     * typeInTime follows the stored id and token in submitSkillCheck.
     */
    public Observable<BaseData> getSongOrderReview(String typeInTime) {
        UserInfo info=MyApplication.getInstance().getUserInfo();
       return service.submitSkillCheck(info.getUserId(), info.getToken(), typeInTime);
    }

    /**
     * id is the only argument of deleteSongOrderComment.
     */
    public Observable<BaseData> getGiftDetail(long id) {
           return service.deleteSongOrderComment(id);
    }

    /**
     * Same endpoint as getGuards.
     */
    public Observable<BaseData<List<GuardInfoData>>> getGuardList(int id) {
        return service.getGuardMeUsers(id);
    }

    public Observable<BaseData<List<WishData>>> getWishes(String m) {
      return  service.getWishList(m);
    }

    /**
     * status then m go to updateSongRecording.
     */
    public Observable<BaseData> setWishStatus(String status, String m) {
        return service.updateSongRecording(status, m);
    }

    /**
     * orderNum follows the stored id and token in endVoiceOrder.
     */
    public Observable<BaseData> endVoiceOrder(String orderNum) {
        UserInfo info=MyApplication.getInstance().getUserInfo();
        return service.endVoiceOrder(info.getUserId(), info.getToken(), orderNum);
    }

    /**
     * Same getUserAddressList endpoint as getOrderAddresses.
     */
    public Observable<BaseData<List<OrderAddressBean>>> getAddresses() {
        return service.getUserAddressList();
    }

    /** Adds a delivery address; the arguments are addUserAddress's, in its order. */
    public Observable<BaseData> submitItem(String province, String city, String area, String street,
                                           String detailAddress, String receiverName, String receiverMobile, long isDefault) {
        // Shares addUserAddress with reportUser. isDefault takes the long slot that method fills
        // with province.
        return service.addUserAddress(province, city, area, street, detailAddress, receiverName, receiverMobile, isDefault);
    }

    /**
     * The nine values go to updateUserAddress in order, with the address id last.
     * submitCertification calls the same endpoint.
     */
    public Observable<BaseData> modifyItem(String province, String city, String area, String street,
                                           String detailAddress, String receiverName, String receiverMobile, long isDefault,
                                           long shopUserAddressId) {
        return service.updateUserAddress(province, city, area, street, detailAddress, receiverName, receiverMobile,
                isDefault, shopUserAddressId);
    }

    /**
     * Same deleteUserAddress endpoint as closeOrder.
     */
    public Observable<BaseData> deleteItem(long shopUserAddressId) {
        return service.deleteUserAddress(shopUserAddressId);
    }

    /**
     * Same getOrderCourier endpoint as getOrderCourier above.
     */
    public Observable<BaseData<OrderCourierBean>> getCourierOrder(String courierNumber, String receiverMobile) {
        return service.getOrderCourier(courierNumber, receiverMobile);
    }

    /** Places (and pays for) a shop order. */
    public Observable<BaseData<ShopOrderBean>> getShopOrder(long orderType, long shopProductSkuId, long productNumber,
                                                            long shopUserAddressId, long targetUserId) {
        // Same submitShopOrder endpoint and order as getShopOrders. All five values are longs, so
        // a swap still compiles.
        return service.submitShopOrder(orderType, shopProductSkuId, productNumber, shopUserAddressId, targetUserId);
    }

    public Observable<BaseData> updateOrderStatus(long shopOrderId, String orderStatus) {
        return service.updateOrderStatus(shopOrderId, orderStatus);
    }

    public Observable<BaseData> addOrderReceiverAddress(long shopOrderId, long shopUserAddressId) {
        return service.addOrderReceiverAddress(shopOrderId, shopUserAddressId);
    }

    /**
     * buyCommodity and useCommodity call buyAvatarFrame and useAvatarFrame with one long each, and
     * the decoration pair below does the same with the message-decoration endpoints.
     */
    public Observable<BaseData> buyCommodity(long avatarFrameId) {
        return service.buyAvatarFrame(avatarFrameId);
    }

    public Observable<BaseData> useCommodity(long avatarFrameId) {
        return service.useAvatarFrame(avatarFrameId);
    }

    public Observable<BaseData> buyDecoration(long messageDecorationId) {
        return service.buyMessageDecoration(messageDecorationId);
    }

    public Observable<BaseData> useDecoration(long messageDecorationId) {
        return service.useMessageDecoration(messageDecorationId);
    }

    /** Refuses a song order; the diamonds paid for it go back to the one who placed it. */
    public Observable<BaseData<MoneyValueBean>> getMoney(long songOrderId) {
        // Same rejectSongOrder endpoint as getMoneyDetail.
        return service.rejectSongOrder(songOrderId);
    }

    /**
     * songOrderId then songRecording go to acceptSongOrder. getMoneyAmount sends the same shape.
     */
    public Observable<BaseData<MoneyValueBean>> acceptSongOrder(long songOrderId, String songRecording) {
        return service.acceptSongOrder(songOrderId, songRecording);
    }

    /** Sends a verification code of the given type to the mobile. */
    public Observable<BaseData<String>> submitVoiceReview(String mobile, int type) {
        // mobile then type, the order getSignInfo also uses.
        return service.getVerificationCode(mobile, type);
    }

    /** Checks a verification code of the given type sent to the signed-in user's mobile. */
    public Observable<BaseData> getVoiceCheckStatus(int type, String code) {
        // The int type comes first and the code second, the order bindAddress also uses.
        return service.verifyCode(type, code);
    }

    /** Withdraws diamonds from the diamond balance. */
    public Observable<BaseData> withdrawAssetDiamond(String diamonds) {
        UserInfo info = MyApplication.getInstance().getUserInfo();
        // The diamonds string follows the stored id and token. deleteComment calls the same
        // endpoint with the same shape.
        return service.submitWithdrawV2(info.getUserId(), info.getToken(), diamonds);
    }

    /** Withdraws diamonds from the income balance. */
    public Observable<BaseData<CashOutData>> withdrawIncomeDiamond(int diamonds) {
        UserInfo info = MyApplication.getInstance().getUserInfo();
        // The int goes last, after the stored id and token, and is not checked against the balance
        // here.
        return service.submitWithdraw(info.getUserId(), info.getToken(), diamonds);
    }

    // ---------------------------------------------------------------- clubs, red packets, club games and tasks, parties

    /** One page of clubs of a kind (1 recommended, 2 newest, 3 most members); sequence names the page. */
    public Observable<BaseData<List<ClubData>>> getClubList(int type, String sequence) {
        // type and sequence go to getClubList unchanged, with no range check on type.
        return service.getClubList(type, sequence);
    }

    /** A club with its members, as the signed-in user sees it. */
    public Observable<BaseData<ClubData>> getClubDetail(int clubId) {
        return service.getClubDetail(clubId);
    }

    /** The signed-in user's standing in a club: member type, open day, pending application. */
    public Observable<BaseData<ClubData>> getClubStatus(String clubId) {
        // Takes the club id as a String, whereas getClubDetail takes an int.
        return service.getClubStatus(clubId);
    }

    /** Applies to join a club with a message (type 2) and, for photo clubs, a photo url. */
    public Observable<BaseData<ApplyData>> applyClub(int clubId, int type, String content, String photo) {
        // The four values go to applyClub in order. photo is passed as given, with no check here.
        return service.applyClub(clubId, type, content, photo);
    }

    /**
     * Unlike the user-bound methods above, the caller supplies userId and token. This reads
     * nothing from MyApplication, so a missing stored user does not throw here.
     */
    public Observable<BaseData<List<ApplyData>>> getClubApplyList(String userId, String token, int page) {
        return service.getClubApplyList(userId, token, page);
    }

    public Observable<BaseData> agreeClubApply(int applyId) {
        return service.agreeClubApply(applyId);
    }

    public Observable<BaseData> acceptClubInvite(int clubInviteId) {
        return service.acceptClubInvite(clubInviteId);
    }

    /**
     * clubId then targetUserId go to inviteClubMember.
     */
    public Observable<BaseData> inviteClubMember(int clubId, String targetUserId) {
        return service.inviteClubMember(clubId, targetUserId);
    }

    public Observable<BaseData> joinOpenClub(int clubId) {
        return service.joinOpenClub(clubId);
    }

    /**
     * The caller's id and token come first, then clubId, as in the other club management calls
     * below.
     */
    public Observable<BaseData> exitClub(String userId, String token, int clubId) {
        return service.exitClub(userId, token, clubId);
    }

    /**
     * targetUserId comes last, after clubId.
     */
    public Observable<BaseData> setClubSecretary(String userId, String token, int clubId, String targetUserId) {
        return service.setClubSecretary(userId, token, clubId, targetUserId);
    }

    public Observable<BaseData> cancelClubSecretary(String userId, String token, int clubId) {
        return service.cancelClubSecretary(userId, token, clubId);
    }

    /**
     * isHide is passed as an int with no check here; setClubRealPhoto below treats isRealphoto the
     * same way.
     */
    public Observable<BaseData> setClubHideMember(String userId, String token, int clubId, int isHide) {
        return service.setClubHideMember(userId, token, clubId, isHide);
    }

    public Observable<BaseData> setClubRealPhoto(String userId, String token, int clubId, int isRealphoto) {
        return service.setClubRealPhoto(userId, token, clubId, isRealphoto);
    }

    /**
     * openClubDay needs only the club id. No id or token is sent.
     */
    public Observable<BaseData> openClubDay(int clubId) {
        return service.openClubDay(clubId);
    }

    /**
     * name follows clubId. updateClubIntroduce below sends introduce in the same slot.
     */
    public Observable<BaseData> updateClubName(String userId, String token, int clubId, String name) {
        return service.updateClubName(userId, token, clubId, name);
    }

    public Observable<BaseData> updateClubIntroduce(String userId, String token, int clubId, String introduce) {
        return service.updateClubIntroduce(userId, token, clubId, introduce);
    }

    /** Removes the members whose ids are listed, comma-separated. */
    public Observable<BaseData> removeClubMembers(String userId, String token, int clubId, String targetUserIds) {
        // targetUserIds is sent as one string. This method neither splits nor checks it.
        return service.removeClubMembers(userId, token, clubId, targetUserIds);
    }

    public Observable<BaseData> setClubMemberWhite(String userId, String token, int clubId, String targetUserId, int isWhite) {
        // targetUserId then isWhite follow clubId.
        return service.setClubMemberWhite(userId, token, clubId, targetUserId, isWhite);
    }

    /**
     * count is an int and diamondSendHour a string, both after clubId.
     */
    public Observable<BaseData> setClubDailyRedpacket(String userId, String token, int clubId, int count, String diamondSendHour) {
        return service.setClubDailyRedpacket(userId, token, clubId, count, diamondSendHour);
    }

    /** An order paying for a direct club join; it is paid through Alipay (payType "1") or WeChat ("2"). */
    public Observable<BaseData<RechargeData>> createClubOrder(String amount, String payType, String targetUserId, String clubId) {
        // The four strings go to createClubOrder in order. payType is not checked here.
        return service.createClubOrder(amount, payType, targetUserId, clubId);
    }

    public Observable<BaseData<List<TaskTemplateData>>> getClubTaskTemplates() {
        return service.getClubTaskTemplates();
    }

    /** Saves the club's task of the day: "A" (a template, by its id) or "B" followed by the custom text. */
    public Observable<BaseData> saveClubTodayTask(String userId, String token, int clubId, String todayTask, Integer taskTemplateId) {
        // taskTemplateId is boxed, so callers may pass null. It is sent last, after todayTask.
        return service.saveClubTodayTask(userId, token, clubId, todayTask, taskTemplateId);
    }

    /** Sends a red packet of totalDiamond diamonds in count shares to the club; answers its id. */
    public Observable<BaseData<String>> sendClubRedpacket(int clubId, String totalDiamond, String count) {
        // totalDiamond and count are strings passed without parsing or checks. For example, (5,
        // "100", "10") reaches sendClubRedpacket as 5, "100", "10".
        return service.sendClubRedpacket(clubId, totalDiamond, count);
    }

    /**
     * getRedpacketDetail takes the id as an int, while grabRedpacket below takes it as a String.
     */
    public Observable<BaseData<RedpacketData>> getRedpacketDetail(int redpacketId) {
        return service.getRedpacketDetail(redpacketId);
    }

    public Observable<BaseData<GrabData>> grabRedpacket(String redpacketId) {
        return service.grabRedpacket(redpacketId);
    }

    /** Opens a game red packet (truth or dare); the one who gets least does the punishment. */
    public Observable<BaseData<GrabData>> openRedpacket(int redpacketId) {
        return service.openRedpacket(redpacketId);
    }

    public Observable<BaseData<ClubGame>> getClubGameTemplates() {
        return service.getClubGameTemplates();
    }

    /**
     * The six values go to sendClubPunishment in order. Here diamond and punishmentTemplateId are
     * strings, while createClubGame takes the template id as an Integer.
     */
    public Observable<BaseData<String>> sendClubPunishment(int clubId, int type, int mode, String diamond, String content, String punishmentTemplateId) {
        return service.sendClubPunishment(clubId, type, mode, diamond, content, punishmentTemplateId);
    }

    /** Makes a game red packet for the club; answers the red packet's id. */
    public Observable<BaseData<String>> createClubGame(String userId, String token, int clubId, int peopleCount, int punishCount,
                                                       String totalDiamond, int type, int isCustom, String punishmentContent,
                                                       Integer punishmentTemplateId) {
        // Ten values go to createClubGame in order, with the caller's id and token first.
        // punishmentTemplateId is boxed and may be null.
        return service.createClubGame(userId, token, clubId, peopleCount, punishCount, totalDiamond, type, isCustom,
                punishmentContent, punishmentTemplateId);
    }

    /** The parties the signed-in user holds: status 0 ongoing, 1 finished. */
    public Observable<BaseData<List<PartyListData>>> getMyPartyList(int status, int page) {
        // status then page go to getMyPartyList. getMyPartyApplyList uses the same pair.
        return service.getMyPartyList(status, page);
    }

    /** The parties the signed-in user applied to: status 0 ongoing, 1 finished. */
    public Observable<BaseData<List<PartyApplyData>>> getMyPartyApplyList(int status, int page) {
        return service.getMyPartyApplyList(status, page);
    }

    public Observable<BaseData> cancelParty(int partyId) {
        return service.cancelParty(partyId);
    }

    public Observable<BaseData> acceptPartyApply(int partyApplyId) {
        return service.acceptPartyApply(partyApplyId);
    }

    public Observable<BaseData> confirmPartyArrive(int partyApplyId) {
        return service.confirmPartyArrive(partyApplyId);
    }

    /**
     * partyApplyId then mobile go to returnPartyRedPackage.
     */
    public Observable<BaseData> returnPartyRedPackage(int partyApplyId, String mobile) {
        return service.returnPartyRedPackage(partyApplyId, mobile);
    }

    public Observable<BaseData> cancelPartyApply(int partyApplyId) {
        return service.cancelPartyApply(partyApplyId);
    }

    public Observable<BaseData<List<ProvinceData>>> getPartyProvinces() {
        return service.getPartyProvinces();
    }

    /** Holds a party at a bar on a day (yyyyMMdd) for userCount guests, diamond each. */
    public Observable<BaseData<HoldPartyData>> holdParty(String barId, String day, int userCount, int diamond) {
        // The four values go to holdParty in order. day is a string and is not parsed or checked
        // here.
        return service.holdParty(barId, day, userCount, diamond);
    }

    public Observable<BaseData<HoldPartyData>> inviteToParty(String barId, String day, int diamond, String targetUserId) {
        // Sends the same bar, day and diamond values as holdParty but no user count, and adds
        // targetUserId last.
        return service.inviteToParty(barId, day, diamond, targetUserId);
    }

    /** The home page's recommended users of one batch (see ClubApiService.getRecommendUsers). */
    public Observable<BaseData<List<UserInfo>>> getRecommendUsers(String userId, String token, String sequence, String type) {
        // The caller supplies userId and token, and sequence and type follow.
        return service.getRecommendUsers(userId, token, sequence, type);
    }

    // ---- live show ----

    public Observable<BaseData<com.yj.videoshow.bean.CheckLiveStatusBean>> checkLiveStatus() {
        // The live-show beans come from the com.yj.videoshow.bean package and are written with
        // full names because they are not imported.
        return service.checkLiveStatus();
    }

    public Observable<BaseData> endLiveStream(String liveStreamId) {
        return service.endLiveStream(liveStreamId);
    }

    public Observable<BaseData<com.yj.videoshow.bean.CreateLiveResponseBean>> createLiveStream(com.yj.videoshow.bean.CreateLiveRequestBean bean) {
        // The request bean is passed whole, and nothing here reads its fields.
        return service.createLiveStream(bean);
    }

    public Observable<BaseData<List<com.yj.videoshow.bean.InteractGiftListByStreamerBean>>> getInteractGiftsByStreamer() {
        return service.getInteractGiftsByStreamer();
    }

    public Observable<BaseData<com.yj.videoshow.bean.GetLastLiveStreamResponseBean>> getLastLiveStream() {
        return service.getLastLiveStream();
    }

    public Observable<BaseData<com.yj.videoshow.bean.MyInfoBean>> getLiveMyInfo() {
        return service.getLiveMyInfo();
    }

    public Observable<BaseData<com.norviza.clubprogram.entiy.face.FaceData>> getFaceCard(String userId, String token) {
        // getFaceCard takes a caller-supplied id and token. compareFaceCard sends only the face
        // url.
        return service.getFaceCard(userId, token);
    }

    public Observable<BaseData> compareFaceCard(String faceUrl) {
        return service.compareFaceCard(faceUrl);
    }

    /**
     * beautyVideo then beautyCover follow the caller's id and token.
     */
    public Observable<BaseData> saveFaceCard(String userId, String token, String beautyVideo, String beautyCover) {
        return service.saveFaceCard(userId, token, beautyVideo, beautyCover);
    }

    // ---------------------------------------------------------------- community: topics, summons and order taking, skill appraisal, activity rank

    /** One page (from 1) of a topic's dynamics, newest first. */
    public Observable<BaseData<List<DynamicData>>> getTopicDynamicList(String topicId, int page) {
        // topicId then page go to getTopicDynamicList.
        return service.getTopicDynamicList(topicId, page);
    }

    /** The dynamics pinned to the top of a topic. */
    public Observable<BaseData<List<DynamicData>>> getTopicTopDynamics(String topicId) {
        return service.getTopicTopDynamics(topicId);
    }

    /** Sends a summon on a topic ("0": none) or in free text; a summon not free costs diamonds. */
    public Observable<BaseData<SummonDetail>> summon(String content, String topicId) {
        // content then topicId go to summon.
        return service.summon(content, topicId);
    }

    /** The signed-in user's current summon with the answers it got. */
    public Observable<BaseData<SummonData>> getSummonDetail() {
        return service.getSummonDetail();
    }

    /** The next summon for the signed-in user to answer, and how many she may still take today. */
    public Observable<BaseData<OrderData>> getSummonOrder() {
        return service.getSummonOrder();
    }

    /**
     * dynamicId is the only argument of skipSummonOrder.
     */
    public Observable<BaseData> skipSummonOrder(String dynamicId) {
        return service.skipSummonOrder(dynamicId);
    }

    /** The signed-in user's skill appraisal status and the skills she has on shelf. */
    public Observable<BaseData<SkillStatus>> getSkillStatus() {
        return service.getSkillStatus();
    }

    /** Puts a skill template on shelf (status 1) or takes it off (0). */
    public Observable<BaseData<SkillStatus>> updateSkillShelf(String skillTemplateId, int status) {
        // skillTemplateId then status go to updateSkillShelf, and the answer is a SkillStatus.
        return service.updateSkillShelf(skillTemplateId, status);
    }

    public Observable<BaseData<List<SkillTemplateData>>> getSkillTemplates() {
        return service.getSkillTemplates();
    }

    public Observable<BaseData<ActivityRankData>> getActivityRank() {
        return service.getActivityRank();
    }

    /**
     * type then page go to getVoiceSquareUsers.
     */
    public Observable<BaseData<List<UserInfo>>> getVoiceSquareUsers(String type, int page) {
        return service.getVoiceSquareUsers(type, page);
    }

    // ---------------------------------------------------------------- chat: calls, red packet photos, pub chat

    /** Starts a voice call (type 1) to the user in the channel; the answer holds the order and the channel's token. */
    public Observable<BaseData<VoiceData>> startVoiceCall(String targetUserId, String channelName, int sourceType, long chatSkillId) {
        UserInfo info = MyApplication.getInstance().getUserInfo();
        // Calls updateVoice with ten values: the stored id and token, the target, a null order
        // number, type 1, the channel, sourceType, two zeros and chatSkillId. connectVoiceCall
        // fills the same slots differently, so each position matters.
        return service.updateVoice(info.getUserId(), info.getToken(), targetUserId, null, 1, channelName, sourceType, 0, 0, chatSkillId);
    }

    /** Tells the server that the other side answered the voice call (type 2): the talk time starts. */
    public Observable<BaseData<VoiceData>> connectVoiceCall(String targetUserId, String orderNum) {
        UserInfo info = MyApplication.getInstance().getUserInfo();
        // Here the order number is set, the channel is null, and sourceType, the two following
        // slots and the chat skill id are all 0.
        return service.updateVoice(info.getUserId(), info.getToken(), targetUserId, orderNum, 2, null, 0, 0, 0, 0);
    }

    public Observable<BaseData<VoiceData>> finishVoiceCall(String orderNum) {
        // Only the order number is sent, and no stored user is read.
        return service.finishVoiceCall(orderNum);
    }

    /** Starts a video call (type 1) to the user in the channel; the answer holds the order and the channel's token. */
    public Observable<BaseData<VideoOrderBean>> startVideoCall(String targetUserId, String channelName, int sourceType) {
        // updateVideoOrder takes five values and no stored user: the target, a null order number,
        // type 1, the channel and sourceType.
        return service.updateVideoOrder(targetUserId, null, 1, channelName, sourceType);
    }

    /** Tells the server that the other side answered the video call (type 2): the talk time starts. */
    public Observable<BaseData<VideoOrderBean>> connectVideoCall(String targetUserId, String orderNum) {
        // The order number is set, type is 2, the channel is null and sourceType is 0.
        return service.updateVideoOrder(targetUserId, orderNum, 2, null, 0);
    }

    public Observable<BaseData<VideoOrderBean>> finishVideoCall(String orderNum) {
        return service.finishVideoCall(orderNum);
    }

    public Observable<BaseData<RedpacketPhotoData>> getRedpacketPhoto(String rpId) {
        return service.getRedpacketPhoto(rpId);
    }

    public Observable<BaseData<RedpacketPhotoData>> unlockRedpacketPhoto(String rpId) {
        return service.unlockRedpacketPhoto(rpId);
    }

    public Observable<BaseData<RedpacketPhotoData>> sendRedpacketPhoto(String targetUserId, String diamond, String photo,
                                                                      String easemobContent, String mosaicPhoto, boolean direct) {
        // direct is turned into an int, so true sends 1 and false sends 0, as the last argument
        // after mosaicPhoto.
        return service.sendRedpacketPhoto(targetUserId, diamond, photo, easemobContent, mosaicPhoto, direct ? 1 : 0);
    }

    public Observable<BaseData<UserInfo>> searchUser(String keyword) {
        // keyword goes to searchUser, and the answer is a single UserInfo, not a list.
        return service.searchUser(keyword);
    }

    public Observable<BaseData<List<com.norviza.clubprogram.entiy.ContactMemberData>>> searchFriends(String keyword, Long platform) {
        // platform is boxed and may be null. It follows keyword and is not unboxed here.
        return service.searchFriends(keyword, platform);
    }

    public Observable<BaseData<List<com.norviza.clubprogram.entiy.summon.VoiceTemplateBean>>> getVoiceTemplates() {
        // Takes no argument and returns the voice template list.
        return service.getVoiceTemplates();
    }
}
