// Stand-in for the Cocos engine's JS bridge: no script engine here, so each script that the game's scripts
// would run is written to the Android log under "CocosJavascriptJavaBridge".
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("CocosJavascriptJavaBridge", script);
    }
}
