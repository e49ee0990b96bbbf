/*
 * Declares the body fat scale operations: reading the weighing history as a list, and writing the
 * user list, the clock, the current user or a guest user, each with its own callback.
 */
package com.dalrerel.sdk;

import cn.dalrerel.sdk.model.BongFit;
import cn.dalrerel.sdk.model.FitUser;

import com.dalrerel.sdk.command.CommonResultCallback;

import java.util.List;

/**
 * The body fat scale's users, clock and weighing history.
 */
public interface IFitHandler {
    void readFitHistory(CommonResultCallback<List<BongFit>> callback);

    void setFitUserList(List<FitUser> users, ResultCallback callback);

    void setFitTime(ResultCallback callback);

    void setFitCurrentUser(FitUser user, ResultCallback callback);

    void setTemporaryUser(FitUser user, ResultCallback callback);
}
