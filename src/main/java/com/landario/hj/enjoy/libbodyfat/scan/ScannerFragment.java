/*
 * Shows a dialog listing Bluetooth LE devices found by a scan that starts when the dialog becomes
 * visible and stops after SCAN_PERIOD, on a tap, on cancel or when the dialog stops. Scan results
 * arrive through scanCallback and are moved by handler onto the thread that built the fragment,
 * where devices and adapter grow together, so a row number is also an index into devices. The
 * optional service UUID goes in the arguments bundle in getInstance and is read back in
 * onCreateDialog, which sets filter before onStart begins the scan.
 */
package com.landario.hj.enjoy.libbodyfat.scan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelUuid;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Scans for Bluetooth LE devices for 10 s and lists them (those advertising the given service, when
 * one is given); a tap reports the device to the activity, which must be an
 * {@link OnDeviceSelectedListener}.
 */
public class ScannerFragment extends DialogFragment {
    public interface OnDeviceSelectedListener {
        void onDeviceSelected(BluetoothDevice device, String name);

        void onDialogCanceled();
    }

    private static final String ARG_UUID = "param_uuid";
    /**
     * Ten seconds in milliseconds; the scan stops itself after this even when nothing was chosen.
     */
    private static final long SCAN_PERIOD = 10000;

    private OnDeviceSelectedListener listener;
    /**
     * Kept in the same order as the adapter's rows, so the row number passed to the click listener
     * indexes this list.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private final Handler handler = new Handler();
    private UUID filter;
    /**
     * Set from startLeScan's result, so a scan that failed to start counts as not running and can
     * be tried again on the next onStart.
     */
    private boolean scanning;

    public static ScannerFragment getInstance(Context context, UUID uuid, boolean customUuid) {
        ScannerFragment fragment = new ScannerFragment();
        Bundle args = new Bundle();
        // Without a UUID the bundle stays empty, filter ends up null and the scan lists every
        // advertising device.
        if (uuid != null) {
            args.putParcelable(ARG_UUID, new ParcelUuid(uuid));
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // When the activity doesn't implement the listener it stays null, and a tap or cancel then
        // only stops the scan.
        if (activity instanceof OnDeviceSelectedListener) {
            listener = (OnDeviceSelectedListener) activity;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ParcelUuid uuid = getArguments() == null ? null : (ParcelUuid) getArguments().getParcelable(ARG_UUID);
        filter = uuid == null ? null : uuid.getUuid();
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        return new AlertDialog.Builder(getActivity())
                .setTitle("选择设备")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopScan();
                        // which is the tapped row; it matches devices because each device was
                        // added to devices and to the adapter in the same step.
                        BluetoothDevice device = devices.get(which);
                        if (listener != null) {
                            listener.onDeviceSelected(device, device.getName());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopScan();
                        if (listener != null) {
                            listener.onDialogCanceled();
                        }
                    }
                })
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        startScan();
    }

    @Override
    public void onStop() {
        stopScan();
        super.onStop();
    }

    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Posting to handler makes the list and adapter change only on the thread that created
            // the fragment, whichever thread the scan callback runs on.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A device seen again in later advertisements is listed once; when it has no
                    // name the row shows only its address.
                    if (!devices.contains(device)) {
                        devices.add(device);
                        adapter.add(device.getName() == null ? device.getAddress() : device.getName() + "  " + device.getAddress());
                    }
                }
            });
        }
    };

    @SuppressWarnings("deprecation")
    private void startScan() {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        if (bluetooth == null || scanning) {
            return;
        }
        scanning = filter == null ? bluetooth.startLeScan(scanCallback)
                : bluetooth.startLeScan(new UUID[]{filter}, scanCallback);
        // A stop that comes after the scan has already stopped changes nothing, because stopScan
        // calls stopLeScan only while scanning is true.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopScan();
            }
        }, SCAN_PERIOD);
    }

    @SuppressWarnings("deprecation")
    private void stopScan() {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        if (bluetooth != null && scanning) {
            bluetooth.stopLeScan(scanCallback);
        }
        scanning = false;
    }
}
