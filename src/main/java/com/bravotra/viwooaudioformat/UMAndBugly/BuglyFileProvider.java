/*
 * Subclasses FileProvider without adding behaviour, giving the app its own distinct provider
 * class.
 */
package com.bravotra.viwooaudioformat.UMAndBugly;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
