/*
 * Checked exception whose message names the source that bitmap data could not be decoded from.
 */
package com.prirero.android.exception;

public class BitmapDecoderException extends Exception {

	public BitmapDecoderException(String uri) {
		super("The Bitmap data could not be decoded from " + uri);
	}

	private static final long serialVersionUID = -7057916622901142376L;
}
