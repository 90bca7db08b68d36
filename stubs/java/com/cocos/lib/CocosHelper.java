// Stand-in for the Cocos engine's helper: this stand-in's game thread is the calling thread.
package com.cocos.lib;

public class CocosHelper {
    public static void runOnGameThread(Runnable runnable) {
        runnable.run();
    }
}
