/*
 * Runs HttpFileFetcher against a loopback HttpServer whose response body is the request path. A
 * written file therefore shows which URL produced it. Requests under "/slow" block on a latch,
 * which keeps the fetcher busy so that tests can queue, pause, resume or destroy other tasks. The
 * listener records each callback as a string in a synchronized list. await polls that list while
 * idling the main looper.
 */
package com.landetia.nft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HttpFileFetcherTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;
	private String base;
	/** Held until the test lets the slow file go. */
	private final CountDownLatch slow = new CountDownLatch(1);
	private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	private HttpFileFetcher fetcher;

	@Before
	public void setUp() throws Exception {
		// Port 0 asks the system for any free port on the loopback address.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// A cached pool lets fast requests be served while a slow one is blocked on the latch.
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				String path = exchange.getRequestURI().getPath();
				try {
					if (path.startsWith("/slow"))
						slow.await();
				} catch (InterruptedException e) {
				}
				// The body is the request path in UTF-8, so "/p.txt" is saved with the contents
				// "/p.txt".
				byte[] body = path.getBytes("UTF-8");
				// Any path containing "missing" gets a 404 with the same body.
				exchange.sendResponseHeaders(path.contains("missing") ? 404 : 200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		fetcher = new HttpFileFetcher(folder.getRoot().getPath());
		fetcher.addFileFetchListener(new IFileFetchListener() {
			public void onSuccess(Map map, String fileUrl, String filePath) {
				// Each record holds the map's "by" value, the URL without the base and the saved
				// file's name.
				calls.add("ok " + map.get("by") + " " + fileUrl.substring(base.length()) + " " + new File(filePath).getName());
			}

			public void onFail(Map map, String fileUrl, FetchException e) {
				// NETWORK is appended only when the exception is the shared FetchException.NETWORK
				// instance.
				calls.add("fail " + map.get("by") + " " + e.getErrorCode() + (e == FetchException.NETWORK ? " NETWORK" : ""));
			}
		});
	}

	@After
	public void tearDown() {
		// Releasing the latch lets blocked handler threads finish before the server stops.
		slow.countDown();
		server.stop(0);
	}

	private static Map<String, String> by(String who) {
		return Collections.singletonMap("by", who);
	}

	/** Waits for the worker threads, idling the main looper, until n callbacks came. */
	private void await(int n) throws InterruptedException {
		// The wait is at most 100 × 25 ms, or 2.5 s. The extra 100 ms afterwards also catches any
		// callbacks beyond n that arrive late.
		for (int i = 0; i < 100 && calls.size() < n; i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		Thread.sleep(100);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void downloadsOncePerDistinctMap() throws Exception {
		fetcher.create(by("a"), base + "/slow/a.txt");
		fetcher.create(by("b"), base + "/slow/a.txt");
		// The repeated "b" request adds no third callback, while the two different maps get one
		// callback each.
		fetcher.create(by("b"), base + "/slow/a.txt");
		slow.countDown();
		await(2);
		assertEquals("[ok a /slow/a.txt a.txt, ok b /slow/a.txt a.txt]", calls.toString());
		assertEquals("/slow/a.txt", new String(Files.readAllBytes(new File(folder.getRoot(), "a.txt").toPath()), "UTF-8"));
		// Once the download is done, no temporary ".tmp" file remains.
		assertFalse(new File(folder.getRoot(), "a.txt.tmp").exists());
	}

	@Test
	public void notFoundFailsWithMinusFive() throws Exception {
		fetcher.create(by("a"), base + "/missing.txt");
		await(1);
		// A 404 response is reported with the error code -5.
		assertEquals("[fail a -5]", calls.toString());
	}

	@Test
	public void unreachableServerFailsWithNetworkAfterRetries() throws Exception {
		// Binding and then closing a socket yields a port that nothing is listening on.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		fetcher.create(by("a"), "http://127.0.0.1:" + closed.getLocalPort() + "/x.txt", 2);
		await(1);
		assertEquals("[fail a -1 NETWORK]", calls.toString());
	}

	@Test
	public void pauseResumeAndDestroy() throws Exception {
		// the first task holds the only worker, so the others wait in the queue
		fetcher.create(by("a"), base + "/slow/a.txt");
		fetcher.create(by("p"), base + "/p.txt");
		fetcher.create(by("d"), base + "/d.txt");
		// The paused task and the destroyed task are both still waiting behind the slow one at
		// this point.
		fetcher.pause(base + "/p.txt");
		fetcher.destroy(base + "/d.txt");
		slow.countDown();
		await(1);
		// Only the slow task reports. The destroyed one never calls back.
		assertEquals("[ok a /slow/a.txt a.txt]", calls.toString());
		fetcher.resume(base + "/p.txt");
		await(2);
		assertEquals("ok p /p.txt p.txt", calls.get(1));

		// After destroy() with no arguments, a new task still downloads its file, but no callback
		// is recorded, so the count stays at 2.
		fetcher.destroy();
		fetcher.create(by("gone"), base + "/e.txt");
		File e = new File(folder.getRoot(), "e.txt");
		// The loop polls for the file itself for up to 5 s, because no callback will signal it.
		for (int i = 0; i < 200 && !e.exists(); i++)
			Thread.sleep(25);
		await(3);
		assertTrue(e.exists());
		assertEquals(2, calls.size());
	}

	@Test
	public void resumeLeavesRunningAndQueuedTasksAlone() throws Exception {
		fetcher.create(by("a"), base + "/slow/a.txt");
		fetcher.create(by("q"), base + "/q.txt");
		// The appearance of a.txt.tmp shows that the slow download is already running.
		for (int i = 0; i < 100 && !new File(folder.getRoot(), "a.txt.tmp").exists(); i++)
			Thread.sleep(25);
		// Resuming a running task, and then resuming everything, must not fetch any file a second
		// time. Waiting for three callbacks still finds only two.
		fetcher.resume(base + "/slow/a.txt");
		fetcher.resume();
		slow.countDown();
		await(3);
		assertEquals("[ok a /slow/a.txt a.txt, ok q /q.txt q.txt]", calls.toString());
		assertTrue(new File(folder.getRoot(), "a.txt").exists());
	}
}
