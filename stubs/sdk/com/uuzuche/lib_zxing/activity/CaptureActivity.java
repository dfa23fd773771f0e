// Stand-in for lib_zxing (com.uuzuche.lib_zxing), written for this project; not the library itself.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The scan screen. There is no camera here: it scans the image file that the JVM system property
 * "scan.image" names (for example a PNG of a QR code) and finishes with RESULT_OK and the extras
 * "result_type" (1 = decoded, 2 = failed) and "result_string" (the text); without the property it
 * finishes with RESULT_CANCELED, as when the user backs out.
 */
public class CaptureActivity extends Activity {
    public static final String IMAGE_PROPERTY = "scan.image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String imagePath = System.getProperty(IMAGE_PROPERTY);
        if (imagePath == null) {
            setResult(RESULT_CANCELED);
        } else {
            String text = decode(imagePath);
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", text == null ? 2 : 1);
            bundle.putString("result_string", text == null ? "" : text);
            setResult(RESULT_OK, new Intent().putExtras(bundle));
        }
        finish();
    }

    private static String decode(String imagePath) {
        // read as bytes: decodeFile reaches into java.io.FileDescriptor, which native graphics may not open
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(Paths.get(imagePath));
        } catch (IOException e) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
