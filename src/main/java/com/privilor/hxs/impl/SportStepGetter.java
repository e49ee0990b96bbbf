/*
 * Reads live step counts from the TodayStep service and uploads the current count to the server,
 * then reports back through a listener. init stores the context, and the first syncData call
 * starts and binds the service. The service's remote interface only arrives later in
 * onServiceConnected, so until then the count reads as 0 and the queries return null. syncData
 * posts one dated record through a NetObserver, which calls back into onNetSuccess or onNetError
 * on this object. The three query methods parse the service's JSON arrays into SysStepData lists,
 * and destroy stops and unbinds the service and disposes the pending request.
 */
package com.privilor.hxs.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landario.hj.enjoy.App;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.bean.BaseNetBean;
import com.privilor.hxs.bean.SysStepData;
import com.privilor.hxs.intf.StepGetterInterface;
import com.privilor.hxs.intf.StepSyncDoneListener;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.tool.InputFilterFactory;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.util.ToastUtils;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepService;
import com.today.step.lib.TodayStepManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SportStepGetter implements StepGetterInterface,NetBaseCallBack{
    private Context context; //由init获取
    /**
     * Created once in syncData and reused afterwards; while it is null the service has never been
     * bound.
     */
    private ServiceConnection serviceConnection;

    /**
     * Set on the first syncData call; because it is then non-null, later calls do not start the
     * service again.
     */
    private Intent serviceIntent = null;
    /**
     * Null until onServiceConnected runs, and never cleared afterwards, not even on disconnect.
     */
    private ISportStepInterface sportService;
    /**
     * Overwritten by each syncData call, so only the most recent caller is notified on success.
     */
    private StepSyncDoneListener syncListener;
    private NetObserver netObserver;

    @Override
    public void init(Context c) {
        // The step library is initialised with the application instance rather than the passed
        // context. init must run before syncData, which uses the stored context.
        TodayStepManager.init(App.getInstance());
        context = c;
    }

    @Override
    public boolean destroy(Context c) {
        try {
            // Any exception from these calls is caught; the remaining steps are then skipped and
            // false is returned.
            c.stopService(serviceIntent);
            //停止绑定该服务
            c.unbindService(serviceConnection);
            if(netObserver!=null&&!netObserver.isDisposed()){
                netObserver.dispose();
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int getCurrentTimeSportStep() {
        // Returns 0 both when the service is not connected yet and when the remote call fails, so
        // callers cannot tell these apart from a real zero count.
        try {
            if (null != sportService) {
                return sportService.getCurrentTimeSportStep();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public boolean syncData(StepSyncDoneListener listener) {
        try {
            // Checked first, so a logged-out call stores no listener and starts nothing.
            if (!UserSession.getInstance().isLoggedIn()) {
                return false;
            }
            syncListener = listener;
            if (null == serviceIntent) {
                serviceIntent = new Intent(context, TodayStepService.class);
                context.startService(serviceIntent);
            }
            // Binding happens once, and the connection callback fills sportService asynchronously,
            // so a read right after the first bind can find no service yet and return 0.
            if (null == serviceConnection) {
                serviceConnection = new ServiceConnection() {

                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        //获取服务的操作对象
                        sportService = ISportStepInterface.Stub.asInterface(service);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {

                    }
                };
                //绑定该服务
                context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            }

            int sCurrentStep = getCurrentTimeSportStep();
            // Example: on the first call the service is not bound yet, so the read yields 0 and
            // the method returns false without uploading. A later call that reads 1234 steps goes
            // on to the upload.
            if (sCurrentStep <= 0) {
                Logger.logInfoDefault("无步数，不需要同步!");
                return false;
            }
            Gson gson = new Gson();
            Map<String,String> map = new HashMap<>();
            map.put("record_date", InputFilterFactory.DateStringProvider.getInstance().getDateString());
            map.put("nums","" + sCurrentStep);
            // The body is a JSON array holding one object. For 1234 steps, record_date holds the
            // provider's date string and nums holds "1234" as a string.
            List<Map<String,String>> mapList = Arrays.asList(map);

            // In the background no request is sent, yet true is still returned and the listener is
            // never called for this sync.
            if(SystemUtils.isAppInForeground(context)){
                io.reactivex.Observable<BaseNetBean> observable = ApiClient.createAlternate(context).create(SlimApi.class).saveDeviceStepData(gson.toJson(mapList));
                // Each sync disposes the previous netObserver before replacing it, so destroy only
                // needs to dispose the latest.
                if(netObserver!=null&&!netObserver.isDisposed()){
                    netObserver.dispose();
                }
                // This object is passed as the callback, which routes the result to onNetSuccess
                // or onNetError below.
                netObserver = new NetObserver(context,observable,this,false,false);
                netObserver.startRequest();
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Parsing uses the application's shared Gson, while syncData builds a fresh one for
     * serialising.
     */
    private Gson getGson2() {
        return App.getInstance().getGson();
    }

    @Override
    public List<SysStepData> getTodaySportStepData() {
        try {
            // A null sportService throws here and is caught, so the method returns null; malformed
            // JSON from the service also ends in null.
            final String sCurrentStep = sportService.getTodaySportStepArray();

            return getGson2().fromJson(sCurrentStep, new TypeToken<List<SysStepData>>() {
            }.getType());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取指定日期
     */
    @Override
    public List<SysStepData> getTodaySportStepDataByDate(String data) {
        try {
            // The date string is handed to the service unchanged, and any failure returns null as
            // above.
            final String sCurrentStep = sportService.getTodaySportStepArrayByDate(data);

            return getGson2().fromJson(sCurrentStep, new TypeToken<List<SysStepData>>() {
            }.getType());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<SysStepData> getTodaySportStepDataByStartDateAndDays(String data, int days) {
        try {
            // Same error handling as the other queries: any failure, including an unbound service,
            // yields null.
            final String sCurrentStep = sportService.getTodaySportStepArrayByStartDateAndDays(data,days);

            return getGson2().fromJson(sCurrentStep, new TypeToken<List<SysStepData>>() {
            }.getType());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onNetSuccess(io.reactivex.Observable observable, Object object) {
        // Only a stored listener is notified, and it receives this getter so it can read further
        // data. With no listener stored, success is silent.
        if (syncListener != null) {
            Logger.logDebug("onNetSuccess 手机步数同步成功");
            syncListener.onStepSyncDone(SportStepGetter.this);
        }
    }

    @Override
    public void onNetError(io.reactivex.Observable observable, Throwable e) {
        // Errors surface only as a toast of the exception message; the sync listener is not
        // called.
        ToastUtils.showAppToastIfNotEmpty(e.getMessage());
        e.printStackTrace();
    }
}
