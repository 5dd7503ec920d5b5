package cn.mitadex.music_dq;

import android.os.AsyncTask;

import cn.taldabex.model.Banner;

class MoreToolLoadTask extends AsyncTask {
    final MoreToolActivity activity;
    private java.util.ArrayList fetched;

    MoreToolLoadTask(final MoreToolActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the UI thread after loadTools, so the four built-in tools always follow the fetched
     * ones. result is always null.
     */
    protected void showTools(final String p1) {
        // The list the adapter shows changes only here, on the UI thread.
        activity.items.clear();
        activity.items.addAll(fetched);
        Banner banner1=new Banner();
        banner1.setTitle("锌摄入计算器");
        banner1.setUrl("亲爱的爸爸妈妈们都在为宝宝的健康成长默默地付出着，精心的呵");
        banner1.setImage("");
        banner1.setId(91);
        activity.items.add(banner1);

        Banner banner2=new Banner();
        banner2.setTitle("钙摄入计算器");
        banner2.setUrl("所谓妈妈记账本，是用来记录妈妈日常的开销可以是关于：育儿开销");
        banner2.setImage("");
        banner2.setId(92);
        activity.items.add(banner2);

        Banner banner3=new Banner();
        banner3.setTitle("蛋白质摄入计算器");
        banner3.setUrl("如何计算孕产期，对于第一次当妈妈的人来说还真不知道哦");
        banner3.setImage("");
        banner3.setId(93);
        activity.items.add(banner3);

        Banner banner4=new Banner();
        banner4.setTitle("铁摄入计算器");
        banner4.setUrl("通常在您知道自己怀孕后，医生会帮助您计算分娩日期");
        banner4.setImage("");
        banner4.setId(94);
        activity.items.add(banner4);

        // The adapter learns of both the fetched and the built-in items only here.
        activity.adapter.notifyDataSetChanged();
    }

    protected String loadTools(final String... p1) {
            // Runs on the worker thread; showTools puts the fetched tools into items.
            fetched = activity.fetchList("GetTools", "NO");
        return null;
    }

    protected Object doInBackground(final Object... params) {
        return this.loadTools((String[]) params);
    }

    protected void onCancelled() {
        super.onCancelled();
    }

    protected void onPostExecute(final Object result) {
        this.showTools((String) result);
    }

    protected void onPreExecute() {
    }
}
