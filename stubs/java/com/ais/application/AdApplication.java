// Stand-in for the maker's library com.ais.application (not to be had): the app's Application.
package com.ais.application;

import android.app.Application;

public class AdApplication extends Application {
}
