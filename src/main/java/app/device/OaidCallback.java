/*
 * Receives OaidManager.requestOaid's outcome on the main thread; exactly one of its two methods
 * runs per request.
 */
package app.device;

public interface OaidCallback {

    void onSuccess(String oaid);

    void onFailure(Exception e);
}
