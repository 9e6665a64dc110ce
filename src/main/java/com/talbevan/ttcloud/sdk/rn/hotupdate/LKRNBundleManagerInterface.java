package com.talbevan.ttcloud.sdk.rn.hotupdate;

/**
 * @Description bundle包管理类
 */
public interface LKRNBundleManagerInterface {

	/**
	 * 获取线上最新版本的bundle文件
	 */
	void fetchNewVersionBundle(FetchBundleResultCallBack callBack);

	/**
	 * 清除所有的bundle文件
	 */
	void clearBundleFiles();

	/**
	 * 删除指定版本的bundle文件
	 */
	void removeBundleFile(String version);

	/**
	 * 获取当前使用的bundle版本
	 */
	LoadBundleVersionBean getCurrentBundleVersion();

	/**
	 * 获取bundle文件的回调
	 */
	interface FetchBundleResultCallBack {
		/**
		 * 获取失败
		 */
		void onFetchFailed();

		/**
		 * 没有获取到更新的bundle文件
		 */
		void onFetchNoUpdate();

		/**
		 * 获取到新的bundle文件
		 */
		void onFetchHasUpdate(FetchBundleResultBean.UpdateDataBean dataBean);
	}
}
