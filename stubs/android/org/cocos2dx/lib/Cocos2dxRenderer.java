// Stand-in for the Cocos2d-x engine's Java layer (not served here): the renderer of the game view. It
// draws nothing; it reports "engine initialized" to its listener once, when its view first runs
// attached and resumed (see Cocos2dxGLSurfaceView).
package org.cocos2dx.lib;

public class Cocos2dxRenderer {
    private OnGameEngineInitializedListener listener;
    private boolean initialized;

    public interface OnGameEngineInitializedListener {
        void onGameEngineInitialized();
    }

    /** Where the engine would load the game's scripts and assets from; nothing loads here. */
    public void setDefaultResourcePath(String path) {
    }

    public void setOnGameEngineInitializedListener(OnGameEngineInitializedListener listener) {
        this.listener = listener;
    }

    void engineInitialized() {
        if (initialized) return;
        initialized = true;
        if (listener != null) listener.onGameEngineInitialized();
    }

    /** Ends the native engine; none runs here, so there is nothing to end. */
    public static void nativeEnd() {
    }
}
