/*
 * UiUtils.saveImage calls hasSaved on the main thread with the file's path.
 */
package com.pribevan.xsb_news;

/**
 * Told where an image was saved.
 */
public interface SaveImageCallback {
    void hasSaved(String filePath);
}
