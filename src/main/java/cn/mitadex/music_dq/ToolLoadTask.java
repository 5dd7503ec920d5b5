/*
 * Loads the tool list in two steps. doInBackground fetches banners from the server into fetched.
 * onPostExecute replaces the activity's items with them, appends four local calculator banners
 * with ids 91 to 94 and empty image strings, and notifies the activity's adapter. fetched passes
 * the data between the two steps.
 */
package cn.mitadex.music_dq;

import android.os.AsyncTask;

import java.util.ArrayList;

import cn.taldabex.model.Banner;

/**
 * 工具列表加载异步任务
 */
class ToolLoadTask extends AsyncTask<String, Integer, String> {

    final ToolActivity toolActivity;
    /**
     * Written on the worker thread and read in onPostExecute. AsyncTask runs these in that order,
     * so no locking is used.
     */
    private ArrayList<Banner> fetched;

    ToolLoadTask(ToolActivity toolActivity) {
        this.toolActivity = toolActivity;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Runs on the worker thread and fetches the server's tools; showTools puts them into the list.
     */
    protected String loadTools(String... params) {
        fetched = toolActivity.fetchItems("GetTools", "NO");
        return null;
    }

    @Override
    protected String doInBackground(String... params) {
        return loadTools(params);
    }

    protected void showTools(String param) {
        // Clearing first means a repeated load replaces the list, giving the server items plus
        // four local banners each time.
        toolActivity.items.clear();
        // ArrayList.addAll throws NullPointerException if fetchItems returned null.
        toolActivity.items.addAll(fetched);
        Banner b = new Banner();
        b.setTitle("锌摄入计算器");
        b.setUrl("亲爱的爸爸妈妈们都在为宝宝的健康成长默默地付出着，精心的呵");
        // The empty image string makes ToolItemAdapter show a bundled drawable instead of loading
        // an image.
        b.setImage("");
        // Ids 91 to 94 are the values ToolItemAdapter uses to pick a drawable and
        // ToolItemClickListener uses to pick a web page.
        b.setId(91);
        toolActivity.items.add(b);

        Banner b2 = new Banner();
        b2.setTitle("钙摄入计算器");
        b2.setUrl("所谓妈妈记账本，是用来记录妈妈日常的开销可以是关于：育儿开销");
        b2.setImage("");
        b2.setId(92);
        toolActivity.items.add(b2);

        Banner b3 = new Banner();
        b3.setTitle("蛋白质摄入计算器");
        b3.setUrl("如何计算孕产期，对于第一次当妈妈的人来说还真不知道哦");
        b3.setImage("");
        b3.setId(93);
        toolActivity.items.add(b3);

        Banner b4 = new Banner();
        b4.setTitle("铁摄入计算器");
        b4.setUrl("通常在您知道自己怀孕后，医生会帮助您计算分娩日期");
        b4.setImage("");
        b4.setId(94);
        toolActivity.items.add(b4);

        toolActivity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPostExecute(String v) {
        showTools(v);
    }
}
