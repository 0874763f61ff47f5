/*
 * Pairs an integer id with a bitmap field that starts as null.
 */
package com.brirarix.game.bubbleshooter;

import android.graphics.Bitmap;

public class BmpWrap {
	public BmpWrap(int id) {
		this.id = id;
		this.bmp = null;
	}
	
	public int id;
	public Bitmap bmp;
}
