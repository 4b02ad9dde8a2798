package com.selsalio.client.Utils;

import com.selsalio.client.BaseActivity;

import java.util.Stack;

/**
 * The stack of open activities: BaseActivity pushes itself when it is created and pops itself
 * when it is destroyed, so the top is the activity in front.
 */
public class ScreenManager {

	private static ScreenManager instance;

	private final Stack<BaseActivity> activityStack = new Stack<BaseActivity>();

	private ScreenManager() {
	}

	public static synchronized ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	public void pushActivity(BaseActivity activity) {
		activityStack.remove(activity);
		activityStack.add(activity);
	}

	/**
	 * Takes the activity off the stack without finishing it.
	 */
	public void popActivity(BaseActivity activity) {
		popActivity(activity, false);
	}

	/**
	 * Takes the activity off the stack and, when finish is true, finishes it.
	 */
	public void popActivity(BaseActivity activity, boolean finish) {
		if (activity != null) {
			activityStack.remove(activity);
			if (finish && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * The activity on top, or null when none is open.
	 */
	public BaseActivity currentActivity() {
		if (activityStack.isEmpty()) {
			return null;
		}
		return activityStack.lastElement();
	}

	public boolean isHave(Class<?> cls) {
		return getActivity(cls) != null;
	}

	/**
	 * The topmost open activity of class cls, or null.
	 */
	public BaseActivity getActivity(Class<?> cls) {
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			BaseActivity activity = activityStack.get(i);
			if (activity.getClass().equals(cls)) {
				return activity;
			}
		}
		return null;
	}

	/**
	 * Finishes every activity above the topmost one of class cls and returns that one. When none
	 * of that class is open, every activity is finished and null is returned.
	 */
	public BaseActivity popAllActivityExceptOne(Class<?> cls) {
		while (true) {
			BaseActivity activity = currentActivity();
			if (activity == null || activity.getClass().equals(cls)) {
				return activity;
			}
			popActivity(activity, true);
		}
	}
}
