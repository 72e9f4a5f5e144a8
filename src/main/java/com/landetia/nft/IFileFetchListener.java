/*
 * Download callbacks that report a file URL with either its local path or a FetchException.
 */
package com.landetia.nft;

import java.util.Map;

/**
 * 文件下载监听：每个map回调一次，在创建HttpFileFetcher的线程的Looper上执行。
 */
public interface IFileFetchListener {

	void onSuccess(Map map, String fileUrl, String filePath);

	void onFail(Map map, String fileUrl, FetchException e);
}
