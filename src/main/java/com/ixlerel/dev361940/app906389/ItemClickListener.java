/*
 * Called with the tapped cell's adapter position, counting from zero.
 */
package com.ixlerel.dev361940.app906389;

/**
 * Told which cell of the index was tapped.
 */
public interface ItemClickListener {
    void openContent(int position);
}
