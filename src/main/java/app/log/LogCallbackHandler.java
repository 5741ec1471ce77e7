/*
 * Declares a final folder-browser listener that adds no members of its own.
 */
package app.log;

import ads.request.FolderBrowser;

public final class LogCallbackHandler implements FolderBrowser.FolderBrowserListener {
}
