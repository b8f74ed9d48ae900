// Stand-in for the image cropper library: picks an image, crops it centred to the ratio, returns a JPEG file uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri out = resultCode == RESULT_OK && data != null && data.getData() != null ? crop(data.getData()) : null;
        if (out != null) setResult(RESULT_OK, new Intent().setData(out));
        else setResult(RESULT_CANCELED);
        finish();
    }

    private Uri crop(Uri source) {
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap b = BitmapFactory.decodeStream(in);
            if (b == null) return null;
            int x = getIntent().getIntExtra("x", 0), y = getIntent().getIntExtra("y", 0);
            int w = b.getWidth(), h = b.getHeight(), cw = w, ch = h;
            // The largest centred area of the ratio is taken without user input, unlike the
            // library's movable crop window; for example, a 4000x3000 image at 1:1 gives a
            // 3000x3000 crop starting at x 500.
            if (x > 0 && y > 0) {
                if ((long) w * y > (long) h * x) cw = Math.max(1, (int) ((long) h * x / y));
                else ch = Math.max(1, (int) ((long) w * y / x));
            }
            Bitmap c = Bitmap.createBitmap(b, (w - cw) / 2, (h - ch) / 2, cw, ch);
            File f = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream o = new FileOutputStream(f)) {
                c.compress(Bitmap.CompressFormat.JPEG, 90, o);
            }
            return Uri.fromFile(f);
        } catch (Exception e) {
            return null;
        }
    }
}
