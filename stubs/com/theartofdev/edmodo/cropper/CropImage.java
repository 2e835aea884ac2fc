package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the image-cropper library, which no registry serves: just the calls that the
 * editor makes. activity(uri).a(activity) starts CropImageActivity for a result with request
 * code 203; getActivityResult(data).f() is the cropped picture's Uri.
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        // The library reads a parcelable result extra here and returns null for a null intent;
        // this stub reads the intent's data.
        return new ActivityResult(data.getData());
    }

    public static final class ActivityBuilder {
        private final Uri uri;

        ActivityBuilder(Uri uri) {
            this.uri = uri;
        }

        /**
         * Starts the crop of the picture for a result.
         */
        public void a(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class).setData(uri);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /**
         * The cropped picture's Uri.
         */
        public Uri f() {
            return uri;
        }
    }
}
