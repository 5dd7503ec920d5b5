/*
 * Loads bitmaps from assets or files as drawables and sets pressed, disabled and normal state
 * backgrounds on views. The AssetManager is cached in a static field from the first context that
 * asks for an asset and reused afterwards. Both loaders catch exceptions and return null when the
 * source cannot be opened, which lets DrawableLoader fall back from a file to an asset.
 */
package com.cymebex.download;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    private static AssetManager assets;

    public static Drawable loadAssetBitmap(Context context, String filename) {
        // Later calls reuse this cached AssetManager even if a different context is passed.
        if (assets == null) {
            assets = context.getResources().getAssets();
        }
        BitmapDrawable bitmap = null;
        try {
            InputStream inputStream = assets.open(filename);
            bitmap = new BitmapDrawable(BitmapFactory.decodeStream(inputStream));
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void setColorStateBackground(Context context, View view, int normalColor, int pressedColor, int disabledColor) {
        StateListDrawable bg = new StateListDrawable();
        Drawable pressed = new ColorDrawable(pressedColor);
        Drawable disabled = new ColorDrawable(disabledColor);
        Drawable normal = new ColorDrawable(normalColor);
        // StateListDrawable uses the first state set that matches, so pressed-and-enabled must
        // come before not-enabled, and the empty set, which matches anything, must be last.
        bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
        bg.addState(new int[] { -android.R.attr.state_enabled }, disabled);
        bg.addState(new int[] {}, normal);
        view.setBackgroundDrawable(bg);
    }

    public static void setDrawableStateBackground(Context context, View view, Drawable normal, Drawable pressed,
                                                  Drawable disabled) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
        bg.addState(new int[] { -android.R.attr.state_enabled }, disabled);
        bg.addState(new int[] {}, normal);
        view.setBackgroundDrawable(bg);
    }

    public static Drawable loadFileBitmap(Context context, String pathname) {
        BitmapDrawable bitmap = null;
        try {
            FileInputStream inputStream = new FileInputStream(pathname);
            bitmap = new BitmapDrawable(BitmapFactory.decodeStream(inputStream));
            inputStream.close();
        } catch (IOException e) {
        } catch (Exception e) {
        }
        return bitmap;
    }

}
