// Stand-in for the unserved library edmodo image cropper: only the members this app calls, written from its callers.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decodes the source image, cuts the centred square (or keeps the whole image when the aspect is
 * not fixed), scales it up to the minimum result size if smaller, and shows it. "Crop" writes it
 * as a JPEG into the cache and finishes with RESULT_OK and the file's Uri. The view is built in
 * code, so no resource is needed. The activity must be declared in the app's manifest.
 */
public class CropImageActivity extends Activity {
    private static final int MAX_DECODE_SIDE = 2048;

    private Bitmap cropped;
    private ImageView preview;
    private Button cropButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        final boolean oval = in.getBooleanExtra(CropImage.EXTRA_OVAL, false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(in.getIntExtra(CropImage.EXTRA_BACKGROUND, Color.BLACK));
        preview = new ImageView(this) {
            private final Path clip = new Path();

            @Override
            protected void onDraw(Canvas canvas) {
                if (oval) {
                    // Show the result as the round picture it will be used as.
                    clip.reset();
                    float side = Math.min(getWidth(), getHeight());
                    clip.addCircle(getWidth() / 2f, getHeight() / 2f, side / 2f, Path.Direction.CW);
                    canvas.clipPath(clip);
                }
                super.onDraw(canvas);
            }
        };
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        cropButton = new Button(this);
        cropButton.setText("Crop");
        cropButton.setEnabled(false);
        cropButton.setOnClickListener(v -> save());
        root.addView(cropButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        final Uri source = in.getParcelableExtra(CropImage.EXTRA_SOURCE);
        final boolean fixAspect = in.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT, false);
        final int minW = in.getIntExtra(CropImage.EXTRA_MIN_WIDTH, 0);
        final int minH = in.getIntExtra(CropImage.EXTRA_MIN_HEIGHT, 0);
        new Thread(() -> {
            Bitmap result = null;
            try {
                result = crop(source, fixAspect, minW, minH);
            } catch (IOException | RuntimeException e) {
                result = null;
            }
            final Bitmap done = result;
            runOnUiThread(() -> {
                if (isFinishing()) return;
                if (done == null) {
                    // A failed or unreadable source only cancels here, while the library finishes
                    // with its error result code 204 and the exception in the result.
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                cropped = done;
                preview.setImageBitmap(done);
                cropButton.setEnabled(true);
            });
        }, "crop-decode").start();
    }

    private Bitmap crop(Uri source, boolean fixAspect, int minW, int minH) throws IOException {
        if (source == null) return null;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream s = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(s, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (opts.inSampleSize * 2) >= Math.max(MAX_DECODE_SIDE, Math.max(minW, minH))) {
            opts.inSampleSize *= 2;
        }
        Bitmap full;
        try (InputStream s = getContentResolver().openInputStream(source)) {
            full = BitmapFactory.decodeStream(s, null, opts);
        }
        if (full == null) return null;

        int w = full.getWidth(), h = full.getHeight();
        // The cut is always the centred square, or the whole image when the aspect is not fixed,
        // while the library's crop screen lets the user move and resize the crop window.
        int cw = fixAspect ? Math.min(w, h) : w;
        int ch = fixAspect ? Math.min(w, h) : h;
        Matrix m = new Matrix();
        int degrees = rotation(source);
        if (degrees != 0) m.postRotate(degrees);
        // Upscale when the cut is below the minimum result size.
        float scale = Math.max(1f, Math.max(minW / (float) cw, minH / (float) ch));
        // The library keeps the crop window from shrinking below the minimum result size, while
        // this stub scales the result up instead.
        if (scale > 1f) m.postScale(scale, scale);
        Bitmap out = Bitmap.createBitmap(full, (w - cw) / 2, (h - ch) / 2, cw, ch, m, true);
        if (out != full) full.recycle();
        return out;
    }

    private int rotation(Uri source) {
        if (Build.VERSION.SDK_INT < 24) return 0;
        try (InputStream s = getContentResolver().openInputStream(source)) {
            if (s == null) return 0;
            int o = new ExifInterface(s).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            return o == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private void save() {
        final Bitmap bitmap = cropped;
        if (bitmap == null) return;
        cropButton.setEnabled(false);
        final int quality = Math.max(0, Math.min(100, getIntent().getIntExtra(CropImage.EXTRA_QUALITY, 90)));
        final File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        new Thread(() -> {
            boolean ok;
            try (OutputStream os = new FileOutputStream(file)) {
                ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            } catch (IOException e) {
                ok = false;
            }
            final boolean saved = ok;
            runOnUiThread(() -> {
                if (saved) {
                    setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
            });
        }, "crop-save").start();
    }
}
