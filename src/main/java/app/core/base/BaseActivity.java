/*
 * Shared base for the app's activities; subclasses set isInited once their own setup has finished.
 */
package app.core.base;

import androidx.fragment.app.FragmentActivity;

/**
 * 页面基类
 */
public class BaseActivity extends FragmentActivity {

	public boolean isInited = false;
}
