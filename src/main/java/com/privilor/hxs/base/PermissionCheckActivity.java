/*
 * Runtime permission base. startRequestPermission stores the callback and the auto-tip flag. It
 * reports all granted at once when the list is empty, the device is below API 23 or nothing is
 * denied. Otherwise it asks the system with request code 0xC5. The result handler then sends the
 * outcome to onPermissionsAllGiven or onPermissionHasReject, which forward it to the stored
 * callback and can show a settings dialog. A later request overwrites the callback and flag of an
 * earlier one.
 */
package com.privilor.hxs.base;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.privilor.hxs.intf.PermissionRequestCallBack;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.DialogHelper;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.SystemUtils;

/**
 * 权限检查
 */

public abstract class PermissionCheckActivity extends BaseActivity {


    private PermissionRequestCallBack permissionRequestCallBack;
    private boolean permissionAutoTip=false; //权限提示自动处理

    /**
     * Callback form: a rejection shows no settings dialog.
     */
    public void startRequestPermission(String[] permissions, PermissionRequestCallBack callBack) {
        this.startRequestPermission(permissions,false,callBack);
    }
    /**
     * No-callback form: a rejection shows the settings dialog automatically.
     */
    public void startRequestPermission(String[] permissions) {
        this.startRequestPermission(permissions,true,null);
    }

    public void startRequestPermission(String[] permissions,boolean permissionAutoTip, PermissionRequestCallBack callBack) {

        this.permissionRequestCallBack = callBack;
        this.permissionAutoTip=permissionAutoTip;
        if (permissions == null || permissions.length == 0||Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {
            onPermissionsAllGiven();
        } else {
            String firstPermission = SystemUtils.getFirstDeniedPermission(getActivity(), permissions);
            if (TextUtils.isEmpty(firstPermission)) {
                onPermissionsAllGiven();
            } else {
                // The whole array is requested, not just the denied entries.
                ActivityCompat.requestPermissions(this, permissions, 0xC5);
            }
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.logInfoDefault("onRequestPermissionsResult:"+requestCode+permissions);
        // Other request codes and an empty result array are ignored, and no callback fires for
        // them.
        if(requestCode==0xC5&&grantResults.length>0){
            String failedPermission="";
            // Keeps the last denied permission in array order. For example, [camera granted,
            // storage denied, location denied] reports location.
            for (int i = 0; i < permissions.length; i++) {
                String hasPermission = permissions[i];
                int result=grantResults[i];
                if(result!= PackageManager.PERMISSION_GRANTED){
                    failedPermission=hasPermission;
                }
            }
            if(TextUtils.isEmpty(failedPermission)){
                onPermissionsAllGiven();
            }else{
                onPermissionHasReject(failedPermission);
            }
        }
    }

    /**
     * 所有权限允许
     */
    public void onPermissionsAllGiven() {
        if(permissionRequestCallBack!=null)
            permissionRequestCallBack.onPermissionsAllGiven();
    }

    /**
     * 有权限拒绝
     *
     * @param permission 被拒绝的权限
     */
    public void onPermissionHasReject(String permission) {

        if(permissionRequestCallBack!=null)
            permissionRequestCallBack.onPermissionHasReject(permission);

        // The dialog comes after the callback, and its button opens this app's settings page.
        if(permissionAutoTip){

            DialogHelper.getInstance().showConfirmDialog(PermissionCheckActivity.this,
                    "在设置-应用-好享瘦-权限中开启所有权限，以正常使用好享瘦！"
                    ,
                    "去设置",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityNavigator.openAppSettings(PermissionCheckActivity.this);
                        }
                    }
            );


        }

    }
}
