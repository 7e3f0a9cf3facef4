// Stand-in for the publisher's alliance SDK (channel plug-in base and helpers), a small working replacement; see README.md.
package com.bellefen.alliance.common.util;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

/** The app's resources as the plug-ins read them. */
public class StoreResource {

    private static StoreResource instance;
    private Activity activity;

    public static StoreResource getInstance() {
        if (instance == null) {
            instance = new StoreResource();
        }
        return instance;
    }

    public void initialize(Activity activity) {
        this.activity = activity;
    }

    /** A parser of the app's res/xml/alliance.xml, at the start of the document. */
    public XmlResourceParser getAllianceParser() {
        Resources resources = activity.getResources();
        return resources.getXml(resources.getIdentifier("alliance", "xml", activity.getPackageName()));
    }
}
