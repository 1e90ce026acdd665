/*
 * Launches the camera app once, turns the returned bitmap into ARGB pixels, binarizes them with
 * ZXing's HybridBinarizer and decodes them with QRCodeReader. The screen finishes on every
 * outcome: no camera app, a cancelled shot, no code found, or a decoded result.
 */
package com.ralnozo.mplus.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralnozo.mplus.util.ToastUtil;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫: takes a picture with the camera app, reads the QR code in it and returns its text under
 * "result" with RESULT_OK; a picture without a code returns nothing (RESULT_CANCELED).
 */
public class CaptureActivity extends Activity {

    private static final int REQUEST_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start; after recreation the camera request is already outstanding,
        // and launching it again would open a second camera.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PICTURE);
            } catch (ActivityNotFoundException e) {
                ToastUtil.show("没有可用的相机");
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no output URI given, ACTION_IMAGE_CAPTURE returns a small bitmap under "data". A
        // cancel or missing extras skips decoding, and the screen closes with the default
        // RESULT_CANCELED.
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            String text = decode((Bitmap) data.getExtras().get("data"));
            if (text != null) {
                setResult(RESULT_OK, new Intent().putExtra("result", text));
            } else {
                ToastUtil.show("未发现二维码");
            }
        }
        finish();
    }

    /** The text of the QR code in the picture, or null when it holds none. */
    private static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, row by row; the stride equals the width, so rows are packed, e.g. a
        // 160×120 picture fills 19,200 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // TRY_HARDER makes the reader search the image more thoroughly, trading speed for a better
        // chance on one small still picture.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
