/*
 * Saves strings as records of a named MIDP record store and reads them all back. Each string is
 * written with writeUTF, so a record holds a two-byte length followed by modified UTF-8 bytes, and
 * "abc" becomes 5 bytes. Reading and writing both open the store, creating it if it is absent, and
 * close it when they succeed.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStoreHelper {

    public String storeName = "Panic";
    public RecordStore recordStore = null;
    public String lastRecord;
    public int recordIndex;

    public RecordStoreHelper(String s) {
	storeName = s;
    }

    public final String[] readAllRecords() {
	// Strings land in a fixed 20-slot array in enumeration order, which MIDP leaves to the device
	// when no filter or comparator is given. Slots past the last record stay null, and recordIndex
	// ends as the count read.
	String as[] = new String[20];
	RecordEnumeration recordenumeration;
	try {
	    recordStore = RecordStore.openRecordStore(
		    storeName, true);
	    recordenumeration = recordStore.enumerateRecords(
		    null, null, false);
	    for (recordIndex = 0; recordenumeration.hasNextElement(); recordIndex++) {
		int i = recordenumeration.nextRecordId();
		as[recordIndex] = readRecord(recordStore, i);
	    }

	    recordStore.closeRecordStore();
	} catch (RecordStoreException recordstoreexception) {
	    return as;
	}
	return as;
    }

    /**
     * When a read fails, the lastRecord field is returned unchanged, so the caller gets the
     * previous record's string, or null if no read has yet succeeded.
     */
    private String readRecord(RecordStore rs, int i) {
	try {
	    byte[] data = rs.getRecord(i);
	    ByteArrayInputStream input = new ByteArrayInputStream(
		    data);
	    DataInputStream datainputstream = new DataInputStream(
		    input);
	    try {
		lastRecord = datainputstream
			.readUTF();
	    } catch (EOFException eofexception) {
	    } catch (IOException ioexception) {
	    }
	} catch (RecordStoreException recordstoreexception) {
	}
	return lastRecord;
    }

    public final void writeRecord(String s) {
	try {
	    recordStore = RecordStore.openRecordStore(
		    storeName, true);
	    appendRecord(recordStore, s);
	    recordStore.closeRecordStore();
	} catch (RecordStoreException recordstoreexception) {
	}
    }

    private static void appendRecord(RecordStore rs, String s) {
	ByteArrayOutputStream byteoutputstream = new ByteArrayOutputStream();
	DataOutputStream dataoutputstream = new DataOutputStream(
		byteoutputstream);
	try {
	    dataoutputstream.writeUTF(s);
	} catch (IOException ioexception) {
	}
	byte[] data = byteoutputstream.toByteArray();
	try {
	    rs.addRecord(data, 0, data.length);
	} catch (RecordStoreException recordstoreexception) {
	}
    }

    /**
     * The delete throws, and is silently ignored here, if the store is missing or still open.
     */
    public final void deleteStore() {
	try {
	    RecordStore.deleteRecordStore(storeName);
	} catch (RecordStoreException recordstoreexception) {
	}
    }
}
