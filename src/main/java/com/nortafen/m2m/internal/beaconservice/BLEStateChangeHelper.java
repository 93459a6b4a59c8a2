package com.nortafen.m2m.internal.beaconservice;

/**
 * Holder only for the BLEServiceEvent enum below; it has no state or methods of its own.
 */
public class BLEStateChangeHelper
{

    /**
     * Represents events which come back from our BluetoothAdapter.
     */
    public enum BLEServiceEvent
    {
        /**
         * BLE unavailable.
         */
        BLE_ADAPTER_UNAVAILABLE,
        /**
         * BLE dead Object.
         */
        BLE_ADAPTER_DEADOBJECT,
        /**
         * BLE STOPSCANLE_NPE.
         */
        BLE_ADAPTER_STOPSCANLE_NPE,

        /**
         * BLE available.
         */
        BLE_ADAPTER_AVAILABLE
    }

}
