/*
 * Holds one shared beauty engine, reachable under several static names that all point to the same
 * object, so state set through any of them is seen through all. Callers set the camera state, pass
 * each frame through processTexture and call release when done. setCameraState and update both
 * clear the released flag again. Readiness never waits on anything, as isReady is constant.
 */
package beauty;

/**
 * The app's beauty engine, one per process, shared by the call, live and camera screens.
 * Plain stand-in for the beauty SDK: it needs no license, so it is ready as soon as it exists,
 * and it hands frames back unchanged.
 */
public class AppGlobal {

    /**
     * Created when the class loads, so getInstance and the five static fields all return this one
     * object.
     */
    public static final AppGlobal instance = new AppGlobal();
    public static final AppGlobal beautyEngine = instance;
    public static final AppGlobal beautyHelper = instance;
    public static final AppGlobal beautyManager = instance;
    public static final AppGlobal beautyState = instance;

    private boolean released;
    private int rotation;
    /**
     * Assumes the front camera until setCameraState says otherwise.
     */
    private boolean frontCamera = true;

    public static AppGlobal getInstance() {
        return instance;
    }

    public boolean isReady() {
        return true;
    }

    public boolean isBeautyReady() {
        return isReady();
    }

    /** The camera's rotation (degrees) and side for the next frames. */
    public void setCameraState(int rotation, boolean frontCamera) {
        this.rotation = rotation;
        this.frontCamera = frontCamera;
        released = false;
    }

    /** Renders one frame (NV12 bytes plus its texture) and returns the texture to show. */
    public int processTexture(byte[] nv12, int textureId, int width, int height) {
        // Returns the input texture id as it is, so the frame shown is the camera's own. The NV12
        // bytes and the size are not read.
        return textureId;
    }

    /** Reapplies the saved settings to the frames that follow. */
    public void update() {
        released = false;
    }

    /** Frees the engine's resources when the beauty screen closes. */
    public void release() {
        released = true;
    }
}
