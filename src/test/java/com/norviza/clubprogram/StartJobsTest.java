/*
 * Covers launch, consent, login, registration and the main screen's tabs. Each test seeds users in
 * the in-process server's Store, drives the real screens with Robolectric through the
 * AppTestSupport helpers, and checks three things: the next activity started, the user
 * MyApplication holds and the records the server stored. In the shown tests the login code is read
 * back from what the server sent, so none of them depends on a fixed code.
 */
package com.norviza.clubprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.imadapter.chat.AdapterMessage;
import com.imadapter.chat.AdapterServer;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.view.FakeMainActivity;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.login.activity.LoadingActivity;
import com.norviza.clubprogram.view.login.activity.LoginActivity;
import com.norviza.clubprogram.view.login.activity.PerfectInformationActivity;
import com.norviza.clubprogram.view.login.dialog.PersonalDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import clubserver.ClubServer;
import clubserver.Store;

/**
 * The start jobs: launch and consent, log in, register, and the main screen's tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends AppTestSupport {

    @Test
    public void decliningConsentOnAFreshInstallLeadsToTheBrowseOnlyScreen() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        DialogFragment consent = dialog(loading, PersonalDialogFragment.class);
        // Tapping cancel in the consent dialog on a fresh launch must start FakeMainActivity
        // rather than the login screen.
        click(consent.getDialog().getWindow().getDecorView(), R.id.tv_personalDialog_cancel);
        next(loading, FakeMainActivity.class);
    }

    @Test
    public void agreeingLeadsToLoginAndOnceLoggedInALaunchGoesStraightToMain() {
        knownUser("13800000001", "老用户", 1);
        LoginActivity again = agreeAndOpenLogin();
        type(again, R.id.et_code, requestCode(again, "13800000001"));
        next(again, MainActivity.class);
        // A second LoadingActivity, built after the login, must go straight to MainActivity, so
        // the login state outlives the first launch.
        LoadingActivity relaunch = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        next(relaunch, MainActivity.class);
    }

    @Test
    public void logInWithTheCodeTheServerSent() {
        Store.User user = knownUser("13800000002", "老用户", 1);
        LoginActivity login = agreeAndOpenLogin();
        type(login, R.id.et_code, requestCode(login, "13800000002"));
        MainActivity main = next(login, MainActivity.class);
        // The isFromLogin extra defaults to false here, so a missing extra fails the check as
        // surely as a false one.
        assertTrue(main.getIntent().getBooleanExtra("isFromLogin", false));
        assertEquals(String.valueOf(user.id), MyApplication.getInstance().getUserInfo().getUserId());
        assertEquals("老用户", MyApplication.getInstance().getUserInfo().getNickname());
        assertTrue(MyApplication.getInstance().isLoggedIn());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndAnEmptyNumberIsRefused() {
        knownUser("13800000003", "老用户", 1);
        LoginActivity login = agreeAndOpenLogin();

        ((android.widget.CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // The box is checked but no number is typed, so the check-mobile tap must be refused at
        // once with the wrong-number toast; no wait is needed.
        click(login.getWindow().getDecorView(), R.id.im_check_mobile);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        String code = requestCode(login, "13800000003");
        // Picks a code that cannot match the real one: if the server sent 0000 the test types
        // 1111, otherwise it types 0000.
        String wrong = code.equals("0000") ? "1111" : "0000";
        type(login, R.id.et_code, wrong);
        waitUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code starts no activity and leaves the app logged out.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(MyApplication.getInstance().isLoggedIn());
    }

    @Test
    public void anUnknownNumberRegistersThroughProfileCompletion() {
        LoginActivity login = agreeAndOpenLogin();
        type(login, R.id.et_code, requestCode(login, "13800000004"));
        // A mobile the store does not know leads to profile completion instead of the main screen.
        PerfectInformationActivity profile = next(login, PerfectInformationActivity.class);
        type(profile, R.id.et_nickname, "新人");
        ((RadioButton) profile.findViewById(R.id.rb_female)).setChecked(true);
        click(profile.getWindow().getDecorView(), R.id.tv_submit);
        next(profile, MainActivity.class);

        Store.User created = ClubServer.store().userByMobile("13800000004");
        assertEquals("新人", created.nickname());
        // Checking the female button is stored as sex 2, and the newly created user's id becomes
        // the id the app holds.
        assertEquals(2, created.sex());
        assertEquals(String.valueOf(created.id), MyApplication.getInstance().getUserInfo().getUserId());
    }

    @Test
    public void mainTabsShowTheirPagesAndTheBadgesCountUnreadMessagesAndRedPoints() {
        Store.User me = knownUser("13800000005", "我", 1);
        // Two unread entries under this red-point key should surface as the my tab's badge reading
        // 2.
        ClubServer.store().addRedPoint(me, "giver_shop_order:no_read", 2);
        MainActivity main = logIn("13800000005");
        assertEquals(0, main.getCurrentIndex());
        int[] tabs = {R.id.tab_call, R.id.tab_list, R.id.tab_dynamic, R.id.tab_message, R.id.tab_my};
        // Checking each tab's radio button in turn must set the current index to that tab's
        // position in the array, from 0 to 4.
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).setChecked(true);
            assertEquals(i, main.getCurrentIndex());
        }
        TextView myBadge = main.findViewById(R.id.my_fragment_unread_num_tv);
        waitUntil("the red points", () -> myBadge.getVisibility() == View.VISIBLE);
        assertEquals("2", myBadge.getText().toString());

        // A text message addressed to this user's chat id and marked as coming from another user
        // is delivered through the chat adapter's server, which should raise the unread badge to
        // 1.
        AdapterMessage message = AdapterMessage.createTxtSendMessage("你好", "co.user." + me.id);
        message.setFrom("co.user.99");
        AdapterServer.getInstance().deliver(message);
        TextView unread = main.findViewById(com.imadapter.easeui.R.id.unread_msg_number);
        waitUntil("the unread badge", () -> unread.getVisibility() == View.VISIBLE);
        assertEquals("1", unread.getText().toString());
    }
}
