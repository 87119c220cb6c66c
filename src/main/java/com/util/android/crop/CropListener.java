/*
 * Callback that CropActivity invokes after the picked image is saved.
 */
package com.util.android.crop;

public interface CropListener {
    void onImageSaved();
}
