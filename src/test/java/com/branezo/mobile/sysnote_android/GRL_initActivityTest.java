package com.branezo.mobile.sysnote_android;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.tools.util.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class GRL_initActivityTest {

    @Test
    public void launcherShowsItsScreen() {
        GRL_initActivity activity = Robolectric.buildActivity(GRL_initActivity.class).setup().get();

        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("SYSNotes", ((TextView) screen.getChildAt(0)).getText().toString());
        assertSame(activity, Tools.initActivity);
    }
}
