// Stand-in for the maker's library com.arthisoftlib (not to be had): the base activity.
package com.arthisoftlib;

import android.app.Activity;

public class ArthisoftActivity extends Activity {
}
