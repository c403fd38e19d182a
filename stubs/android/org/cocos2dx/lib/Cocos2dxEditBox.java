// Stand-in for the Cocos2d-x engine's Java layer (not served here): the text box the engine shows over
// the game when a script asks for text input. No script runs here, so it is never shown.
package org.cocos2dx.lib;

import android.widget.FrameLayout;

public class Cocos2dxEditBox {
    public Cocos2dxEditBox(Object host, FrameLayout layout) {
    }
}
