// Stand-in for the image cropper library: builds the request to CropImageActivity and reads its result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 2001;

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult(data.getData());
    }

    public static final class ActivityBuilder {
        private int x, y;

        ActivityBuilder() {
        }

        /**
         * Only the ratio is kept; this stub has no other options and no adjustable crop window, so
         * the crop is always centred.
         */
        public ActivityBuilder setAspectRatio(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public void start(Activity activity) {
            Intent i = new Intent(activity, CropImageActivity.class).putExtra("x", x).putExtra("y", y);
            activity.startActivityForResult(i, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
