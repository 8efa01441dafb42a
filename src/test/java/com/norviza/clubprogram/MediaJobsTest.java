/*
 * Robolectric tests that drive the app's media screens against the club server held in the same
 * process: web pages and deep links, video playback, the game list and game house, the live show,
 * and media upload with the message send service. Each test registers users through knownUser,
 * signs in with logIn, opens a screen through its launcher or a hand-built Intent, then checks
 * both the views and the server's Store. Work that finishes later is awaited with waitUntil, not
 * asserted at once. The Store from ClubServer.store() and the LiveRoomManager singleton are
 * shared, so the latter is cleared before every test. The helpers at the end run the send service
 * by hand, answer the picker's result, collect uploader callbacks into arrays and build
 * WebResourceRequests.
 */
package com.norviza.clubprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.imadapter.chat.AdapterMessage;
import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.UpLoadImgService;
import com.norviza.clubprogram.view.community.activity.IncomeRankActivity;
import com.norviza.clubprogram.view.main.activity.GameDetailActivity;
import com.norviza.clubprogram.view.main.activity.GameListActivity;
import com.norviza.clubprogram.view.main.activity.HouseWebviewActivity;
import com.norviza.clubprogram.view.main.activity.NewVideoActivity;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.widget.DetailControlVideo;
import com.norviza.clubprogram.widget.RechargeDialogFragment;
import com.norviza.clubprogram.widget.SimpleControlVideo;
import com.yj.videoshow.business.liveshowhost.LiveShowHostActivity;
import com.yj.videoshow.business.startshow.StartShowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.MediaUploader;
import app.util.StorageUtils;
import live.LiveRoomManager;
import clubserver.ClubServer;
import clubserver.FilesArea;
import clubserver.GamesArea;
import clubserver.LiveArea;
import clubserver.MessagesArea;
import clubserver.Store;

/**
 * The media jobs: web pages, video playback and the game list, the live show,
 * media upload with the message send service and deep links; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest extends AppTestSupport {

    /**
     * Carries no query of its own; the title-less page test expects "?user_id=" appended directly
     * after it.
     */
    private static final String PAGE = "https://app.club.example/background/variants/about-app.html";

    /**
     * Each test starts with a new install: no live session of an earlier test's streamer is open
     * (the my page would not start another).
     */
    @Before
    public void noLiveSessionOpen() throws Exception {
        // Reaches the singleton's private field by reflection; setAccessible is needed before it
        // can be written.
        java.lang.reflect.Field instance = LiveRoomManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Passing null as the target works only because the field is static; a non-static field
        // would make set throw.
        instance.set(null, null);
    }

    // ---------------------------------------------------------------- web pages

    @Test
    public void webviewLoadsTheAddressItIsGivenUnderItsTitleBar() {
        knownUser("13912340001", "看网页", 1);
        MainActivity main = logIn("13912340001");
        // The launcher only asks main to start the screen; next(main, WebviewActivity.class) takes
        // the screen that start produced.
        WebviewActivity.launch(main, PAGE);
        WebviewActivity web = next(main, WebviewActivity.class);

        WebView webView = web.findViewById(R.id.webview);
        // Plain launch loads the address unchanged, unlike launchWithTitleOption, which adds the
        // user id and token to it.
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Robolectric's WebView renders no page, so the chrome client's title callback is called
        // by hand to stand in for the page reporting its title.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "关于我们");
        // The title lands in btnBack2, the title bar's text view.
        assertEquals("关于我们", ((TextView) web.findViewById(R.id.btnBack2)).getText().toString());
        assertEquals(View.VISIBLE, web.findViewById(R.id.public_relative_titlebar_header).getVisibility());
    }

    @Test
    public void houseWebviewDownloadsTheGameHousePackageAndLoadsItsPageForTheTarget() throws Exception {
        Store.User me = knownUser("13912340002", "玩游戏", 1);
        Store.User her = knownUser("13912340003", "小屋主人", 2);
        MainActivity main = logIn("13912340002");
        // targetId carries the "co.user." prefix, yet the page query below must hold only the
        // number: for a user with id 7, "co.user.7" becomes targetId=7.
        HouseWebviewActivity house = Robolectric.buildActivity(HouseWebviewActivity.class,
                new Intent(main, HouseWebviewActivity.class).putExtra("targetId", "co.user." + her.id)).setup().get();

        WebView webView = house.findViewById(R.id.webView);
        // The page address is loaded only after the package has been fetched, so the test waits
        // instead of reading it right after setup.
        waitUntil("the game page to load", () -> shadowOf(webView).getLastLoadedUrl() != null);
        Uri page = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertEquals("/index.html", page.getPath());
        assertEquals(String.valueOf(her.id), page.getQueryParameter("targetId"));
        assertEquals(String.valueOf(me.id), page.getQueryParameter("userId"));
        assertEquals(MyApplication.getInstance().getUserInfo().getToken(), page.getQueryParameter("token"));
        assertTrue(page.getQueryParameter("api").startsWith(ClubServer.baseUrl().replace("v1/", "")));

        // the page's files come from the package the server holds, unpacked on the device
        WebResourceResponse index = shadowOf(webView).getWebViewClient()
                .shouldInterceptRequest(webView, request(page.toString()));
        // The page's own address is intercepted and answered from the unpacked package, so the
        // response is non-null and its body holds the house text.
        assertNotNull(index);
        assertTrue(read(index.getData()).contains("游戏小屋"));
        // A path climbing out of the package directory gets null, so the client serves no file
        // from outside the unpacked package.
        assertNull(shadowOf(webView).getWebViewClient()
                .shouldInterceptRequest(webView, request("http://127.0.0.1/../../secret.txt")));
    }

    // ---------------------------------------------------------------- video playback, games

    @Test
    public void videoActivityPlaysTheVideoItIsGiven() {
        knownUser("13912340011", "看视频", 1);
        MainActivity main = logIn("13912340011");
        String video = ClubServer.baseUrl() + "files/dynamic/clip.mp4";
        // The launcher starts the screen from main; next picks it up as in the web tests.
        VideoActivity.launchWithVideoUrl(main, video);
        VideoActivity screen = next(main, VideoActivity.class);

        DetailControlVideo player = screen.findViewById(R.id.video_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        // For a video address the picture view stays hidden and only the player shows.
        assertEquals(View.GONE, screen.findViewById(R.id.iv_img).getVisibility());
        // The player's state is read right after the screen is set up, with no tap, so the video
        // is started by the screen itself.
        assertEquals(2, player.getCurrentState());
        // a picture is shown as a picture, not played
        VideoActivity.launchWithVideoUrl(main, ClubServer.baseUrl() + "files/dynamic/photo.jpg");
        // The two addresses differ only in the file name, clip.mp4 against photo.jpg, and that is
        // what decides between player and picture.
        VideoActivity picture = next(main, VideoActivity.class);
        assertEquals(View.VISIBLE, picture.findViewById(R.id.iv_img).getVisibility());
        assertEquals(View.GONE, picture.findViewById(R.id.video_player).getVisibility());
    }

    @Test
    public void newVideoActivityPlaysADynamicsVideoOverAndOver() {
        knownUser("13912340012", "看动态", 1);
        MainActivity main = logIn("13912340012");
        DynamicData dynamic = new DynamicData();
        // The dynamic's photo field carries the video address; the screen plays it from there.
        dynamic.setPhoto(ClubServer.baseUrl() + "files/dynamic/dance.mp4");
        // The whole DynamicData object travels as the dynamicData extra, not just its address.
        NewVideoActivity screen = Robolectric.buildActivity(NewVideoActivity.class,
                new Intent(main, NewVideoActivity.class).putExtra("dynamicData", dynamic)).setup().get();

        SimpleControlVideo player = screen.findViewById(R.id.videoPlayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(2, player.getCurrentState());
        // The back text finishes the screen rather than starting another one.
        click(screen.getWindow().getDecorView(), R.id.backTv);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void gameListShowsTheServersGamesAndOpensThePickedOne() {
        knownUser("13912340013", "选游戏", 1);
        MainActivity main = logIn("13912340013");
        // type 7 and the username are passed through; the username must come back on the detail
        // screen's Intent.
        GameListActivity list = Robolectric.buildActivity(GameListActivity.class,
                new Intent(main, GameListActivity.class).putExtra("type", 7).putExtra("username", "她")).setup().get();

        RecyclerView recycler = list.findViewById(R.id.recycleView);
        // Four games come from the server for this request; the wait covers the asynchronous
        // fetch.
        waitUntil("the games", () -> recycler.getAdapter().getItemCount() == 4);
        // A RecyclerView creates its item views only in a layout pass, so without this
        // findViewByPosition would return null.
        layOut(recycler);
        View first = recycler.getLayoutManager().findViewByPosition(0);
        assertEquals("你画我猜", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        first.performClick();
        // getNextStartedActivity takes the Intent the click started off Robolectric's queue, so
        // each Intent is read once.
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The picked game's id travels as a String extra, "1" for the first game.
        assertEquals("1", opened.getStringExtra("gameId"));
        assertEquals("她", opened.getStringExtra("username"));
    }

    // ---------------------------------------------------------------- live show

    @Test
    public void aStreamerSetsUpALiveShowAndStartsItOnTheServer() throws Exception {
        Store.User me = knownUser("13912340031", "主播", 2);
        MainActivity main = logIn("13912340031");
        // openStartShow grants permissions and goes through the my page, as a user would.
        StartShowActivity show = openStartShow(main);

        type(show, R.id.video_et_title, "今晚唱歌");
        type(show, R.id.video_et_ticket, "20");
        // pickCover returns the uploaded address, which must become the stream's cover on the
        // server.
        String cover = pickCover(show);
        // The change-cover tip appears only once a cover has been uploaded.
        assertEquals(View.VISIBLE, show.findViewById(R.id.video_tv_change_cover_tip).getVisibility());
        LiveShowHostActivity host = start(show);

        // onAir(me) finds the user's running stream; null means none is on air.
        LiveArea.Stream stream = ClubServer.store().live.onAir(me);
        assertNotNull(stream);
        assertEquals("今晚唱歌", stream.title);
        // The typed text "20" arrives on the server as the number 20.
        assertEquals(20, stream.ticketPrice);
        assertEquals(cover, stream.coverImage);
        // The host room is told which stream and channel to join through its Intent extras, which
        // must match the server's record.
        assertEquals(stream.id, host.getIntent().getStringExtra("liveStreamId"));
        assertEquals(stream.channelName, host.getIntent().getStringExtra("channelName"));
        // liveStreams lists the running streams; this one is first because it is the only one.
        assertEquals(stream.id, ClubServer.store().liveStreams().get(0).get("id"));
        assertTrue(LiveRoomManager.getInstance().isInLiveRoom());
        // The status text turns to live only after the room is joined, which happens
        // asynchronously, hence the wait.
        waitUntil("the room to be joined", () -> "直播中".equals(
                ((TextView) host.findViewById(R.id.video_tv_live_status)).getText().toString()));

        // Ending from the host room removes the stream on the server and leaves the live room, as
        // the three checks below show.
        click(host.getWindow().getDecorView(), R.id.video_btn_end_live);
        waitUntil("the stream to end", () -> host.isFinishing());
        assertNull(ClubServer.store().live.onAir(me));
        assertTrue(ClubServer.store().liveStreams().isEmpty());
        assertFalse(LiveRoomManager.getInstance().isInLiveRoom());
    }

    // ---------------------------------------------------------------- media upload

    @Test
    public void aPickedPictureIsUploadedAndSentToTheChatPeerWithItsAddress() throws Exception {
        Store.User me = knownUser("13912340041", "发图片", 1);
        Store.User her = knownUser("13912340042", "收图片", 2);
        ClubServer.store().relation(me, her);
        MainActivity main = logIn("13912340041");
        // A real PNG, so the byte comparison below would catch any text re-encoding on the way.
        byte[] picture = galleryPng();
        File picked = new File(main.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), picture);

        // The uploader puts the file under the given directory; the URL follows it as
        // files/pm/images/....
        String url = upload(picked, "pm/images");
        assertTrue(url.startsWith(ClubServer.baseUrl() + "files/pm/images/"));
        // Fetching the URL back and comparing bytes shows the server stored the file unchanged.
        assertArrayEquals(picture, fetch(url));

        // The local message is created as text, yet is sent with the image type and the uploaded
        // URL passed to startSending.
        AdapterMessage local = AdapterMessage.createTxtSendMessage("图片", "co.user." + her.id);
        UpLoadImgService.startSending(main, local, 1, "image", url, "0", 1, 1, 0, 0);
        // The app only requests the service start; Robolectric runs no service by itself, so the
        // test runs it on that Intent.
        runSendService(main);
        // The service talks to the server off the main thread, so the record appears later.
        waitUntil("the server to record the message", () -> !ClubServer.store().pms.isEmpty());
        MessagesArea.Pm pm = ClubServer.store().pms.get(0);
        assertEquals(me.id, pm.fromUserId);
        assertEquals(her.id, pm.toUserId);
        assertEquals(url, pm.content);
        // The JSON the server keeps in easemobContent holds the message text, type and sender
        // information.
        JSONObject sent = new JSONObject(pm.easemobContent);
        assertEquals(url, sent.getString("message_content"));
        assertEquals("image", sent.getString("message_type"));
        assertTrue(sent.getString("message_userinfo").contains("发图片"));
        // With the relation already present before the send, one message leaves intimacy at 1.
        assertEquals(1, ClubServer.store().relation(me, her).intimacy);
    }

    // ---------------------------------------------------------------- deep links

    @Test
    public void aDeepLinkInAPageOpensTheScreenItNamesWithItsParameters() {
        knownUser("13912340051", "点链接", 1);
        Store.User her = knownUser("13912340052", "主页", 2);
        MainActivity main = logIn("13912340051");
        WebviewActivity.launch(main, PAGE);
        WebviewActivity web = next(main, WebviewActivity.class);
        WebView webView = web.findViewById(R.id.webview);

        // link returns true when the app handles the address itself; here it opens the target's
        // homepage.
        assertTrue(link(webView, "juyue://action/homepage?userid=" + her.id));
        Intent homepage = shadowOf(web).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), homepage.getComponent().getClassName());
        // The link's userid parameter becomes the homepage's targetId extra.
        assertEquals(String.valueOf(her.id), homepage.getStringExtra("targetId"));

        assertTrue(link(webView, "juyue://action/weekrank"));
        Intent rank = shadowOf(web).getNextStartedActivity();
        assertEquals(IncomeRankActivity.class.getName(), rank.getComponent().getClassName());
        // weekrank opens the rank screen with the week view asked for.
        assertTrue(rank.getBooleanExtra("showWeekRank", false));

        assertTrue(link(webView, "juyue://action/recharge"));
        // recharge starts no screen; it shows the recharge dialog inside the web screen.
        dialog(web, RechargeDialogFragment.class);
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void aPageOpenedWithoutTitleCarriesTheSignedInUserAndHidesTheTitle() {
        Store.User me = knownUser("13912340061", "活动页", 1);
        MainActivity main = logIn("13912340061");
        // true selects the title-less form: the address gains user_id and token, and the title bar
        // is hidden.
        WebviewActivity.launchWithTitleOption(main, PAGE, true);
        WebviewActivity web = next(main, WebviewActivity.class);
        WebView webView = web.findViewById(R.id.webview);
        // The query is built as PAGE + "?user_id=<id>&token=<token>", in that order.
        assertEquals(PAGE + "?user_id=" + me.id + "&token=" + MyApplication.getInstance().getUserInfo().getToken(),
                shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, web.findViewById(R.id.rl_title).getVisibility());
        // the page's own back link closes it
        assertTrue(link(webView, "mlt://back"));
        // The back link finishes the page without starting anything.
        assertTrue(web.isFinishing());
    }

    @Test
    public void linksOfOtherSchemesStayInThePageAndUnknownAppLinksAreSwallowed() {
        knownUser("13912340062", "乱点", 1);
        MainActivity main = logIn("13912340062");
        WebviewActivity.launch(main, PAGE);
        WebviewActivity web = next(main, WebviewActivity.class);
        WebView webView = web.findViewById(R.id.webview);
        // false leaves an ordinary https address to the WebView to load itself.
        assertFalse(link(webView, "https://app.club.example/next.html"));
        // An app link with an unknown action is still reported handled, so the WebView does not
        // try to load it.
        assertTrue(link(webView, "juyue://action/nothing-here"));
        // Nothing was started for the unknown action.
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void aNewerGameHouseVersionReplacesTheOneOnTheDevice() throws Exception {
        knownUser("13912340063", "再玩", 1);
        Store.User her = knownUser("13912340064", "小屋", 2);
        MainActivity main = logIn("13912340063");
        Intent open = new Intent(main, HouseWebviewActivity.class).putExtra("targetId", "co.user." + her.id);
        HouseWebviewActivity first = Robolectric.buildActivity(HouseWebviewActivity.class, open).setup().get();
        waitUntil("version 1", () -> shadowOf((WebView) first.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        // The package is unpacked as game/<HOUSE_GAME_ID>/<version>/, and version 1 comes first.
        File game = new File(StorageUtils.getDirPath(main, "game"), GamesArea.HOUSE_GAME_ID);
        assertTrue(new File(game, "1/index.html").isFile());

        GamesArea games = ClubServer.store().games;
        // The change is made under the store's monitor, the same lock any code synchronizing on
        // the store uses.
        synchronized (ClubServer.store()) {
            // Publishing "2" makes the next open see a newer version than the one on the device.
            games.publish(games.game(GamesArea.HOUSE_GAME_ID), "2");
        }
        // Built from the same Intent, so only the server's version has changed.
        HouseWebviewActivity second = Robolectric.buildActivity(HouseWebviewActivity.class, open).setup().get();
        waitUntil("version 2", () -> shadowOf((WebView) second.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        assertTrue(new File(game, "2/index.html").isFile());
        // The older version's directory is deleted once the newer one is in place.
        assertFalse(new File(game, "1").exists());
    }

    @Test
    public void theGameListOffersOnlyTheGamesOfThePlatformAsked() {
        knownUser("13912340065", "平台", 1);
        MainActivity main = logIn("13912340065");
        // platform is put as a long; Intent extras keep their boxed type, so 1 and 1L are
        // different values to a reader.
        GameListActivity list = Robolectric.buildActivity(GameListActivity.class,
                new Intent(main, GameListActivity.class).putExtra("platform", 1L)).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycleView);
        // Three games for platform 1, against the four of the unfiltered list.
        waitUntil("the games", () -> recycler.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aLiveShowNeedsATitleAPriceUpToAThousandAndACover() throws Exception {
        knownUser("13912340032", "新主播", 2);
        MainActivity main = logIn("13912340032");
        StartShowActivity show = openStartShow(main);
        View root = show.getWindow().getDecorView();

        // The checks run in a fixed order and stop at the first failure: title, then price, then
        // cover.
        click(root, R.id.video_btn_start_show);
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        type(show, R.id.video_et_title, "聊天");
        // 1001 is one over the range, so the price message appears though the title is now set.
        type(show, R.id.video_et_ticket, "1001");
        click(root, R.id.video_btn_start_show);
        assertEquals("门票价格需在0-1000之间", ShadowToast.getTextOfLatestToast());
        // 0 is inside the range: the next click gets past the price and stops at the missing
        // cover.
        type(show, R.id.video_et_ticket, "0");
        click(root, R.id.video_btn_start_show);
        assertEquals("请上传封面图片", ShadowToast.getTextOfLatestToast());
        // No failed check starts the host room or creates a stream.
        assertNull(shadowOf(show).getNextStartedActivity());
        assertTrue(ClubServer.store().live.streams().isEmpty());
    }

    @Test
    public void aStreamLeftOnAirIsOfferedBackOrEndedOnTheServer() throws Exception {
        Store.User me = knownUser("13912340033", "老主播", 2);
        MainActivity main = logIn("13912340033");
        StartShowActivity show = openStartShow(main);
        type(show, R.id.video_et_title, "第一场");
        type(show, R.id.video_et_ticket, "0");
        pickCover(show);
        start(show);
        // The running stream's id is kept to check that the reopened screen offers this same
        // stream.
        String id = ClubServer.store().live.onAir(me).id;

        // back at the set-up screen: the stream still on air is offered back
        StartShowActivity again = reopenStartShow(main);
        Dialog offer = waitForDialog();
        // Accepting goes straight to the host room for the old stream, by its id.
        click(offer.getWindow().getDecorView(), R.id.dialog_ok);
        Intent resumed = shadowOf(again).getNextStartedActivity();
        assertEquals(LiveShowHostActivity.class.getName(), resumed.getComponent().getClassName());
        assertEquals(id, resumed.getStringExtra("liveStreamId"));

        // declining ends it on the server, and the screen goes on to set up a new one
        StartShowActivity third = reopenStartShow(main);
        // Declining ends the old stream on the server.
        click(waitForDialog().getWindow().getDecorView(), R.id.dialog_cancel);
        // Both the user's on-air record and the stream list must be cleared, and that happens
        // asynchronously.
        waitUntil("the old stream to end", () -> ClubServer.store().live.onAir(me) == null
                && ClubServer.store().liveStreams().isEmpty());
        // The set-up screen stays open so a new show can be prepared.
        assertFalse(third.isFinishing());
    }

    @Test
    public void theUploaderRefusesAMissingFileAndTheServerAnEmptyOne() throws Exception {
        knownUser("13912340066", "传文件", 1);
        MainActivity main = logIn("13912340066");
        // A missing file is refused by the uploader before anything is sent.
        assertEquals("文件不存在", uploadFailure(new File(main.getCacheDir(), "gone.png")));
        File empty = new File(main.getCacheDir(), "empty.png");
        // An empty file exists, so it gets past that check and is refused by the server with its
        // own message.
        assertTrue(empty.createNewFile());
        assertEquals("请选择要上传的文件", uploadFailure(empty));
        // Neither attempt left a stored file.
        assertTrue(ClubServer.store().files.isEmpty());
    }

    @Test
    public void aManWithoutARelationFirstOpensTheChatThenSends() throws Exception {
        Store.User me = knownUser("13912340067", "先示好", 1);
        Store.User her = knownUser("13912340068", "被示好", 2);
        MainActivity main = logIn("13912340067");
        // No relation between the two exists before this send, unlike the upload test.
        UpLoadImgService.startSending(main, AdapterMessage.createTxtSendMessage("你好", "co.user." + her.id),
                0, "你好", null, null, 1, 0, 0, 0);
        runSendService(main);
        waitUntil("the message", () -> !ClubServer.store().pms.isEmpty());
        // After the send the sender holds a relation to the target, keyed by her id.
        assertTrue(me.relations.containsKey(her.id));
        assertEquals("你好", new JSONObject(ClubServer.store().pms.get(0).easemobContent).getString("message_content"));
    }

    @Test
    public void aMessageTheServerFlagsIsMarkedFailedAndNotRecorded() {
        Store.User me = knownUser("13912340069", "违规", 1);
        Store.User her = knownUser("13912340070", "对方", 2);
        ClubServer.store().relation(me, her);
        MainActivity main = logIn("13912340069");
        // The server refuses this text, so the message must be marked failed.
        AdapterMessage local = AdapterMessage.createTxtSendMessage("加我微信", "co.user." + her.id);
        UpLoadImgService.startSending(main, local, 0, "加我微信", null, null, 1, 1, 0, 0);
        runSendService(main);
        // The failure is recorded on the local message as the send_fail attribute set to 1; 0 is
        // read when the attribute is missing.
        waitUntil("the failure mark", () -> local.getIntAttribute("send_fail", 0) == 1);
        // A refused message leaves no record on the server.
        assertTrue(ClubServer.store().pms.isEmpty());
    }

    // ---------------------------------------------------------------- helpers

    /**
     * From the my page's start-live icon, which the server's configuration offers: the live
     * set-up screen, with camera, microphone and storage granted.
     */
    private static StartShowActivity openStartShow(MainActivity main) {
        // Both the older storage permissions and the newer media ones are granted, so the screen
        // finds what it asks for on any SDK level Robolectric runs.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        click(main.getWindow().getDecorView(), R.id.tab_my);
        // The start-live icon appears only after the my page has loaded the server's
        // configuration, so it may be null or hidden at first.
        waitUntil("the start-live icon", () -> main.findViewById(R.id.startLiveImg) != null
                && main.findViewById(R.id.startLiveImg).getVisibility() == View.VISIBLE);
        click(main.getWindow().getDecorView(), R.id.startLiveImg);
        return setUpScreen(main);
    }

    /** The live set-up screen opened again, as the app reopens it while a stream of the user's may be on air. */
    private static StartShowActivity reopenStartShow(MainActivity main) {
        // startLive is what asks for the set-up screen here; setUpScreen then builds the screen
        // from the Intent it started.
        LiveRoomManager.getInstance().startLive();
        return setUpScreen(main);
    }

    private static StartShowActivity setUpScreen(MainActivity main) {
        // A one-element array lets the lambda hand the Intent out, since it cannot assign a local
        // variable.
        Intent[] started = new Intent[1];
        waitUntil("StartShowActivity to start", () -> {
            // Each poll takes the next recorded start off the queue; the loop ends with the first
            // one found.
            started[0] = shadowOf(main.getApplication()).getNextStartedActivity();
            return started[0] != null;
        });
        assertEquals(StartShowActivity.class.getName(), started[0].getComponent().getClassName());
        // Built from the exact started Intent, so any extras it carries reach the screen.
        return Robolectric.buildActivity(StartShowActivity.class, started[0]).setup().get();
    }

    /** Picks a picture as the cover the way the picker returns it; returns its uploaded url. */
    private static String pickCover(StartShowActivity show) throws IOException {
        click(show.getWindow().getDecorView(), R.id.video_iv_upload_video_cover);
        // The picker is started for a result, and its request code must be 96 for the screen to
        // accept the answer below.
        ShadowActivity.IntentForResult picker = shadowOf(show).getNextStartedActivityForResult();
        assertEquals(96, picker.requestCode);
        // Robolectric also records a start for result among the plain starts; taking it here keeps
        // start() from mistaking the picker for the host room.
        shadowOf(show).getNextStartedActivity();
        File picture = new File(show.getCacheDir(), "cover.png");
        Files.write(picture.toPath(), galleryPng());
        MediaFile picked = new MediaFile();
        picked.setPath(picture.getPath());
        ArrayList<MediaFile> medias = new ArrayList<>(Collections.singletonList(picked));
        // The picker's answer is a list of MediaFile under selectMedias, here with the one written
        // picture.
        shadowOf(show).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selectMedias", medias));
        // The upload runs asynchronously; the tip shows once the screen has taken the uploaded
        // address.
        waitUntil("the cover to be uploaded", () -> ClubServer.store().files.size() > 0
                && show.findViewById(R.id.video_tv_change_cover_tip).getVisibility() == View.VISIBLE);
        // The newest stored file is the cover just uploaded, and it must sit in live/cover.
        FilesArea.StoredFile stored = ClubServer.store().files.get(ClubServer.store().files.size() - 1);
        assertEquals("live/cover", stored.dir);
        return stored.url;
    }

    /** Starts the show once the screen has loaded the streamer's last gifts; returns the host room. */
    private static LiveShowHostActivity start(StartShowActivity show) {
        Intent[] started = new Intent[1];
        // Each poll either finds the started host room or clicks start again, so a click made
        // before the screen is ready is simply repeated.
        waitUntil("the live show to start", () -> {
            started[0] = shadowOf(show).getNextStartedActivity();
            if (started[0] != null) {
                return true;
            }
            Dialog progress = ShadowDialog.getLatestDialog();
            // No click is made while a progress dialog is showing, which keeps a request already
            // under way from being sent twice.
            if (progress == null || !progress.isShowing()) {
                show.findViewById(R.id.video_btn_start_show).performClick();
            }
            return false;
        });
        assertEquals(LiveShowHostActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(LiveShowHostActivity.class, started[0]).setup().get();
    }

    private static Dialog waitForDialog() {
        // Requiring the dialog_ok view skips progress dialogs and waits for the offer dialog
        // itself.
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static boolean link(WebView webView, String url) {
        // true means the app took the address itself; false leaves it to the WebView.
        boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        // Idling the main looper runs whatever the handler posted, such as a started screen or a
        // dialog, before the caller checks it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return handled;
    }

    private static void layOut(RecyclerView recycler) {
        // Exact 1080 by 1920 specs give the list a full screen's size, so its first items are laid
        // out.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
    }

    /** Runs the send service on the intent the app started it with, as the system would. */
    private static void runSendService(Activity from) {
        // The service start was recorded on the application, and this takes it off the queue.
        Intent started = shadowOf(from.getApplication()).getNextStartedService();
        assertNotNull("UpLoadImgService started", started);
        assertEquals(UpLoadImgService.class.getName(), started.getComponent().getClassName());
        // create then startCommand with flags 0 and start id 1 runs the service once on that
        // Intent.
        Robolectric.buildService(UpLoadImgService.class, started).create().startCommand(0, 1);
    }

    private static String upload(File file, String dir) {
        // Index 0 receives the URL on success and index 1 the message on failure; whichever is set
        // first ends the wait.
        String[] result = new String[2];
        MediaUploader.getInstance().upload(dir, file.getPath(), MediaUploader.TYPE_IMAGE, callback(result));
        waitUntil("the upload", () -> result[0] != null || result[1] != null);
        // A failure message here means the upload the caller expected to succeed failed.
        assertNull(result[1]);
        return result[0];
    }

    private static String uploadFailure(File file) {
        String[] result = new String[2];
        // Same as upload but to pm/images, expecting the failure side instead.
        MediaUploader.getInstance().upload("pm/images", file.getPath(), MediaUploader.TYPE_IMAGE, callback(result));
        waitUntil("the upload", () -> result[0] != null || result[1] != null);
        // A URL here means the upload was not refused.
        assertNull(result[0]);
        return result[1];
    }

    /**
     * The returned callback writes into the caller's array, so the result reaches a test thread
     * that only polls.
     */
    private static MediaUploader.UploadCallback callback(String[] result) {
        return new MediaUploader.UploadCallback() {
            // Kept per callback so isCancelled reports what setCancelled last set; it starts
            // false.
            private boolean cancelled;

            @Override
            public void onUploadSuccess(String url, int type, int width, int height, int duration) {
                result[0] = url;
            }

            @Override
            public void onUploadFailed(int type, String message, boolean rejected, int code, String localPath) {
                result[1] = message;
            }

            @Override
            public void onProgress(int type, long current, long total) {
            }

            @Override
            public boolean isCancelled() {
                return cancelled;
            }

            @Override
            public void setCancelled(boolean cancelled) {
                this.cancelled = cancelled;
            }
        };
    }

    private static WebResourceRequest request(String url) {
        // A fixed GET for the main frame with no headers, no redirect and no gesture; only the URL
        // varies.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Anything but 200 fails the test before the body is read.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return readBytes(in);
        }
    }

    private static String read(InputStream in) throws IOException {
        // The page text is decoded as UTF-8.
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 8192-byte chunks until read returns -1 at the end of the stream; an empty
        // stream gives an empty array.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A small picture as a gallery would hold it (binary, with bytes no text encoding keeps). */
    private static byte[] galleryPng() throws IOException {
        // An 8 by 8 bitmap filled with one color keeps the file small yet a valid PNG.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3949AB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the bytes.
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * A local delegate, since the static imports at the top do not bring in JUnit's
     * assertArrayEquals.
     */
    private static void assertArrayEquals(byte[] expected, byte[] actual) {
        org.junit.Assert.assertArrayEquals(expected, actual);
    }
}
