/*
 * Robolectric tests that drive the app's community screens against the in-process ClubServer
 * store, from login through feed, detail, publishing, squares, KTV, ranks, skills and summons.
 * Each test seeds users, dynamics, song orders or income straight into ClubServer.store(), logs in
 * through the app, taps views by id, and checks both the store's records and the data behind the
 * screens' adapters and views. The private helpers locate fragments nested in child managers, read
 * the data list behind a RecyclerView, find a dialog's root view, and open a detail screen
 * directly by intent. Seeding comes before logIn in most tests, so the screens find the data on
 * their first load.
 */
package com.norviza.clubprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.entiy.community.TopicData;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.club.activity.PublishDynamicActivity;
import com.norviza.clubprogram.view.community.activity.CommunityDetailActivity;
import com.norviza.clubprogram.view.community.activity.CommunityTopicActivity;
import com.norviza.clubprogram.view.community.activity.IncomeRankActivity;
import com.norviza.clubprogram.view.community.activity.InteractActivity;
import com.norviza.clubprogram.view.club.dialog.ClubCommonDialogFragment;
import com.norviza.clubprogram.view.community.activity.OrderTakingActivity;
import com.norviza.clubprogram.view.community.activity.SkillApplyActivity;
import com.norviza.clubprogram.view.community.activity.SummonActivity;
import com.norviza.clubprogram.view.community.activity.SummonDetailActivity;
import com.norviza.clubprogram.view.community.activity.VideoShowActivity;
import com.norviza.clubprogram.view.community.activity.VoiceMeetFragment;
import com.norviza.clubprogram.view.community.dialog.CommentDialogFragment;
import com.norviza.clubprogram.view.community.dialog.CommentVoiceDialogFragment;
import com.norviza.clubprogram.view.community.dialog.SkillUpdateDialogFragment;
import com.norviza.clubprogram.view.community.fragment.ActivityRankFragment;
import com.norviza.clubprogram.view.community.fragment.CallSquareFragment;
import com.norviza.clubprogram.view.community.fragment.CommunityFragment;
import com.norviza.clubprogram.view.community.fragment.CommunityListFragment;
import com.norviza.clubprogram.view.community.fragment.IncomeRankFragment;
import com.norviza.clubprogram.view.community.fragment.KTVDynamicFragment;
import com.norviza.clubprogram.view.community.fragment.KTVTalentFragment;
import com.norviza.clubprogram.view.community.fragment.VideoSquareFragment;
import com.norviza.clubprogram.view.fun.dialog.HoldPartyBalanceNotEnoughDialogFragment;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.my.activity.SongOrderDetailActivity;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.view.microphone.PubSongDialogFragment;
import com.norviza.clubprogram.view.microphone.fragment.MicrophoneListFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.view.my.dialog.SelectListDialogFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import clubserver.Catalog;
import clubserver.ClubServer;
import clubserver.Community;
import clubserver.KtvArea;
import clubserver.Ledger;
import clubserver.SingerArea;
import clubserver.SkillArea;
import clubserver.Store;
import clubserver.SummonArea;

/**
 * The community jobs: the feed, a dynamic's detail with its comments and likes, interactions and
 * topics; publishing; the call and video squares; the KTV; ranks;
 * skills; summons and order taking. Each starts from the app's start and the real
 * log in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest extends AppTestSupport {

    /**
     * Every test seeds and inspects this same Community object, so what a screen sends to the
     * server can be asserted on right here.
     */
    private static Community community() {
        return ClubServer.store().community;
    }

    /** A man with VIP: he may comment and publish without being sent to recharge first. */
    private static Store.User vipMan(String mobile, String nickname) {
        // The third argument is 1 for every man this file creates and 2 for every woman; a
        // non-zero pay total stored as a string is what marks him as VIP.
        Store.User user = knownUser(mobile, nickname, 1);
        user.profile.put("totalPayMoney", "100");
        return user;
    }

    /** A woman who passed the community's real-name and face certification: she may comment and answer. */
    private static Store.User certifiedWoman(String mobile, String nickname) {
        // Sets the integer certification flag plus a real name and card number, which together let
        // her comment and answer summons in the tests below.
        Store.User user = knownUser(mobile, nickname, 2);
        user.profile.put("isCommunityCertification", 1);
        user.realName = nickname;
        user.cardNo = "11010519900307123X";
        return user;
    }

    private static Community.Dynamic dynamicOf(Store.User author, String content, String topicId) {
        // No media URL and the picture content type give a text-only post; the returned dynamic
        // lets a test read its likers and comments after the app acts on it.
        return community().addDynamic(author, content, null, Community.CONTENT_PICTURES, topicId, Community.TYPE_DYNAMIC);
    }

    /** Shows the community tab of the main screen and returns its page. */
    private static CommunityFragment openCommunity(MainActivity main) {
        // The tab click only starts the switch; the page is looked up by its fragment tag once the
        // wait sees it, so the cast never runs on null.
        click(main.getWindow().getDecorView(), R.id.tab_dynamic);
        waitUntil("the community page", () -> main.getSupportFragmentManager().findFragmentByTag("tab2") != null);
        return (CommunityFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
    }

    /**
     * Searches once inside the wait and again for the result, so the returned fragment already has
     * a view a test can click into.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        waitUntil(type.getSimpleName() + " to show", () -> findChild(parent, type) != null);
        return findChild(parent, type);
    }

    /**
     * A parent not added yet yields null at once, since asking an unattached fragment for its
     * child manager throws; the wait above simply tries again.
     */
    private static <T extends Fragment> T findChild(Fragment parent, Class<T> type) {
        if (!parent.isAdded()) {
            return null;
        }
        // Depth-first: a fragment of the wanted type counts only once its view exists, so one a
        // pager dropped is passed over and the search goes on into its siblings and their
        // children.
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
            T deeper = fragment.isAdded() ? findChild(fragment, type) : null;
            if (deeper != null) {
                return deeper;
            }
        }
        return null;
    }

    /** The newest-dynamics list of the community page (the one it opens on). */
    private static CommunityListFragment newestList(CommunityFragment community) {
        // The "type" argument "0" marks the newest list among the page's CommunityListFragments;
        // the wait also requires its view so the caller can read its rows at once.
        waitUntil("the newest list", () -> {
            for (Fragment fragment : community.getChildFragmentManager().getFragments()) {
                if (fragment instanceof CommunityListFragment && fragment.getView() != null
                        && "0".equals(fragment.getArguments().getString("type"))) {
                    return true;
                }
            }
            return false;
        });
        // The view is not checked again here because the wait just proved it; if the list left the
        // manager meanwhile the lookup fails with an AssertionError instead of returning null.
        for (Fragment fragment : community.getChildFragmentManager().getFragments()) {
            if (fragment instanceof CommunityListFragment && "0".equals(fragment.getArguments().getString("type"))) {
                return (CommunityListFragment) fragment;
            }
        }
        throw new AssertionError("no newest list");
    }

    /**
     * Every list checked in this file is backed by a BaseQuickAdapter, so its data list is read
     * directly; the cast is unchecked and the caller picks the row type.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(View root, int recyclerId) {
        RecyclerView recycler = root.findViewById(recyclerId);
        assertNotNull("list " + recyclerId, recycler);
        return ((BaseQuickAdapter<T, ?>) recycler.getAdapter()).getData();
    }

    private static <T> List<T> rowsOf(FragmentActivity activity, int recyclerId) {
        return rows(activity.getWindow().getDecorView(), recyclerId);
    }

    /**
     * Idling the main looper runs whatever the text change posted, so a send button tapped next
     * sees the new text.
     */
    private static void typeIn(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View dialogRoot(androidx.fragment.app.DialogFragment dialog) {
        // A fragment shown as a dialog keeps its views in the dialog window's decor view; one
        // added without a dialog has them in its own view.
        return dialog.getDialog() != null ? dialog.getDialog().getWindow().getDecorView() : dialog.getView();
    }

    /** Sends the gift the gift dialog picks first, as a man sends it (without a confirmation). */
    private static void sendFirstGift(GiftDialogFragment gifts) {
        // Waiting for that gift name to be listed ensures the send taps after the gifts loaded;
        // the tests below count each such gift as 10 of income.
        View panel = dialogRoot(gifts);
        waitUntil("the gifts", () -> find(panel, v -> v instanceof TextView && "棒棒糖".contentEquals(((TextView) v).getText())) != null);
        click(panel, R.id.btn_send_gift);
    }

    /** Whether the view shows that text in a view of its own that is shown (its groups shown too). */
    private static boolean shows(View view, String text) {
        // isShown also requires every ancestor to be visible, so text in a hidden group does not
        // count; contentEquals compares any CharSequence, styled or not.
        return find(view, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) != null;
    }

    /** The header of a detail's comment list (the dynamic or song above them), scrolled to. */
    private static View header(RecyclerView comments) {
        // Index -1 asks rowAt for the adapter's header, which holds the dynamic or song and its
        // comment title, gift count and buttons.
        return rowAt(comments, -1);
    }

    private static CommunityDetailActivity openDetail(Activity from, Community.Dynamic dynamic) {
        // The id goes in as a string extra, as the screen reads it; building the activity directly
        // skips tapping through the feed.
        Intent intent = new Intent(from, CommunityDetailActivity.class).putExtra("dynamicId", String.valueOf(dynamic.id));
        CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        // The comment title only starts with "评论(" once the dynamic has loaded, so the returned
        // screen is ready for taps.
        waitUntil("the dynamic to load", () -> detail.findViewById(R.id.tv_comment_title) != null
                && ((TextView) detail.findViewById(R.id.tv_comment_title)).getText().toString().startsWith("评论("));
        return detail;
    }

    // ---------------------------------------------------------------- community

    @Test
    public void theFeedListsTheServersDynamicsAndADynamicOpensWithItsComments() {
        // The four dynamics are added oldest first, and the feed lists them newest first: row 0
        // the picture post, row 1 the dance video, row 2 the voice clip and row 3 the game.
        Store.User alice = knownUser("13900000001", "Alice", 2);
        alice.profile.put("isIdCardCertification", 1);
        Store.User carol = knownUser("13900000002", "Carol", 2);
        // The game's content holds its text, a bar and the number that the feed later passes as
        // "assignId" ("42").
        community().addDynamic(alice, "寻宝|42", "https://files.example/quest.mp4", Community.CONTENT_VIDEO, "0", Community.TYPE_GAME);
        // The duration rides on the voice URL's query string, as every voice clip in this file
        // carries it.
        community().addDynamic(alice, "听我唱歌", "https://files.example/song.m4a?duration=9", Community.CONTENT_VOICE, "0", Community.TYPE_DYNAMIC);
        community().addDynamic(alice, "看我跳舞", "https://files.example/dance.mp4", Community.CONTENT_VIDEO, "0", Community.TYPE_DYNAMIC);
        Community.Dynamic dynamic = community().addDynamic(alice, "今天天气真好", "https://files.example/a.jpg;https://files.example/b.jpg",
                Community.CONTENT_PICTURES, "0", Community.TYPE_DYNAMIC);
        // Seeds one comment by a second woman, addressed to the author, so the detail has a row to
        // open a homepage and send a gift from.
        community().addComment(dynamic, carol, 0, alice.id, "是呀，出去走走", null, 1);
        // A server activity with an empty image and a link feeds the banner; only its URL is
        // checked when a banner page is clicked.
        java.util.Map<String, Object> activity = new java.util.HashMap<>();
        activity.put("image", "");
        activity.put("url", "https://club.example/summer.html");
        community().activities.add(activity);
        Store.User bob = vipMan("13900000003", "Bob");
        // A registration time of now makes him a first-day user, which together with the rest of
        // his profile shows the first-recharge banner checked next.
        bob.profile.put("gmtCreate", Ledger.time(System.currentTimeMillis())); // he registered today
        bob.diamonds = 100;
        MainActivity main = logIn("13900000003");

        // A man in his first day who never recharged sees the first-recharge banner: it opens
        // recharge, and its close hides it.
        CommunityFragment community = openCommunity(main);
        View firstCharge = community.getView().findViewById(R.id.first_charge_layout);
        assertEquals(View.VISIBLE, firstCharge.getVisibility());
        click(community.getView(), R.id.first_charge_layout);
        // The recharge dialog opens as a child of the community page; dismissing it leaves the
        // page free for the close icon.
        child(community, com.norviza.clubprogram.widget.RechargeDialogFragment.class).dismiss();
        click(community.getView(), R.id.img_close_first_charge);
        assertEquals(View.GONE, firstCharge.getVisibility());

        CommunityListFragment list = newestList(community);
        waitUntil("the dynamic in the feed", () -> !rows(list.getView(), R.id.recycle_view).isEmpty());

        // The banner of the server's activities shows, and its link opens.
        com.youth.banner.Banner banner = list.getView().findViewById(R.id.banner);
        // The banner fills in asynchronously; it is laid out so its pages get a size and an
        // ImageView with a click listener exists to tap.
        waitUntil("the banner", () -> banner.getAdapter() != null);
        layOut(banner);
        View bannerPage = find(banner, view -> view instanceof android.widget.ImageView && view.hasOnClickListeners());
        assertNotNull("a banner page of some size", bannerPage);
        bannerPage.performClick();
        assertEquals("https://club.example/summer.html", next(main, WebviewActivity.class).getIntent().getStringExtra("url"));
        // Row 0 holds the newest dynamic, the two-photo post added last.
        com.norviza.clubprogram.entiy.dynamic.DynamicData row =
                (com.norviza.clubprogram.entiy.dynamic.DynamicData) rows(list.getView(), R.id.recycle_view).get(0);
        assertEquals("今天天气真好", row.getContent());

        RecyclerView feed = list.getView().findViewById(R.id.recycle_view);
        waitUntil("the row", () -> feed.getChildCount() > 0);

        // A like from the feed row counts on the server and in the row.
        click(feed.getChildAt(0), R.id.tv_like);
        waitUntil("the like on the server", () -> dynamic.likers.size() == 1);
        waitUntil("the like in the row", () -> row.getLikeCount() == 1 && row.getIsLike() == 1);

        // The ordinary post shows its two photos; the video dynamic shows its entry, which opens
        // its video; the voice dynamic plays its clip.
        android.view.ViewGroup photos = rowAt(feed, 0).findViewById(R.id.photoContainer);
        assertTrue(photos.isShown());
        assertEquals(2, photos.getChildCount());
        // The real-name flag's drawable is checked by the resource it was made from, proving her
        // identity certification set before login reaches the row.
        assertEquals("her real-name flag is the certified one", R.drawable.icon_authed, shadowOf(((android.widget.ImageView)
                rowAt(feed, 0).findViewById(R.id.ivRealIconFlag)).getDrawable()).getCreatedFromResId());
        // Row 1 is the dance video, so its video entry shows while the picture post in row 0 hides
        // both video views.
        assertTrue(rowAt(feed, 1).findViewById(R.id.videoTip).isShown());
        assertTrue(rowAt(feed, 1).findViewById(R.id.ivVideo).isShown());
        assertFalse(rowAt(feed, 0).findViewById(R.id.ivVideo).isShown());
        assertFalse("no game cover on an ordinary post", rowAt(feed, 0).findViewById(R.id.ivVideo2).isShown());
        assertFalse(rowAt(feed, 0).findViewById(R.id.videoTip).isShown());
        click(rowAt(feed, 1), R.id.videoTip);
        // The started intent carries the same URL the dynamic was seeded with.
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://files.example/dance.mp4", video.getStringExtra("videoUrl"));
        // The game row keeps nothing of the picture or video post whose recycled row it is bound
        // over (with no cache a row scrolled off goes back to the pool, where the next one takes it).
        feed.setItemViewCacheSize(0);
        // For each post, binding it, then row 2, then row 3 makes the game row take the post's
        // recycled holder; the asserts then prove the game binding hides the photos and video
        // entry left from the post.
        for (int post : new int[]{0, 1}) {
            RecyclerView.ViewHolder recycled = feed.getChildViewHolder(rowAt(feed, post));
            rowAt(feed, 2);
            View game = rowAt(feed, 3);
            assertEquals("the game row over the post's row", recycled, feed.getChildViewHolder(game));
            assertFalse(game.findViewById(R.id.photoContainer).isShown());
            assertFalse(game.findViewById(R.id.videoTip).isShown());
        }
        // The shared club game shows its cover, which opens the assignment's video, playing.
        assertTrue(rowAt(feed, 3).findViewById(R.id.ivVideo2).isShown());
        // The game's cover passes "42" from its content as assignId and the video URL to
        // VideoActivity.
        click(rowAt(feed, 3), R.id.ivVideo2);
        VideoActivity quest = next(main, VideoActivity.class);
        assertEquals("42", quest.getIntent().getStringExtra("assignId"));
        assertEquals("https://files.example/quest.mp4", quest.getIntent().getStringExtra("videoUrl"));
        assertEquals(2, ((com.norviza.clubprogram.widget.DetailControlVideo) quest.findViewById(R.id.video_player)).getCurrentState());
        // The list fills as the app creates players, so waiting on its size and state shows the
        // voice row started exactly one player.
        List<android.media.MediaPlayer> players = playersMade();
        click(rowAt(feed, 2), R.id.playVideoFrame);
        waitUntil("the voice to play", () -> players.size() == 1 && players.get(0).isPlaying());

        rowAt(feed, 0).performClick();
        CommunityDetailActivity detail = next(main, CommunityDetailActivity.class);
        // The detail's comment rows load after it opens, so the wait precedes the read.
        waitUntil("the comments", () -> !rowsOf(detail, R.id.recycle_view).isEmpty());
        com.norviza.clubprogram.entiy.community.CommentData comment =
                (com.norviza.clubprogram.entiy.community.CommentData) rowsOf(detail, R.id.recycle_view).get(0);
        assertEquals("是呀，出去走走", comment.getContent());
        // The picture dynamic's detail shows its photos and no video.
        RecyclerView comments = detail.findViewById(R.id.recycle_view);
        assertTrue(header(comments).findViewById(R.id.grid_photos).isShown());
        assertFalse(header(comments).findViewById(R.id.layout_video).isShown());

        // The comment's avatar opens Carol's page, and its gift count sends her a gift: her income.
        click(rowAt(comments, 0), R.id.fl_avatar);
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(String.valueOf(carol.id), page.getStringExtra("targetId"));
        // The gift count of the comment row opens the gift dialog with a quantity of one preset.
        click(rowAt(comments, 0), R.id.tv_gift_count);
        GiftDialogFragment gifts = dialog(detail, GiftDialogFragment.class);
        assertEquals("1", ((TextView) dialogRoot(gifts).findViewById(R.id.tv_gift_number)).getText().toString());
        sendFirstGift(gifts);
        // One gift of price 10 lands as exactly 10 in her income balance, starting from none.
        waitUntil("the gift as Carol's income", () -> ClubServer.store().ledger.account(carol.id).incomeBalance() == 10);
        // The gift leaves its row under her comment, and a gift on the dynamic one on top: name,
        // count and price; the count follows the list, also when the detail opens again, with the
        // totals and the marks of his gifts.
        waitUntil("the gift's row under her comment", () -> shows(rowAt(comments, 0), "棒棒糖x1  10"));
        // The header's gift count sends a gift on the dynamic itself; its record appears as a new
        // first row, so the list grows from 1 to 2.
        click(header(comments), R.id.tv_gift_count);
        sendFirstGift(dialog(detail, GiftDialogFragment.class));
        waitUntil("the gift's row on the dynamic", () -> rowsOf(detail, R.id.recycle_view).size() == 2);
        assertTrue(shows(rowAt(comments, 0), "棒棒糖x1  10"));
        // The title counts 3: her comment plus the two gift records, one on her comment and one on
        // the dynamic.
        assertEquals("评论(3)", ((TextView) header(comments).findViewById(R.id.tv_comment_title)).getText().toString());
        // Opening the same dynamic again loads everything fresh from the server, so the counts and
        // marks below come from what it stored.
        rowAt(feed, 0).performClick();
        CommunityDetailActivity again = next(main, CommunityDetailActivity.class);
        RecyclerView reopened = again.findViewById(R.id.recycle_view);
        waitUntil("the comments again", () -> rowsOf(again, R.id.recycle_view).size() == 2);
        assertEquals("评论(3)", ((TextView) header(reopened).findViewById(R.id.tv_comment_title)).getText().toString());
        assertTrue(shows(rowAt(reopened, 0), "棒棒糖x1  10"));
        assertTrue(shows(rowAt(reopened, 1), "棒棒糖x1  10"));
        // Both the dynamic and the comment that took his gift show a total of 10 in the gift
        // colour.
        for (View gifted : new View[]{header(reopened), rowAt(reopened, 0)}) {
            TextView total = gifted.findViewById(R.id.tv_gift_count);
            assertEquals("10", total.getText().toString());
            assertEquals(android.graphics.Color.parseColor("#FFCC33"), total.getCurrentTextColor());
        }
    }

    @Test
    public void aCommentWrittenInTheDialogIsStoredAndShowsInTheDetail() {
        Store.User alice = knownUser("13900000011", "Alice", 2);
        Community.Dynamic dynamic = dynamicOf(alice, "周末去哪玩", "0");
        Store.User bob = vipMan("13900000012", "Bob");
        MainActivity main = logIn("13900000012");
        CommunityDetailActivity detail = openDetail(main, dynamic);

        // The view with id click opens the comment dialog.
        click(detail.getWindow().getDecorView(), R.id.click);
        CommentDialogFragment dialog = dialog(detail, CommentDialogFragment.class);
        typeIn(dialogRoot(dialog), R.id.et_content, "去爬山吧");
        click(dialogRoot(dialog), R.id.tv_send);

        // liveComments is what the server counts; one stored comment by the logged-in man with the
        // typed text is expected.
        waitUntil("the comment on the server", () -> dynamic.liveComments().size() == 1);
        assertEquals(bob.id, dynamic.liveComments().get(0).userId);
        assertEquals("去爬山吧", dynamic.liveComments().get(0).content);
        waitUntil("the comment in the detail", () -> !rowsOf(detail, R.id.recycle_view).isEmpty());
        assertEquals("去爬山吧", ((com.norviza.clubprogram.entiy.community.CommentData)
                rowsOf(detail, R.id.recycle_view).get(0)).getContent());
    }

    @Test
    public void anEmptyCommentIsRefusedByTheDialog() {
        Store.User alice = knownUser("13900000021", "Alice", 2);
        Community.Dynamic dynamic = dynamicOf(alice, "晚安", "0");
        vipMan("13900000022", "Bob");
        MainActivity main = logIn("13900000022");
        CommunityDetailActivity detail = openDetail(main, dynamic);

        click(detail.getWindow().getDecorView(), R.id.click);
        CommentDialogFragment dialog = dialog(detail, CommentDialogFragment.class);
        // Only spaces count as empty: the dialog toasts and sends nothing.
        typeIn(dialogRoot(dialog), R.id.et_content, "   ");
        click(dialogRoot(dialog), R.id.tv_send);

        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dynamic.liveComments().isEmpty());
    }

    @Test
    public void aLikeChangesTheCountAndIsStoredOnce() {
        Store.User alice = knownUser("13900000031", "Alice", 2);
        Community.Dynamic dynamic = dynamicOf(alice, "新买的裙子", "0");
        Store.User bob = vipMan("13900000032", "Bob");
        MainActivity main = logIn("13900000032");
        CommunityDetailActivity detail = openDetail(main, dynamic);

        // Tapping the like count likes the dynamic; the count shows "1" once the server answered.
        click(detail.getWindow().getDecorView(), R.id.tv_like_count);
        waitUntil("the like on the server", () -> dynamic.likers.contains(bob.id));
        waitUntil("the like count", () -> "1".equals(((TextView) detail.findViewById(R.id.tv_like_count)).getText().toString()));
        // After the wait, a single liker also proves the one tap stored one like, and the
        // interaction recorded for the author is of the like type.
        assertEquals(1, dynamic.likers.size());
        assertEquals(Community.LIKED_DYNAMIC, community().interactions.get(0).type);
        assertEquals(alice.id, community().interactions.get(0).toUserId);
    }

    @Test
    public void theAuthorsInteractionsListTheLikesAndCommentsOnHerDynamics() {
        Store.User alice = certifiedWoman("13900000035", "Alice");
        Community.Dynamic dynamic = dynamicOf(alice, "新买的裙子", "0");
        Store.User bob = vipMan("13900000036", "Bob");
        // Bob likes and comments on her dynamic in its detail.
        MainActivity main = logIn("13900000036");
        CommunityDetailActivity detail = openDetail(main, dynamic);
        // Her two interactions come from his like and comment, stored before she ever logs in.
        click(detail.getWindow().getDecorView(), R.id.tv_like_count);
        waitUntil("his like", () -> dynamic.likers.contains(bob.id));
        click(detail.getWindow().getDecorView(), R.id.click);
        CommentDialogFragment comment = dialog(detail, CommentDialogFragment.class);
        typeIn(dialogRoot(comment), R.id.et_content, "好看");
        click(dialogRoot(comment), R.id.tv_send);
        waitUntil("his comment", () -> dynamic.liveComments().size() == 1);

        // Alice logs in on the phone after him: both count on her 互动消息 entry and are listed behind it.
        MainActivity hers = switchUser(main, "13900000035");
        View messages = messageTab(hers);
        TextView count = messages.findViewById(R.id.tv_interact_unread_number);
        waitUntil("her interaction count", () -> count.getVisibility() == View.VISIBLE && "2".contentEquals(count.getText()));
        click(messages, R.id.layout_interact);
        InteractActivity interact = next(hers, InteractActivity.class);
        waitUntil("the interactions", () -> rowsOf(interact, R.id.recycle_view).size() == 2);
        List<com.norviza.clubprogram.entiy.community.InteractData> rows = rowsOf(interact, R.id.recycle_view);
        // Newest first: the comment in row 0, the like in row 1, with his id as a string on the
        // like.
        assertEquals(Community.COMMENTED_DYNAMIC, rows.get(0).getType());
        assertEquals(Community.LIKED_DYNAMIC, rows.get(1).getType());
        assertEquals(String.valueOf(bob.id), rows.get(1).getUserId());
        // Each reads as what he did, the comment with its text and 回复; back on the tab her count is gone.
        RecyclerView listed = interact.findViewById(R.id.recycle_view);
        assertTrue(rowAt(listed, 1).findViewById(R.id.tv_content).isShown());
        assertEquals("点赞了你的动态", ((TextView) rowAt(listed, 1).findViewById(R.id.tv_content)).getText().toString());
        assertTrue(rowAt(listed, 0).findViewById(R.id.tv_content).isShown());
        assertEquals("回复了你的动态：好看", ((TextView) rowAt(listed, 0).findViewById(R.id.tv_content)).getText().toString());
        // Only the comment row offers 回复, the reply that the following section uses.
        TextView answer = rowAt(listed, 0).findViewById(R.id.tv_follow);
        assertTrue(answer.isShown() && "回复".contentEquals(answer.getText()));
        // Both rows show the text of the dynamic they refer to (it has no picture).
        for (int i = 0; i < 2; i++) {
            TextView preview = rowAt(listed, i).findViewById(R.id.tv_content1);
            assertTrue(preview.isShown() && "新买的裙子".contentEquals(preview.getText()));
            assertFalse(rowAt(listed, i).findViewById(R.id.iv_photo).isShown());
        }
        // Leaving for another tab and reading the message tab again shows her unread count cleared
        // after the list was seen.
        click(hers.getWindow().getDecorView(), R.id.tab_dynamic);
        assertEquals(View.GONE, messageTab(hers).findViewById(R.id.tv_interact_unread_number).getVisibility());

        // Her reply to his comment reads as a comment to him.
        CommunityDetailActivity mine = openDetail(hers, dynamic);
        RecyclerView comments = mine.findViewById(R.id.recycle_view);
        waitUntil("his comment in her detail", () -> !rowsOf(mine, R.id.recycle_view).isEmpty());
        // Tapping his comment opens the reply dialog, and her answer shows inside his comment's
        // row.
        rowAt(comments, 0).performClick();
        CommentDialogFragment reply = dialog(mine, CommentDialogFragment.class);
        typeIn(dialogRoot(reply), R.id.et_content, "谢谢");
        click(dialogRoot(reply), R.id.tv_send);
        waitUntil("her reply under his comment", () -> {
            // Layout is forced on each poll so the nested reply view exists by the time its text
            // is searched.
            layOut(comments);
            return find(rowAt(comments, 0), view -> view instanceof TextView
                    && "评论 Bob：谢谢".equals(((TextView) view).getText().toString())) != null;
        });

        // Her reply counts on his entry alone, and his count does not pass to the next user of the phone.
        MainActivity his = switchUser(hers, "13900000036");
        TextView yours = messageTab(his).findViewById(R.id.tv_interact_unread_number);
        waitUntil("his interaction count", () -> yours.getVisibility() == View.VISIBLE);
        assertEquals("1", yours.getText().toString());
        // A third user on the same phone must see no count, proving his unread number is kept per
        // user.
        knownUser("13900000037", "Carol", 2);
        View carols = messageTab(switchUser(his, "13900000037"));
        settle();
        assertEquals(View.GONE, carols.findViewById(R.id.tv_interact_unread_number).getVisibility());
    }

    @Test
    public void aTopicPageListsOnlyThatTopicsDynamics() {
        Store.User alice = knownUser("13900000041", "Alice", 2);
        // A voice post on topic "2" and a text post on topic "0": the topic page must list only
        // the first.
        Community.Dynamic wish = community().addDynamic(alice, "想要一个温柔的他", "https://files.example/wish.m4a?duration=5",
                Community.CONTENT_VOICE, "2", Community.TYPE_DYNAMIC);
        dynamicOf(alice, "随便说说", "0");
        Store.User bob = vipMan("13900000042", "Bob");
        MainActivity main = logIn("13900000042");

        // The topic title of a dynamic in the feed opens the topic's page.
        CommunityListFragment list = newestList(openCommunity(main));
        RecyclerView feed = list.getView().findViewById(R.id.recycle_view);
        waitUntil("both dynamics in the feed", () -> rows(list.getView(), R.id.recycle_view).size() == 2);
        // Her dynamics offer him the private chat, and no review controls.
        assertTrue(rowAt(feed, 0).findViewById(R.id.action_private_chat).isShown());
        assertFalse(rowAt(feed, 0).findViewById(R.id.lineFlag).isShown());
        assertFalse(rowAt(feed, 0).findViewById(R.id.ivCheckClose).isShown());
        // Row 1 is the topic post, added first; its title opens the topic page, which carries "6"
        // as summon_type.
        click(rowAt(feed, 1), R.id.tvTopicTitle);
        CommunityTopicActivity topic = next(main, CommunityTopicActivity.class);
        assertEquals("6", topic.getIntent().getStringExtra("summon_type"));
        waitUntil("the topic's dynamics", () -> !rowsOf(topic, R.id.recycle_view).isEmpty());
        List<com.norviza.clubprogram.entiy.dynamic.DynamicData> rows = rowsOf(topic, R.id.recycle_view);
        assertEquals(1, rows.size());
        assertEquals("想要一个温柔的他", rows.get(0).getContent());
        RecyclerView topicList = topic.findViewById(R.id.recycle_view);
        // The header shows the topic title and description that the topic page was opened for.
        assertEquals("虚拟女友", ((TextView) header(topicList).findViewById(R.id.tv_topic_title)).getText().toString());
        assertEquals("想要一个温柔的她陪你聊聊天", ((TextView) header(topicList).findViewById(R.id.tv_topic_content)).getText().toString());

        // Her dynamic there takes a like and offers gifts, plays her voice, and opens a chat with her.
        click(rowAt(topicList, 0), R.id.tv_like);
        // The row list here was read before the like, so its first item's like state updates in
        // place.
        waitUntil("the like", () -> wish.likers.contains(bob.id) && rows.get(0).getIsLike() == 1);
        click(rowAt(topicList, 0), R.id.tvSendGift);
        // The gift dialog only needs to open; it is dismissed so the voice play button can be
        // tapped.
        dialog(topic, GiftDialogFragment.class).dismiss();
        List<android.media.MediaPlayer> players = playersMade();
        click(rowAt(topicList, 0), R.id.playVideoFrame);
        waitUntil("her voice to play", () -> players.size() == 1 && players.get(0).isPlaying());
        click(rowAt(topicList, 0), R.id.action_private_chat);
        Intent chat = shadowOf(topic).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat target id is "co.user." plus her numeric id.
        assertEquals("co.user." + alice.id, chat.getStringExtra("userId"));
    }

    // ---------------------------------------------------------------- publish

    @Test
    public void aPictureDynamicIsUploadedPublishedAndShowsInTheFeed() throws Exception {
        Store.User bob = vipMan("13900000051", "Bob");
        // He gets a dynamic card for one day and 10 diamonds; the asserts later prove the card
        // paid and the diamonds stayed.
        bob.diamonds = 10;
        Store.Card card = ClubServer.store().giveCard(bob, Catalog.CARD_DYNAMIC, Catalog.DAY_MILLIS);
        MainActivity main = logIn("13900000051");
        CommunityFragment community = openCommunity(main);
        click(community.getView(), R.id.iv_publish_dynamic);
        PublishDynamicActivity publish = next(main, PublishDynamicActivity.class);

        type(publish, R.id.et_dynamic_content, "第一次发动态");
        // The voice recorder opens and its close icon closes it.
        click(publish.getWindow().getDecorView(), R.id.image_add_voice);
        com.norviza.clubprogram.view.club.dialog.DynamicVoiceDialogFragment recorder =
                dialog(publish, com.norviza.clubprogram.view.club.dialog.DynamicVoiceDialogFragment.class);
        click(dialogRoot(recorder), R.id.ivClose);
        waitUntil("the recorder to close", () -> !recorder.isAdded());
        // The storage, camera and media permissions are granted before the tap, or the screen
        // would ask for them instead of starting the image picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        click(publish.getWindow().getDecorView(), R.id.image_add_pic);
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals("com.lcw.library.imagepicker.activity.ImagePickerActivity", pick.getComponent().getClassName());
        // The picker's result carries the chosen file under "selectMedias", as the picker library
        // returns it; receiving it makes the screen upload the picture.
        ArrayList<MediaFile> picked = new ArrayList<>();
        picked.add(picture());
        android.view.ViewGroup media = publish.findViewById(R.id.layout_dynamic_pic_container);
        // The container's child count before the result lets the wait detect the one thumbnail
        // added.
        int shown = media.getChildCount();
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectMedias", picked));
        waitUntil("the picture to upload", () -> ClubServer.store().files.size() == 1);

        waitUntil("the picture on the screen", () -> media.getChildCount() == shown + 1);
        View added = null;
        // Skipping the picture and voice add buttons leaves the uploaded thumbnail, whose tap
        // opens the preview for one file.
        for (int i = 0; i < media.getChildCount(); i++) {
            int id = media.getChildAt(i).getId();
            if (id != R.id.image_add_pic && id != R.id.image_add_voice) {
                added = media.getChildAt(i);
            }
        }
        added.performClick();
        Intent preview = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals("com.norviza.clubprogram.view.club.activity.PreviewDynamicPicActivity", preview.getComponent().getClassName());
        assertEquals(1, preview.getParcelableArrayListExtra("preMediaList").size());
        // The view with id layout_summon here is the publish button; the stored dynamic's photo is
        // the URL the upload got.
        click(publish.getWindow().getDecorView(), R.id.layout_summon);
        waitUntil("the dynamic on the server", () -> !community().dynamics.isEmpty());
        Community.Dynamic published = community().dynamics.get(0);
        assertEquals(bob.id, published.userId);
        assertEquals("第一次发动态", published.content);
        assertEquals(ClubServer.store().files.get(0).url, published.photo);
        waitUntil("the publish screen to close", publish::isFinishing);
        // his dynamic card paid for it, not his diamonds
        assertTrue(card.used);
        assertEquals(10, bob.diamonds);

        CommunityListFragment list = newestList(community);
        // The event makes the newest list reload, showing the just-published dynamic.
        list.onEvent(new event.DynamicNoticeReadEvent());
        waitUntil("the dynamic in the feed", () -> !rows(list.getView(), R.id.recycle_view).isEmpty());
        settle(); // publishing reloaded the feed too; its answer may come last
        com.norviza.clubprogram.entiy.dynamic.DynamicData mine =
                (com.norviza.clubprogram.entiy.dynamic.DynamicData) rows(list.getView(), R.id.recycle_view).get(0);
        assertEquals("第一次发动态", mine.getContent());

        // His dynamic's review controls: the edit mark shows them, and each switch is stored.
        RecyclerView feed = list.getView().findViewById(R.id.recycle_view);
        assertFalse(rowAt(feed, 0).findViewById(R.id.ivCheckClose).isShown());
        // The edit mark flips the row's show-check flag; a forced layout then shows the review
        // controls.
        click(rowAt(feed, 0), R.id.lineFlag);
        assertTrue(mine.isShowCheck());
        layOut(feed);
        assertTrue(rowAt(feed, 0).findViewById(R.id.ivCheckClose).isShown());
        // Each switch is checked both in the stored dynamic and in the row's status object, after
        // each server answer.
        click(rowAt(feed, 0), R.id.ivCheckClose);
        waitUntil("hidden", () -> !published.visible && mine.getDynamicStatus().getIsVisible() == 0);
        click(rowAt(feed, 0), R.id.ivCheckVisible2Friend);
        waitUntil("friends only", () -> published.onlyVisibleToFriend && mine.getDynamicStatus().getIsOnlyVisibleToFriend() == 1);
        click(rowAt(feed, 0), R.id.ivCheckVisible2Check);
        waitUntil("not for the check account", () -> !published.visibleToCheckAccount
                && mine.getDynamicStatus().getIsVisibleToCheckAccount() == 0);
        click(rowAt(feed, 0), R.id.ivCheckRecommend);
        waitUntil("recommended", () -> published.recommend && mine.getDynamicStatus().getIsRecommend() == 1);
    }

    @Test
    public void publishingWithoutTextIsRefusedByTheScreen() {
        vipMan("13900000061", "Bob");
        MainActivity main = logIn("13900000061");
        // A null TopicData extra opens the screen with no topic chosen.
        Intent intent = new Intent(main, PublishDynamicActivity.class).putExtra("topicData", (TopicData) null);
        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class, intent).setup().get();

        // With no text the publish button toasts and stores nothing, and the screen stays open.
        click(publish.getWindow().getDecorView(), R.id.layout_summon);
        assertEquals("请搭配文字发布吸引回复哦！", ShadowToast.getTextOfLatestToast());
        assertTrue(community().dynamics.isEmpty());
        assertFalse(publish.isFinishing());

        // without a card it costs what the screen says, more than his balance: recharge is offered
        type(publish, R.id.et_dynamic_content, "第一次发动态");
        click(publish.getWindow().getDecorView(), R.id.layout_summon);
        waitUntil("the low balance", () -> publish.getSupportFragmentManager()
                .findFragmentByTag("HoldPartyBalanceNotEnoughDialogFragment") != null);
        assertTrue(community().dynamics.isEmpty());
    }

    // ---------------------------------------------------------------- squares

    @Test
    public void theCallAndVideoSquaresListTheServersUsersAndVideosPage() {
        Store.User voice = knownUser("13900000071", "Vivian", 2);
        // A voice intro makes her a call-square user; the other woman's video avatar, with its
        // status, makes her a video-square user.
        voice.profile.put("voiceIntroduce", "https://files.example/voice.m4a");
        Store.User video = knownUser("13900000072", "Vera", 2);
        ClubServer.store().profiles.of(video).videoAvatar = "https://files.example/vera.mp4";
        ClubServer.store().profiles.of(video).videoAvatarStatus = 2;
        vipMan("13900000073", "Bob");
        MainActivity main = logIn("13900000073");

        // The meet fragment is placed in the main screen's frame with the video square turned off,
        // so it opens on the call square.
        VoiceMeetFragment meet = new VoiceMeetFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putBoolean("showVideoSquare", false);
        meet.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().add(R.id.frame, meet).commitNow();
        CallSquareFragment square = child(meet, CallSquareFragment.class);
        waitUntil("the call square", () -> !rows(square.getView(), R.id.recycleView).isEmpty());
        assertEquals("Vivian", ((com.norviza.clubprogram.entiy.VoiceUserData)
                rows(square.getView(), R.id.recycleView).get(0)).getNickname());

        // Her card plays her voice; tapped again while it still prepares, it stays silent.
        List<android.media.MediaPlayer> players = playersMade();
        // Each player the app makes gets 60000 ms of length and a 500 ms preparation delay, so the
        // second tap comes while the first is still preparing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 500));
        click(rowAt(square.getView().findViewById(R.id.recycleView), 0), R.id.rl_voice);
        click(rowAt(square.getView().findViewById(R.id.recycleView), 0), R.id.rl_voice);
        // One second passes the 500 ms preparation, yet no player is playing: the second tap
        // cancelled the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(players.get(0).isPlaying());
        // A third tap plays, and the size check proves all of it ran on a single player.
        click(rowAt(square.getView().findViewById(R.id.recycleView), 0), R.id.rl_voice);
        waitUntil("her voice to play", () -> players.size() == 1 && players.get(0).isPlaying());

        // Turning to videos shows the video square with the one video avatar.
        click(meet.getView(), R.id.video_layout);
        VideoSquareFragment videos = child(meet, VideoSquareFragment.class);
        waitUntil("the video square", () -> {
            RecyclerView recycler = videos.getView().findViewById(R.id.recyclerView);
            return recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 1;
        });

        // The video show screen opened on its own pages the same single video.
        VideoShowActivity show = Robolectric.buildActivity(VideoShowActivity.class).setup().get();
        waitUntil("the videos to page through", () -> {
            androidx.viewpager2.widget.ViewPager2 pager = show.findViewById(R.id.viewPager2);
            return pager.getAdapter() != null && pager.getAdapter().getItemCount() == 1;
        });
    }

    // ---------------------------------------------------------------- KTV

    private static Ledger.SongOrder sungOrder(Store.User singer, Store.User placer, String song) {
        // Approves the singer and gives her a song, so the placer can order one; his 1000 diamonds
        // cover the order.
        SingerArea.review(ClubServer.store(), singer, true);
        ClubServer.store().ledger.account(singer.id).singer.put("songName", "晴天");
        ClubServer.store().ledger.account(singer.id).singer.put("songRecording", "https://files.example/qingtian.m4a");
        placer.diamonds = 1000;
        Ledger.SongOrder order = SingerArea.orderSong(ClubServer.store(), placer, singer, song);
        // A recording and the sung status are set directly on the order, so it counts as sung
        // without the singer uploading.
        order.recording = "https://files.example/sung.m4a";
        order.status = Ledger.SONG_SUNG;
        return order;
    }

    @Test
    public void theKtvPageListsSingersAndSongDynamics() {
        Store.User singer = knownUser("13900000081", "Sally", 2);
        Store.User placer = vipMan("13900000082", "Bob");
        Ledger.SongOrder order = sungOrder(singer, placer, "稻香");
        // Recommending her dynamic gives the recommend page content of its own.
        dynamicOf(singer, "今晚唱晴天", "0").recommend = true;
        // No activity page: the community page's pages are then recommend, newest, videos and KTV.
        ClubServer.store().catalog().version.remove("promotionConfig");
        MainActivity main = logIn("13900000082");
        CommunityFragment community = openCommunity(main);

        click(community.getView(), R.id.layout_ktv);
        KTVTalentFragment talents = child(community, KTVTalentFragment.class);
        waitUntil("the singers", () -> !rows(talents.getView(), R.id.recyclerView).isEmpty());
        // Settling lets any later answer land before the singer list is counted as exactly one.
        settle();
        assertEquals(1, rows(talents.getView(), R.id.recyclerView).size());
        assertEquals("Sally", ((com.norviza.clubprogram.entiy.SingerInfoBean)
                rows(talents.getView(), R.id.recyclerView).get(0)).getNickname());
        // Booking her (预约) offers her songs to order.
        click(rowAt(talents.getView().findViewById(R.id.recyclerView), 0), R.id.tv_book);
        child(talents, PubSongDialogFragment.class);

        // She thanked him on her song, by voice and with a picture; the song card previews both.
        community().addSongComment(order.id, singer, 0, singer.id, "https://files.example/thanks.m4a?duration=4", null, 2);
        community().addSongComment(order.id, singer, 0, singer.id, "谢谢点唱", "https://files.example/sally.jpg", 1);
        View ktv = child(community, com.norviza.clubprogram.view.community.fragment.KTVFragment.class).getView();
        // The mask that holds a failed reason stays hidden, for she passed review.
        assertFalse(ktv.findViewById(R.id.failedReasonTV).isShown()); // the hidden mask holds its reason
        click(ktv, R.id.ktvDynamicTv);
        KTVDynamicFragment songs = child(community, KTVDynamicFragment.class);
        waitUntil("the song dynamics", () -> !rows(songs.getView(), R.id.recyclerView).isEmpty());
        com.norviza.clubprogram.entiy.SongDynamicBean song =
                (com.norviza.clubprogram.entiy.SongDynamicBean) rows(songs.getView(), R.id.recyclerView).get(0);
        // The song dynamic shows the song he ordered and his nickname as the placer.
        assertEquals("稻香", song.getSongName());
        assertEquals("Bob", song.getOrderNickname());
        // Her song takes a gift: her income.
        long earned = ClubServer.store().ledger.account(singer.id).incomeBalance();
        click(rowAt(songs.getView().findViewById(R.id.recyclerView), 0), R.id.tv_diamond);
        sendFirstGift(child(songs, GiftDialogFragment.class));
        waitUntil("the gift as her income", () -> ClubServer.store().ledger.account(singer.id).incomeBalance() == earned + 10);

        RecyclerView list = songs.getView().findViewById(R.id.recyclerView);
        waitUntil("the row", () -> list.getChildCount() > 0);
        // The song card previews her text comment.
        assertNotNull(find(list.getChildAt(0), v -> v instanceof TextView && "谢谢点唱".contentEquals(((TextView) v).getText())));
        list.getChildAt(0).performClick();
        SongOrderDetailActivity detail = next(main, SongOrderDetailActivity.class);
        // The thanks line combines his nickname and the song name; layout is forced on each poll
        // so the header view exists.
        waitUntil("the song order", () -> {
            layOut(detail.getWindow().getDecorView());
            TextView thanks = detail.findViewById(R.id.thanks_view);
            return thanks != null && "感谢Bob点唱《稻香》一首~".contentEquals(thanks.getText());
        });

        // Her comments there: one opens her page and offers gifts for her, her voice comment plays,
        // and her picture opens.
        // Her comments there, and the row of his gift on the song.
        RecyclerView comments = detail.findViewById(R.id.recycleView);
        // Three rows: her two comments and the record of the gift sent from the list, which shows
        // as row 2.
        waitUntil("her comments", () -> rowsOf(detail, R.id.recycleView).size() == 3);
        assertTrue(shows(rowAt(comments, 2), "棒棒糖x1  10"));
        // Her comment's info area opens her homepage by id.
        click(rowAt(comments, 0), R.id.ll_info_root);
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(String.valueOf(singer.id), page.getStringExtra("targetId"));
        click(rowAt(comments, 0), R.id.tv_gift_count);
        sendFirstGift(dialog(detail, GiftDialogFragment.class));
        waitUntil("the gift's row under her comment", () -> shows(rowAt(comments, 0), "棒棒糖x1  10"));
        List<android.media.MediaPlayer> players = playersMade();
        // The view with id ll_send_gift on her voice comment plays it on one player.
        click(rowAt(comments, 0), R.id.ll_send_gift);
        waitUntil("her voice to play", () -> players.size() == 1 && players.get(0).isPlaying());
        // Her picture comment opens the picture in VideoActivity by URL.
        click(rowAt(comments, 1), R.id.iv_photo);
        Intent picture = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals("https://files.example/sally.jpg", picture.getStringExtra("videoUrl"));
        // A gift on the song in its detail: its row on top, the count following the list, also
        // when the detail opens again, with the total (price and gifts) and the marks of his gifts.
        click(header(comments), R.id.gift_count_view);
        sendFirstGift(dialog(detail, GiftDialogFragment.class));
        waitUntil("the gift's row on the song", () -> rowsOf(detail, R.id.recycleView).size() == 4);
        assertTrue(shows(rowAt(comments, 0), "棒棒糖x1  10"));
        assertEquals("评论(5)", ((TextView) header(comments).findViewById(R.id.comment_title_view)).getText().toString());
        // Reopening loads from the server: the song total is its price plus the two song gifts of
        // 10, e.g. price 30 shows "50".
        list.getChildAt(0).performClick();
        SongOrderDetailActivity again = next(main, SongOrderDetailActivity.class);
        RecyclerView reopened = again.findViewById(R.id.recycleView);
        waitUntil("the comments again", () -> rowsOf(again, R.id.recycleView).size() == 4);
        assertEquals("评论(5)", ((TextView) header(reopened).findViewById(R.id.comment_title_view)).getText().toString());
        assertTrue(shows(rowAt(reopened, 0), "棒棒糖x1  10"));
        TextView songTotal = header(reopened).findViewById(R.id.gift_count_view);
        assertEquals(String.valueOf(order.price + 20), songTotal.getText().toString());
        assertEquals(android.graphics.Color.parseColor("#FFCC33"), songTotal.getCurrentTextColor());
        TextView commentTotal = rowAt(reopened, 0).findViewById(R.id.tv_gift_count);
        assertEquals("10", commentTotal.getText().toString());
        assertEquals(android.graphics.Color.parseColor("#FFCC33"), commentTotal.getCurrentTextColor());

        // Newest is too far from the KTV page for the pager to keep its view; videos makes it again.
        click(community.getView(), R.id.layout_new);
        click(community.getView(), R.id.layout_video);
        assertNotSame(ktv, child(community, com.norviza.clubprogram.view.community.fragment.KTVFragment.class).getView());

        // Back and forth between KTV and the pages far from it: no answer reaches a page whose view
        // the pager dropped, and the first page shows its feed again.
        List<Throwable> uncaught = new ArrayList<>();
        // RxJava hands undeliverable errors to this handler, so any answer reaching a page whose
        // view is gone is collected instead of thrown.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(uncaught::add);
        try {
            // Five round trips between newest and KTV drop and rebuild pages repeatedly while
            // their requests are still in flight.
            for (int i = 0; i < 5; i++) {
                click(community.getView(), R.id.layout_new);
                click(community.getView(), R.id.layout_ktv);
            }
            click(community.getView(), R.id.layout_new);
            // The page with the type argument "99" is the first page, whose feed must be shown
            // again after all the switching.
            Fragment first = community.getChildFragmentManager().getFragments().stream()
                    .filter(f -> "99".equals(f.getArguments() == null ? null : f.getArguments().getString("type")))
                    .findFirst().get();
            waitUntil("the first page's feed", () -> first.getView() != null && !rows(first.getView(), R.id.recycle_view).isEmpty());
            settle();
        } finally {
            // The handler is reset in finally so later tests do not collect into this list.
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
        assertEquals(new ArrayList<Throwable>(), uncaught);
    }

    @Test
    public void aSongOrderCommentReachesTheSingerWhoseReplyIsStoredAndListed() {
        Store.User singer = certifiedWoman("13900000091", "Sally");
        Store.User placer = vipMan("13900000092", "Bob");
        Ledger.SongOrder order = sungOrder(singer, placer, "稻香");
        // His comment on the sung order is what she answers from her interactions list.
        Community.SongComment comment = KtvArea.comment(ClubServer.store(), placer, order.id, "唱得真好听");
        MainActivity main = logIn("13900000091");

        // The approved singer reaches her workbench from KTV, though she never opened the my tab.
        CommunityFragment community = openCommunity(main);
        click(community.getView(), R.id.layout_ktv);
        View ktv = child(community, com.norviza.clubprogram.view.community.fragment.KTVFragment.class).getView();
        // An approved singer's status reads 工作台, and its view opens the singer workbench.
        waitUntil("her singer status", () -> "工作台".contentEquals(((TextView) ktv.findViewById(R.id.singerStatusTv)).getText()));
        click(ktv, R.id.applySingerView);
        assertEquals(com.norviza.clubprogram.view.my.activity.SingerWorkbenchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The interactions screen is built directly and lists his song order comment as its one
        // row.
        InteractActivity interact = Robolectric.buildActivity(InteractActivity.class).setup().get();
        waitUntil("the song order comment", () -> rowsOf(interact, R.id.recycle_view).size() == 1);
        RecyclerView recycler = interact.findViewById(R.id.recycle_view);
        waitUntil("the row", () -> recycler.getChildCount() > 0);
        // The view with id tv_follow on that row opens the reply dialog.
        click(recycler.getChildAt(0), R.id.tv_follow);
        CommentDialogFragment dialog = dialog(interact, CommentDialogFragment.class);
        typeIn(dialogRoot(dialog), R.id.et_content, "谢谢喜欢");
        click(dialogRoot(dialog), R.id.tv_send);

        // Her reply is stored as the second song comment, its parent his comment.
        waitUntil("the reply on the server", () -> community().songComments.size() == 2);
        Community.SongComment reply = community().songComments.get(1);
        assertEquals(singer.id, reply.userId);
        assertEquals(comment.id, reply.parentId);
        assertEquals("谢谢喜欢", reply.content);

        // Bob opens the song from her reply on his 互动消息: his comment and his gift there read his
        // nickname at once, and his my page still shows it.
        MainActivity his = switchUser(main, placer.mobile);
        click(messageTab(his), R.id.layout_interact);
        InteractActivity told = next(his, InteractActivity.class);
        waitUntil("her reply", () -> rowsOf(told, R.id.recycle_view).size() == 1);
        rowAt(told.findViewById(R.id.recycle_view), 0).performClick();
        SongOrderDetailActivity song = next(told, SongOrderDetailActivity.class);
        RecyclerView comments = song.findViewById(R.id.recycleView);
        // One row at first; his new comment and his gift then each add a row on top.
        waitUntil("the song's comments", () -> rowsOf(song, R.id.recycleView).size() == 1);
        click(header(comments), R.id.comment_button_text);
        CommentDialogFragment saying = dialog(song, CommentDialogFragment.class);
        typeIn(dialogRoot(saying), R.id.et_content, "再来一首");
        click(dialogRoot(saying), R.id.tv_send);
        waitUntil("his comment", () -> rowsOf(song, R.id.recycleView).size() == 2);
        assertTrue(shows(rowAt(comments, 0), "再来一首"));
        // His nickname shows at once on both new rows, without waiting for a reload.
        assertEquals("Bob", ((TextView) rowAt(comments, 0).findViewById(R.id.tv_nickname)).getText().toString());
        click(header(comments), R.id.gift_count_view);
        sendFirstGift(dialog(song, GiftDialogFragment.class));
        waitUntil("his gift's row", () -> rowsOf(song, R.id.recycleView).size() == 3);
        assertTrue(shows(rowAt(comments, 0), "棒棒糖x1  10"));
        assertEquals("Bob", ((TextView) rowAt(comments, 0).findViewById(R.id.tv_nickname)).getText().toString());
        // His my page as it first shows, before it reloads him from the server.
        ((android.widget.RadioButton) his.findViewById(R.id.tab_my)).setChecked(true);
        his.getSupportFragmentManager().executePendingTransactions();
        assertEquals("Bob", ((TextView) his.getSupportFragmentManager().findFragmentByTag("tab4").getView()
                .findViewById(R.id.tvName)).getText().toString());
    }

    // ---------------------------------------------------------------- ranks

    @Test
    public void theRankPagesShowWhatTheServerCountedFromIncome() {
        Store.User carol = knownUser("13900000101", "Carol", 2);
        Store.User dora = knownUser("13900000102", "Dora", 2);
        // Voice income: 300 for the first woman, 100 plus 50 giving 150 for the second.
        ClubServer.store().ledger.addIncome(carol, "语音通话收入", 300);
        ClubServer.store().ledger.addIncome(dora, "语音通话收入", 100);
        ClubServer.store().ledger.addIncome(dora, "语音通话收入", 50);
        Store.User bob = vipMan("13900000103", "Bob");
        Store.User eve = knownUser("13900000104", "Eve", 2);
        // Game income, separate from the voice totals: 1200, 40, 30 and 20, so the fourth place is
        // the 20.
        ClubServer.store().ledger.addIncome(carol, "游戏收入", 1200);
        ClubServer.store().ledger.addIncome(dora, "游戏收入", 40);
        ClubServer.store().ledger.addIncome(bob, "游戏收入", 30);
        ClubServer.store().ledger.addIncome(eve, "游戏收入", 20);
        MainActivity main = logIn("13900000103");
        CommunityFragment community = openCommunity(main);

        click(community.getView(), R.id.iv_rank_icon);
        IncomeRankActivity ranks = next(main, IncomeRankActivity.class);
        // A one-element array lets the lambda keep the found fragment, since it can only capture
        // effectively final locals.
        IncomeRankFragment[] voice = new IncomeRankFragment[1];
        waitUntil("the voice rank", () -> {
            for (Fragment fragment : ranks.getSupportFragmentManager().getFragments()) {
                // Only the voice rank, type 1, with both rows loaded is taken.
                if (fragment instanceof IncomeRankFragment && fragment.getView() != null
                        && fragment.getArguments().getInt("type") == 1
                        && rows(fragment.getView(), R.id.recycle_view).size() == 2) {
                    voice[0] = (IncomeRankFragment) fragment;
                    return true;
                }
            }
            return false;
        });
        List<com.norviza.clubprogram.entiy.RankItemBean> rank = rows(voice[0].getView(), R.id.recycle_view);
        assertEquals("Carol", rank.get(0).getUser().getNickname());
        assertEquals("300", rank.get(0).getValue());
        assertEquals("Dora", rank.get(1).getUser().getNickname());
        assertEquals("150", rank.get(1).getValue());
        // A name or an avatar on the board opens that user's page.
        RecyclerView board = voice[0].getView().findViewById(R.id.recycle_view);
        // Rows are laid out before each tap; the name and the avatar both open a homepage by id.
        layOut(board);
        board.getChildAt(0).findViewById(R.id.gtv_name).performClick();
        assertEquals(String.valueOf(carol.id), shadowOf(ranks).getNextStartedActivity().getStringExtra("targetId"));
        layOut(board);
        board.getChildAt(1).findViewById(R.id.afv_image).performClick();
        Intent page = shadowOf(ranks).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(String.valueOf(dora.id), page.getStringExtra("targetId"));

        // The activity rank (no screen of the app hosts it; it is shown in the main screen's frame):
        // the first three on the podium, the rest in the list below it, in the rank font.
        ActivityRankFragment activityRank = new ActivityRankFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.frame, activityRank).commitNow();
        TextView first = activityRank.getView().findViewById(R.id.tv_name_1);
        waitUntil("the activity rank", () -> "Carol".contentEquals(first.getText()));
        assertEquals("1,200", ((TextView) activityRank.getView().findViewById(R.id.tv_income_1)).getText().toString());
        layOut(activityRank.getView());
        RecyclerView fourth = activityRank.getView().findViewById(R.id.recycle_view);
        // The list below the podium starts at fourth place, numbered "04", showing the 20.
        assertEquals("04", ((TextView) fourth.getChildAt(0).findViewById(R.id.tv_rank)).getText().toString());
        assertEquals("Eve", ((TextView) fourth.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    // ---------------------------------------------------------------- skills

    @Test
    public void aPassedSkillIsPutOnShelfAndTheListShowsIt() {
        Store.User alice = certifiedWoman("13900000111", "Alice");
        // Her skill check passes before login; the first template starts off shelf, status 0.
        SkillArea.review(ClubServer.store(), alice, true);
        MainActivity main = logIn("13900000111");

        SkillApplyActivity apply = Robolectric.buildActivity(SkillApplyActivity.class).setup().get();
        waitUntil("the skills", () -> apply.findViewById(R.id.recycleView) != null
                && ((RecyclerView) apply.findViewById(R.id.recycleView)).getAdapter() != null
                && !rowsOf(apply, R.id.recycleView).isEmpty());
        List<com.norviza.clubprogram.entiy.community.SkillTemplateData> skills = rowsOf(apply, R.id.recycleView);
        assertEquals(0, skills.get(0).getStatus());
        String summonType = skills.get(0).getSummonType();

        RecyclerView recycler = apply.findViewById(R.id.recycleView);
        waitUntil("the rows", () -> recycler.getChildCount() > 1);
        // The second child of the recycler is tapped, and it is the first template's type that
        // must end up on shelf.
        click(recycler.getChildAt(1), R.id.selected_layout);
        SkillUpdateDialogFragment update = dialog(apply, SkillUpdateDialogFragment.class);
        click(dialogRoot(update), R.id.tv_confirm);

        // The store lists the type on shelf, and the list shows status 1 for it.
        waitUntil("the skill on shelf", () -> community().skillCheck(alice.id).onShelf.contains(Integer.valueOf(summonType)));
        waitUntil("the list to show it", () -> ((com.norviza.clubprogram.entiy.community.SkillTemplateData)
                rowsOf(apply, R.id.recycleView).get(0)).getStatus() == 1);

        // Logged in afresh, she publishes on that skill's topic straight away: her login carries her skills on shelf.
        MainActivity again = switchUser(main, "13900000111");
        CommunityTopicActivity.launchFromActivity(again, "2", "虚拟女友", "想要一个温柔的她陪你聊聊天", summonType, "");
        CommunityTopicActivity topic = next(again, CommunityTopicActivity.class);
        click(topic.getWindow().getDecorView(), R.id.tv_publish_dynamic);
        assertNull(topic.getSupportFragmentManager().findFragmentByTag("SkillUpdateDialogFragment"));
        next(topic, PublishDynamicActivity.class);
    }

    @Test
    public void anAppraisalIsStoredAsPendingAndTheShelfWaitsForItsReview() {
        Store.User alice = knownUser("13900000121", "Alice", 2);
        MainActivity main = logIn("13900000121");
        SkillApplyActivity apply = Robolectric.buildActivity(SkillApplyActivity.class).setup().get();
        // The apply button shows for a woman with no appraisal yet; its tap opens voice recording,
        // type 1.
        waitUntil("the apply button", () -> apply.findViewById(R.id.fl_button).getVisibility() == View.VISIBLE
                && ((RecyclerView) apply.findViewById(R.id.recycleView)).getAdapter() != null);

        click(apply.getWindow().getDecorView(), R.id.btn_skill_apply);
        Intent record = shadowOf(apply).getNextStartedActivity();
        assertEquals("com.norviza.clubprogram.view.my.activity.VoiceRecordActivity", record.getComponent().getClassName());
        assertEquals(1, record.getIntExtra("type", 0));

        // The recording screen submits the appraisal voice through the app's API; the server keeps
        // it under review, and the appraisal screen then shows it waiting.
        assertEquals(1, presenter.BasePresenter.api().getSongOrderReview("https://files.example/appraisal.m4a")
                .blockingFirst().getCode());
        assertEquals(SkillArea.UNDER_REVIEW, ClubServer.store().profiles.of(alice).skillCheckStatus);
        SkillApplyActivity again = Robolectric.buildActivity(SkillApplyActivity.class).setup().get();
        waitUntil("the status", () -> ((RecyclerView) again.findViewById(R.id.recycleView)).getAdapter() != null);
        // A second apply tap starts nothing while it waits, and nothing goes on shelf.
        click(again.getWindow().getDecorView(), R.id.btn_skill_apply);
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(community().skillCheck(alice.id).onShelf.isEmpty());
        assertNotNull(main);
    }

    @Test
    public void herPagesSkillTabSwitchesAChatSkillOnAndSetsItsPrice() {
        Store.User alice = knownUser("13900000125", "Alice", 2);
        // Her earlier voice chat skill priced 50 uses the catalog's first voice plaza skill id.
        long skillId = ((Number) ClubServer.store().catalog().voicePlazaSkills.get(0).get("chatSkillId")).longValue();
        Store.Skill earlier = new Store.Skill();
        earlier.voicePrice = 50;
        alice.skills.put(skillId, earlier);
        MainActivity main = logIn("13900000125");
        UserHomepageActivity.launch(main, String.valueOf(alice.id));
        UserHomepageActivity page;
        // Holding the store's lock while the page opens holds the server's answers back, so the
        // assert sees the page as it first shows.
        synchronized (ClubServer.store()) {
            // as the page opens, before her data comes (the server answers after this), the box
            // to record a voice intro stands gone: pages the code leaves it on keep it so
            page = next(main, UserHomepageActivity.class);
            assertFalse(page.findViewById(R.id.layout_voice_intro_mask).isShown());
        }
        // her own page without a voice intro offers to record one
        waitUntil("the box to record her intro", () -> page.findViewById(R.id.layout_voice_intro_mask).isShown());
        waitUntil("her skill tab", () -> page.findViewById(R.id.tv_tab_skill).getVisibility() == View.VISIBLE);
        click(page.getWindow().getDecorView(), R.id.tv_tab_skill);
        waitUntil("her skills", () -> page.findViewById(R.id.rv_skill) != null
                && !rows(page.getWindow().getDecorView(), R.id.rv_skill).isEmpty());

        // The switch turns the skill on; the price tap opens a list whose confirm picks 10.
        row(page, R.id.rv_skill, 0).findViewById(R.id.ivSwitch).performClick();
        waitUntil("the skill on", () -> earlier.enabled);
        row(page, R.id.rv_skill, 0).findViewById(R.id.tvPrice).performClick();
        click(dialogRoot(dialog(page, SelectListDialogFragment.class)), R.id.tv_confirm);
        waitUntil("the new price", () -> earlier.voicePrice == 10);
        assertTrue(earlier.enabled);
        // The row shows the new price per minute.
        assertEquals("10钻石/分钟", ((TextView) row(page, R.id.rv_skill, 0).findViewById(R.id.tvPrice)).getText().toString());
    }

    // ---------------------------------------------------------------- summons

    @Test
    public void aSummonIsSentAndItsDetailWaitsForAnswers() {
        Store.User bob = knownUser("13900000131", "Bob", 1);
        MainActivity main = logIn("13900000131");
        // One free summon is passed in; the sent one is marked free and costs no diamonds.
        Intent intent = new Intent(main, SummonActivity.class).putExtra("freeCount", 1);
        SummonActivity summon = Robolectric.buildActivity(SummonActivity.class, intent).setup().get();

        type(summon, R.id.et_dynamic_content, "有人陪我聊聊天吗");
        click(summon.getWindow().getDecorView(), R.id.btn_summon);
        SummonDetailActivity detail = next(summon, SummonDetailActivity.class);

        assertEquals(1, community().summons.size());
        Community.Summon sent = community().summons.get(0);
        assertEquals(bob.id, sent.dynamic.userId);
        assertEquals("有人陪我聊聊天吗", sent.dynamic.content);
        assertTrue(sent.free);
        assertEquals(0, bob.diamonds);
        // The summon's detail shows its content after a "#" and a space.
        assertEquals("# 有人陪我聊聊天吗", ((TextView) detail.findViewById(R.id.tv_summon_content)).getText().toString());
    }

    @Test
    public void aWomanTakesTheSummonAndTheServerRecordsWhoTookIt() throws Exception {
        Store.User bob = knownUser("13900000141", "Bob", 1);
        // A summon he sent on topic "3" waits for her to take.
        SummonArea.summon(ClubServer.store(), bob, "找个人一起开黑", "3");
        Store.User alice = certifiedWoman("13900000142", "Alice");
        MainActivity main = logIn("13900000142");

        OrderTakingActivity taking = Robolectric.buildActivity(OrderTakingActivity.class).setup().get();
        waitUntil("the summon to take", () -> "找个人一起开黑".contentEquals(((TextView) taking.findViewById(2131297597)).getText()));
        // A summon on a topic is answered by voice, as any summon.
        assertEquals("语音回复", ((TextView) taking.findViewById(2131297587)).getText().toString());
        // That button opens the voice answer dialog; the cancel and send buttons stay hidden until
        // something is recorded.
        click(taking.getWindow().getDecorView(), 2131297587);
        CommentVoiceDialogFragment voice = dialog(taking, CommentVoiceDialogFragment.class);
        assertFalse(dialogRoot(voice).findViewById(R.id.iv_cancel_record).isShown() || dialogRoot(voice).findViewById(R.id.iv_send_voice).isShown()); // cancel and send only after a take
        // Recording needs the audio permission; the centre icon starts it, recording runs to 6 s,
        // and the same icon stops it.
        shadowOf(taking.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(dialogRoot(voice), R.id.iv_center_icon);
        recordUntil(dialogRoot(voice), R.id.tv_voice_duration, "06s");
        click(dialogRoot(voice), R.id.iv_center_icon);
        // Bytes are written to the dialog's voice path, so the send has a file to upload.
        java.nio.file.Files.write(java.nio.file.Paths.get(voice.voicePath), new byte[2048]); // what the microphone recorded
        click(dialogRoot(voice), R.id.iv_send_voice);

        Community.Summon summon = community().summons.get(0);
        waitUntil("the answer on the server", () -> summon.answers.size() == 1);
        assertEquals(alice.id, summon.answers.get(0).userId);
        // The answer stored is a URL ending with its 6 s duration; the toast shows her reward.
        assertTrue(summon.answers.get(0).content.endsWith("?duration=6"));
        assertEquals("3", summon.dynamic.topicId);
        waitUntil("the reward", () -> "恭喜，获得2钻".equals(ShadowToast.getTextOfLatestToast()));
        // Once she took it, the one summon is gone from the screen and another view shows in its
        // place.
        waitUntil("no more summons", () -> taking.findViewById(2131296968).getVisibility() == View.VISIBLE);
        assertFalse("the taken summon no longer shows", taking.findViewById(2131297597).isShown());

        // Bob, from the summon entry of his voice square, finds her answer with its length in his summon's detail.
        MainActivity his = switchUser(main, bob.mobile);
        // His voice square's first row is the summon entry, which opens the summon detail with her
        // answer.
        click(his.getWindow().getDecorView(), R.id.tab_list);
        waitUntil("his voice square", () -> his.getSupportFragmentManager().findFragmentByTag("tab1") != null);
        MicrophoneListFragment square = child(his.getSupportFragmentManager().findFragmentByTag("tab1"), MicrophoneListFragment.class);
        waitUntil("the summon entry", () -> !rows(square.getView(), R.id.recycler_view).isEmpty());
        rowAt(square.getView().findViewById(R.id.recycler_view), 0).performClick();
        SummonDetailActivity detail = next(his, SummonDetailActivity.class);
        waitUntil("her answer", () -> rowsOf(detail, R.id.recycle_view).size() == 1);
        // The 6 s duration shows as 6'' in her answer's row.
        assertEquals("6''", ((TextView) rowAt(detail.findViewById(R.id.recycle_view), 0).findViewById(R.id.tv_duration)).getText().toString());
        // A tap on her voice plays her answer and a second stops it; her row opens her page and a chat with her.
        List<android.media.MediaPlayer> players = playersMade();
        View answer = rowAt(detail.findViewById(R.id.recycle_view), 0);
        click(answer, R.id.ll_content_tag);
        waitUntil("her answer to play", () -> players.size() == 1 && players.get(0).isPlaying());
        // The player was given exactly the stored answer URL as its source.
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(summon.answers.get(0).content), shadowOf(players.get(0)).getDataSource());
        click(answer, R.id.ll_content_tag);
        assertFalse(players.get(0).isPlaying());
        // The follow tap opens her homepage and the summon tap opens the chat; Robolectric's
        // getNextStartedActivity returns the most recent start first, so the chat comes out before
        // the page.
        click(answer, R.id.tv_follow);
        click(answer, R.id.tv_summon);
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("co.user." + alice.id, chat.getStringExtra("userId"));
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(String.valueOf(alice.id), page.getStringExtra("targetId"));
    }

    @Test
    public void theSummonSwitchReopensAsTheWomanLastSetIt() {
        certifiedWoman("13900000143", "Alice");
        logIn("13900000143");
        OrderTakingActivity taking = Robolectric.buildActivity(OrderTakingActivity.class).setup().get();
        com.norviza.clubprogram.widget.SwitchButton receiving = taking.findViewById(2131297401);
        // Whatever the switch's start state, one confirmed tap must flip it, and a new screen must
        // open showing it flipped.
        boolean before = receiving.isChecked();
        click(taking.getWindow().getDecorView(), 2131297989);
        click(dialogRoot(dialog(taking, ClubCommonDialogFragment.class)), R.id.tv_confirm);
        waitUntil("the switch to flip", () -> receiving.isChecked() != before);

        OrderTakingActivity again = Robolectric.buildActivity(OrderTakingActivity.class).setup().get();
        assertEquals(!before, ((com.norviza.clubprogram.widget.SwitchButton) again.findViewById(2131297401)).isChecked());
    }

    @Test
    public void aSummonWithoutTextOrWithoutDiamondsIsRefused() {
        Store.User bob = knownUser("13900000151", "Bob", 1);
        // The summon seeded before login is the only one the store may hold at the end.
        SummonArea.summon(ClubServer.store(), bob, "新人免费召唤", "0");
        MainActivity main = logIn("13900000151");
        // No free summons left: the first tap without text only toasts.
        Intent intent = new Intent(main, SummonActivity.class).putExtra("freeCount", 0);
        SummonActivity summon = Robolectric.buildActivity(SummonActivity.class, intent).setup().get();

        click(summon.getWindow().getDecorView(), R.id.btn_summon);
        assertEquals("请输入召唤内容", ShadowToast.getTextOfLatestToast());

        type(summon, R.id.et_dynamic_content, "再召唤一次");
        // With text but no diamonds the balance dialog shows, no summon is added and no detail
        // opens.
        click(summon.getWindow().getDecorView(), R.id.btn_summon);
        dialog(summon, HoldPartyBalanceNotEnoughDialogFragment.class);
        assertEquals(1, community().summons.size());
        assertNull(shadowOf(summon).getNextStartedActivity());
    }
}
