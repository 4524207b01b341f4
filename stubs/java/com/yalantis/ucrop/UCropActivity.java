package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop screen (com.yalantis:ucrop, not served here). It takes the same
 * extras (InputUri, OutputUri, AspectRatioX/Y), centre-crops the picture to the asked ratio without
 * asking the user, writes it as JPEG to the output and answers RESULT_OK with the OutputUri extra,
 * or code 96 with the "Error" extra when the picture cannot be read or written. file: URIs are read
 * and written as files, other URIs through the content resolver.
 */
public class UCropActivity extends Activity {
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    public static final int RESULT_ERROR = 96;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(EXTRA_OUTPUT_URI);
        float ratioX = intent.getFloatExtra(EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = intent.getFloatExtra(EXTRA_ASPECT_RATIO_Y, 0f);
        try {
            Bitmap source;
            try (InputStream in = "file".equals(input.getScheme()) ? new FileInputStream(input.getPath()) : getContentResolver().openInputStream(input)) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) {
                throw new IllegalArgumentException("Cannot decode " + input);
            }
            int width = source.getWidth();
            int height = source.getHeight();
            if (ratioX > 0 && ratioY > 0) {
                if (width * ratioY > height * ratioX) {
                    width = Math.round(height * ratioX / ratioY);
                } else {
                    height = Math.round(width * ratioY / ratioX);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_ERROR, e));
        }
        finish();
    }
}
