// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

/**
 * One area of the backend (users and login, community, chats, ...). Each area adds its paths to
 * the router; all areas share the one Store.
 */
public interface Area {

    void register(Router router, Store store);
}
