/*
 * Hosts a Cocos2d-x game inside a FrameLayout and drives it from an Android lifecycle owner. The
 * companion's static init loads the native library named in the manifest meta-data. loadGame then
 * sets up the helper and canvas, builds the GL surface view with its renderer, attaches the
 * surface here and resumes rendering. The surface view and the engine flag live in the companion,
 * so every instance shares them. Script calls into the game are queued onto the surface's GL
 * thread through runOnGLThread.
 */
package com.ellevan.romance.cocos

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.AudioManager
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.ellevan.romance.App

import java.lang.ref.WeakReference

import app.resource.CocosResourcePath

import org.cocos2dx.lib.CanvasRenderingContext2DImpl
import org.cocos2dx.lib.Cocos2dxEditBox
import org.cocos2dx.lib.Cocos2dxGLSurfaceView
import org.cocos2dx.lib.Cocos2dxHelper
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.cocos2dx.lib.Cocos2dxRenderer

class Cocos2dxGameView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), DefaultLifecycleObserver {
    /**
     * Set by loadGame and never cleared in this class; until then pause and resume do nothing.
     */
    var isGameHasLoad = false
    /**
     * Read when the renderer's listener fires, so setting it any time before then is enough.
     */
    private var gameFirstFrameDrawCallback: (() -> Unit)? = null
    private var mEditBox: Cocos2dxEditBox? = null


    fun runOnUiThread(runnable: Runnable) {
        post(runnable)
    }

    companion object {
        /**
         * Static, so one surface is shared by all instances; initCocos moves it to whichever view
         * loads last.
         */
        private var mGLSurfaceView: Cocos2dxGLSurfaceView? = null
        const val TAG = "Cocos2dxGameView"
        /**
         * Set true only by loadGame; endGame skips native teardown while it is false.
         */
        var isEngineHasInit = false
            private set
        /**
         * Weak, so this static field does not keep a context alive; each new view overwrites it.
         */
        var context: WeakReference<Context>? = null

        init {
            // Load the native engine library named in the manifest meta-data.
            val c = App.instance
            val game = CocosResourcePath
            try {
                val ai = c.packageManager.getApplicationInfo(
                    c.packageName,
                    PackageManager.GET_META_DATA
                )
                // The !! throws if the key is absent; the catch only prints the trace, and the
                // library stays unloaded.
                val appLibName = ai.metaData.getString("android.app.lib_name")!!
                System.loadLibrary(appLibName)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

    }

    init {
        Companion.context = WeakReference(context)

    }

    private fun onGameFirstFrameDraw() {
        gameFirstFrameDrawCallback?.invoke()
    }

    private fun initCocos(defaultResPath: String? = null) {
        mGLSurfaceView = Cocos2dxGLSurfaceView.getInstance(context)
        // Keeps the EGL context across pause, so GL resources need not be recreated on resume.
        mGLSurfaceView!!.preserveEGLContextOnPause = true
        mGLSurfaceView!!.setBackgroundColor(Color.TRANSPARENT)
        val renderer = Cocos2dxRenderer()
        // A null path leaves the renderer's default resource path untouched.
        defaultResPath?.let {
            renderer.setDefaultResourcePath(defaultResPath)
        }
        mGLSurfaceView!!.setCocos2dxRenderer(renderer)
        mGLSurfaceView?.let {
            val parent = it.parent
            // A view can have only one parent, so the shared surface is detached from its earlier
            // host; otherwise addView would throw IllegalStateException.
            if (parent != null) {
                (parent as ViewGroup).removeView(it)
            }
            addView(it)
            // The engine-initialised event is what this class reports as the first frame drawn.
            it.cocos2dxRenderer.setOnGameEngineInitializedListener {
                onGameFirstFrameDraw()
            }
        }

        mEditBox = Cocos2dxEditBox(this, this)
    }

    fun endGame() {
        // The native end is queued to the GL thread, while canvas cleanup runs at once on the
        // calling thread.
        if (isEngineHasInit) {
            runOnGLThread { Cocos2dxRenderer.nativeEnd() }
            CanvasRenderingContext2DImpl.destroy()
        }
    }

    /**
     * Null when the view is detached or its parent's context is not an Activity.
     */
    fun currentWindow(): Window? {
        return (parent as ViewGroup?)?.let { viewGroup ->
            val context = viewGroup.context
            if (context is Activity) {
                context.window
            } else {
                null
            }
        }
    }


    fun loadGame(defaultResPath: String? = null) {
        // The helper and canvas are set up before the surface exists, and both flags are set
        // before resuming, so later lifecycle callbacks act on this game.
        Cocos2dxHelper.init(this)
        CanvasRenderingContext2DImpl.init(context)
        initCocos(defaultResPath)
        currentWindow()?.apply {
            // Resizes the layout when the soft keyboard shows and routes the volume keys to the
            // music stream.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            volumeControlStream = AudioManager.STREAM_MUSIC
        }
        isEngineHasInit = true
        isGameHasLoad = true
        Cocos2dxHelper.onResume()
        mGLSurfaceView?.onResume()

    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        if (isGameHasLoad) {
            Cocos2dxHelper.onPause()
            mGLSurfaceView?.onPause()
        }

    }

    override fun onResume(owner: LifecycleOwner) {
        if (isGameHasLoad) {
            Cocos2dxHelper.onResume()
            mGLSurfaceView?.onResume()
        }

    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        endGame()
    }

    /**
     * Does nothing before a surface exists; if queueEvent throws, the trace is printed and the
     * runnable is dropped.
     */
    fun runOnGLThread(runnable: Runnable) {
        mGLSurfaceView?.let { glSurface ->
            try {
                glSurface.queueEvent(runnable)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    fun setOnGameFirstFrameDrawCallback(callback: () -> Unit) {
        gameFirstFrameDrawCallback = callback
    }

    fun getGLSurfaceView(): Cocos2dxGLSurfaceView? {
        return mGLSurfaceView
    }

    /**
     * This and the two audio methods rely on the game script defining window.nativeCallback.
     */
    fun onBack() {
        runOnGLThread {
            val command = "window.nativeCallback.onBack()"
            Cocos2dxJavascriptJavaBridge.evalString(command)
        }
    }
    fun resumeAudio() {
        runOnGLThread {
            val command = "window.nativeCallback.resumeAllSounds()"
            Cocos2dxJavascriptJavaBridge.evalString(command)
        }
    }

    fun pauseAudio() {
        runOnGLThread {
            val command = "window.nativeCallback.pauseAllSounds()"
            Cocos2dxJavascriptJavaBridge.evalString(command)
        }
    }

    /**
     * Native calls into the running game; call them on the GL thread.
     */
    val bridge = Bridge()

    class Bridge {
        /**
         * Hands the game the chapter to play next, once its resources are unpacked.
         */
        fun setChapterIndex(index: Int) {
            // The index is written into the script as decimal text, so 3 gives setChapterIndex(3).
            Cocos2dxJavascriptJavaBridge.evalString("window.nativeCallback.setChapterIndex($index)")
        }
    }
}
