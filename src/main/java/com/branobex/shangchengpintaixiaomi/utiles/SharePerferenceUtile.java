/*
 * Saves and reads String, int, boolean and long values in one private SharedPreferences file named
 * "share_perference", so every key from every caller shares a single namespace. Each save opens an
 * editor, puts one value and commits it at once. Each read falls back to a fixed default when the
 * key is absent: an empty string, -1, false or 0.
 */
package com.branobex.shangchengpintaixiaomi.utiles;

import android.content.Context;
import android.content.SharedPreferences;

/**存储+调用数据
**/

public class SharePerferenceUtile {

	//存储String类型值
	 public  static  void saveStringValue(Context mContext,String saveKey,String saveValue) {
	        // Every method reopens the same file by name. A key saved as one type and read back as
	        // another type makes SharedPreferences throw a ClassCastException.
	        SharedPreferences preferences = mContext.getSharedPreferences("share_perference", Context.MODE_PRIVATE);

	        SharedPreferences.Editor edit = preferences.edit();
	        edit.putString(saveKey,saveValue);
	        // commit() writes to disk synchronously on the calling thread, so the value is stored
	        // when the method returns. The boolean it returns, which reports whether the write
	        // succeeded, is ignored.
	        edit.commit();
	    }
	//获取String类型值
	 public  static  String getStringValue(Context mContext,String saveKey) {
	        SharedPreferences preferences = mContext.getSharedPreferences("share_perference", Context.MODE_PRIVATE);

	        // A missing key returns an empty string, so a caller cannot tell a key that was never
	        // set from one stored as empty.
	        String data = preferences.getString(saveKey,"");
	        return data;
	    }
	   
 //存储Int类型值
	 public  static  void saveIntValue(Context mContext,String saveKey,int saveValue) {
	        SharedPreferences preferences = mContext.getSharedPreferences("share_perference", Context.MODE_PRIVATE);

	        SharedPreferences.Editor edit = preferences.edit();
	        edit.putInt(saveKey,saveValue);
	        edit.commit();
	  }
	 
	//获取Int类型值
	 public  static  int getIntValue(Context mContext,String saveKey) {
	        SharedPreferences preferences = mContext.getSharedPreferences("share_perference", Context.MODE_PRIVATE);

	        // A missing key returns -1, so -1 cannot be told apart from a stored -1.
	        int data = preferences.getInt(saveKey,-1);
	        return data;
	 }
	 
	 //存储Boolean类型值
		public static void saveBooleanValue(Context mContext,String saveKey,boolean saveValue) {
	        SharedPreferences preferences = mContext.getSharedPreferences("share_perference", Context.MODE_PRIVATE);

	        SharedPreferences.Editor edit = preferences.edit();
	        edit.putBoolean(saveKey,saveValue);
	        edit.commit();
	    }

	    public static boolean getBooleanValue(Context mContext,String saveKey) {
	        SharedPreferences sp = mContext.getSharedPreferences("share_perference",Context.MODE_PRIVATE);
	        // A missing key reads as false.
	        return sp.getBoolean(saveKey,false);
	    }
	    
	  //存储Long类型值
		 public  static  void saveLongValue(Context mContext,String saveKey,long saveValue) {
		        SharedPreferences preferences = mContext.getSharedPreferences("share_perference", Context.MODE_PRIVATE);

		        SharedPreferences.Editor edit = preferences.edit();
		        edit.putLong(saveKey,saveValue);
		        edit.commit();
		  }
		 
		//获取Long类型值
		 public  static  long getLongValue(Context mContext,String saveKey) {
		        SharedPreferences preferences = mContext.getSharedPreferences("share_perference", Context.MODE_PRIVATE);

		        // A missing key reads as 0.
		        long data = preferences.getLong(saveKey,0);
		        return data;
		 }
	

}
