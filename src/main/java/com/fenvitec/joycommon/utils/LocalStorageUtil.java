/*
 * Wraps Android SharedPreferences, opened by file name in private mode, with static helpers that
 * write, read and delete entries. Values are stored three ways: as plain strings, as Base64 text
 * made from a string's default-charset bytes, or as Java-serialized objects then Base64-encoded.
 * Each reader must match the writer used for a key, so getStringPreferences pairs with
 * saveStringPreferences, getStringPreferencesNoEncode with saveStringPreferencesNoEncode, and both
 * object readers with savePreferencesObject. Every writer ends with a synchronous commit. On null
 * arguments (and, for the boolean and key helpers, empty ones) writers do nothing, and readers
 * return null, false or the given default, except the three-argument getBooleanPreferences, which
 * returns true.
 */
package com.fenvitec.joycommon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"all"})
public class LocalStorageUtil {

	/**
	 * 保存Map的数据到preference
	 * 
	 * @param preferencesFieName
	 * @param map
	 */
	public static void savePreferences(Context ct, String preferencesFieName,
			Map<String, String> map) {
		// Keys are copied to an array before the loop; a key that is not a String, possible only
		// with an unchecked map, is skipped, while a null value is handed to putString as it is.
		if (ct != null && preferencesFieName != null && map != null) {
			SharedPreferences preferMain = ct.getSharedPreferences(
					preferencesFieName, Context.MODE_PRIVATE);
			SharedPreferences.Editor edMain = preferMain.edit();
			for (Object key : map.keySet().toArray()) {
				String value = map.get(key);
				if (key instanceof String) {
					edMain.putString(String.valueOf(key), value);
				}
			}
			// commit writes synchronously and blocks until the file is saved, so all puts from
			// this map land in one write.
			edMain.commit();
		}
	}

	/**
	 * 删除主信息数据信息
	 * 
	 * @param preferencesFieName
	 * @param keys
	 */
	public static void removePreferences(Context ct, String preferencesFieName,
			List<String> keys) {
		if (ct != null && preferencesFieName != null && keys != null) {
			SharedPreferences preferMain = ct.getSharedPreferences(
					preferencesFieName, Context.MODE_PRIVATE);
			SharedPreferences.Editor edMain = preferMain.edit();
			// All removals go into one editor so they are committed as a single write; keys that
			// are not present are simply ignored.
			for (String key : keys) {
				edMain.remove(key);
			}
			edMain.commit();
		}
	}

	/**
	 * 删除主信息数据信息
	 * 
	 * @param preferencesFieName
	 * @param key
	 */
	public static void removePreferences(Context ct, String preferencesFieName,
			String key) {
		if (ct != null && preferencesFieName != null && key != null) {
			SharedPreferences preferMain = ct.getSharedPreferences(
					preferencesFieName, Context.MODE_PRIVATE);
			SharedPreferences.Editor edMain = preferMain.edit();
			edMain.remove(key);
			edMain.commit();
		}
	}

	/**
	 * 删除所有数据
	 * 
	 * @param ct
	 * @param preferencesFieName
	 */
	public static void removeAllPreferences(Context ct, String preferencesFieName) {
		if (ct != null && preferencesFieName != null) {
			SharedPreferences preferMain = ct.getSharedPreferences(
					preferencesFieName, Context.MODE_PRIVATE);
			SharedPreferences.Editor edMain = preferMain.edit();
			// clear empties every key in this one preferences file only; files with other names
			// are untouched.
			edMain.clear();
			edMain.commit();
		}
	}

	/**
	 * 获取主信息表的值
	 * 
	 * @param preferencesFieName
	 * @param key
	 * @return
	 */
	public static String getPreferencesValue(Context ct,
			String preferencesFieName, String key) {
		String value = null;
		if (ct != null && preferencesFieName != null && key != null) {
			SharedPreferences preferMain = ct.getSharedPreferences(
					preferencesFieName, Context.MODE_PRIVATE);
			// Returns null when the key is absent; the raw stored text is returned, so a value
			// written by saveStringPreferences comes back still Base64-encoded.
			value = preferMain.getString(key, null);
		}
		return value;
	}

	/**
	 * 本地存储String
	 * 
	 * @param ct
	 * @param preferencesName
	 * @param info
	 */
	public static void saveStringPreferencesNoEncode(Context ct,
			String preferencesName, String tag, String info) {
		// A null info means nothing is written, so an earlier value under tag is kept rather than
		// cleared.
		if (ct == null || preferencesName == null || tag == null || info == null) {
			return;
		} else {
			SharedPreferences preferMain = ct.getSharedPreferences(
					preferencesName, Context.MODE_PRIVATE);
			SharedPreferences.Editor edMain = preferMain.edit();
			try {
				edMain.putString(tag, info);
			} catch (Exception e) {
				System.out.println("向本地存储对象异常！！！");
				e.printStackTrace();
			}
			edMain.commit();
		}
	}

	/**
	 * 本地存储String
	 * 
	 * @param ct
	 * @param preferencesName
	 * @param info
	 */
	public static void saveStringPreferences(Context ct,
			String preferencesName, String tag, String info) {
		if (ct == null || preferencesName == null || tag == null || info == null) {
			return;
		} else {
			SharedPreferences preferMain = ct.getSharedPreferences(
					preferencesName, Context.MODE_PRIVATE);
			SharedPreferences.Editor edMain = preferMain.edit();
			try {
				// Example: info "ab" gives bytes 0x61 0x62, encoded as "YWI=" plus the trailing
				// newline that Base64.DEFAULT adds; getStringPreferences reverses this and ignores
				// the newline.
				byte[] v = Base64.encode(info.getBytes(), Base64.DEFAULT);
				edMain.putString(tag, new String(v));
			} catch (Exception e) {
				System.out.println("向本地存储对象异常！！！");
				e.printStackTrace();
			}
			edMain.commit();
		}
	}

	/**
	 * 本地对象存储
	 * 
	 * @param preferencesName
	 * @param info
	 */
	public static void savePreferencesObject(Context ct,
			String preferencesName, String tag, Object info) {
		if (ct == null || preferencesName == null || tag == null || info == null) {
			return;
		} else {
			SharedPreferences preferMain = ct.getSharedPreferences(
					preferencesName, Context.MODE_PRIVATE);
			SharedPreferences.Editor edMain = preferMain.edit();
			// writeObject needs info to be Serializable; on an IOException such as
			// NotSerializableException nothing is put, but the commit below still runs, so any
			// earlier value under tag stays.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = null;
			try {
				oos = new ObjectOutputStream(baos);
				oos.writeObject(info);
				byte[] objectValue = baos.toByteArray();
				String stringValue = new String(Base64.encode(objectValue,
						Base64.DEFAULT));
				edMain.putString(tag, stringValue);
			} catch (IOException ex) {
				System.out.println("向本地存储对象异常！！！");
				ex.printStackTrace();
			} finally {
				try {
					if (baos != null) {
						baos.close();
					}
					if (oos != null) {
						oos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			edMain.commit();
		}
	}

	/**
	 * 获取String
	 * 
	 * @param ct
	 * @param preferencesName
	 * @return
	 */
	public static String getStringPreferences(Context ct,
			String preferencesName, String tag) {
		String result = null;
		if (ct == null || preferencesName == null || tag == null) {
			return null;
		} else {
			SharedPreferences preferMain = ct.getSharedPreferences(
					preferencesName, Context.MODE_PRIVATE);
			// An absent tag, or stored text that Base64 cannot decode (the exception is caught
			// below), yields null.
			if (preferMain.contains(tag)) {
				String info = preferMain.getString(tag, null);
				byte[] keybyte = null;
				if (info != null) {
					try {
						keybyte = Base64.decode(info, Base64.DEFAULT);
						result = new String(keybyte);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

	public static String getStringPreferencesNoEncode(Context ct,
			String preferencesName, String tag) {
		String result = null;
		if (ct == null || preferencesName == null || tag == null) {
			return null;
		} else {
			SharedPreferences preferMain = ct.getSharedPreferences(
					preferencesName, Context.MODE_PRIVATE);
			if (preferMain.contains(tag)) {
				String info = preferMain.getString(tag, null);
				if (info != null) {
					result = info;
				}
			}
		}
		return result;
	}

	/**
	 * 本地存储boolean
	 * 
	 * @param ct
	 * @param preferencesName
	 * @param tag
	 * @param info
	 */
	public static void saveBooleanPreferences(Context ct,
			String preferencesName, String tag, boolean info) {
		// Unlike the string helpers, empty names and tags are rejected as well as null ones.
		if (ct == null || TextUtils.isEmpty(preferencesName)
				|| TextUtils.isEmpty(tag)) {
			return;
		} else {
			SharedPreferences preferMain = ct.getSharedPreferences(
					preferencesName, Context.MODE_PRIVATE);
			SharedPreferences.Editor edMain = preferMain.edit();
			edMain.putBoolean(tag, info);
			edMain.commit();
		}
	}

	/**
	 * 获取对象,参数无效时为true,key不存在时为false
	 * 
	 * @param ct
	 * @param preferencesName
	 * @return
	 */
	public static boolean getBooleanPreferences(Context ct,
			String preferencesName, String tag) {
		boolean result = false;
		if (ct == null || TextUtils.isEmpty(preferencesName)
				|| TextUtils.isEmpty(tag)) {
			// Invalid arguments give true, while a key missing from the file gives false.
			return true;
		} else {
			SharedPreferences preferMain = ct.getSharedPreferences(
					preferencesName, Context.MODE_PRIVATE);
			if (preferMain.contains(tag)) {
				result = preferMain.getBoolean(tag, true);
			}
		}
		return result;
	}

	/**
	 * 获取对象,默认为defaultValue
	 * 
	 * @param ct
	 * @param preferencesName
	 * @param tag
	 * @param defaultValue
	 *            默认值
	 * @return
	 */
	public static boolean getBooleanPreferences(Context ct,
			String preferencesName, String tag, boolean defaultValue) {
		boolean result = defaultValue;
		if (ct == null || TextUtils.isEmpty(preferencesName)
				|| TextUtils.isEmpty(tag)) {
			return result;
		} else {
			SharedPreferences preferMain = ct.getSharedPreferences(
					preferencesName, Context.MODE_PRIVATE);
			// With the contains check, an absent key and invalid arguments both return
			// defaultValue.
			if (preferMain.contains(tag)) {
				result = preferMain.getBoolean(tag, defaultValue);
			}
		}
		return result;
	}

	/**
	 * 是否包含sharedPreferences存储的key。只判断本次sharedPreferences
	 * 
	 * @param context
	 *            上下文信息
	 * @param preferencesName
	 *            要判断的sharedPreferences的name
	 * @param key
	 *            要判断的key
	 * @return 是否包含key
	 */
	public static boolean isContainsKey(Context context,
			String preferencesName, String key) {
		boolean result = false;
		if (context == null || TextUtils.isEmpty(preferencesName)
				|| TextUtils.isEmpty(key)) {
			return result;
		} else {
			SharedPreferences preferMain = context.getSharedPreferences(
					preferencesName, Context.MODE_PRIVATE);
			result = preferMain.contains(key);
		}
		return result;
	}

	/**
	 * 获取本地对象
	 * 
	 * @param ct
	 * @param preferencesName
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getPreferencesObjectValue(Context ct,
			String preferencesName, String tag, Class<T> classObject) {
		T result = null;
		if (ct == null || preferencesName == null || tag == null
				|| classObject == null) {
			return result;
		} else {
			SharedPreferences preferMain = ct.getSharedPreferences(
					preferencesName, Context.MODE_PRIVATE);
			// The stored text is Base64-decoded and then read by ObjectInputStream; the cast to T
			// is unchecked through erasure, so classObject is only null-checked and a stored
			// object of another type fails only where the caller assigns it.
			if (preferMain.contains(tag)) {
				String info = preferMain.getString(tag, null);
				byte[] objectValue = null;
				objectValue = Base64.decode(info, Base64.DEFAULT);
				ByteArrayInputStream bais = new ByteArrayInputStream(
						objectValue);
				ObjectInputStream ois = null;
				try {
					ois = new ObjectInputStream(bais);
					try {
						// ClassNotFoundException and stream errors are printed and leave result
						// null.
						result = (T) ois.readObject();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				} catch (StreamCorruptedException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (bais != null) {
							bais.close();
						}
						if (ois != null) {
							ois.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

	/**
	 * 获取本地对象list
	 * 
	 * @param ct
	 * @param preferencesName
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> getPreferencesObjectListValue(Context ct,
			String preferencesName, Class<T> clz) {
		List<T> result = null;
		if (ct == null || preferencesName == null || clz == null) {
			return null;
		} else {
			SharedPreferences preferMain = ct.getSharedPreferences(
					preferencesName, Context.MODE_PRIVATE);
			// Every entry in the file is treated as one serialized object, so the file is expected
			// to hold only values written by savePreferencesObject; list order follows the map's
			// key iteration, which is unspecified.
			HashMap<String, String> kv = (HashMap<String, String>) preferMain
					.getAll();
			Iterator<String> iter = kv.keySet().iterator();
			result = new ArrayList<T>();
			while (iter.hasNext()) {
				String tag = iter.next();
				if (preferMain.contains(tag)) {
					byte[] objectValue = null;
					// A value that is not a string, or not valid Base64, throws a RuntimeException
					// here, and that key is skipped.
					try {
						String info = preferMain.getString(tag, null);
						objectValue = Base64.decode(info, Base64.DEFAULT);
					} catch (RuntimeException e) {
						e.printStackTrace();
						continue;
					}
					ByteArrayInputStream bais = new ByteArrayInputStream(
							objectValue);
					ObjectInputStream ois = null;
					try {
						ois = new ObjectInputStream(bais);
						try {
							// Objects that fail to deserialize are left out, so the list may be
							// shorter than the number of keys; an empty file gives an empty list,
							// not null.
							result.add((T) ois.readObject());
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					} catch (StreamCorruptedException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							if (bais != null) {
								bais.close();
							}
							if (ois != null) {
								ois.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return result;
	}
}
