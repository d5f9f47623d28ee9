package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

/**
 * Stand-in for the 360 game centre SDK's screen: only the intents' target; the stand-in
 * Matrix shows its choices as a dialog.
 */
public class ContainerActivity extends Activity {
}
