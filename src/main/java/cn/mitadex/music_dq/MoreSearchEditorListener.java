/*
 * Editor action handler that starts a search with the input's current text on any editor action.
 */
package cn.mitadex.music_dq;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

class MoreSearchEditorListener implements android.widget.TextView.OnEditorActionListener {
    final MoreSearchActivity activity;
    private final EditText input;

    MoreSearchEditorListener(MoreSearchActivity activity, EditText input)
    {
        this.activity = activity;
        this.input = input;
    }

    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        activity.startSearch(input.getText().toString());
        // Returning false reports the action as not consumed, so the framework may still apply its
        // default handling.
        return false;
    }
}
