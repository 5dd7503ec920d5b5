/*
 * Shows the first guide screen from guide1.xml, with a close image handled by Guide1ClickListener.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

public class Guide1View extends Activity{

    Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 呼出guide1.xml。
        setContentView(R.layout.guide1); 
        
        // 绑定目前页面
        activity = this;
        
        ImageView close = (ImageView) activity.findViewById(R.id.guide_close);
        // The listener receives this activity, so its click handling can act on this screen.
        close.setOnClickListener(new Guide1ClickListener(this));
		
        
	}
}
