/*
 * Downloads remote files by HTTP GET into a directory on a pool of up to five threads, keeping one
 * TaskInfo per URL in the tasks map. create() builds a task that writes to a ".tmp" file, and
 * submit() wraps a RunnableImpl in a FutureTask. The runnable retries on IO errors, renames the
 * file on success, removes the map entry and posts a FileFetcheResponse to the handler.
 * ResponseHandler then calls every listener once per caller map on the handler's thread. pause,
 * resume and destroy change a task's status, which the runnable checks before each attempt, and
 * they shut down or rebuild the executor.
 */
package com.landetia.nft;

import android.os.Handler;
import android.os.Message;

import com.landetia.io.StreamUtil;
import com.landetia.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 文件下载处理器。
 * 1. 下载策略：
 *    1. tmp文件下载完成后，修改文件名；
 *    2. tmp文件下载完成后，出现错误，则本地文件不存在；
 *    3. 同一个资源只能被下载1次；即，同一个key的Map, fileUri唯一。
 *    4. 文件下载失败后，只有继续调用create()，才会重新下载。
 */
public class HttpFileFetcher {
	private static final Logger logger = Logger.getLog(HttpFileFetcher.class);
	private ThreadPoolExecutor executor;
	/**
	 * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
	 * that constructs this object, and that thread receives the listener callbacks.
	 */
	private Handler handler = new ResponseHandler();
	/**
	 * Keyed by remote URL; the worker removes an entry when its download finishes or fails, so a
	 * later create() for the same URL starts a new download.
	 */
	private Map<String, TaskInfo> tasks = new Hashtable<String, TaskInfo>();
	private List<IFileFetchListener> listeners = new ArrayList<IFileFetchListener>();
	private String dir;

	/**
	 * 构造器。
	 * 
	 * @param dir 下载文件存储路径。
	 */
	public HttpFileFetcher(String dir) {
		super();
		this.dir = dir;
	}

	/**
	 * 如果下载任务尚未创建，则创建并提交一个新的下载任务 ; 如果下载正常，调用onSuccess(),否则调用onFail().
	 * 两次属于不同业务的下载任务同时下载同一资源时，仅在下载完成后提供额外的业务处理projection操作;
	 * create() 仅是创建一个下载任务，调用下载后，不一定立即下载。
	 * @param maps 【关键参数】用来和出现异常调用针对不同的业务.
	 * @param fileUri 【关键参数】文件的远程路径。
	 */
	public void create(Map maps, String fileUri,int failRetry) {
		if(fileUri ==null)
			return;
		
		TaskInfo oldTaskInfo = tasks.get(fileUri);
		// A PAUSED entry is replaced by a fresh task that keeps its maps. Any other state only gets
		// the new map appended.
		if(oldTaskInfo == null || oldTaskInfo.status == TaskInfo.PAUSED) {  // 创建任务
			int index = fileUri.lastIndexOf("/");
			if (index > 0) {
				String fileName = fileUri.substring(index);
				String filePath = this.dir + "/" + fileName + ".tmp";
				TaskInfo taskInfo = new TaskInfo (maps, fileUri, filePath, failRetry);
				// Maps from the replaced PAUSED entry are carried over, and contains()
				// (Map.equals) skips any equal to the new one.
				if (oldTaskInfo != null)
					for (Map map : oldTaskInfo.mapList)
						if (!taskInfo.mapList.contains(map))
							taskInfo.mapList.add(map);
				ensureExecutor();
				// The entry is stored before submit; otherwise a fast worker could remove it
				// before the put, leaving a finished task in the map.
				tasks.put(fileUri, taskInfo);
				submit(taskInfo);
			} else {
				// 文件路径不存在
				logger.error("被下载的文件路径无效:" + fileUri);
			}
		} else {
			// Comparison uses Map.equals, so a different map with the same contents counts as a
			// duplicate and is not added again.
			if(!oldTaskInfo.mapList.contains(maps)) {
				oldTaskInfo.mapList.add(maps);
			} else {
				logger.warn("重复的下载任务，仅增加回调！fileUri=" + fileUri);	
			}
		}
	}
	
	/**
	 * 如果下载任务尚未创建，则创建并提交一个新的下载任务 ; 如果下载正常，调用onSuccess(),否则调用onFail().
	 * 两次属于不同业务的下载任务同时下载同一资源时，仅在下载完成后提供额外的业务处理projection操作;
	 * create() 仅是创建一个下载任务，调用下载后，不一定立即下载。
	 * @param maps 【关键参数】用来和出现异常调用针对不同的业务.
	 * @param fileUri 【关键参数】文件的远程路径。
	 */
	public void create(Map maps, String fileUri) {
		// Defaults to five download attempts.
		this.create(maps, fileUri, 5);
	}

	/**
	 * 暂停一个下载任务.
	 */

	public synchronized void pause(String fileUri) {
		TaskInfo taskInfo = tasks.get(fileUri);
		if(taskInfo != null) {
			taskInfo.status = TaskInfo.PAUSED;
			// cancel(true) interrupts a running worker or keeps a queued one from running; the
			// PAUSED status also stops the retry loop before its next attempt.
			if (taskInfo.futureTask != null) {
				taskInfo.futureTask.cancel(true);
			}
		}
		// The paused entry stays in the map, so the pool is shut down only when no task remains
		// there.
		if(tasks.isEmpty() && executor != null && !executor.isShutdown()) {
			executor.shutdownNow();
		}
	}

	/**
	 * 继续一个下载任务.
	 */

	public synchronized void resume(String fileUri) {
		TaskInfo taskInfo = tasks.get(fileUri);
		// A queued or running task goes on as it is.
		if(taskInfo == null || taskInfo.status != TaskInfo.PAUSED)
			return;
		ensureExecutor();
		submit(taskInfo);
	}

	/**
	 * 停止一个下载任务.
	 */

	public synchronized void destroy(String fileUri) {
		TaskInfo taskInfo = tasks.remove(fileUri);
		if(taskInfo != null) {
			taskInfo.status = TaskInfo.PAUSED;
			if (taskInfo.futureTask != null) {
				taskInfo.futureTask.cancel(true);
			}
		}
		if(tasks.isEmpty() && executor != null && !executor.isShutdown()) {
			executor.shutdownNow();
		}
	}

	/**
	 * 停止所有下载任务.
	 */

	public synchronized void pause() {
		// Running and queued tasks are not cancelled one by one; shutdownNow interrupts the
		// workers and drops the queue, and resume() later resubmits every PAUSED entry to a new
		// executor.
		if(!tasks.isEmpty()) {
			Collection<TaskInfo> values = tasks.values();
			for(TaskInfo taskInfo : values) {
				taskInfo.status = TaskInfo.PAUSED;
			}
		}
		if(executor != null && !executor.isShutdown()) {
			executor.shutdownNow();
		}
	}

	/**
	 * 继续所有下载任务.
	 */

	public synchronized void resume() {
		if(!tasks.isEmpty()) {
			Collection<TaskInfo> values = tasks.values();
			ensureExecutor();
			for (TaskInfo taskInfo : values) {
				// Only PAUSED entries are resubmitted, so a task that is still queued or running
				// is not started twice.
				if (taskInfo.status == TaskInfo.PAUSED)
					submit(taskInfo);
			}
		}
	}

	/**
	 * 清空所有资源，停止所有下载任务
	 */
	public void destroy() {
		if (executor != null && !executor.isShutdown()) {
			executor.shutdownNow();
		}
		tasks.clear();
		// With the listeners cleared, responses that arrive later reach no one.
		listeners.clear();
	}

	/**
	 * 添加一个下载监听器。
	 * 
	 * @param listener
	 *            监听实现。
	 */
	public void addFileFetchListener(IFileFetchListener listener) {
		listeners.add(listener);
	}

	/**
	 * 删除一个下载监听器。
	 * 
	 * @param listener
	 *            监听实现。
	 */
	public void delFileFetchListener(IFileFetchListener listener) {
		listeners.remove(listener);
	}
		
	/**
	 * 确保线程池正常
	 */
	 private void ensureExecutor() {
		// A shut-down ThreadPoolExecutor accepts no new work, so a new one is built after any
		// shutdownNow.
		if(executor == null || executor.isShutdown()) {
			// With core size 0, tasks wait in the queue. Threads beyond the first start only when
			// the 128 slots are full, and idle threads exit after 10 seconds. Past 5 threads and a
			// full queue, a task is logged and cancelled, and its entry is left PAUSED.
			executor = new ThreadPoolExecutor(0, 5, 10L, TimeUnit.SECONDS,
			new ArrayBlockingQueue<Runnable>(128),
			new RejectedExecutionHandler() {
				@Override
				public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
					// The cast holds because submit() passes only FutureTask objects to execute.
					logger.error("网络任务忙！下载任务被拒绝！");
					((FutureTask) r).cancel(false);
				}
			});
		}
	}
		
	/**
	 * 提交下载任务。被拒绝的任务同暂停，再次create()或resume()时重新提交。
	 */
	private void submit(TaskInfo taskInfo) {
		// A fresh FutureTask is made on each submit because a FutureTask runs only once.
		FutureTask futureTask = new FutureTask(new RunnableImpl(taskInfo), null);
		taskInfo.futureTask = futureTask;
		taskInfo.status = TaskInfo.PENDING;
		// The rejection handler runs inside execute(), so the isCancelled check right after it
		// sees a rejection and marks the task PAUSED.
		executor.execute(futureTask);
		if (futureTask.isCancelled())
			taskInfo.status = TaskInfo.PAUSED;
	}

	/**
	 * 下载任务执行体。
	 */
	class RunnableImpl implements Runnable {
		TaskInfo taskInfo;
		RunnableImpl(TaskInfo taskInfo) {
			this.taskInfo = taskInfo;
		}

		@Override
		public void run() {
			// A pause from another thread replaces RUNNING with PAUSED, and the check at the top
			// of the loop then ends the run.
			this.taskInfo.status = TaskInfo.RUNNING;
			// 发起网络获取
			int failRetry = 0;
			// failRetry counts the attempts made; with taskInfo.failRetry set to 0 the loop never
			// runs, 0 == 0 holds below, and FAIL is reported at once.
			for (failRetry = 0; failRetry < this.taskInfo.failRetry; failRetry++) {
				//如果任务被取消则退出循环执行其他任务
				if(this.taskInfo.status != TaskInfo.RUNNING)
					return;
				
				InputStream inputStream = null;
				FileOutputStream fos = null;
				HttpURLConnection conn = null;
				try {
					File file = new File(this.taskInfo.filePath);
					if(!file.exists())
						file.createNewFile();
		
					URL url = new URL(this.taskInfo.fileUrl);
					conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(5 * 1000);
					conn.setReadTimeout(5 * 1000);
					conn.setRequestMethod("GET");
					conn.setDoInput(true);// 这句指定程序可以从服务器读取响应内容。
					int responseCode = conn.getResponseCode();
		
					// Only HTTP_OK (200) counts as success. Any other code fails at once, without retrying.
					if (responseCode == HttpURLConnection.HTTP_OK) {
						inputStream = conn.getInputStream();
						// Opening the stream truncates any partial data left in the temporary file
						// by an earlier attempt.
						fos = new FileOutputStream(file);
						// 写入临时文件
						StreamUtil.streamCopy(inputStream, fos);
											
						// 还原文件名
						int index = this.taskInfo.filePath.lastIndexOf(".");
						String newFilePath = this.taskInfo.filePath.substring(0, index);
						this.taskInfo.filePath = newFilePath;
						File newFile = new File(newFilePath);
						file.renameTo(newFile);
		
						// 调用处理器			
						HttpFileFetcher.this.tasks.remove(this.taskInfo.fileUrl);
						Message msg = new Message();
						msg.obj = new FileFetcheResponse(FileFetcheResponse.SUCCESS, this.taskInfo, null);
						handler.sendMessage(msg);

						if(logger.isDebugEnable()) {
							logger.debug("下载成功！fileUri=" + this.taskInfo.fileUrl + ";failRetry=" + failRetry + ";filePath=" + this.taskInfo.filePath);
						}
						return;
					} else {
						// A code such as 404 ends the task with a FetchException carrying -5.
						String errInfo = "响应码错误！任务取消！responseCode="+responseCode+"FileURL="+this.taskInfo.fileUrl;
						logger.error(errInfo);
						// 清理资源
						HttpFileFetcher.this.tasks.remove(this.taskInfo.fileUrl);
						Message msg = new Message();
						msg.obj = new FileFetcheResponse(FileFetcheResponse.FAIL, this.taskInfo, new FetchException("响应码错误！任务取消！", -5));
						handler.sendMessage(msg);
						return;
					}
		
				} catch (IOException e) {
					// 出现本地异常错误(文件0长度)、网络异常
					logger.error("网络IO异常，重试！", e);
				} finally {
					// The finally block runs on the return paths too, so the connection and
					// streams are closed after success and after a bad response code.
					StreamUtil.close(inputStream);
					StreamUtil.close(fos);
					if (conn != null)
						conn.disconnect();
				}
			}

			// Reached only after every attempt threw an IOException, because success, a bad code
			// and a pause all return from inside the loop.
			if (failRetry == this.taskInfo.failRetry) {
				logger.error("下载重试多次后，失败！任务取消！");

				// 清理资源
				HttpFileFetcher.this.tasks.remove(this.taskInfo.fileUrl);
				Message msg = new Message();
				msg.obj = new FileFetcheResponse(FileFetcheResponse.FAIL, this.taskInfo, FetchException.NETWORK);
				handler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * 下载任务信息。
	 */
	class TaskInfo {
		static final int PENDING = 1;	// 准备/等待执行
		static final int RUNNING = 2;	// 正在执行
		static final int PAUSED = 3;	// 已暂停/取消
		
		/**
		 * Holds one entry per caller map; the handler makes one callback per entry.
		 */
		private List<Map> mapList = new ArrayList<Map>();
		private FutureTask futureTask;
		private String fileUrl;
		private String filePath;
		private int status = PENDING;
		private int failRetry;
		TaskInfo(Map maps, String fileUrl, String filePath, int failRetry) {
			this.mapList.add(maps);
			this.fileUrl = fileUrl;
			this.filePath = filePath;
			this.failRetry = failRetry;
		}
	}
		
	/**
	 * 文件下载响应消息.
	 */
	class FileFetcheResponse {
		static final int FAIL = 1;
		static final int SUCCESS = 2;

		private int what;
		private TaskInfo taskInfo;
		private FetchException exception;
		FileFetcheResponse(int what, TaskInfo taskInfo, FetchException exception) {
			super();
			this.what = what;
			this.taskInfo = taskInfo;
			this.exception = exception;
		}

	}
	
	/**
	 * 文件下载响应处理.
	 */
	class ResponseHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Object obj = msg.obj;
			// Messages whose obj is not a FileFetcheResponse are ignored.
			if (obj instanceof FileFetcheResponse) {
				FileFetcheResponse response = (FileFetcheResponse) obj;
				TaskInfo taskInfo = response.taskInfo;
				FetchException ex = response.exception;
				
				List<Map> mapList = taskInfo.mapList;	// 用来和出现异常调用针对不同的业务
				String fileUrl = taskInfo.fileUrl;		// 文件的远程路径
				String filePath = taskInfo.filePath;	// 文件下载完成后的文件的本地路径
				int what = response.what;

				// Each listener is called once per map, so two listeners and three maps give six
				// calls; an empty map list gives one call per listener with a null map.
				for (IFileFetchListener listener: HttpFileFetcher.this.listeners) {
					switch (what) {
						case FileFetcheResponse.FAIL: {					
							// 同一个下载任务被多个界面要求下载
							if(mapList == null || mapList.size() == 0) {
								listener.onFail(null, fileUrl, ex);
							} else {
								for(Map map : mapList) {
									listener.onFail(map, fileUrl, ex);
								}
							}
							break;
						}
						case FileFetcheResponse.SUCCESS: {
							// 同一个下载任务被多个界面要求下载
							if(mapList == null || mapList.size() == 0) {
								listener.onSuccess(null, fileUrl, filePath);
							} else {
								for(Map map : mapList) {
									listener.onSuccess(map, fileUrl, filePath);
								}
							}
							break;
						}
					}
				}
			}
		}
	}
}
