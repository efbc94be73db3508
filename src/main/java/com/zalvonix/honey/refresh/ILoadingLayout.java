package com.zalvonix.honey.refresh;

/**
 * Implemented by a loading layout; it gets pull progress through onPull and its state through
 * setState.
 */
public interface ILoadingLayout {

	enum State {

		NONE,

		RESET,
		/** State when the view has been pulled so should be considered 'pulled to refresh'. */
		PULL_TO_REFRESH,

		/** State when has been pulled to beyond the pull-to-refresh threshold. */
		RELEASE_TO_REFRESH,

		/** State when the Refresh task has been started but not completed. */
		REFRESHING,

		/** @deprecated See {@link #REFRESHING}. */
		@Deprecated
		LOADING,

		/**
		 * The constant named State has the same name as the enum, so it is written State.State.
		 */
		NO_MORE_DATA, State

	}

	void onPull(float scaleOfLayout);

	void setState(State state);

	State getState();

	int getContentSize();
}
