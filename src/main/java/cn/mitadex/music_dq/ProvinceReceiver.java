/*
 * Broadcast receiver that reacts only when the "msg" extra is "province". Nothing happens until a
 * non-zero province is saved. After that it starts IdentityUploadTask only while isPush is still 0
 * and userId is not "none". MainConfigTask starts in both cases. Because IdentityUploadTask later
 * sets isPush to 1, the identity upload stops on later broadcasts.
 */
package cn.mitadex.music_dq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.taldabex.library.UserDataPrefs;

class ProvinceReceiver extends BroadcastReceiver{

	final MainActivity activity;
	
    ProvinceReceiver(MainActivity activity){
		this.activity  = activity;
	}
	public void onReceive(Context context, Intent intent) {
		String msg = intent.getExtras().getString("msg");
		
		if(msg.equals("province")){
		
			//从数据中取出用户的ID
			UserDataPrefs prefs = new UserDataPrefs(MainActivity.instance);
			
			int pushed = prefs.getInt("isPush");
			
			int rprovince = prefs.getInt("province");
			
			if(rprovince!= 0){
				//第一次进入，把省份标识信息推送到服务器
				if(pushed == 0 && !(prefs.getString("userId").equals("none"))){
					//如果没有注册插入
					new IdentityUploadTask(this.activity).execute(new String[]{""});
				}
				new MainConfigTask(this.activity).execute(new String[]{""});
					
			}
			
			
		}
	}

}
