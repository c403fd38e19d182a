// Stand-in for the Cocos2d-x engine's Java layer (not served here): the 2D canvas of the engine's
// scripts, set up with a context and torn down with the game. No script draws here.
package org.cocos2dx.lib;

import android.content.Context;

public class CanvasRenderingContext2DImpl {
    public static void init(Context context) {
    }

    public static void destroy() {
    }
}
