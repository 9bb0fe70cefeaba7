/*
 * On creation, stores itself in AppState and passes its launching intent to
 * AppState.handleDeepLink. The tests show both launcher starts and browsable view links taking
 * this path.
 */
package com.lorsalin.rummy;

import android.app.Activity;
import android.os.Bundle;

// The launcher. The game engine that would draw here is not part of this project.
public class LuckyMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.mainActivity = this;
        AppState.handleDeepLink(getIntent());
    }
}
