/*
 * Holds one picture's file path, passed between database, adapters and editor.
 */
package com.custom;

public class CustomGallery {
	public String sdcardPath;
}
