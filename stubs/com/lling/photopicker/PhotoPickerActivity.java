// Stand-in for the PhotoPicker library by lling (com.lling.photopicker, not served): the picker
// screen the app's own picker wrapper extends; the app opens its own choice screen instead.
package com.lling.photopicker;

import android.app.Activity;

public class PhotoPickerActivity extends Activity {
}
