// Stand-in for the unserved library edmodo image cropper: only the members this app calls, written from its callers.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/** Starts CropImageActivity for a result and reads the cropped image's Uri back from its result. */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    static final String EXTRA_SOURCE = "cropper.source";
    static final String EXTRA_RESULT = "cropper.result";
    static final String EXTRA_QUALITY = "cropper.quality";
    static final String EXTRA_BACKGROUND = "cropper.background";
    static final String EXTRA_MIN_WIDTH = "cropper.minWidth";
    static final String EXTRA_MIN_HEIGHT = "cropper.minHeight";
    static final String EXTRA_OVAL = "cropper.oval";
    static final String EXTRA_FIX_ASPECT = "cropper.fixAspect";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The crop result carried by CropImageActivity's result Intent, or null without one. */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_RESULT)) return null;
        return new ActivityResult((Uri) data.getParcelableExtra(EXTRA_RESULT));
    }

    public static final class ActivityBuilder {
        private final Intent options = new Intent();

        ActivityBuilder(Uri source) {
            options.putExtra(EXTRA_SOURCE, source);
        }

        public ActivityBuilder setOutputCompressQuality(int quality) {
            options.putExtra(EXTRA_QUALITY, quality);
            return this;
        }

        public ActivityBuilder setBackgroundColor(int color) {
            options.putExtra(EXTRA_BACKGROUND, color);
            return this;
        }

        /** OFF is the only choice offered, and the crop screen draws no guidelines. */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setMinCropResultSize(int minWidth, int minHeight) {
            options.putExtra(EXTRA_MIN_WIDTH, minWidth);
            options.putExtra(EXTRA_MIN_HEIGHT, minHeight);
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape shape) {
            options.putExtra(EXTRA_OVAL, shape == CropImageView.CropShape.OVAL);
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            options.putExtra(EXTRA_FIX_ASPECT, fixAspectRatio);
            return this;
        }

        /** The result comes back to the fragment's onActivityResult with request code 203. */
        public void start(Context context, Fragment fragment) {
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.putExtras(options);
            fragment.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
