// Stand-in for uCrop (com.yalantis.ucrop, not served): only its crop options are used here, kept
// in a bundle as uCrop keeps them: the output format, whether the bottom controls are hidden, the
// toolbar and status bar colours, the active widget and toolbar widget colours.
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

        public void setHideBottomControls(boolean hide) {
            bundle.putBoolean("HideBottomControls", hide);
        }

        public void setToolbarColor(int color) {
            bundle.putInt("ToolbarColor", color);
        }

        public void setStatusBarColor(int color) {
            bundle.putInt("StatusBarColor", color);
        }

        public void setActiveWidgetColor(int color) {
            bundle.putInt("UcropColorWidgetActive", color);
        }

        public void setToolbarWidgetColor(int color) {
            bundle.putInt("UcropToolbarWidgetColor", color);
        }
    }
}
