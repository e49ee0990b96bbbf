// Stand-in for uCrop (com.yalantis.ucrop, not served): only its crop options are used here, kept
// in a bundle as uCrop keeps them. Besides setCompressionFormat, the setters keep the names the
// app calls them by: a(format) the output format, b(boolean) whether the bottom controls are
// hidden, a(int)/b(int) the toolbar and status bar colours, c(int)/d(int) the active widget and
// toolbar widget colours.
package com.yalantis.ucrop;

import android.graphics.Bitmap;
import android.os.Bundle;

public class UCrop {
    public static class Options {
        private final Bundle bundle = new Bundle();

        public Bundle getOptionBundle() {
            return bundle;
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            bundle.putString("CompressionFormatName", format.name());
        }

        public void a(Bitmap.CompressFormat format) {
            setCompressionFormat(format);
        }

        public void b(boolean hide) {
            bundle.putBoolean("HideBottomControls", hide);
        }

        public void a(int color) {
            bundle.putInt("ToolbarColor", color);
        }

        public void b(int color) {
            bundle.putInt("StatusBarColor", color);
        }

        public void c(int color) {
            bundle.putInt("UcropColorWidgetActive", color);
        }

        public void d(int color) {
            bundle.putInt("UcropToolbarWidgetColor", color);
        }
    }
}
