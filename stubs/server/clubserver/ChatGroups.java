// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import com.imadapter.chat.AdapterServer;

/**
 * The backend's side of the chat service: as the real backend calls the chat provider's REST API,
 * this puts a club member into the club's chat group on the in-process chat server, where chat
 * users are named "co.user." and the user id.
 */
final class ChatGroups {

    private ChatGroups() {
    }

    static void addMember(String groupId, long userId) {
        AdapterServer.getInstance().addGroupMember(groupId, "co.user." + userId);
    }
}
