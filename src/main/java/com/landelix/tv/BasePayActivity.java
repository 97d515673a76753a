/*
 * Base for screens that set their layout from a subclass-supplied id and then set up in a fixed
 * order (listeners, data, views), all after BaseActivity's onCreate has run its reservation check.
 */
package com.landelix.tv;

import android.content.Intent;
import android.os.Bundle;

public abstract class BasePayActivity extends BaseActivity {

    public abstract int getLayoutResId();

    public abstract void initData();

    public abstract void initViews();

    public abstract void initListeners();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutResId());
        initListeners();
        initData();
        initViews();
	}

	@Override
	public void onActivityResult( int requestCode,  int resultCode,  Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
