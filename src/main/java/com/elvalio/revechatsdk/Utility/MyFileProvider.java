/*
 * Empty FileProvider subclass; every behaviour is inherited from androidx FileProvider.
 */
package com.elvalio.revechatsdk.Utility;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
