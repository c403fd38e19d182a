// Stand-in for the Cocos2d-x engine's Java layer (org.cocos2dx.lib; the engine fork the app hosts in a
// view, not served anywhere). There is no native engine and no GL rendering here: the view is a
// GLSurfaceView that never starts its GL thread. Events queued for the GL thread run on the main
// looper instead. Once the view is attached and resumed with a renderer set, the renderer reports
// "engine initialized" (once). getInstance(context) keeps one view per context.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private static Cocos2dxGLSurfaceView instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Cocos2dxRenderer renderer;
    private boolean resumed;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public static Cocos2dxGLSurfaceView getInstance(Context context) {
        if (instance == null || instance.getContext() != context) {
            instance = new Cocos2dxGLSurfaceView(context);
        }
        return instance;
    }

    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
        this.renderer = renderer;
        startEngineIfReady();
    }

    public Cocos2dxRenderer getCocos2dxRenderer() {
        return renderer;
    }

    @Override
    public void queueEvent(Runnable r) {
        main.post(r);
    }

    @Override
    public void onResume() {
        resumed = true;
        startEngineIfReady();
    }

    @Override
    public void onPause() {
        resumed = false;
    }

    // No GL thread runs, so the surface callbacks have nothing to hand the surface to.
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        // GLSurfaceView hands finishDrawing to its GL thread, which calls it once a frame is
        // drawn; with no GL thread it is called at once so the caller is not left waiting.
        finishDrawing.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startEngineIfReady();
    }

    private void startEngineIfReady() {
        Cocos2dxRenderer r = renderer;
        if (r != null && resumed && isAttachedToWindow()) queueEvent(r::engineInitialized);
    }
}
