/*
 * Turns a string into a QR code bitmap through CodeCreator, returning null instead of throwing
 * when encoding fails.
 */
package com.syvafen.wiser.city.utils;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

public class GenerateORCode {


	/**
	 * 二维码实体
	 */
	public Bitmap ORCode(String code) {
		Bitmap mBitmap = null;
		try {
			mBitmap = CodeCreator.createQRCode(code);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return mBitmap;
	}

}
