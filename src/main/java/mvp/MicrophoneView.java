/*
 * Callbacks for the voice square screen: a page of users, and the summon detail together with the
 * user id it was asked for.
 */
package mvp;

import com.norviza.clubprogram.entiy.community.SummonData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.List;

import views.BaseView;

/**
 * The voice square's user lists.
 */
public interface MicrophoneView extends BaseView {
    void showUserList(List<UserInfo> list);

    /** The user's own summon and free summons; userId 0 asks only for the free count. */
    void showSummonData(SummonData summonData, int userId);
}
