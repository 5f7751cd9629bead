package com.pribevan.xsb_news;

/**
 * Told where an image was saved.
 */
public interface b {
    void hasSaved(String filePath);
}
