/*
 * Empty FileProvider subclass, giving the manifest its own provider class.
 */
package com.evvilio.recycling.app.takephoto;

import android.support.v4.content.FileProvider;

public class InstallFileProvider extends FileProvider {
}
