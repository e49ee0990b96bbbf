/*
 * Starts Nordic DFU firmware upgrades and relays the library's events to a caller-supplied
 * IUpgradeModel. getInstance builds one shared manager under double-checked locking and registers
 * a single DfuProgressListener on the application context. startUpgrade validates and normalizes
 * the MAC address, stores the model, and launches DfuService with the zip at the given Uri. The
 * listener maps each DFU event to a BLEConfig.UpgradeState value or an upgradeError call, always
 * on the model passed to the most recent startUpgrade.
 */
package com.jalmerel.icomwellblesdk.upgrade;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.jalmerel.icomwellblesdk.BLEConfig;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;
import no.nordicsemi.android.dfu.DfuServiceInitiator;

public class UpgradeManager {
	
	private Context context;
	/**
	 * Declared volatile so the unsynchronized first check in getInstance sees a fully constructed
	 * manager.
	 */
	private static volatile UpgradeManager instance;
	private IUpgradeModel upgradeModel;

	/**
	 * A manager made directly with this public constructor gets no progress listener until
	 * registerListener is called.
	 */
	public UpgradeManager(Context context) {
		// The application context is kept instead of the passed one, so an Activity given here is
		// not held by the long-lived singleton.
		this.context = context.getApplicationContext();
	}
	
	/**
	 * The listener is registered only when the instance is first created; later calls ignore their
	 * context argument.
	 */
	public static UpgradeManager getInstance(Context context) {
		if(instance == null) {
			synchronized (UpgradeManager.class) {
				if(instance == null) {
					instance = new UpgradeManager(context);
					instance.registerListener();
				}
			}
		}
		return instance;
	}

	public void registerListener() {
		DfuServiceListenerHelper.registerProgressListener(context, progressListener);
	}

	/**
	 * Returns false after reporting code 404 with type 404 for an empty, wrongly sized or
	 * malformed address. Returns true once the DFU service is launched, which does not mean the
	 * upgrade succeeded.
	 */
	public boolean startUpgrade(String macAddress,Uri filePath,IUpgradeModel upgradeModel) {

		// Stored before validation so the error callbacks below, and later listener events, reach
		// this model.
		this.upgradeModel = upgradeModel;

		if(TextUtils.isEmpty(macAddress)){
			this.upgradeModel.upgradeError(macAddress,404,404,"macAddress is not a valid Bluetooth address");
			return false;
		}

		// Only 12 characters (bare hex) or 17 (colon-separated) pass; a 14-character input is
		// rejected here.
		if(macAddress.length()!=12&&macAddress.length()!=17){
			this.upgradeModel.upgradeError(macAddress,404,404,"mac address is not a valid Bluetooth address");
			return false;
		}

		// Inserts a colon after every second character: AABBCCDDEEFF becomes AA:BB:CC:DD:EE:FF.
		if(!macAddress.contains(":")&&macAddress.length()>=12){
			macAddress = macAddress.substring(0,2)+":"+macAddress.substring(2,4)+":"+macAddress.substring(4,6)+":"+macAddress.substring(6,8)+":"+macAddress.substring(8,10)+":"+macAddress.substring(10,12);
		}

		Log.w("macAddress","macAddress ===》"+macAddress);

		// Requires six hex pairs joined by colons, so a 17-character address using dashes fails
		// here.
		if(TextUtils.isEmpty(macAddress)||!macAddress.matches("^([0-9a-fA-F]{2})(([:][0-9a-fA-F]{2}){5})$")){
			this.upgradeModel.upgradeError(macAddress,404,404,"macAddress is not a valid Bluetooth address");
			return false;
		}

		// Android's Bluetooth address check (BluetoothAdapter.checkBluetoothAddress) accepts only
		// uppercase hex digits.
		macAddress = macAddress.toUpperCase();

		// The address doubles as the device name; the existing bond is kept, and the library's
		// experimental buttonless switch into DFU mode under Secure DFU is enabled.
		final DfuServiceInitiator starter = new DfuServiceInitiator(macAddress)
				.setDeviceName(macAddress)
				.setKeepBond(true)
				.setZip(filePath)
				.setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);
		// start launches the service and returns; results come through progressListener, not
		// through this method's return value.
		starter.start(context, DfuService.class);

		return true;
	}
	
	/**
	 * Registered once in getInstance; it forwards each event to whatever upgradeModel was stored
	 * last.
	 */
	private DfuProgressListener progressListener = new DfuProgressListener() {

		@Override
		public void onDeviceConnected(String deviceAddress) {
			upgradeModel.upgradeState(deviceAddress, BLEConfig.UpgradeState.UPRGRADE_CONNECTED);
		}
		
		@Override
		public void onDeviceConnecting(String deviceAddress) {
			upgradeModel.upgradeState(deviceAddress, BLEConfig.UpgradeState.UPRGRADE_CONNECTING);
		}
		
		@Override
		public void onDeviceDisconnected(String deviceAddress) {
			upgradeModel.upgradeState(deviceAddress, BLEConfig.UpgradeState.UPRGRADE_DISCONNECTED);
		}
		
		@Override
		public void onDeviceDisconnecting(String deviceAddress) {
			upgradeModel.upgradeState(deviceAddress, BLEConfig.UpgradeState.UPRGRADE_DISCONNECTING);
		}
		
		@Override
		public void onDfuAborted(String deviceAddress) {
			upgradeModel.upgradeState(deviceAddress, BLEConfig.UpgradeState.UPRGRADE_ABORTED);
		}
		
		@Override
		public void onDfuCompleted(String deviceAddress) {
			upgradeModel.upgradeState(deviceAddress, BLEConfig.UpgradeState.UPRGRADE_COMPLETED);	
		}
		
		@Override
		public void onDfuProcessStarted(String deviceAddress) {
			upgradeModel.upgradeState(deviceAddress, BLEConfig.UpgradeState.UPRGRADE_PROCESS_STARTED);	
		}
		
		@Override
		public void onDfuProcessStarting(String deviceAddress) {
			upgradeModel.upgradeState(deviceAddress, BLEConfig.UpgradeState.UPRGRADE_PROCESS_STARTING);	
		}
		
		@Override
		public void onEnablingDfuMode(String deviceAddress) {
			upgradeModel.upgradeState(deviceAddress, BLEConfig.UpgradeState.UPRGRADE_ENABLING_DFU_MODE);	
		}
		
		// Errors bypass the state enum and pass the library's code, type and message through
		// unchanged.
		@Override
		public void onError(String deviceAddress, int error, int errorType, String message) {
			upgradeModel.upgradeError(deviceAddress, error, errorType, message);	
		}
		
		@Override
		public void onFirmwareValidating(String deviceAddress) {
			upgradeModel.upgradeState(deviceAddress, BLEConfig.UpgradeState.UPRGRADE_VALIDATING);	
		}
		
		// Only percent and average speed are forwarded; the instantaneous speed and the part
		// counters are dropped.
		@Override
		public void onProgressChanged(String deviceAddress, int percent, float speed,
				float avgSpeed, int currentPart, int partsTotal) {
			upgradeModel.upgradeProgress(deviceAddress, percent, avgSpeed);	
		}
	};
}
