package com.privilor.hxs.activity;

import android.app.Activity;

import com.lling.photopicker.PhotoPickerActivity;
import com.privilor.hxs.activity.photo.PhotoChoiceActivity;

import java.util.ArrayList;

/**
 * 自定义的包装类
 */
public class AppPhotoPicker extends PhotoPickerActivity {

    /**
     * Opens the picker forced to single selection, with a maximum of one, no camera and no
     * preselected images.
     */
    public static void startPickOne(Activity activity){
        activity.startActivity(PhotoChoiceActivity.Companion.createIntent(activity,false,1,false,null));
    }

    /**
     * minCount and forceSingle are not passed on; only maxCount, showCamera and uploadImgs reach the
     * picker.
     */
    public static void startPicker(Activity activity,boolean forceSingle,int minCount,int maxCount,boolean showCamera, ArrayList<String> uploadImgs){
        activity.startActivity(PhotoChoiceActivity.Companion.createIntent(activity,showCamera,maxCount,false,uploadImgs));
    }
}
