/*
 * Reports the outcome of a social share. Code 200 sets the share activity's result to RESULT_OK
 * and shows a success toast. Any other code shows a failure toast that includes the code. The
 * activity finishes in both cases.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享结果监听器
 */
class ShareSnsPostListener implements SocializeListeners.SnsPostListener {

    final ShareActivity shareActivity;

    ShareSnsPostListener(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void a() {
        // 空实现
    }

    @Override
    public void a(com.umeng.socialize.bean.f platform, int eCode, com.umeng.socialize.bean.l entity) {
        if (eCode == 200) {
            shareActivity.setResult(Activity.RESULT_OK);
            Toast.makeText(shareActivity, "分享成功.", Toast.LENGTH_SHORT).show();
        } else {
            String eMsg = "";
            // -101 is the only code given extra text, as in "分享失败[-101] 没有授权". Other failures show
            // only the code.
            if (eCode == -101) {
                eMsg = "没有授权";
            }
            Toast.makeText(shareActivity, "分享失败[" + eCode + "] " + eMsg, Toast.LENGTH_SHORT).show();
        }
        // Runs after either toast, so the share screen always closes once a result arrives.
        shareActivity.finish();
    }
}
