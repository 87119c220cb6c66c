/* Replacement for android-crop's CropUtil (com.soundcloud.android.crop), whose published class is package-private. */
package com.soundcloud.android.crop;

import java.io.Closeable;
import java.io.IOException;

public class CropUtil {

    /**
     * Closes the stream, passing over a null one and a failure to close.
     */
    public static void closeSilently(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
