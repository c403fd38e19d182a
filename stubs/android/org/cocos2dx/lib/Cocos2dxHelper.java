// Stand-in for the Cocos2d-x engine's Java layer (not served here): the engine's helper, set up with its
// host and paused and resumed with it (the engine's sound and sensors). No engine runs here.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static void init(Object host) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
