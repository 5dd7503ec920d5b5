/*
 * Supplies the image pager with one CheckImgFragment per JSON entry in the owner's pages array.
 * Each image URL and page index reaches its fragment through the fragment arguments, not through
 * constructor fields.
 */
package cn.callevia.knowledge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import org.json.JSONObject;

/**
 * One page per entry in owner.pages. FragmentPagerAdapter calls getItem only when no fragment
 * exists yet for that position.
 */
class CollectionImagePagerAdapter extends FragmentPagerAdapter {

	final MoreCheckImg owner;

	public CollectionImagePagerAdapter(MoreCheckImg owner, FragmentManager fm) {
		super(fm);
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// The count is read from pages on every call, so pages must be set before the pager asks
		// for it.
		return owner.pages.length();
	}

	/**
	 * Each page gets a new CheckImgFragment with "path" set to that entry's f_picurl and "page"
	 * set to its index.
	 */
	@Override
	public Fragment getItem(int index) {
		Fragment fragment = new CheckImgFragment();
		Bundle args = new Bundle();

		// optJSONObject gives null for an entry that is not an object, and the next line would
		// then throw, so every entry must be a JSON object.
		JSONObject jsonobject = owner.pages.optJSONObject(index);
		String url = jsonobject.optString("f_picurl");
		args.putString("path", url);
		args.putInt("page", index);
		fragment.setArguments(args);
		return fragment;
	}
}
