// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

/**
 * Serves one path for one HTTP method. It returns the whole BaseData answer (see Reply) or throws
 * ApiError for a refusal.
 */
public interface Endpoint {

    Object serve(Call call);
}
