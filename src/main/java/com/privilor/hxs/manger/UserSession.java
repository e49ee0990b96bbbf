/*
 * A process-wide singleton that keeps the user's session state on top of PreferenceStore: account
 * and profile objects, a rolling session id, the bound bong MAC, search histories and several
 * single preference values. Many getters check a field first and fall back to SpUtil or
 * PreferenceStore.get, filling the field so later calls skip storage. Search histories and cached
 * lists are the same list objects PreferenceStore caches. They are changed in place and then
 * written back with putAsync.
 */
package com.privilor.hxs.manger;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.dalrerel.sdk.BongSdk;

import com.landario.hj.enjoy.App;
import com.privilor.hxs.base.BuryDataBroadcaster;
import com.privilor.hxs.bean.BongConfig;
import com.privilor.hxs.bean.CircleInfoBean;
import com.privilor.hxs.bean.DataBean;
import com.privilor.hxs.bean.LoginInfoBean;
import com.privilor.hxs.bean.OpenImAccountEntity;
import com.privilor.hxs.bean.TagBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.SpUtil;
import com.privilor.hxs.util.StringUtils2;
import com.privilor.hxs.util.SystemUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class UserSession extends PreferenceStore {
    private static UserSession instance = null;
    private String sessionId;
    private long sessionTime;
    /**
     * The default is 3 until setPageCount changes it.
     */
    private int pageCount = 3;
    /**
     * Weak references let these lists be collected when nothing else holds them; the getters then
     * reload them through get.
     */
    private WeakReference<List<TagBean>> tagSearchHistory = null;
    private WeakReference<List<CircleInfoBean>> circleSearchHistory = null;
    private String circleSort;

    public static UserSession getInstance() {
        // Creation happens under the class lock, so concurrent first calls share one instance.
        synchronized (UserSession.class) {
            if (instance == null) {
                instance = new UserSession();
            }
        }
        return instance;
    }

    private long getSessionTime() {
        // A non-positive value means the time is not loaded yet. If storage also yields a
        // non-positive value, storage is read again on every call.
        if (sessionTime<=0){
            sessionTime=SpUtil.getLong(App.getInstance(), SharePreferenceKey.SESSION_GENERATE_TIME);
        }
        return sessionTime;
    }

    private void saveSessionTime(){
        sessionTime=System.currentTimeMillis();
        // Written synchronously, while the matching id is stored with putAsync in
        // generateSessionId.
        SpUtil.putLongSync(App.getInstance(), SharePreferenceKey.SESSION_GENERATE_TIME,sessionTime);
    }

    public String getSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = (String) get(SharePreferenceKey.SESSION_ID);
        }
        // a new session id is created when none exists or the current one is 30 minutes old
        boolean isNeedCreate = TextUtils.isEmpty(sessionId) || (System.currentTimeMillis() - getSessionTime() >= 30 * 60 * 1000);
        if (isNeedCreate) {
            saveSessionTime();
            sessionId = generateSessionId();
        }
        return sessionId;
    }

    @Nullable
    public UserInfoEntity getUserInfo() {
        return (UserInfoEntity) get(SharePreferenceKey.USER_INFO);
    }

    /**
     * The current profile is copied to USER_INFO_OLD first. If there is none, putSync(null)
     * deletes USER_INFO_OLD. The return value is that of the USER_INFO write.
     */
    public boolean setUserInfo(UserInfoEntity userInfoEntity) {
        putSync(SharePreferenceKey.USER_INFO_OLD,getUserInfo());
        return putSync(SharePreferenceKey.USER_INFO, userInfoEntity);
    }

    public boolean setHardwareInfo(DataBean.Hardware hardwareInfo) {
        return putSync(SharePreferenceKey.HARDWARE_INFO, hardwareInfo);
    }

    @Nullable
    public DataBean.Hardware getHardwareInfo() {
        return (DataBean.Hardware) get(SharePreferenceKey.HARDWARE_INFO);
    }

    public boolean saveUserInfoAsync(UserInfoEntity userInfoEntity) {
        return putAsync(SharePreferenceKey.USER_INFO, userInfoEntity);
    }

    public String getSessToken() {
        LoginInfoBean accountInfo = getAccountInfo();
        // Returns "" when no account is stored, so callers never get null from a missing account.
        return accountInfo == null ? "" : accountInfo.sess_token;
    }

    public LoginInfoBean getAccountInfo() {
        return (LoginInfoBean) get(SharePreferenceKey.ACCOUNT_INFO);
    }

    public boolean setAccountInfo(LoginInfoBean loginInfoBean) {
        return putAsync(SharePreferenceKey.ACCOUNT_INFO, loginInfoBean);
    }

    public int getStoreNum() {
        // The stored value must be a String; a non-numeric string throws NumberFormatException.
        String str = (String) get(SharePreferenceKey.STORE_NUM);
        if (TextUtils.isEmpty(str))
            return 0;
        return Integer.parseInt(str);
    }


    public String generateSessionId() {
        // The id is the millisecond time concatenated with the device id, for example
        // 1700000000000 and "abc" give "1700000000000abc". Calling this directly does not reset
        // the session time that getSessionId checks.
        sessionId =  System.currentTimeMillis() + SystemUtils.getDeviceId2(App.getInstance().getApplicationContext());
        putAsync(SharePreferenceKey.SESSION_ID, sessionId);
        return sessionId;
    }


    private long syncTime;


    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    private int cic_set_time;
    public int getCicSetTime() {
        // Zero or less means not loaded, so a stored 0 is read from storage on each call.
        if (cic_set_time<=0){
            cic_set_time = SpUtil.getInt(App.getInstance(),SharePreferenceKey.LAST_CIC_SETTIME);
        }
        return cic_set_time;
    }


    public void setCicSetTime(int cic_set_time) {
        this.cic_set_time = cic_set_time;
        SpUtil.putIntSync(App.getInstance(),SharePreferenceKey.LAST_CIC_SETTIME,cic_set_time);
    }

    private Long cic_start_time;
    public long getCicStartTime() {
        // null means not loaded; unlike the int field above, a loaded 0 is kept and not read
        // again.
        if (cic_start_time==null){
            cic_start_time = SpUtil.getLong(App.getInstance(),SharePreferenceKey.LAST_CIC_START_TIME);
        }
        return cic_start_time;
    }

    public void setCicStartTime(long cic_start_time) {
        this.cic_start_time = cic_start_time;
        // Written with SpUtil.putLong, whereas setCicSetTime writes with SpUtil.putIntSync.
        SpUtil.putLong(App.getInstance(),SharePreferenceKey.LAST_CIC_START_TIME,cic_start_time);
    }

    private boolean syncPending;
    public void setSyncPending(boolean syncPending) {
        this.syncPending = syncPending;
    }


    private boolean bongConnected;
    public boolean isBongConnected() {
        return bongConnected;
    }

    public void setBongConnected(boolean bongConnected) {
        this.bongConnected = bongConnected;
    }

    public void bindBong(@Nullable String mac,String generation){
        // A blank MAC removes the stored binding instead of saving it.
        if (StringUtils2.isBlank(mac)){
            SpUtil.remove(App.getInstance(),SharePreferenceKey.BIND_BONG_MAC);
        }else {
            SpUtil.putString(App.getInstance(),SharePreferenceKey.BIND_BONG_MAC,mac);
        }
        // This runs before the profile's bongConfig is updated below, so it compares the last_mac
        // and mac already stored.
        checkBongMacChange();

        UserInfoEntity userInfo = getInstance().getUserInfo();
        if (userInfo==null){
            // With no stored profile, a new empty one is created just to carry the bong config.
            userInfo = new UserInfoEntity();
        }
        if (userInfo.bongConfig==null){
            userInfo.bongConfig = new BongConfig();
        }
        userInfo.bongConfig.setMac(mac);
        userInfo.bongConfig.generation= generation;
        getInstance().saveUserInfoAsync(userInfo);
        BuryDataBroadcaster.getInstance().sendBroadcastData(App.getInstance(),"BONG_BINGING_CHANGE",mac);
        // Set last, after the save and broadcast. A null MAC leaves the field empty, so getBongMac
        // reloads from storage.
        bongMac = mac;
    }

    public void checkBongMacChange(){
        UserInfoEntity userInfo = getInstance().getUserInfo();
        if (userInfo==null)return;
        BongConfig bongConfig = userInfo.bongConfig;
        if (bongConfig==null)return;
        // The SDK database is cleared only when a previous MAC exists and differs from the current
        // one. Failures are printed and ignored.
        if (bongConfig.last_mac!=null&&!bongConfig.last_mac.equals(bongConfig.mac)){
            Logger.logDebug("bong mac has changed:last_mac>>"+bongConfig.last_mac+"---now_mac>>"+bongConfig.mac);
            try {
                BongSdk.clearDatabase();
                Logger.logDebug("bong data has cleared");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private String bongMac;
    public String getBongMac(){
        // An empty field triggers a reload each call. The profile's bongConfig takes priority, and
        // BIND_BONG_MAC is read only when there is no profile or config.
        if (TextUtils.isEmpty(bongMac)){
            UserInfoEntity userInfo = getInstance().getUserInfo();
            if (userInfo!=null&&userInfo.bongConfig!=null){
                bongMac = userInfo.bongConfig.getMac();
            }else {
                bongMac = SpUtil.getString(App.getInstance(),SharePreferenceKey.BIND_BONG_MAC);
            }
        }
        return bongMac;
    }

    private Long icgFlowBalance;
    public long getIcgFlowBalance() {
        // null means not loaded; once loaded, the value is never refreshed from storage.
        if(icgFlowBalance==null){
            icgFlowBalance = SpUtil.getLong(App.getInstance(),SharePreferenceKey.ICG_FLOW_BALANCE);
        }
        return icgFlowBalance;
    }


    public boolean isDebugBuild() {
        return false;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getNickName() {
        UserInfoEntity userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.nickname;
    }

    public String getUserId() {
        return getAccountInfo() == null ? "" : getAccountInfo().user_id;
    }
    public boolean isLoggedIn() {
        String userId = getUserId();
        // A user id of "0" counts as logged out, the same as an empty one.
        return !TextUtils.isEmpty(userId) && !TextUtils.equals(userId, "0");
    }
    public void setImAccount(OpenImAccountEntity openImAccountEntity){
        putSync(SharePreferenceKey.IM_ACCOUNT_INFO,openImAccountEntity);
    }

    public boolean isPlanDisplayed() {
        return SpUtil.getBoolean(App.getInstance(), SharePreferenceKey.PLAN_DISPLAY);
    }
    public int getFirstTips(){
        return SpUtil.getInt(App.getInstance(), SharePreferenceKey.FIRST_TIPS);
    }

    public List<TagBean> getTagSearchHistory() {
        List<TagBean> tagBeans=tagSearchHistory==null?null:tagSearchHistory.get();
        if (tagBeans==null){
            tagBeans= (List<TagBean>) get(SharePreferenceKey.TOPIC_SEARCH_HISTORY_LIST);
        }
        // A reference is stored even when the list is null, so the next call simply loads again.
        tagSearchHistory=new WeakReference<List<TagBean>>(tagBeans);
        return tagBeans;
    }
    public void addTagSearchHistory(TagBean b){
        List<TagBean> searchHistory=getTagSearchHistory();
        if (searchHistory==null){
            searchHistory=new ArrayList<TagBean>();
        }
        // An entry already present (by equals) is ignored and not moved to the front;
        // addToCachedList, by contrast, moves it.
        if (searchHistory.contains(b)){
            return;
        }
        searchHistory.add(0,b);
        // The list is capped at 10, newest first. For example, 10 entries plus a new one give 11,
        // and index 10 is removed.
        if (searchHistory.size()>=10){
            List<TagBean> needRemove=new ArrayList<>();
            for (int i=0;i<searchHistory.size();i++){
                if (i>=10){
                    needRemove.add(searchHistory.get(i));
                }
            }
            searchHistory.removeAll(needRemove);
        }
        tagSearchHistory=new WeakReference<List<TagBean>>(searchHistory);
        // This is the same list object PreferenceStore caches. It is never empty here, so it is
        // written with its first element's class.
        putAsync(SharePreferenceKey.TOPIC_SEARCH_HISTORY_LIST,searchHistory);
    }
    public List<CircleInfoBean> getCircleSearchHistory() {
        List<CircleInfoBean> tagBeans=circleSearchHistory==null?null:circleSearchHistory.get();
        if (tagBeans==null){
            tagBeans= (List<CircleInfoBean>) get(SharePreferenceKey.CIRCLE_SEARCH_HISTORY_LIST);
        }
        circleSearchHistory=new WeakReference<List<CircleInfoBean>>(tagBeans);
        return tagBeans;
    }
    /**
     * Works like addTagSearchHistory for circle entries, with the same 10-entry cap and the same
     * duplicate rule.
     */
    public void addCircleSearchHistory(CircleInfoBean b){
        List<CircleInfoBean> searchHistory=getCircleSearchHistory();
        if (searchHistory==null){
            searchHistory=new ArrayList<CircleInfoBean>();
        }
        if (searchHistory.contains(b)){
            return;
        }
        searchHistory.add(0,b);
        if (searchHistory.size()>=10){
            List<CircleInfoBean> needRemove=new ArrayList<>();
            for (int i=0;i<searchHistory.size();i++){
                if (i>=10){
                    needRemove.add(searchHistory.get(i));
                }
            }
            searchHistory.removeAll(needRemove);
        }
        circleSearchHistory=new WeakReference<List<CircleInfoBean>>(searchHistory);
        putAsync(SharePreferenceKey.CIRCLE_SEARCH_HISTORY_LIST,searchHistory);
    }

    public String getCircleSort() {
        // An empty field triggers a reload on every call.
        if (TextUtils.isEmpty(circleSort)){
            circleSort = SpUtil.getString(App.getInstance(),SharePreferenceKey.CIRCLE_SORT);
        }
        return circleSort;
    }

    public void setCircleSort(String circleSort) {
        this.circleSort = circleSort;
        SpUtil.putString(App.getInstance(),SharePreferenceKey.CIRCLE_SORT,circleSort);
    }

    /**
     * -1 until setStatus is called.
     */
    public int status = -1;

    public void setStatus(int status){
        this.status = status;
    }

    private WeakHashMap<SharePreferenceKey,Object> listCache=null;
    public List<Object> getCachedList(SharePreferenceKey key){
        if (listCache==null){
            listCache=new WeakHashMap<SharePreferenceKey, Object>();
        }
        // The list comes from listCache first and from get otherwise; the instance is shared with
        // PreferenceStore's own cache.
        List<Object> searchHistory= (List<Object>) (listCache.get(key)==null?null:listCache.get(key));
        if (searchHistory==null){
            searchHistory= (List<Object>) get(key);
        }
        // Null results are cached too, and the next call looks them up again.
        listCache.put(key,searchHistory);
        searchHistory= (List<Object>) listCache.get(key);
        return searchHistory;
    }
    public void addToCachedList(SharePreferenceKey key,Object object){
        List<Object> searchHistory=getCachedList(key);
        if (searchHistory==null){
            searchHistory=new ArrayList<Object>();
        }
        if (searchHistory.contains(object)){
            // object is typed Object, so this is List.remove(Object), which removes the first
            // equal element rather than an index. The re-add below moves an existing entry to the
            // front.
            searchHistory.remove(object);
        }
        searchHistory.add(0,object);
        // The list is capped at 30. For example, 30 entries plus a new one give 31, and index 30
        // is removed.
        if (searchHistory.size()>=30){
            List<Object> needRemove=new ArrayList<>();
            for (int i=0;i<searchHistory.size();i++){
                if (i>=30){
                    needRemove.add(searchHistory.get(i));
                }
            }
            searchHistory.removeAll(needRemove);
        }
        if (listCache==null){
            listCache=new WeakHashMap<SharePreferenceKey, Object>();
        }
        listCache.put(key,searchHistory);
        putAsync(key,searchHistory);
    }
    /**
     * Drops the list from listCache, then putSync(null) removes it from PreferenceStore's cache
     * and storage. The result is always false.
     */
    public boolean removeCachedValue(SharePreferenceKey key){
        if (listCache!=null){
            listCache.remove(key);
        }
        return putSync(key,null);
    }
}
