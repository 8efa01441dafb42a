/*
 * Supplies stable identifiers for the device: a composite device ID, the IMEI, the OAID and the
 * user agent. Each getter checks a static in-memory field first, then the value stored in
 * ConstantPrefs under its key, and only then asks the system. Non-empty results are persisted, so
 * later calls and later runs skip the system query. The device ID walks a fallback chain that ends
 * in a random UUID kept in a file under the app's external Documents directory. Class loading
 * resolves that directory through MyApplication, so the application instance must exist before
 * first use. fetchOaid requests the OAID asynchronously, and getOaid only reads back what it
 * cached.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.norviza.clubprogram.application.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import app.device.OaidCallback;
import app.device.OaidManager;
import device.ImeiProvider;


/**
 * 获取一些唯一标识
 *
 */

public class DeviceIdentity {

	/**
	 *  获取 user-agent，保证第二次获取时不调用系统接口
	 */
	private static String uaKey = "unique_ua";
	/**
	 * Each identifier has its own preference key, so the cached values never overwrite one
	 * another.
	 */
	private static String oaidKey = "unique_oaid";
	private static String imeiKey = "unique_imei";

	private static String deviceIdKey = "unique_deviceid";

	/**
	 * These caches last for the process and stay empty until a lookup yields a non-empty value, so
	 * an empty result is looked up again on every call.
	 */
	private static String userAgent = null;
	private static String oaid = null;
	private static String imei = null;
	/**
	 * 存储路径
	 * Android/data/package/files/Documents
	 */
	private static String storageDir = ContextCompat.getExternalFilesDirs(MyApplication.getInstance().getApplicationContext(), Environment.DIRECTORY_DOCUMENTS)[0].getAbsolutePath();
	/**
	 * 固定唯一标识文件
	 */
	private static String uniqueFileName = "unique.txt";

	private static String deviceId = null;


	/**
	 * The lookup order is memory, prefs, telephony device ID, Android ID, serial, UUID file, then
	 * a new UUID. The first non-empty source wins and is written to prefs, so once stored the same
	 * value keeps coming back even if a higher-priority source later becomes available. The final
	 * null return is reached only if every source is empty.
	 */
	public static String getDeviceId2(Context context) {

		if (!TextUtils.isEmpty(deviceId)) {
			return deviceId;
		}

		if (!TextUtils.isEmpty(ConstantPrefs.getString2(deviceIdKey))) {
			deviceId = ConstantPrefs.getString2(deviceIdKey);
			return deviceId;
		}

		// This returns null on API levels above O_MR1, so on those devices the chain moves
		// straight on to the Android ID.
		deviceId = getTelephonyDeviceId(context);

		if (!TextUtils.isEmpty(deviceId)) {
			ConstantPrefs.putString(deviceIdKey, deviceId);
			return deviceId;
		}
		deviceId = readAndroidId(context);

		if (!TextUtils.isEmpty(deviceId)) {
			ConstantPrefs.putString(deviceIdKey, deviceId);
			return deviceId;
		}
		deviceId = getSerial();

		if (!TextUtils.isEmpty(deviceId)) {
			ConstantPrefs.putString(deviceIdKey, deviceId);
			return deviceId;
		}

		// A UUID file written by an earlier call is reused before a new one is generated.
		deviceId = readUuidFromFile(context);

		if (!TextUtils.isEmpty(deviceId)) {
			ConstantPrefs.putString(deviceIdKey, deviceId);
			return deviceId;
		}

		deviceId = createAndSaveUuid(context);

		if (!TextUtils.isEmpty(deviceId)) {
			ConstantPrefs.putString(deviceIdKey, deviceId);
			return deviceId;
		}

		return null;
	}

	/**
	 * 获取imei
	 */
	public static String getImei(Context context) {
		if (!TextUtils.isEmpty(imei)) {
			return imei;
		}

		if (!TextUtils.isEmpty(ConstantPrefs.getString2(imeiKey))) {
			imei = ConstantPrefs.getString2(imeiKey);
			return imei;
		}

		imei = ImeiProvider.getImei(context);
		// An empty IMEI is returned without being stored, so ImeiProvider is queried again on the
		// next call.
		if (TextUtils.isEmpty(imei)){
			return imei;
		}

		ConstantPrefs.putString(imeiKey,imei);
		return imei;
	}

	/**
	 * 获取已缓存的 OAID
	 */
	public static String getOaid(Context context){
		// Unsupported devices get null even if an OAID was stored earlier. Nothing is requested
		// here, so the result stays null until fetchOaid has succeeded in this run or an earlier
		// one.
		if (!OaidManager.isSupported(context) ){
			return null;
		}
		if (!TextUtils.isEmpty(oaid)) {
			return oaid;
		}

		if (!TextUtils.isEmpty(ConstantPrefs.getString2(oaidKey))) {
			oaid = ConstantPrefs.getString2(oaidKey);
			return oaid;
		}
		return null;
	}
	/**
	 * The callback receives the OAID on success, or null when the device is unsupported or the
	 * request fails. A success also updates the memory cache and the prefs entry that getOaid
	 * reads.
	 */
	public static void fetchOaid(final Context context, IdCallback callback){
		if (!OaidManager.isSupported(context)){
			callback.onIdResult(null);
			return;
		}
		OaidManager.requestOaid(context, new OaidCallback(){
			@Override
			public void onSuccess(String str) {
				oaid = str;
				ConstantPrefs.putString(oaidKey,oaid);
				callback.onIdResult(str);
			}

			@Override
			public void onFailure(Exception exc) {
				callback.onIdResult(null);
			}
		});

	}

	/**
	 * 获取序列号
	 */
	private static String getSerial() {
		String szSerial = Build.SERIAL;
		// Both an empty serial and Build.UNKNOWN count as absent, so the chain falls through to
		// the file-based UUID.
		if (TextUtils.isEmpty(szSerial) || Build.UNKNOWN.equals(szSerial)){
			return null;
		}else {
			return szSerial;
		}

	}

	public interface IdCallback {
		void onIdResult(String s);
	}


	/**
	 * 获取  userAgent
	 */
	public static String getUserAgent() {
		if (!TextUtils.isEmpty(userAgent)) {
			return userAgent;
		}

		if (!TextUtils.isEmpty(ConstantPrefs.getString2(uaKey))) {
			userAgent = ConstantPrefs.getString2(uaKey);
			return userAgent;
		}

		// The http.agent system property holds the VM's default HTTP user agent. Empty values are
		// not stored and are tried again on the next call.
		userAgent = System.getProperty("http.agent");
		if (TextUtils.isEmpty(userAgent)){
			return userAgent;
		}

		ConstantPrefs.putString(uaKey,userAgent);

		return userAgent;
	}

	/**
	 * sd卡读取唯一标识符
	 */
	private static String readUuidFromFile(Context context) {
		String uuid = null;
		// The path is storageDir/<package name>/unique.txt, the same file createAndSaveUuid
		// writes.
		File fileDir = new File(storageDir + File.separator + context.getApplicationContext().getPackageName());
		File file = new File(fileDir, uniqueFileName);
		if (file.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);

				// The buffer is sized to the whole file and filled by a single read call. The text
				// is decoded with the platform default charset, the same one getBytes uses when
				// writing. Any I/O error is logged and null is returned.
				byte[] buffer = new byte[(int) file.length()];
				fis.read(buffer);
				uuid = new String(buffer);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return uuid;
	}

	/**
	 * SD卡存储唯一标识符
	 */
	private static String createAndSaveUuid(Context context) {
		// This is a fresh random UUID string, 36 characters in 8-4-4-4-12 hex groups.
		String uuid = UUID.randomUUID().toString();
		FileOutputStream fos = null;
		try {
			File fileDir = new File(storageDir + File.separator + context.getApplicationContext().getPackageName());
			if (!fileDir.exists()) {
				// mkdir creates only this last level, so storageDir itself must already exist.
				fileDir.mkdir();
			}
			File file = new File(fileDir, uniqueFileName);
			if (!file.exists()) {
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			fos.write(uuid.getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The generated UUID is returned even when writing it failed, so the caller still stores
		// it in prefs.
		return uuid;
	}

	/**
	 * 获取 Android_id
	 */
	private static String readAndroidId(Context context) {
		try {
			String androidId = DeviceInfo.getAndroidId(context);
			// An empty ID and one specific fixed value are both treated as unusable, so the chain
			// moves on to the serial.
			if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
				return androidId;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * 通过Telephony服务查询
	 */
	private static String getTelephonyDeviceId(Context context) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1){
			return null;
		}
		String deviceId = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
			// An empty or "unknown" ID means no usable value. Exceptions, such as a
			// SecurityException when the phone-state permission is missing, are logged, and the
			// initial null is returned.
			if (TextUtils.isEmpty(deviceId) || "unknown".equals(deviceId)) {
				return null;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return deviceId;
	}
}
