/*
 * Asks ZXing's QRCodeWriter for a square module matrix of the content, then copies it pixel by
 * pixel into an ARGB bitmap of the same size.
 */
package com.syvafen.wiser.city.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Encodes text as a black-on-white QR code bitmap.
 */
public class CodeCreator {
    /**
     * Side length in pixels of both the matrix and the bitmap, so matrix.get(x, y) maps one to one
     * onto bitmap pixels.
     */
    private static final int SIZE = 400;

    public static Bitmap createQRCode(String content) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE);
        int[] pixels = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Row-major index: pixel (x, y) sits at y * SIZE + x, the layout createBitmap
                // reads with a row width of SIZE.
                pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
    }
}
