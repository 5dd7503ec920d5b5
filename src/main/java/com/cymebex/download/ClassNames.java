/*
 * Lists the fully qualified names of the web activity and download manager classes.
 */
package com.cymebex.download;

import com.cymebex.downloadmanager.cymebexDownloadManager;
import com.cymebex.web.cymebexWebAcitivity;

public class ClassNames {

    public static final String[] names = new  String[] {cymebexWebAcitivity.class.getName(), cymebexDownloadManager.class.getName()};

}
