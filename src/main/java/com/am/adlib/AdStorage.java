/*
 * Persists one string, the saved banner data, as a single record in a MIDP record store and reads
 * it back; Ad's constructor parses it whenever getData returns anything but the empty string. Both
 * methods open the store, creating it if needed, close it in finally, and log rather than throw
 * any failure.
 */
package com.am.adlib;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class AdStorage {

	public AdStorage () {
		RECORD_ID = 1;
		RECORD = "com.am.adlib.ADDATA";
	}
	
	private static AdStorage instance = null;
	private final int RECORD_ID;
	private final String RECORD;

	public static AdStorage getInstance() {
		if(instance == null) {
			instance = new AdStorage();
		}
		return instance;
	}
    
    public void saveData(String inputData) {
		RecordStore recordStore = null;
		try {
			recordStore = RecordStore.openRecordStore(RECORD, true);
			byte[] byteOutputData = inputData.getBytes();
			// The first record added to a new store gets id 1, so later saves overwrite that
			// record instead of adding more.
			if (recordStore.getNumRecords() != 0) {
				recordStore.setRecord(RECORD_ID, byteOutputData, 0,
						byteOutputData.length);
			} else {
				recordStore.addRecord(byteOutputData, 0, byteOutputData.length);
			}
		} catch(Exception e) {
			Log.e(e.toString());
			e.printStackTrace();
		} finally {
			try {
				if (recordStore != null) {
					recordStore.closeRecordStore();
				}
			} catch (RecordStoreException e) {
				Log.e(e.toString());
				e.printStackTrace();
			}
		}
	}

	public String getData() {
		// Stays empty when the store has no record or reading fails.
		String data = "";
		RecordStore recordStore = null;
		try {
			recordStore = RecordStore.openRecordStore(RECORD, true);
			if (recordStore.getNumRecords() != 0) {

				byte[] byteInputData = recordStore.getRecord(RECORD_ID);
				if (byteInputData != null) {
					int length = recordStore.getRecord(RECORD_ID,
							byteInputData, 0);
					data = new String(byteInputData, 0, length);
				}
			}
		} catch(Exception e) {
			Log.e(e.toString());
			e.printStackTrace();
		} finally {
			try {
				if (recordStore != null) {
					recordStore.closeRecordStore();
				}
			} catch (RecordStoreException e) {
				Log.e(e.toString());
				e.printStackTrace();
			}
		}
		return data;
	}

}
