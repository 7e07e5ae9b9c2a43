package com.torlelia.fbvideodownloader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher entry: opens the main screen in its splash mode and closes.
 */
public class Splash_Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent(this, Main_Screen_Activity.class);
        // With this extra the main screen opens on its splash layout. finish() keeps this screen
        // off the back stack.
        i.putExtra("call_from_splash_activity", "yes");
        startActivity(i);
        finish();
    }
}
