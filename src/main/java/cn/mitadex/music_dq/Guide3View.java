/*
 * Shows the third guide screen from guide3.xml, with a close image handled by Guide3ClickListener.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

public class Guide3View extends Activity{

    Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 呼出guide3.xml。
        setContentView(R.layout.guide3); 
        
        // 绑定目前页面
        activity = this;
        
        ImageView close = (ImageView) activity.findViewById(R.id.guide_close);
        // The listener receives this activity, so its click handling can act on this screen.
        close.setOnClickListener(new Guide3ClickListener(this));
		
        
	}
}
