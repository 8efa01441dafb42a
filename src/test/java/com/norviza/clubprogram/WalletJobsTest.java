/*
 * Robolectric tests that drive the wallet, shop, dress-up, invite, song-order, refund, level and
 * gift-collection screens against a server store reached directly through ClubServer.store(), then
 * check what the screens show and what the store holds. Each test seeds users and ledger entries
 * in the store, signs in with the inherited logIn, builds each activity with
 * Robolectric.buildActivity(...).setup(), and polls with waitUntil until the expected text or
 * store state appears. Screens are chained by taking the intent the previous one started and
 * building the next activity from it, and results are handed back with receiveResult. The private
 * helpers find visible text, rows of the shown list, confirm dialogs and reflected fields. Changes
 * the tests make to the store while screens are running are made inside
 * synchronized(ClubServer.store()).
 */
package com.norviza.clubprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.activity.MyAccountActivity;
import com.norviza.clubprogram.view.club.activity.MyBagActivity;
import com.norviza.clubprogram.view.my.activity.AddAddressActivity;
import com.norviza.clubprogram.view.my.activity.AddressActivity;
import com.norviza.clubprogram.view.my.activity.AssetRecordActivity;
import com.norviza.clubprogram.view.my.activity.CashOutActivity;
import com.norviza.clubprogram.view.my.activity.ChangeAliPayActivity;
import com.norviza.clubprogram.view.my.activity.CharmLevelActivity;
import com.norviza.clubprogram.view.my.activity.CheckChangeAliPayActivity;
import com.norviza.clubprogram.view.my.activity.CommodityCourierActivity;
import com.norviza.clubprogram.view.my.activity.CommodityDetailsActivity;
import com.norviza.clubprogram.view.my.activity.CommodityOrderDetailsActivity;
import com.norviza.clubprogram.view.my.activity.CommodityOrderListActivity;
import com.norviza.clubprogram.view.my.activity.CommodityReceivedDetailsActivity;
import com.norviza.clubprogram.view.my.activity.CommodityReceivedListActivity;
import com.norviza.clubprogram.view.my.activity.DressUpMallActivity;
import com.norviza.clubprogram.view.my.activity.GiftCollectionRankActivity;
import com.norviza.clubprogram.view.my.activity.InviteFriendActivity;
import com.norviza.clubprogram.view.my.activity.InviteRecordActivity;
import com.norviza.clubprogram.view.my.activity.InviteRecordSearchActivity;
import com.norviza.clubprogram.view.my.activity.MyDressUpActivity;
import com.norviza.clubprogram.view.my.activity.MyIncomeActivity;
import com.norviza.clubprogram.view.my.activity.OrderConfirmActivity;
import com.norviza.clubprogram.view.my.activity.RefundStatusActivity;
import com.norviza.clubprogram.view.my.activity.SongOrderInActivity;
import com.norviza.clubprogram.view.my.activity.SongOrderOutActivity;
import com.norviza.clubprogram.view.my.activity.SongOrderRecorderActivity;
import com.norviza.clubprogram.view.my.activity.SubmitGiftCustomActivity;
import com.norviza.clubprogram.view.my.activity.UserGiftCollectionRewardsActivity;
import com.norviza.clubprogram.view.my.activity.UserGiftWallDetailActivity;
import com.norviza.clubprogram.view.my.activity.VipLevelActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import clubserver.Catalog;
import clubserver.ClubServer;
import clubserver.GiftWallArea;
import clubserver.Ledger;
import clubserver.ShopArea;
import clubserver.SingerArea;
import clubserver.Store;

/**
 * The wallet jobs: income and withdrawal, assets and the bag, dress-up, the
 * shop, invites, the singer's song orders, refunds, levels and gift
 * collections; then the rules the screens check before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends AppTestSupport {

    // ------------------------------------------------------------------ income and withdrawal

    @Test
    public void incomeShowsWhatTheServerComputesAndAWithdrawalGoesToTheBoundAccount() {
        // certified sets the real name and card and, here, 500 diamonds; the two incomes of 120
        // and 80 add up to the 200 the income screen must show as a whole text.
        Store.User me = certified(knownUser("13900000001", "小美", 2), 500);
        ClubServer.store().ledger.addIncome(me, "点唱收入", 120);
        ClubServer.store().ledger.addIncome(me, "点唱收入", 80);
        logIn("13900000001");

        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        // shows matches a TextView's whole text, so this waits for a view reading exactly 200, not
        // one that merely contains it.
        waitUntil("today's income", () -> shows(income, "200"));
        assertTrue(shows(income, "点唱收入"));

        CashOutActivity cashOut = Robolectric.buildActivity(CashOutActivity.class).setup().get();
        // The balance arrives asynchronously as the amount field's hint, so the hint is polled
        // instead of being read once.
        waitUntil("the balance", () -> String.valueOf(((TextView) cashOut.findViewById(R.id.edit_cash_count)).getHint()).contains("500"));
        type(cashOut, R.id.edit_cash_count, "100");
        type(cashOut, R.id.et_ali_pay_account, "xiaomei@example.com");
        type(cashOut, R.id.et_ali_pay_account_again, "xiaomei@example.com");
        // Both account fields match and no account is bound yet, so the withdrawal also binds this
        // account to the user.
        click(cashOut.getWindow().getDecorView(), R.id.tv_withdraw);
        waitUntil("the withdrawal", cashOut::isFinishing);
        assertEquals("提现成功，将在3-5个工作日内到账", ShadowToast.getTextOfLatestToast());
        assertEquals("xiaomei@example.com", me.alipayAccount);
        // 100 of the 500 diamonds are withdrawn, leaving 400; at 10 diamonds to the yuan the
        // record holds 10, which the asset screen later shows as ¥10.
        assertEquals(400, me.diamonds);
        Ledger.Withdraw withdraw = ClubServer.store().ledger.account(me.id).withdraws.get(0);
        assertEquals("10", withdraw.money);

        AssetRecordActivity assets = Robolectric.buildActivity(AssetRecordActivity.class).setup().get();
        // The record with ¥10 appears only after this tap moves the asset screen to its withdrawal
        // records, where it is listed as under review.
        click(assets.getWindow().getDecorView(), R.id.invite_record_authorize_ll);
        waitUntil("the withdrawal record", () -> shows(assets, "¥10"));
        assertTrue(shows(assets, "[审核中]"));
    }

    @Test
    public void theMaximumAManCanWithdrawIsTakenFromHisIncome() {
        // The diamond balance is 50 but the income is 205; the hint is expected to show 205, so
        // the maximum comes from income, not from diamonds.
        Store.User me = certified(knownUser("13900000023", "小刚", 1), 50);
        ClubServer.store().ledger.addIncome(me, "点唱收入", 205);
        logIn("13900000023");

        CashOutActivity cashOut = Robolectric.buildActivity(CashOutActivity.class).setup().get();
        waitUntil("the income balance", () -> String.valueOf(((TextView) cashOut.findViewById(R.id.edit_cash_count)).getHint()).contains("205"));
        // The max button fills the amount field by itself; nothing is typed before the assertion.
        click(cashOut.getWindow().getDecorView(), R.id.tv_max_withdraw);
        // whole multiples of the first withdrawal's 1 yuan (10 diamonds) out of the 205 income diamonds
        assertEquals("200", ((TextView) cashOut.findViewById(R.id.edit_cash_count)).getText().toString());
    }

    @Test
    public void theWithdrawalAccountIsChangedAfterTheCodeSentToTheMobileIsChecked() {
        // A balance of 0 is enough, since only the bound account changes and no withdrawal is
        // made.
        Store.User me = certified(knownUser("13900000002", "小雪", 2), 0);
        // Setting the account on the user makes the cash-out screen open in its bound state, with
        // the edit link shown.
        me.alipayAccount = "old@example.com";
        logIn("13900000002");

        CashOutActivity cashOut = Robolectric.buildActivity(CashOutActivity.class).setup().get();
        TextView account = cashOut.findViewById(R.id.tv_ali_pay_account);
        waitUntil("the bound account", () -> "old@example.com".contentEquals(account.getText()));
        assertTrue(cashOut.findViewById(R.id.tv_edit_ali_pay).isShown());
        click(cashOut.getWindow().getDecorView(), R.id.tv_edit_ali_pay);
        // The edit link asks for confirmation first; only after the dialog is accepted is the
        // check screen started.
        confirmDialog();
        CheckChangeAliPayActivity check = next(cashOut, CheckChangeAliPayActivity.class);
        // The mobile is masked keeping its first three and last four digits: 13900000002 becomes
        // 139****0002.
        assertTrue(shows(check, "139****0002"));
        // The code typed is the one the server recorded for this mobile, not a fixed value.
        String code = codeSentBy(check, "13900000002");
        type(check, R.id.et_code, code);
        click(check.getWindow().getDecorView(), R.id.tv_confirm);
        ChangeAliPayActivity change = next(check, ChangeAliPayActivity.class);
        // certified built the real name as 王 plus the nickname, so 小雪 becomes 王小雪, shown after its
        // label.
        waitUntil("the real name", () -> shows(change, "支付宝姓名：王小雪"));
        type(change, R.id.et_alipay_account, "new@example.com");
        type(change, R.id.et_alipay_account_again, "new@example.com");
        click(change.getWindow().getDecorView(), R.id.tv_confirm);
        waitUntil("the change", change::isFinishing);
        // The new account reaches the server's user record, not only the screen.
        assertEquals("new@example.com", me.alipayAccount);
        // The cash-out screen shows the new account, and the change started no withdrawal.
        assertEquals("new@example.com", account.getText().toString());
        assertFalse(ShadowToast.showedToast("请输入正确的提现钻石数"));
        assertFalse(cashOut.isFinishing());
    }

    // ------------------------------------------------------------------ assets and bag

    @Test
    public void assetRecordsTheAccountAndTheBagListWhatTheUserHolds() {
        Store.User me = knownUser("13900000003", "阿杰", 1);
        Store store = ClubServer.store();
        // refund with 600 adds a +600 record labelled 充值 and pay with 100 a -100 record, the two
        // lines the asset screen must list.
        store.ledger.refund(me, 600, "充值");
        store.ledger.pay(me, 100, "购买头像框【星光头像框】");
        // Two talk cards and one order card are given, so the bag is expected to show a count per
        // kind: 聊天卡X2 and 召唤卡X1.
        Store.Card used = store.giveCard(me, Catalog.CARD_TALK, Catalog.DAY_MILLIS);
        store.giveCard(me, Catalog.CARD_TALK, Catalog.DAY_MILLIS);
        store.giveCard(me, Catalog.CARD_CHAT_ORDER, Catalog.DAY_MILLIS);
        logIn("13900000003");

        AssetRecordActivity assets = Robolectric.buildActivity(AssetRecordActivity.class).setup().get();
        waitUntil("the diamond records", () -> shows(assets, "购买头像框【星光头像框】") && shows(assets, "充值"));
        assertTrue(shows(assets, "-100"));
        assertTrue(shows(assets, "+600"));

        // The account screen reads the same records, so the -100 purchase appears there too.
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        waitUntil("the account", () -> shows(account, "-100"));

        MyBagActivity bag = Robolectric.buildActivity(MyBagActivity.class).setup().get();
        waitUntil("the bag", () -> shows(bag, "聊天卡X2") && shows(bag, "召唤卡X1"));

        // Marking one card used on the store is enough; a freshly built bag then counts only the
        // unused one, 2 − 1 = 1.
        used.used = true; // a talk card is spent in a chat
        // A new screen is built so the bag is loaded again from the store.
        MyBagActivity again = Robolectric.buildActivity(MyBagActivity.class).setup().get();
        waitUntil("the bag after using a card", () -> shows(again, "聊天卡X1"));
    }

    // ------------------------------------------------------------------ dress-up

    @Test
    public void aFrameBoughtInTheMallIsPaidOnTheServerWornAndListedAsOwned() {
        Store.User me = knownUser("13900000004", "小雨", 2);
        // The wallet holds 500 diamonds; the purchase check below expects exactly the frame's
        // price to be taken from it.
        me.diamonds = 500;
        // The first frame on sale is bought; its name, price and term are read from the store, so
        // the test holds for whatever the catalog lists.
        Ledger.Decoration frame = ClubServer.store().ledger.avatarFrames.get(0);
        logIn("13900000004");

        DressUpMallActivity mall = Robolectric.buildActivity(DressUpMallActivity.class).setup().get();
        waitUntil("the frames on sale", () -> shows(mall, frame.name));
        // Tapping the row selects the frame and brings up its price in the form 钻石/天: a frame
        // priced 100 for 7 days would read 100钻石/7天.
        clickRow(mall, R.id.recycler_view, 0);
        waitUntil("the price", () -> shows(mall, frame.diamond + "钻石/" + frame.expireDays + "天"));
        click(mall.getWindow().getDecorView(), R.id.tv_go_and_get);
        // This first dialog confirms the purchase; the toast and the diamond check follow it.
        confirmDialog();
        waitUntil("the purchase", () -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(500 - frame.diamond, me.diamonds);
        // A second dialog comes up after the purchase; accepting it puts the frame on, which the
        // store records as the account's usingFrame.
        confirmDialog();
        waitUntil("the frame worn", () -> ClubServer.store().ledger.account(me.id).usingFrame == frame.id);

        MyDressUpActivity mine = Robolectric.buildActivity(MyDressUpActivity.class).setup().get();
        waitUntil("the owned frame", () -> shows(mine, frame.name));
        // The worn frame must also reach the user info built by the server views, as the frame's
        // image under avatarFrame.
        waitUntil("the frame in the user's info", () -> frame.image.equals(
                clubserver.Views.userInfo(ClubServer.store(), me, true).get("avatarFrame")));
    }

    @Test
    public void aFrameChosenBeforeARefreshThatListsFewerFramesIsLetGo() throws Exception {
        // No diamonds are needed: the frame is only chosen, never bought.
        knownUser("13900000009", "小月", 2);
        // The third frame is chosen because it is one the later removal takes away.
        Ledger.Decoration last = ClubServer.store().ledger.avatarFrames.get(2);
        logIn("13900000009");
        DressUpMallActivity mall = Robolectric.buildActivity(DressUpMallActivity.class).setup().get();
        waitUntil("the frames on sale", () -> shows(mall, last.name));
        // The decoration overload finds the row by the frame's name across every page, falling
        // back to position 2 in the shown list.
        clickRow(mall, R.id.recycler_view, last, 2);
        View page = null;
        // Only the avatar page's view holds the bottom bar and refresh layout used here; the loop
        // keeps the last matching fragment.
        for (androidx.fragment.app.Fragment shown : mall.getSupportFragmentManager().getFragments()) {
            if (shown instanceof com.norviza.clubprogram.view.my.fragment.DressUpMallAvatarFragment) {
                page = shown.getView();
            }
        }
        View bottom = page.findViewById(R.id.bottom_layout);
        // Choosing a frame brings up the bottom bar.
        assertTrue(bottom.isShown());

        // The operators take two frames off sale; she pulls the list down.
        synchronized (ClubServer.store()) {
            // subList(1, 3) covers indexes 1 and 2, so clearing it leaves only the first frame and
            // drops the chosen one; it runs under the store's monitor, the same lock any server
            // code synchronizing on the store takes.
            ClubServer.store().ledger.avatarFrames.subList(1, 3).clear();
        }
        android.view.ViewGroup refresh = page.findViewById(R.id.swipe_layout);
        // The refresh layout needs a size before the touches, since they are placed at half its
        // width.
        layOut(refresh);
        // Each pair is an action and a downward offset: down at y 10, moves to 310 and 610, up at
        // 610, a 600-pixel pull.
        for (int[] step : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 0}, {android.view.MotionEvent.ACTION_MOVE, 300},
                {android.view.MotionEvent.ACTION_MOVE, 600}, {android.view.MotionEvent.ACTION_UP, 600}}) {
            // x is the layout's horizontal centre, and y starts 10 pixels from its top so the
            // first touch lands inside it.
            refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, step[0], refresh.getWidth() / 2f, 10 + step[1], 0));
        }
        // Robolectric draws no frames: the spinner's settling animation ends as the next frame would end it
        java.lang.reflect.Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // The spinner is the layout's other child: if child 0 is the list it is child 1, otherwise
        // child 0; onAnimationEnd is protected, so it is called through reflection after
        // setAccessible.
        animationEnd.invoke(refresh.getChildAt(refresh.getChildAt(0) instanceof RecyclerView ? 1 : 0));

        // After the refresh the chosen frame's name is gone from the list.
        waitUntil("the shorter list", () -> !shows(mall, last.name));
        // With the chosen frame no longer listed, its bottom bar hides.
        assertFalse(bottom.isShown());
    }

    @Test
    public void aBubbleCannotBeBoughtWithoutEnoughDiamonds() {
        Store.User me = knownUser("13900000005", "小云", 2);
        // 10 diamonds is meant to fall short of the first bubble's price, so the purchase must be
        // refused.
        me.diamonds = 10;
        logIn("13900000005");
        DressUpMallActivity mall = Robolectric.buildActivity(DressUpMallActivity.class).setup().get();
        // This tab moves the mall to its bubble page.
        click(mall.getWindow().getDecorView(), R.id.tv_chat_bubble);
        Ledger.Decoration bubble = ClubServer.store().ledger.bubbles.get(0);
        waitUntil("the bubbles on sale", () -> shows(mall, bubble.name));
        // The avatar and bubble pages both hold a list with this id; the decoration overload finds
        // the bubble's row on whichever page holds it.
        clickRow(mall, R.id.recycler_view, bubble, 0);
        View bubblePage = null;
        for (androidx.fragment.app.Fragment page : mall.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.norviza.clubprogram.view.my.fragment.DressUpMallBubbleFragment) {
                bubblePage = page.getView();
            }
        }
        // The buy button is looked up in the bubble page's view, since the avatar page holds a
        // button with the same id.
        click(bubblePage, R.id.tv_go_and_get);
        confirmDialog();
        waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("余额不足"));
        // The refusal leaves both the balance and the owned bubbles untouched.
        assertEquals(10, me.diamonds);
        assertTrue(ClubServer.store().ledger.account(me.id).ownedBubbles.isEmpty());
    }

    // ------------------------------------------------------------------ shop

    @Test
    public void aCommodityIsOrderedToANewAddressShippedAndReceived() {
        Store.User me = knownUser("13900000006", "小林", 2);
        // 2000 diamonds must cover the first SKU's sale price and carriage, both taken at
        // submission.
        me.diamonds = 2000;
        Ledger.Product bear = ClubServer.store().ledger.products.get(0);
        Ledger.Sku sku = bear.skus.get(0);
        logIn("13900000006");

        CommodityDetailsActivity details = Robolectric.buildActivity(CommodityDetailsActivity.class,
                new Intent().putExtra("shopProductId", bear.id)).setup().get();
        waitUntil("the commodity", () -> shows(details, bear.name));
        // Two taps are needed, tv_buy and then tv_buy_bottom, before the confirmation screen has
        // been started.
        click(details.getWindow().getDecorView(), R.id.tv_buy);
        click(details.getWindow().getDecorView(), R.id.tv_buy_bottom);
        OrderConfirmActivity confirm = next(details, OrderConfirmActivity.class);
        // The choose-address button is visible only while no address is set, so its visibility
        // stands for the empty address.
        waitUntil("no address yet", () -> confirm.findViewById(R.id.btn_choose_address).getVisibility() == View.VISIBLE);
        // Submitting without an address is refused with a toast and places no order.
        click(confirm.getWindow().getDecorView(), R.id.btn_submit);
        assertEquals("请先选择收货地址", ShadowToast.getTextOfLatestToast());

        click(confirm.getWindow().getDecorView(), R.id.btn_choose_address);
        // The intent the confirmation screen started for a result builds the add-address screen,
        // so that screen gets the same extras.
        Intent request = shadowOf(confirm).getNextStartedActivityForResult().intent;
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, request).setup().get();
        fillAddress(add);
        click(add.getWindow().getDecorView(), R.id.tv_save);
        waitUntil("the address saved", add::isFinishing);
        // The two activities are built separately, so the result is passed back by hand with
        // receiveResult, using the code and intent the add screen set.
        shadowOf(confirm).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitUntil("the chosen address", () -> shows(confirm, "王小林"));

        click(confirm.getWindow().getDecorView(), R.id.btn_submit);
        waitUntil("the order", () -> !ClubServer.store().ledger.orders.isEmpty());
        // Only one order has been placed, so the first in the ledger is this one.
        Ledger.Order order = ClubServer.store().ledger.orders.get(0);
        assertEquals(Ledger.ORDER_TO_SHIP, order.status);
        assertEquals("北京市", order.address.province);
        // Both the SKU's sale price and its carriage are charged: 2000 − saleDiamond −
        // carriageDiamond.
        assertEquals(2000 - sku.saleDiamond - sku.carriageDiamond, me.diamonds);

        CommodityOrderListActivity list = Robolectric.buildActivity(CommodityOrderListActivity.class).setup().get();
        waitUntil("the order listed", () -> shows(list, "待发货"));

        // Shipping on the store gives the order the courier name and number the detail and courier
        // screens then show.
        ClubServer.store().ledger.ship(order, "顺丰速运", "SF1234567890");
        CommodityOrderDetailsActivity detail = Robolectric.buildActivity(CommodityOrderDetailsActivity.class,
                new Intent().putExtra("shopOrderId", order.id)).setup().get();
        waitUntil("the shipped order", () -> shows(detail, order.orderNo));
        click(detail.getWindow().getDecorView(), R.id.iv_copy); // the number shown is the one copied
        assertEquals(order.orderNo, ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        // The courier screen is built from the company, number and receiver mobile as extras, not
        // from the order id.
        CommodityCourierActivity courier = Robolectric.buildActivity(CommodityCourierActivity.class, new Intent()
                .putExtra("courierCompanyName", "顺丰速运").putExtra("courierNumber", "SF1234567890")
                .putExtra("receiverMobile", "13900000006")).setup().get();
        waitUntil("the logistics", () -> shows(courier, "【顺丰速运】商家已发货"));
        // one list, the trace's, and one copy button, labelled so, which copies the number
        View page = courier.getWindow().getDecorView();
        // find returns the first matching view, so null here means the page holds no list other
        // than the trace's.
        assertNull(find(page, v -> v instanceof RecyclerView && v.getId() != R.id.recycler_view_courier));
        // The button is located by its hint, then clicked through the id it turns out to have.
        click(page, find(page, v -> v instanceof TextView && "复制".equals(String.valueOf(((TextView) v).getHint()))).getId());
        ClipboardManager clipboard = (ClipboardManager) courier.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1234567890", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Confirming receipt asks first; after the dialog the order moves to received and the
        // detail screen closes.
        click(detail.getWindow().getDecorView(), R.id.tv_confirm_bottom);
        confirmDialog();
        waitUntil("the receipt", () -> order.status == Ledger.ORDER_RECEIVED);
        waitUntil("the detail closing", detail::isFinishing);
    }

    @Test
    public void aCommodityWithoutPicturesOrSkusIsShownButCannotBeBought() {
        Ledger ledger = ClubServer.store().ledger;
        // An empty SKU array makes a product with nothing to buy; its carousel images are cleared
        // too, and it is added to the products so the detail screen can load it by id.
        Ledger.Product sample = ledger.product("试用装", new String[0][]);
        sample.scrollImages.clear();
        ledger.products.add(sample);
        knownUser("13900000024", "小唐", 2);
        logIn("13900000024");

        CommodityDetailsActivity details = Robolectric.buildActivity(CommodityDetailsActivity.class,
                new Intent().putExtra("shopProductId", sample.id)).setup().get();
        waitUntil("the commodity", () -> shows(details, "试用装"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the carousel's first turn
        click(details.getWindow().getDecorView(), R.id.tv_buy);
        click(details.getWindow().getDecorView(), R.id.tv_buy_bottom);
        // The buy taps end in a no-stock toast, and no further screen is started.
        assertEquals("暂无库存", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void aCommodityGivenToTheUserIsAcceptedWithTheirAddress() {
        Store store = ClubServer.store();
        Store.User giver = knownUser("13900000007", "送礼人", 1);
        giver.diamonds = 1000;
        Store.User me = knownUser("13900000008", "小芳", 2);
        // newAddress registers the address with her account; marked default, it is the one the
        // accept screen fills in.
        Ledger.Address home = store.ledger.newAddress(me);
        home.province = "上海市";
        home.city = "市辖区";
        home.area = "黄浦区";
        home.street = "外滩街道";
        home.detailAddress = "中山东一路1号";
        home.receiverName = "李小芳";
        home.receiverMobile = "13900000008";
        home.isDefault = 1;
        // The giver places the order for her; the last argument is null, and the order's address
        // is checked only after she accepts.
        Ledger.Order gift = ShopArea.place(store, 2, giver, me, store.ledger.products.get(1).skus.get(0), 1, null);
        logIn("13900000008");

        CommodityReceivedListActivity received = Robolectric.buildActivity(CommodityReceivedListActivity.class).setup().get();
        waitUntil("the gift", () -> shows(received, "送礼人 赠送该商品给您，请填写您的收货地址，仅您自己可见。"));
        // Tapping the row's confirm button starts the screen where she accepts the gift.
        clickInRow(received, R.id.recycler_view, 0, R.id.tv_confirm);
        CommodityReceivedDetailsActivity accept = next(received, CommodityReceivedDetailsActivity.class);
        // The price ending in 钻石 shows the order has loaded, alongside the default address.
        waitUntil("the default address and the order", () -> shows(accept, "李小芳")
                && ((TextView) accept.findViewById(R.id.tv_commodity_price)).getText().toString().endsWith("钻石"));
        // She corrects the address first: its edit opens the editor with it, not the choice.
        click(accept.getWindow().getDecorView(), R.id.btn_chosen_address);
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class,
                shadowOf(accept).getNextStartedActivityForResult().intent).setup().get();
        waitUntil("her addresses", () -> shows(addresses, "李小芳"));
        clickInRow(addresses, R.id.recycle_content, 0, R.id.cl_edit);
        // The list staying open shows the edit tap did not choose the address.
        assertFalse(addresses.isFinishing());
        AddAddressActivity editor = Robolectric.buildActivity(AddAddressActivity.class,
                shadowOf(addresses).getNextStartedActivityForResult().intent).setup().get();
        // Only the detail line is changed; the other fields come from the intent the list passed.
        type(editor, R.id.et_location, "中山东一路2号");
        click(editor.getWindow().getDecorView(), R.id.tv_save);
        waitUntil("the address corrected", editor::isFinishing);
        click(accept.getWindow().getDecorView(), R.id.tv_confirm_bottom);
        waitUntil("the gift accepted", () -> gift.status == Ledger.ORDER_TO_SHIP);
        // The corrected detail line is the one the accepted order carries.
        assertEquals("中山东一路2号", gift.address.detailAddress);
    }

    // ------------------------------------------------------------------ invites

    @Test
    public void theInviteCodeIsShownAndTheUsersWhoRegisteredWithItAreListed() {
        Store.User me = knownUser("13900000009", "邀请人", 2);
        // invitee sets the inviter's code and a register time before now: 小王 registered 1 day ago
        // and 老李 5 days ago.
        Store.User friend = invitee("13900000010", "小王", me, 1);
        Store.User other = invitee("13900000011", "老李", me, 5);
        logIn("13900000009");

        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        // The share screen shows the inviter's code inside the nickname field's text.
        assertTrue(((TextView) invite.findViewById(R.id.tv_nickName)).getText().toString().contains(me.inviteCode));

        InviteRecordActivity records = Robolectric.buildActivity(InviteRecordActivity.class).setup().get();
        // The record screen first lists only the 1-day-old invitee; 老李 at 5 days is not in it.
        waitUntil("yesterday's invitee", () -> shows(records, friend.nickname()));
        assertTrue(!shows(records, other.nickname()));
        // This tab widens the list to every invitee, counted as 2人.
        click(records.getWindow().getDecorView(), R.id.invite_record_authorize_ll);
        waitUntil("all invitees", () -> shows(records, other.nickname()) && shows(records, "2人"));

        click(records.getWindow().getDecorView(), R.id.iv_search_bar);
        InviteRecordSearchActivity search = next(records, InviteRecordSearchActivity.class);
        type(search, R.id.et_invite_record_search_keyword, "老李");
        // The search filters by keyword: 老李 matches and 小王 does not.
        click(search.getWindow().getDecorView(), R.id.tv_confirm);
        waitUntil("the search result", () -> shows(search, "老李"));
        assertTrue(!shows(search, "小王"));
    }

    // ------------------------------------------------------------------ singer side

    @Test
    public void aSingerRecordsASongOrderAndBothSidesSeeItsState() throws Exception {
        Store store = ClubServer.store();
        Store.User singer = knownUser("13900000012", "歌手小美", 2);
        // The singer is approved before a fan orders a song from her.
        SingerArea.review(store, singer, true);
        Store.User fan = knownUser("13900000013", "听众", 1);
        fan.diamonds = 500;
        // Ordering charges the fan 100 diamonds, 500 down to 400.
        Ledger.SongOrder order = SingerArea.orderSong(store, fan, singer, "小幸运");
        assertEquals(400, fan.diamonds);
        logIn("13900000012");

        SongOrderInActivity in = Robolectric.buildActivity(SongOrderInActivity.class).setup().get();
        waitUntil("the order to sing", () -> shows(in, "点唱歌名：小幸运"));
        // Opening the list leaves the waiting-for-accept red point at 0.
        assertEquals(0, (int) singer.redPoints.get("received_song_order:wait_for_accept"));
        clickInRow(in, R.id.recycleView, 0, R.id.tv_edit);
        // The row's edit button starts the recorder for a result; its intent builds the recorder
        // with the order's extras.
        Intent request = shadowOf(in).getNextStartedActivityForResult().intent;
        SongOrderRecorderActivity recorder = Robolectric.buildActivity(SongOrderRecorderActivity.class, request).setup().get();
        assertTrue(shows(recorder, "点唱歌名：小幸运"));
        assertFalse(recorder.findViewById(R.id.img_cancel_record).isShown() || recorder.findViewById(R.id.img_send_voice).isShown()); // cancel and send only after a take
        org.robolectric.shadows.ShadowApplication app = shadowOf(recorder.getApplication());
        // The recording permission is granted on the application's shadow before the record button
        // is tapped.
        app.grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        click(recorder.getWindow().getDecorView(), R.id.iv_center_icon);
        recordUntil(recorder.getWindow().getDecorView(), R.id.tv_voice_duration, "31s"); // a song of more than 30 seconds
        // The second tap on the centre button stops the take, after which cancel and send are
        // offered.
        click(recorder.getWindow().getDecorView(), R.id.iv_center_icon);
        // A file is written at the path the screen records into, so one exists when send is
        // tapped.
        writeRecording(recorder);
        click(recorder.getWindow().getDecorView(), R.id.img_send_voice);
        waitUntil("the song sung", () -> order.status == Ledger.SONG_SUNG);
        assertTrue(order.recording.contains("duration="));
        // The 100 diamonds the fan paid reach the singer as 100 of income.
        assertEquals(100, store.ledger.account(singer.id).incomeBalance());

        // The store's session moves to the fan, so the out screen built next lists the orders she
        // placed.
        store.startSession(fan);
        store.renewToken(fan);
        SongOrderOutActivity out = Robolectric.buildActivity(SongOrderOutActivity.class).setup().get();
        // Sung orders are on the done tab.
        click(out.getWindow().getDecorView(), R.id.tv_tab_done);
        waitUntil("the sung order", () -> shows(out, "点唱歌名：小幸运"));
    }

    @Test
    public void aRefusedSongOrderGivesTheDiamondsBack() {
        Store store = ClubServer.store();
        Store.User singer = knownUser("13900000014", "歌手阿紫", 2);
        SingerArea.review(store, singer, true);
        Store.User fan = knownUser("13900000015", "粉丝", 1);
        fan.diamonds = 100;
        Ledger.SongOrder order = SingerArea.orderSong(store, fan, singer, "晴天");
        logIn("13900000014");

        SongOrderInActivity in = Robolectric.buildActivity(SongOrderInActivity.class).setup().get();
        waitUntil("the order", () -> shows(in, "点唱歌名：晴天"));
        clickInRow(in, R.id.recycleView, 0, R.id.tv_refuse_order);
        waitUntil("the refusal", () -> order.status == Ledger.SONG_REFUSED);
        // After the refusal the fan's balance is back at 100, what she held before ordering.
        assertEquals(100, fan.diamonds);
        waitUntil("the order leaving the waiting list", () -> !shows(in, "点唱歌名：晴天"));
        // A new screen is built and moved to the refused tab, where the order is listed.
        SongOrderInActivity again = Robolectric.buildActivity(SongOrderInActivity.class).setup().get();
        click(again.getWindow().getDecorView(), R.id.tv_tab_refused);
        waitUntil("the refused order listed", () -> shows(again, "点唱歌名：晴天"));
    }

    @Test
    public void theSongOrderPagesKeepTheirStateWhenTheScreenIsMadeAgain() {
        Store store = ClubServer.store();
        Store.User singer = knownUser("13900000025", "歌手小雨", 2);
        SingerArea.review(store, singer, true);
        Store.User fan = knownUser("13900000026", "听众小风", 1);
        fan.diamonds = 500;
        SingerArea.orderSong(store, fan, singer, "稻香");
        // The second order is set to refused directly, so it belongs on the third page only.
        SingerArea.orderSong(store, fan, singer, "晴天").status = Ledger.SONG_REFUSED;
        logIn("13900000025");

        // The same check runs for the singer's in screen and, once the session moves to the fan,
        // for her out screen.
        madeAgainKeepsEachPagesOrders(SongOrderInActivity.class);
        store.startSession(fan);
        store.renewToken(fan);
        madeAgainKeepsEachPagesOrders(SongOrderOutActivity.class);
    }

    /**
     * The screen, made again from its saved state as the system does after a rotation or for a
     * process it ended (the controller's recreate() needs a drawn frame, which the paused frames
     * here never give), still lists 稻香 on its first page and 晴天 only on its third.
     */
    private static <T extends FragmentActivity> void madeAgainKeepsEachPagesOrders(Class<T> type) {
        ActivityController<T> first = Robolectric.buildActivity(type).setup();
        waitUntil("the order", () -> shows(first.get(), "点唱歌名：稻香"));
        Bundle state = new Bundle();
        // State is saved first, then the first activity is taken down in order, as the system does
        // before making it again.
        first.saveInstanceState(state).pause().stop().destroy();
        // setup(state) builds a new activity whose creation receives the saved bundle.
        T again = Robolectric.buildActivity(type).setup(state).get();
        waitUntil("each page's own orders", () -> pageShows(again, 0, "点唱歌名：稻香") && pageShows(again, 2, "点唱歌名：晴天"));
        // The refused song must not appear on the first page after the restore.
        assertFalse(pageShows(again, 0, "点唱歌名：晴天"));
    }

    @Test
    public void aSungSongStoppedWhileItPreparesStaysSilentAndAShorterListLetsThePlayingOneGo() throws Exception {
        Store store = ClubServer.store();
        Store.User singer = knownUser("13900000027", "歌手小星", 2);
        SingerArea.review(store, singer, true);
        Store.User fan = knownUser("13900000028", "听众小海", 1);
        fan.diamonds = 500;
        // sung gives each order a recording with a 30-second duration and the sung status.
        Ledger.SongOrder daoxiang = sung(SingerArea.orderSong(store, fan, singer, "稻香"));
        Ledger.SongOrder qingtian = sung(SingerArea.orderSong(store, fan, singer, "晴天"));
        logIn("13900000027");
        // In the singer's round 晴天 is taken off.
        playTheSungSongs(Robolectric.buildActivity(SongOrderInActivity.class).setup().get(), qingtian);

        // A third sung song keeps the fan's done page at two: after 晴天 went, 稻香 and 七里香 remain,
        // and 稻香 is then taken off.
        sung(SingerArea.orderSong(store, fan, singer, "七里香"));
        store.startSession(fan);
        store.renewToken(fan);
        playTheSungSongs(Robolectric.buildActivity(SongOrderOutActivity.class).setup().get(), daoxiang);
    }

    /**
     * Returns its argument so it can wrap orderSong directly.
     */
    private static Ledger.SongOrder sung(Ledger.SongOrder order) {
        order.recording = "https://files.example/sung.m4a?duration=30";
        order.status = Ledger.SONG_SUNG;
        return order;
    }

    /**
     * On the screen's page of its two sung songs: the first, tapped again while it still prepares,
     * never starts. While the second plays, the server takes an order off and a pull lists one
     * song, which then plays at a tap.
     */
    private static void playTheSungSongs(FragmentActivity screen, Ledger.SongOrder takenOff) throws Exception {
        // The list fills as MediaPlayers are made, so index 0 is the first one the screen creates.
        List<MediaPlayer> players = playersMade();
        // Every source reports 60000 ms of length and 500 ms of preparation, which leaves time for
        // a second tap before preparing completes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 500));
        click(screen.getWindow().getDecorView(), R.id.tv_tab_done);
        // The done tab's fragment carries the tag f1 from the pager's adapter.
        View page = screen.getSupportFragmentManager().findFragmentByTag("f1").getView();
        RecyclerView songs = page.findViewById(R.id.recycleView);
        waitUntil("the sung songs", () -> ((BaseQuickAdapter<?, ?>) songs.getAdapter()).getData().size() == 2);
        click(rowAt(songs, 0), R.id.ll_sing_manage);
        click(rowAt(songs, 0), R.id.ll_sing_manage); // again, while it still prepares
        // One second is past the 500 ms preparation, yet the player must still not be playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(players.get(0).isPlaying());

        click(rowAt(songs, 1), R.id.ll_sing_manage);
        // The check reads the first player made, so it passes only if that player is the one
        // playing the second song.
        waitUntil("the second song", () -> players.get(0).isPlaying());
        synchronized (ClubServer.store()) {
            // The order is removed under the store's lock while the second song plays.
            ClubServer.store().ledger.songOrders.remove(takenOff);
        }
        pull(page.findViewById(R.id.refreshLayout));
        // Waits on the adapter's data, not on the text, for the one remaining row.
        waitUntil("the shorter list", () -> ((BaseQuickAdapter<?, ?>) songs.getAdapter()).getData().size() == 1);
        click(rowAt(songs, 0), R.id.ll_sing_manage);
        // The remaining song plays on the first player again.
        waitUntil("the one song", () -> players.get(0).isPlaying());
    }

    // ------------------------------------------------------------------ refunds

    @Test
    public void theRefundStateIsTheOneTheServerHolds() {
        Store store = ClubServer.store();
        Store.User me = knownUser("13900000016", "家长", 2);
        logIn("13900000016");
        // With no refund on the account the screen still shows the reviewing state.
        RefundStatusActivity none = Robolectric.buildActivity(RefundStatusActivity.class).setup().get();
        waitUntil("the reviewing state", () -> shows(none, "审核中"));
        // only a refused application offers a new one
        assertFalse(none.findViewById(R.id.tv_re_refund).isShown());

        // An empty refund is attached to the account so refuseRefund has one to mark.
        Ledger.Refund refund = new Ledger.Refund();
        store.ledger.account(me.id).refund = refund;
        store.ledger.refuseRefund(me, "材料不清晰");
        RefundStatusActivity refused = Robolectric.buildActivity(RefundStatusActivity.class).setup().get();
        // Both the state and the reason appear, the reason after its label.
        waitUntil("the refusal", () -> shows(refused, "未通过") && shows(refused, "审核未通过原因： 材料不清晰"));
        assertTrue(refused.findViewById(R.id.tv_re_refund).isShown());

        // Passing the refund turns the screen to passed, and the re-apply button hides again.
        store.ledger.passRefund(me, "648");
        RefundStatusActivity passed = Robolectric.buildActivity(RefundStatusActivity.class).setup().get();
        waitUntil("the refund", () -> shows(passed, "已通过"));
        assertFalse(passed.findViewById(R.id.tv_re_refund).isShown());
    }

    // ------------------------------------------------------------------ levels and gift collections

    @Test
    public void levelsAndTheGiftsAUserCollectedAreShown() {
        Store store = ClubServer.store();
        Store.User me = knownUser("13900000017", "收藏家", 2);
        me.profile.put("totalConsumeDiamond", "1200"); // what she spent: a woman's VIP1 is 100 yuan of diamonds
        Store.User fan = knownUser("13900000018", "送礼人", 1);
        // Each call records a received gift: the fourth argument is the count, 1, 2 and 3, as the
        // charm sum below works out.
        GiftWallArea.giftReceived(store, fan, me, 9, 1);
        GiftWallArea.giftReceived(store, fan, me, 10, 2);
        GiftWallArea.giftReceived(store, fan, me, 1, 3);
        // logIn returns the main screen, used below for the my tab.
        MainActivity main = logIn("13900000017");

        // 99 + 2 x 999 + 3 x 10 = 2127 charm: level 2 (1000 to 3000) on the level table
        CharmLevelActivity charm = Robolectric.buildActivity(CharmLevelActivity.class).setup().get();
        assertTrue(shows(charm, "魅力2"));
        click(main.getWindow().getDecorView(), R.id.tab_my);
        // The my page's view exists only after its tab is shown, hence the null check before
        // reading the level.
        waitUntil("the my page's level", () -> main.findViewById(R.id.tvUserLevel) != null
                && "魅力2级".contentEquals(((TextView) main.findViewById(R.id.tvUserLevel)).getText()));
        VipLevelActivity vip = Robolectric.buildActivity(VipLevelActivity.class).setup().get();
        // 1200 spent is past VIP1; the 10800 still needed puts VIP2 at 12000, since 12000 − 1200 =
        // 10800.
        assertTrue(shows(vip, "VIP1"));
        assertTrue(shows(vip, "距离下一级还需消费10800钻石"));

        // The detail and rewards screens take the user's id as a string extra.
        Intent wall = new Intent().putExtra("targetUserId", String.valueOf(me.id));
        UserGiftWallDetailActivity detail = Robolectric.buildActivity(UserGiftWallDetailActivity.class, wall).setup().get();
        waitUntil("the collections", () -> shows(detail, "热门系列") && shows(detail, "1/8"));
        // the board: 3 of the 10 gifts lit up, 6 gifts received, first in the rank
        waitUntil("the board", () -> shows(detail, "3/10") && shows(detail, "6") && shows(detail, "1名"));
        UserGiftCollectionRewardsActivity rewards = Robolectric.buildActivity(UserGiftCollectionRewardsActivity.class, wall)
                .setup().get();
        waitUntil("the rewards", () -> shows(rewards, "守护系列收藏家头像框"));
        // the completed 守护 collection is claimed with a custom gift
        while (shadowOf(rewards).getNextStartedActivity() != null || shadowOf(rewards).getNextStartedActivityForResult() != null) {
            // the screens opened before
        }
        // Row 1 is the completed 守护 collection; its receive button starts the custom gift screen
        // for a result.
        clickInRow(rewards, R.id.content_recycler_view, 1, R.id.tv_receive);
        Intent claim = shadowOf(rewards).getNextStartedActivityForResult().intent;
        assertEquals(SubmitGiftCustomActivity.class.getName(), claim.getComponent().getClassName());
        SubmitGiftCustomActivity custom = Robolectric.buildActivity(SubmitGiftCustomActivity.class, claim).setup().get();
        type(custom, R.id.gift_name_ed, "守护城堡");
        type(custom, R.id.gift_des_ed, "守护系列的奖励");
        click(custom.getWindow().getDecorView(), R.id.submit_tv);
        // The claim is stored as a custom gift carrying the collection name 守护.
        waitUntil("the claim", () -> !store.ledger.customGifts.isEmpty());
        assertEquals("守护", store.ledger.customGifts.get(0).get("collectionName"));
        UserGiftCollectionRewardsActivity claimed = Robolectric.buildActivity(UserGiftCollectionRewardsActivity.class, wall)
                .setup().get();
        waitUntil("the rewards again", () -> shows(claimed, "守护系列收藏家头像框"));
        while (shadowOf(claimed).getNextStartedActivity() != null) {
            // the claim's own screen
        }
        // A second tap on the claimed reward starts nothing.
        clickInRow(claimed, R.id.content_recycler_view, 1, R.id.tv_receive);
        assertNull(shadowOf(claimed).getNextStartedActivity());
        GiftCollectionRankActivity rank = Robolectric.buildActivity(GiftCollectionRankActivity.class).setup().get();
        // The rank lists her by her nickname 收藏家.
        waitUntil("the rank", () -> shows(rank, "收藏家"));
    }

    // ------------------------------------------------------------------ rules the screens check

    @Test
    public void aWithdrawalOfNothingMoreThanTheBalanceOrToMismatchedAccountsIsRefused() {
        // certified with 50 diamonds sets the limit the overdraw case goes past.
        Store.User me = certified(knownUser("13900000019", "小红", 2), 50);
        logIn("13900000019");
        CashOutActivity cashOut = Robolectric.buildActivity(CashOutActivity.class).setup().get();
        waitUntil("the balance", () -> String.valueOf(((TextView) cashOut.findViewById(R.id.edit_cash_count)).getHint()).contains("50"));
        View root = cashOut.getWindow().getDecorView();

        // The empty amount is refused before the accounts are looked at.
        click(root, R.id.tv_withdraw);
        assertEquals("提现钻石数不能为空", ShadowToast.getTextOfLatestToast());

        type(cashOut, R.id.et_ali_pay_account, "a@example.com");
        type(cashOut, R.id.et_ali_pay_account_again, "b@example.com");
        type(cashOut, R.id.edit_cash_count, "10");
        // pauseBetweenTaps runs before each repeat tap on the withdraw button.
        pauseBetweenTaps();
        click(root, R.id.tv_withdraw);
        assertEquals("两次输入的支付宝账号不一致", ShadowToast.getTextOfLatestToast());
        // A mismatch leaves the user without a bound account.
        assertNull(me.alipayAccount);

        // With an account bound and a new screen built, only the amount is left to check: 60 is
        // over the 50 balance.
        me.alipayAccount = "a@example.com";
        CashOutActivity bound = Robolectric.buildActivity(CashOutActivity.class).setup().get();
        waitUntil("the account", () -> String.valueOf(((TextView) bound.findViewById(R.id.edit_cash_count)).getHint()).contains("50"));
        type(bound, R.id.edit_cash_count, "60");
        pauseBetweenTaps();
        click(bound.getWindow().getDecorView(), R.id.tv_withdraw);
        assertEquals("提现钻石数不能超过余额", ShadowToast.getTextOfLatestToast());
        assertEquals(50, me.diamonds);
        // No diamonds leave and no withdrawal is recorded.
        assertTrue(ClubServer.store().ledger.account(me.id).withdraws.isEmpty());
    }

    @Test
    public void anIncompleteAddressOrABadMobileIsRefusedAndNothingIsSaved() {
        Store.User me = knownUser("13900000020", "小周", 1);
        logIn("13900000020");
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // Name and phone alone are incomplete.
        type(add, R.id.et_name, "周");
        type(add, R.id.et_phone, "13900000020");
        click(add.getWindow().getDecorView(), R.id.tv_save);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        fillAddress(add);
        // After the rest is filled, 12345 replaces the valid phone, so only the mobile is wrong.
        type(add, R.id.et_phone, "12345");
        click(add.getWindow().getDecorView(), R.id.tv_save);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Neither refused save stores an address.
        assertTrue(ClubServer.store().ledger.account(me.id).addresses.isEmpty());
    }

    @Test
    public void aWrongCodeDoesNotOpenTheAccountChangeAndAShortOneIsNotSent() {
        certified(knownUser("13900000021", "小蓝", 2), 0);
        logIn("13900000021");
        CheckChangeAliPayActivity check = Robolectric.buildActivity(CheckChangeAliPayActivity.class).setup().get();
        type(check, R.id.et_code, "12");
        click(check.getWindow().getDecorView(), R.id.tv_confirm);
        // The toast is read right after the tap, with no wait for the server.
        assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast());

        String code = codeSentBy(check, "13900000021");
        // A code other than the one sent: if the sent code is 0000 the test types 1111, otherwise
        // 0000.
        type(check, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        click(check.getWindow().getDecorView(), R.id.tv_confirm);
        // The wrong code is refused by the server, hence the wait for the toast.
        waitUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing is started, so the change screen does not open.
        assertNull(shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void aCustomGiftRequestIsKeptForTheOperators() {
        knownUser("13900000022", "定制", 2);
        logIn("13900000022");
        // Built with no extras, so the request is tied to no collection.
        SubmitGiftCustomActivity custom = Robolectric.buildActivity(SubmitGiftCustomActivity.class).setup().get();
        type(custom, R.id.gift_name_ed, "星空城堡");
        type(custom, R.id.gift_des_ed, "闪亮的城堡");
        click(custom.getWindow().getDecorView(), R.id.submit_tv);
        waitUntil("the request", () -> !ClubServer.store().ledger.customGifts.isEmpty());
        // The request is stored with its name under customGiftName.
        assertEquals("星空城堡", ClubServer.store().ledger.customGifts.get(0).get("customGiftName"));
    }

    // ------------------------------------------------------------------ helpers

    /** A user certified with a real name and id card, holding diamonds. */
    private static Store.User certified(Store.User user, long diamonds) {
        // The real name is 王 followed by the nickname: 小雪 gives 王小雪.
        user.realName = "王" + user.nickname();
        // Every certified user gets this same card number.
        user.cardNo = "11010119900101123X";
        user.diamonds = diamonds;
        return user;
    }

    /** A user who registered with the inviter's code, daysAgo days ago. */
    private static Store.User invitee(String mobile, String nickname, Store.User inviter, int daysAgo) {
        Store.User user = knownUser(mobile, nickname, 1);
        user.usedInviteCode = inviter.inviteCode;
        // gmtCreate is now minus daysAgo days, formatted by Ledger.time; a daysAgo of 1 places the
        // user one day back.
        user.profile.put("gmtCreate", Ledger.time(System.currentTimeMillis() - daysAgo * Catalog.DAY_MILLIS));
        return user;
    }

    /** Fills the address form, picking the region in the picker (北京市 东城区 东华门街道 by default). */
    private static void fillAddress(AddAddressActivity add) {
        type(add, R.id.et_name, "王小林");
        type(add, R.id.et_phone, "13900000006");
        type(add, R.id.et_location, "东华门大街1号");
        click(add.getWindow().getDecorView(), R.id.tv_choose_location);
        // The region picker opens as a dialog, taken as the latest one shown.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        View wheels = picker.findViewById(R.id.wheel_layout);
        // The regions load asynchronously; the fourth wheel having a current item means all four
        // levels are filled.
        waitUntil("the regions", () -> ((com.norviza.clubprogram.widget.fourpickview.FourLinkageWheelLayout) wheels)
                .getFourthWheelView().getCurrentItem() != null);
        click(picker.getWindow().getDecorView(), R.id.tv_ok);
        // Idling lets the picker's choice reach the form before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The label joins the four levels with 市辖区 between 北京市 and 东城区.
        assertEquals("北京市市辖区东城区东华门街道", ((TextView) add.findViewById(R.id.tv_choose_location)).getText().toString());
    }

    /** Asks for the code on the screen and returns the new code the server sent to the mobile. */
    private static String codeSentBy(CheckChangeAliPayActivity check, String mobile) {
        // The outbox size before the tap marks where new messages start, so an earlier code for
        // the same mobile is not taken for the new one.
        int sent = ClubServer.store().outbox().size();
        click(check.getWindow().getDecorView(), R.id.tv_get_code);
        waitUntil("the code", () -> ClubServer.store().outbox().size() > sent);
        return ClubServer.store().lastCodeSentTo(mobile);
    }

    /** Confirms the confirm dialog on top. */
    private static void confirmDialog() {
        // The latest dialog must also be showing, since an earlier one already closed may still be
        // the latest.
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), R.id.dialog_ok);
        // Idling runs what the OK button posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void writeRecording(SongOrderRecorderActivity recorder) throws Exception {
        // audioPath is the recorder's field holding its output path.
        writeFile(recorder, "audioPath");
    }

    private static Object fieldOf(Object screen, String name) {
        try {
            Field field = screen.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Writes what the microphone recorded to the file the screen records into (its field). */
    private static void writeFile(Activity screen, String pathField) throws Exception {
        // getDeclaredField searches only the screen's own class, so the field must be declared
        // there, not inherited.
        Field field = screen.getClass().getDeclaredField(pathField);
        field.setAccessible(true);
        File file = new File((String) field.get(screen));
        // The parent folders are made so the stream can open the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]); // what the microphone recorded
        }
    }

    private static boolean shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        // Laying out first makes isShown and the texts reflect changes since the last pass.
        layOut(root);
        // contentEquals compares the whole text, so 200 does not match 1200.
        return find(root, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) != null;
    }

    /** Whether the pager's page at that index (its adapter tags it "f" and the index) shows the text. */
    private static boolean pageShows(FragmentActivity activity, int index, String text) {
        layOut(activity.getWindow().getDecorView());
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f" + index);
        // isShown is not required, so a page held off screen still counts; the view's null check
        // covers a page not yet made.
        return page != null && page.getView() != null
                && find(page.getView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())) != null;
    }

    /** The shown list with that id (pages of a pager hold lists with the same id). */
    private static RecyclerView list(Activity activity, int listId) {
        View root = activity.getWindow().getDecorView();
        layOut(root);
        // Only a shown list matches, which skips the same-id lists of hidden pages.
        return (RecyclerView) find(root, v -> v.getId() == listId && v.isShown() && v instanceof RecyclerView);
    }

    private static void clickRow(Activity activity, int listId, int position) {
        RecyclerView list = list(activity, listId);
        assertNotNull("list " + listId, list);
        // Returns null when the row is not laid out, which fails the assertion instead of a later
        // null dereference.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        enableBoundClicks();
        holder.itemView.performClick();
        // Idling runs whatever the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row of the shown list that holds the decoration. */
    private static void clickRow(Activity activity, int listId, Ledger.Decoration decoration, int fallback) {
        // The mall's pages each hold a list of that id; the row is looked for in all of them.
        View root = activity.getWindow().getDecorView();
        layOut(root);
        // isShown is not checked, so hidden pages are searched too; the first row whose texts
        // include the name is taken.
        View row = find(root, v -> v.getParent() instanceof RecyclerView && ((View) v.getParent()).getId() == listId
                && find(v, t -> t instanceof TextView && decoration.name.contentEquals(((TextView) t).getText())) != null);
        if (row != null) {
            enableBoundClicks();
            row.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        // When no row holds the name, the row at the fallback position of the shown list is
        // clicked.
        clickRow(activity, listId, fallback);
    }

    private static void clickInRow(Activity activity, int listId, int position, int childId) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); // a frame after the last click
        RecyclerView list = list(activity, listId);
        assertNotNull("list " + listId, list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        View child = holder.itemView.findViewById(childId);
        assertNotNull("view " + childId, child);
        enableBoundClicks();
        // clicked before the next frame, which lays the list out again and may recycle the row
        child.performClick();
        // A frame after the click lets the tap's posted work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }
}
