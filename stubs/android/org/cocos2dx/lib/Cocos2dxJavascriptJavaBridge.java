// Stand-in for the Cocos2d-x engine's Java layer (not served here): hands a script to the engine's
// JavaScript VM. No VM runs here; each script given is kept, in order, in
// Cocos2dxJavascriptJavaBridge.evaluatedScripts for tests to read.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> evaluatedScripts = Collections.synchronizedList(new ArrayList<>());

    public static void evalString(String value) {
        evaluatedScripts.add(value);
    }
}
