/*
 * Holds a signature, an app id, an account type and per-service account details, and decodes the
 * encoded ids on request. Service lookups go through getServicesInfoBean, which maps a type number
 * from 1 to 7 to one field of serverInfos. The public getters return an empty string when
 * serverInfos is null or the type is unknown, and the id getters also do so when decoding fails.
 */
package com.privilor.hxs.bean;

import android.text.TextUtils;
import android.util.Base64;

public class TimDataBean extends BaseNetBean {

    public String sig;
    public String appId;
    public String accountType;

    private TimServicesInfos serverInfos;

    /**
     * Decodes appId and parses the result as an int. A null appId, a decoded value that is not a
     * number, or any other exception yields 0.
     */
    public int getAppId(){
        if (appId == null) return 0;
        try {
            return Integer.parseInt(decodeId(appId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A null accountType returns the fixed fallback string as it is, without decoding. Any other
     * value, an empty one included, goes through decodeId.
     */
    public String getAccoutType(){
        return accountType == null ? "25733" : decodeId(accountType);
    }

    /**
     * 获取
     * @param serviceType   服务ID：1）服务中心；2）健身房专属；3）默认服务；4）运营服务；
     *          5）健身房服务；6）商城服务；7）售后服务
     * @return   tim 的 服务account 账号
     */
    public String getServerId(int serviceType){
        if (serverInfos == null) return "";

        TimServicesInfos.TimServicesInfoBean bean = getServicesInfoBean(serviceType);

        return bean != null ? decodeId(bean.serverId) : "";
    }

    public String getServerName(int serviceType){
        if (serverInfos == null) return "";

        TimServicesInfos.TimServicesInfoBean bean = getServicesInfoBean(serviceType);

        return bean != null ? bean.serverName : "";
    }

    public String getGreetings(int serviceType){
        if (serverInfos == null) return "";

        TimServicesInfos.TimServicesInfoBean bean = getServicesInfoBean(serviceType);

        return bean != null ? bean.greetings : "";
    }

    /**
     * Compares serverId with the decoded id of each type in order from 1 to 7 and returns the
     * first match's greeting, so if two types decode to the same id the lower type wins. Each
     * comparison decodes again. An id starting with brm that matches none of them gets the type 1
     * greeting.
     */
    public String getGreetings(String serverId){

        if (serverInfos == null) return "";

        if (getServerId(1).equals(serverId)){
            return serverInfos.service_openim_account.greetings;

        } else if (getServerId(2).equals(serverId)){
            return serverInfos.gym_account.greetings;

        } else if (getServerId(3).equals(serverId)){
            return serverInfos.default_server.greetings;

        }else if (getServerId(4).equals(serverId)){
            return serverInfos.operate_server.greetings;

        } else if (getServerId(5).equals(serverId)){
            return serverInfos.gym_server.greetings;

        } else if (getServerId(6).equals(serverId)){
            return serverInfos.mall_server.greetings;

        } else if (getServerId(7).equals(serverId)){
            return serverInfos.after_sale_server.greetings;

        } else if (serverId.startsWith("brm")){
            return serverInfos.service_openim_account.greetings;
        }

        return "";
    }

    /**
     * Callers check serverInfos for null first. Any type outside 1 to 7 leaves bean null.
     */
    private TimServicesInfos.TimServicesInfoBean getServicesInfoBean(int serviceType){
        TimServicesInfos.TimServicesInfoBean bean = null;
        switch (serviceType){

            case 1:  //  服务中心
                bean = serverInfos.service_openim_account;
                break;
            case 2:               //  健身房专属
                bean = serverInfos.gym_account;
                break;
            case 3:             //  默认服务
                bean = serverInfos.default_server;
                break;
            case 4:             //  运营服务
                bean = serverInfos.operate_server;
                break;
            case 5:             //  健身房服务
                bean = serverInfos.gym_server;
                break;
            case 6:             //  商城服务
                bean = serverInfos.mall_server;
                break;
            case 7:          //   售后服务
                bean = serverInfos.after_sale_server;
                break;
        }
        return bean;
    }

    /**
     * Drops the first character, Base64-decodes the rest with default flags and builds a String
     * with the platform charset. Null or empty input, or input that Base64 rejects, gives an empty
     * string.
     */
    private String decodeId(String encodeStr){

        if (TextUtils.isEmpty(encodeStr)) return "";

        try {
            return new String(Base64.decode(encodeStr.substring(1), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same lookup as getServerId, but returns the stored id without decoding it.
     */
    public String getOriginServerId(int serviceType){
        if (serverInfos == null) return "";

        TimServicesInfos.TimServicesInfoBean bean = getServicesInfoBean(serviceType);

        return bean != null ? bean.serverId : "";
    }
}
