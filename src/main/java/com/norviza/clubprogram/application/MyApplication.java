/*
 * Holds the process-wide session state: the signed-in user, the app configuration, card and label
 * lists and small flags, all reached through the static getInstance(). The user data, version
 * data, card list, login flag and login time are saved to ConstantPrefs, mostly as Gson JSON.
 * Their getters reload them from there when the in-memory field is empty, so values survive a
 * process restart. onCreate sets the static instance and contexts first, then sets up the update
 * downloader, HTTP cache, optional services, cache manager and startup work. logout resets the
 * stored counters and flags and drops the user so later reads fall back to a blank user.
 */
package com.norviza.clubprogram.application;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.LocationInfo;
import com.norviza.clubprogram.entiy.club.ClubData;
import device.ImeiProvider;

import app.util.AppUtils;
import app.util.ConstantPrefs;
import app.util.DeviceInfo;
import app.util.StorageUtils;
import app.util.StringUtils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.http.HttpResponseCache;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import app.chat.MemberCache;

import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;
import com.cretin.www.cretinautoupdatelibrary.net.OkHttp3Connection;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils;
import com.cretin.www.cretinautoupdatelibrary.utils.SSLUtils;
import com.google.gson.Gson;
import com.norviza.clubprogram.entiy.RedPointBean;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.community.TopicData;
import com.norviza.clubprogram.entiy.community.SkillTemplateData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserExtInfo;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.CertificationData;
import com.norviza.clubprogram.entiy.my.ForwardPlatformBean;
import com.norviza.clubprogram.entiy.my.LabelData;
import com.norviza.clubprogram.entiy.summon.CardBean;
import com.norviza.clubprogram.view.CustomActivity;
import com.norviza.clubprogram.view.login.activity.LoadingActivity;


import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import event.LevelUpCardChangedEvent;

import okhttp3.OkHttpClient;

import com.bumptech.glide.request.target.ViewTarget;

import cache.CacheManager;

import config.AppConfig;

import config.AppPaths;

import live.LiveRoomManager;

import startup.StartupInitializer;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null if called before the application has been
     * created.
     */
    private static MyApplication instance;
    public static Context appContext;
    public static int appState;

    /**
     * Captured in onCreate; startLoadingActivity depends on it being set.
     */
    private static Context baseContext;

    /**
     * 是否已登录
     */
    private boolean loggedIn;


    /**
     * Kept in memory only, so it is false again after a process restart; isVerifyPending reads it.
     */
    public boolean pending = false;

    private boolean forceUpdate;

    public boolean debugMode = false;


    /**
     * 当前登录用户的所有信息
     */
    private UserData userData;


    /**
     * 当前登录用户的附加数据
     */
    private UserExtInfo userExtInfo;


    /**
     * 当前登录用户的基本信息
     */
    private UserInfo userInfo;


    /**
     * 当前app版本信息
     */
    private VersionData versionData;

    /**
     * This list and the next three are memory-only with no prefs backing, so they are null until
     * set in this process.
     */
    private List<LabelData> labelList;

    private List<LabelData> summonLabels;

    private List<CardBean> cardList;

    private List<SkillTemplateData> skillTemplateList;


    public static synchronized MyApplication getInstance() {
        return instance;
    }

    /**
     * Shared Gson used by saveUserData, setVersionData and the lazy getters to write and read the
     * prefs JSON.
     */
    private Gson gson = new Gson();

    private String regionCodes="110000,310000,440000,440100,440300,330000,330100,330200,330281,330282,330300,330382,330600,330681,330400,330483,330481,330421,330700,330782,331000,331082,330500,330800,331100,330900,320000,320100,320500,510000,510100,460000,460200,120000,130000,140000,150000,210000,220000,230000,340000,350000,360000,370000,410000,420000,430000,450000,500000,520000,530000,540000,610000,620000,630000,640000,650000,810000,820000,710000";

    /**
     * Starts empty, and setForwardPlatforms ignores null, so getForwardPlatforms never returns
     * null.
     */
    private List<ForwardPlatformBean> forwardPlatforms=new ArrayList<>();

    private String extraInfo = "";


    public CacheManager getCacheManager() {
        return cacheManager;
    }

    /**
     * Null until onCreate calls initCacheManager.
     */
    private CacheManager cacheManager;

    private void initCacheManager() {
        cacheManager = new CacheManager();
    }

    /**
     * NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TASK removes the
     * existing task so LoadingActivity becomes its only activity.
     */
    public static void startLoadingActivity() {
        Intent intent = new Intent(baseContext, LoadingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        baseContext.startActivity(intent);
    }

    public void setCardList(List<CardBean> cardList) {
        // Written to prefs as JSON so getCardList can rebuild the list after a restart.
        ConstantPrefs.putString("cardList",new Gson().toJson(cardList));
        this.cardList = cardList;
    }

    public List<CardBean> getCardList() {
        // Lazy load order is the field, then the "cardList" JSON, then a new empty list, so this
        // getter never returns null. For example, after logout the field is null and the prefs
        // hold "[]", so an empty list is rebuilt.
        if(this.cardList==null){
            this.cardList= gson.fromJson(ConstantPrefs.getString2("cardList"),
                    new com.google.gson.reflect.TypeToken<List<CardBean>>() {}.getType());
        }
        if(this.cardList==null){
            this.cardList=new ArrayList<>();
        }
        return cardList;
    }

    public void setForwardPlatforms(List<ForwardPlatformBean> forwardPlatforms) {
        if(forwardPlatforms==null){
            return;
        }
        // The field keeps the same list object that is sorted next, so it sees the sorted order.
        // The caller's list is reordered too.
        this.forwardPlatforms = forwardPlatforms;
        //按照longIdBase倒序排序
        Collections.sort(forwardPlatforms, new Comparator<ForwardPlatformBean>() {
            @Override
            public int compare(ForwardPlatformBean o1, ForwardPlatformBean o2) {
                // Arguments are swapped for descending order, so longIdBase values 5, 9, 2 become
                // 9, 5, 2. Long.compare avoids the overflow a subtraction could cause.
                return Long.compare(o2.getLongIdBase(), o1.getLongIdBase());
            }
        });
    }

    public List<ForwardPlatformBean> getForwardPlatforms() {
        return forwardPlatforms;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public List<SkillTemplateData> getSkillTemplateList() {
        return skillTemplateList;
    }

    public void setSkillTemplateList(List<SkillTemplateData> skillTemplateList) {
        this.skillTemplateList = skillTemplateList;
    }

    public List<LabelData> getSummonLabels() {
        return summonLabels;
    }

    public void setSummonLabels(List<LabelData> summonLabels) {
        this.summonLabels = summonLabels;
    }

    public boolean hasUnreadMessages(){
        // Any nonzero count counts as unread, including a negative one.
        return LiveRoomManager.getInstance().getUnreadCount()!=0;
    }


    public void setUserExtInfo(UserExtInfo userExtInfo) {
        this.userExtInfo = userExtInfo;
        // Posted on every call, even when the same object is set again, so subscribers refresh
        // each time.
        EventBus.getDefault().post(new LevelUpCardChangedEvent());
    }


    /**
     * 当前是否存在已登录用户
     */
    public boolean isLoggedIn() {
        // Read from prefs on every call, so a login saved before a restart is still reported.
        loggedIn = ConstantPrefs.getBoolean2("isLogin");
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {

        ConstantPrefs.putBoolean("isLogin", loggedIn);
        this.loggedIn = loggedIn;
    }

    public long getLoginTime() {
        // Zero means not loaded yet. If the stored value is also 0, prefs are read again on each
        // call.
        if (loginTime == 0) {
            loginTime = ConstantPrefs.getLong2("loginTime");
        }
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
        ConstantPrefs.putLong("loginTime", loginTime);
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public List<LabelData> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelData> labelList) {
        this.labelList = labelList;
    }

    private long loginTime=0;
    public void saveUserData(UserData userData) {
        // A null argument leaves the current user and stored data unchanged.
        if (userData == null) {
            return;
        }

        // 新数据没有userSig时沿用同一用户已保存的userSig
        if(StringUtils.isEmptyOrNull(userData.getUserInfo().getUserSig())
                && userData.getUserInfo().getUserId().equals(getUserInfo().getUserId())){
            // Runs only when the new data has no userSig and the same user id as the current user.
            // The new user id must be non-null because equals is called on it. For a different id,
            // the empty sig is saved as it came.
            userData.getUserInfo().setUserSig(getUserInfo().getUserSig());
        }


        // Prefs are written before the fields, so the lazy getters reload the same data after a
        // restart. userInfo is kept pointing at the new data's UserInfo.
        ConstantPrefs.putString("userData", gson.toJson(userData));
        this.userData = userData;
        this.userInfo = userData.getUserInfo();
    }

    public void setUserData(UserData userData) {
        saveUserData(userData);
    }

    /**
     * 当前用户是否已有认证证件号
     */
    public boolean isCertified() {
        // Checks only the in-memory field, so after a restart this returns false until getUserData
        // or saveUserData has filled it.
        if (userData == null) {
            return false;
        }

        CertificationData authenticationInfo = userData.getCertification();

        // A null certification or a null or empty card number counts as not certified, so cardNo
        // "" gives false.
        return !(authenticationInfo == null
                || authenticationInfo.getCardNo() == null
                || authenticationInfo.getCardNo().length() <= 0);
    }

    /**
     * 当前是否需要认证
     */
    public boolean needsCertification() {
        if (userData == null) {
            return false;
        }

        // True only for sex 2 when the community certification flag is not 1 or no card number is
        // held. Sex 2 with flag 1 and a card number gives false; sex 2 with flag 0 gives true; sex
        // 1 always gives false.
        return getInstance().getUserInfo().getSex()==2
                &&(getInstance().getUserInfo().getIsCommunityCertification()!=1||!instance.isCertified());
    }

    public void setVersionData(VersionData versionData) {
        // A null argument keeps the previous version data in memory and in prefs.
        if (versionData == null) {
            return;
        }


        ConstantPrefs.putString("versionData", gson.toJson(versionData));
        this.versionData = versionData;
    }

    public void initAppServices() {
        initImageLoader();
    }

    /**
     * 退出登录时候用户回收资源
     */
    public void logout() {

        // The sex check below calls getUserInfo, so the user must still be loaded; userData and
        // userInfo are cleared only at the end.
        setLoggedIn(false);
        ConstantPrefs.putLong("pushNoticeHideTime",0L);
        if(getUserInfo().getSex()==1){
            ConstantPrefs.putInt("summonGirlCount",0);
            ConstantPrefs.putInt("pubGirlCount",0);
            //清空集赞卡列表
            ConstantPrefs.putString("cardList", new Gson().toJson(new ArrayList<>()));
            // Nulling the field makes the next getCardList reload the "[]" written just above.
            this.cardList = null;
            ConstantPrefs.putString("voiceOrderNum",null);
        }else{
            ConstantPrefs.putInt("OrderUnreadCount",0);
        }
        ConstantPrefs.putLong("manCardVipTime",0L);
        MemberCache.getInstance().setUnreadCount(0);
        MemberCache.getInstance().setNoticeCount(0);
        MemberCache.getInstance().setLikeCount(0);
        ConstantPrefs.putBoolean("isPraiseNoticeShow",false);
        ConstantPrefs.putBoolean("registerCheckAvatar",false);

        // After removal, getUserInfo's reload gets no stored JSON. If the parse yields null,
        // calling getUserInfo on it throws, and the catch installs a blank user whose id and token
        // are "".
        ConstantPrefs.remove("userData");
        userData = null;
        this.userInfo = null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so classes in secondary dex files can be loaded during startup.
        MultiDex.install(this);
    }

    public UserData getUserData() {
        try {
            // On a parse failure, the catch sets a blank userInfo but leaves userData null, so
            // callers must still handle a null result.
            if (userData == null) {
                userData = gson.fromJson(ConstantPrefs.getString2("userData"), UserData.class);
            }
        } catch (Exception e) {
            userInfo = new UserInfo();
            userInfo.setUserId("");
            userInfo.setToken("");
        }
        return userData;
    }


    public UserInfo getUserInfo() {
        try {
            // Never returns null: the result is the cached user, the one parsed from prefs, or a
            // blank user with empty id and token.
            if (userInfo == null) {
                userInfo = gson.fromJson(ConstantPrefs.getString2("userData"), UserData.class).getUserInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
            userInfo = new UserInfo();
            userInfo.setUserId("");
            userInfo.setToken("");
        }
        return userInfo;
    }

    /** The users a group message (GroupSendingService) goes to: their ids, separated by commas. */
    private String groupIds;

    public String getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public UserExtInfo getUserExtInfo() {
        if(userExtInfo==null){
            // The fresh object is not stored, so changes made to it are lost.
            return new UserExtInfo();
        }
        return userExtInfo;
    }

    /**
     * Starts empty, but setRedPoints stores whatever it is given, including null.
     */
    private List<RedPointBean> redPoints = new ArrayList<>();

    public void setRedPoints(List<RedPointBean> redPoints) {
        this.redPoints = redPoints;
    }

    public List<RedPointBean> getRedPoints() {
        return redPoints;
    }

    public VersionData getVersionData() {
        if (versionData == null) {
            // Can stay null when nothing has been saved; getConfig covers that case.
            versionData = gson.fromJson(ConstantPrefs.getString2("versionData"), VersionData.class);
        }
        return versionData;
    }


    public void initImageLoader() {
        MemberCache.getInstance()
                .init(appContext);
    }



    @Override
    public void onCreate() {
        super.onCreate();
        // Glide requires the tag id to be set before any ViewTarget is created, so this comes
        // first.
        ViewTarget.setTagId(R.id.glide_tag_id);

        // The static contexts and instance are set before the steps below, which use instance.
        baseContext = getBaseContext();
        appContext = this;

        instance = this;

        initHttpClient();

        // HTTP 缓存优化
        try {
            // The "svga" folder under the app cache directory; its parent comes from StorageUtils.
            File httpCacheDir = new File(StorageUtils.getDir(instance, AppPaths.CACHE_DIR), "svga");

            // The cache is capped at 134217728 bytes (128 MiB). If installing it fails, the error
            // is only printed and startup continues without an HTTP cache.
            HttpResponseCache.install(httpCacheDir, 134217728L);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The optional services and ImeiProvider are set up only when AppUtils.shouldInitServices
        // returns true.
        if (AppUtils.shouldInitServices()) {
            initAppServices();
            ImeiProvider.init(this);
        }
        //初始化缓存
        initCacheManager();
        AppConfig.init(0);

        StartupInitializer.init(this);

    }

    public void initImageConfig(){
        y2.a_2 config = new y2.a_2();
        config.k(false);
        config.j(false);
        config.i(new z2.a_2() {
            @NonNull
            @Override
            public String get() {
                // Looked up each time get() is called, using the application as the context.
                return DeviceInfo.getAndroidId(MyApplication.getInstance());
            }
        });

        w2.a_2.d.c(this, config);
    }


    /**
     * 初始化HTTP场景
     */
    public void initHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // The builder is not built here; it is handed to OkHttp3Connection.Creator below, so
        // update downloads use 30-second connect, read and write timeouts and retry on connection
        // failure.
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                .hostnameVerifier(new SSLUtils.TrustAllHostnameVerifier())
                .retryOnConnectionFailure(true);

        AppUpdateUtils.init(this,
                new UpdateConfig().setDebug(true)
                        .setDataSourceType(12)
                        .setShowNotification(true)
                        .setNotificationIconRes(R.mipmap.ic_update_notification)
                        .setUiThemeType(399)
                        .setAutoDownloadBackground(false)
                        .setCustomActivityClass(CustomActivity.class)
                        .setNeedFileMD5Check(false)
                        .setCustomDownloadConnectionCreator(new OkHttp3Connection.Creator(builder))
                        .setModelClass(new VersionData()));
    }

    // ---- home and voice square ----

    /** The remote configuration (GET version); an empty one until it has been fetched. */
    public VersionData getConfig() {
        VersionData versionData = getVersionData();
        // Never null. Before any fetch, each call makes a new empty VersionData that is not
        // cached.
        return versionData != null ? versionData : new VersionData();
    }

    /** The configuration's introduction video and other app-wide settings. */
    public VersionData getAppConfig() {
        return getConfig();
    }

    /** The configuration's recommendation order (sequence) for the home page. */
    public VersionData getRecommendSetting() {
        return getConfig();
    }

    /** Batches of the home recommendation when the configuration names none: pages 1 to 3. */
    public String getDefaultSequence() {
        return "1;2;3";
    }

    public UserInfo getCurrentUser() {
        return getUserInfo();
    }

    public void updateUserData(UserData userData) {
        saveUserData(userData);
    }

    // ---- community ----

    /** The topics summons and dynamics can be put under, as the remote configuration lists them. */
    public List<TopicData> getTopicList() {
        // Goes through getConfig, so a missing configuration does not cause a null dereference
        // here.
        return getConfig().getTopicList();
    }

    /** A face or real-name verification was sent and waits for review. */
    public boolean isVerifyPending() {
        return isPending();
    }

    public UserInfo getLoginUser() {
        return getUserInfo();
    }

    // ---- clubs and parties ----

    /** The club the user is a member of, as the club page last loaded it; null until then. */
    private ClubData clubData;

    /** Where the user is, for the party pages; nothing locates the device here, so its city is unknown. */
    private final LocationInfo locationInfo = new LocationInfo();

    public ClubData getClubData() {
        return clubData;
    }

    public void setClubData(ClubData clubData) {
        this.clubData = clubData;
    }

    /** The configuration's order (sequence) of the club list pages. */
    public VersionData getSequenceConfig() {
        return getConfig();
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }
}
