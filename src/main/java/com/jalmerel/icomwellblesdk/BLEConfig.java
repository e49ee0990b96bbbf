/*
 * Fixed Bluetooth settings for the package: the GATT service and characteristic UUIDs the SDK
 * talks to, and enums for log level, log group and firmware upgrade state. The UUIDs are
 * package-private, so only classes in this package can read them.
 */
package com.jalmerel.icomwellblesdk;

import java.util.UUID;

/**
 * 蓝牙的配置文件
 */
public class BLEConfig {
    /**
     * The FFF0 service and its FFF1 to FFF4 characteristics form one group.
     */
    static final UUID SERVICE_UUID_FFF0 = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID CHARACTERISTIC_UUID_FFF1 = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID CHARACTERISTIC_UUID_FFF2 = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    static final UUID CHARACTERISTIC_UUID_FFF3 = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    static final UUID CHARACTERISTIC_UUID_FFF4 = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    /**
     * The FE59 service pairs with the three 8EC9000x characteristics below, a second group
     * separate from FFF0.
     */
    static final UUID SERVICE_UUID_FE59 = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb");
    static final UUID CHARACTERISTIC_UUID_8EC90003 = UUID.fromString("8ec90003-f315-4f60-9fb8-838830daea50");
    static final UUID CHARACTERISTIC_UUID_8EC90001 = UUID.fromString("8ec90001-f315-4f60-9fb8-838830daea50");
    static final UUID CHARACTERISTIC_UUID_8EC90002 = UUID.fromString("8ec90002-f315-4f60-9fb8-838830daea50");
    /**
     * Standard descriptor UUID that a client writes to switch notifications on for a
     * characteristic.
     */
    static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * 日志级别
     */
    public enum BLELisLevel {
        LEVEL_LOG, LEVEL_INFO, LEVEL_WARN, LEVEL_ERROR
    }

    /**
     * 日志的类型
     */
    public enum BLELisGroup {
        NORMAL, COMMAND, DFU
    }

    /**
     * 升级状态
     */
    public enum UpgradeState {
        UPRGRADE_UNSTART,
        UPRGRADE_CONNECTING,
        UPRGRADE_CONNECTED,
        UPRGRADE_PROCESS_STARTING,
        UPRGRADE_PROCESS_STARTED,
        UPRGRADE_ENABLING_DFU_MODE,
        UPRGRADE_VALIDATING,
        UPRGRADE_DISCONNECTING,
        UPRGRADE_DISCONNECTED,
        UPRGRADE_COMPLETED,
        UPRGRADE_ABORTED
    }
}
