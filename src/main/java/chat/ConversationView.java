/*
 * Called with the loaded profile only when the server answered with code 1.
 */
package chat;

import com.norviza.clubprogram.entiy.login.UserData;

import views.BaseView;

/** The conversation list: told the profile of a chat peer it did not know yet. */
public interface ConversationView extends BaseView {
    void onUserDataLoaded(UserData data);
}
