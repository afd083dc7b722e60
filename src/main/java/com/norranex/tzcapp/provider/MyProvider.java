/*
 * Empty subclass of FileProvider that inherits all its file-sharing behavior.
 */
package com.norranex.tzcapp.provider;

import androidx.core.content.FileProvider;

public class MyProvider extends FileProvider {
}
