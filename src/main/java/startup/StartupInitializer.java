package startup;

import android.app.Application;

import com.imadapter.chat.AdapterOptions;

import app.chat.ChatManager;

/**
 * What the app sets up once per process after its own state is ready: the chat client with its
 * message handling, so screens (and the start screen's call check) can reach it from the start.
 */
public class StartupInitializer {

    public static void init(Application application) {
        ChatManager.getInstance().init2(application, new AdapterOptions());
    }
}
