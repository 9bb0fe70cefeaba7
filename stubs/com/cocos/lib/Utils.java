// Stand-in for the Cocos game engine's Utils, which is not on any registry here and is not rebuilt:
// the engine hides the navigation bar of its own game window; here there is none, so it does nothing.
package com.cocos.lib;

public class Utils {

    public static void hideVirtualButton() {
    }
}
