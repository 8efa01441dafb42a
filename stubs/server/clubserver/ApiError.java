// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

/**
 * A refusal the server answers with code 0 and a message, the way the app's backend reports a
 * failed request inside BaseData.
 */
public class ApiError extends RuntimeException {

    public ApiError(String message) {
        super(message);
    }
}
