/*
 * Declares the app's Application subclass, which adds no behaviour of its own.
 */
package com.bellefen.allianceutils;

import android.app.Application;

public class BelleFenAllianceApplication extends Application {

}
