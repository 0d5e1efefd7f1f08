/*
 * Copies the stream held in SplashActivity.databaseInputStream over the app's database file, which
 * has the same name DBAdapter opens, in 1024-byte chunks; any failure is swallowed and leaves the
 * copy unfinished.
 */
package com.bralazo.birthday.sheakdev.Database;

import android.annotation.SuppressLint;

import com.bralazo.birthday.sheakdev.activity.SplashActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressLint("SdCardPath")  
public class ImportDatabase {  
	
	public static void copyDataBase() {  
		
		OutputStream myOutput;
		InputStream myInput;
		try {
			myInput = SplashActivity.databaseInputStream;
			myOutput = new FileOutputStream("/data/data/com.bralazo.birthday.sheakdev/databases/birthdaysongwithname.sql");
			byte[] buffer = new byte[1024];
			int length;
			// The loop ends on -1 at end of stream, and also on a read of 0 bytes.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myInput.close();
			myOutput.flush();
			myOutput.close();
		} catch (Exception e) {
		}
	}  
}
