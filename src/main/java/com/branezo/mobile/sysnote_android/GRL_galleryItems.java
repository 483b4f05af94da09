package com.branezo.mobile.sysnote_android;

import android.app.Activity;

/**
 * Gallery screen; Tools.exitActivity closes it with the others.
 */
public class GRL_galleryItems extends Activity {
}
