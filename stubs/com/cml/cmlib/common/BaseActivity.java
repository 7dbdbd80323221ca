package com.cml.cmlib.common;

import android.app.Activity;

/**
 * Replacement for the cmlib activity base: a plain Activity.
 */
public class BaseActivity extends Activity {
}
