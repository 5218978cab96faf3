/*
 * Subclasses FileProvider without changes, giving the provider a class of its own.
 */
package com.ixlerel.dev19481.app665255;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {

}
