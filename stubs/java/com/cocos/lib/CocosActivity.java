// Stand-in for the Cocos engine's activity (the engine is a host, not rebuilt here): a plain Activity.
package com.cocos.lib;

import android.app.Activity;

public class CocosActivity extends Activity {
}
